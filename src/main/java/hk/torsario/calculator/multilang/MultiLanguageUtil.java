package hk.torsario.calculator.multilang;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Keeps the chosen language (a LanguageType code, stored through CommSharedUtil) and gives each
 * screen a context whose resources follow it. getMyLanguage gives the code the unit_name table and
 * the tutorial use: "en", "tc" or "sc".
 */
public class MultiLanguageUtil {

    /**
     * Key of the LanguageType code in CommSharedUtil's "config" file. A missing key means
     * LANGUAGE_FOLLOW_SYSTEM.
     */
    private static final String SAVE_LANGUAGE = "save_language";

    private static MultiLanguageUtil instance;
    private Context mContext;

    private MultiLanguageUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Called from MyApp.onCreate, before any screen asks getInstance.
     */
    public static void init(Context context) {
        instance = new MultiLanguageUtil(context);
    }

    /**
     * Null until init has run.
     */
    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    /**
     * Stores the choice, one of the LanguageType codes. Screens already open keep their language
     * until they are created again.
     */
    public void updateLanguage(int languageType) {
        CommSharedUtil.getInstance(mContext).putInt(SAVE_LANGUAGE, languageType);
    }

    /**
     * The chosen LanguageType code, LANGUAGE_FOLLOW_SYSTEM when none is stored.
     */
    public int getLanguageType() {
        return readLanguageType(mContext);
    }

    /**
     * "en", "tc" or "sc" for the chosen language. When following the system, a Traditional
     * Chinese locale (script Hant, or Taiwan, Hong Kong, Macau) gives "tc", any other Chinese
     * locale "sc", and every other language "en".
     */
    public String getMyLanguage() {
        Locale locale = getLanguageLocale(getLanguageType());
        if (!"zh".equals(locale.getLanguage())) {
            return "en";
        }
        String country = locale.getCountry();
        boolean isTraditional = "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "Hant".equals(locale.getScript())) {
            isTraditional = true;
        }
        return isTraditional ? "tc" : "sc";
    }

    /**
     * Returns a context whose configuration carries the chosen locale. It reads the choice
     * through the given context, so it works before init has run.
     */
    public static Context attachBaseContext(Context context) {
        Context appContext = context.getApplicationContext();
        Locale locale = getLanguageLocale(readLanguageType(appContext != null ? appContext : context));
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        }
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    private static int readLanguageType(Context context) {
        return CommSharedUtil.getInstance(context).getInt(SAVE_LANGUAGE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
    }

    /**
     * Any code other than the three languages follows the system.
     */
    private static Locale getLanguageLocale(int languageType) {
        switch (languageType) {
            case LanguageType.LANGUAGE_EN:
                return Locale.ENGLISH;
            case LanguageType.LANGUAGE_CHINESE_SIMPLIFIED:
                return Locale.SIMPLIFIED_CHINESE;
            case LanguageType.LANGUAGE_CHINESE_TRADITIONAL:
                return Locale.TRADITIONAL_CHINESE;
            default:
                return getSysLocale();
        }
    }

    /**
     * The device's first locale, read from the system resources so the app's own choice does not
     * affect it.
     */
    private static Locale getSysLocale() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
