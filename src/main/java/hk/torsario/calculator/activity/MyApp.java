/*
 * Holds the calculator's app-wide settings and session state as fields on the Application object,
 * so every screen that reaches this object shares one copy. onCreate first sets the static
 * context, then builds the SharedPreferenceUtils helper and loads each persisted value under the
 * same key its setter later writes. Many setters write through to that helper so the value
 * survives a restart; the rest (slot sequence numbers, the current selection, assorted flags) live
 * only in memory and reset with the process. Getters just return fields, so stored values appear
 * only after onCreate has run. The unit-id and sequence-number lookups map a unit type plus a
 * first or second slot onto one of five per-type field pairs (currency, weight, length, area,
 * volume).
 */
package hk.torsario.calculator.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Vibrator;

import hk.torsario.calculator.helper.ToneHelper;
import hk.torsario.calculator.model.Unit;
import hk.torsario.calculator.multilang.CustomDecimalFormat;
import hk.torsario.calculator.multilang.MultiLanguageUtil;
import hk.torsario.calculator.utils.SharedPreferenceUtils;

public class MyApp extends Application {
    /**
     * Replaced in onCreate by the stored "locale" value, which defaults to "en".
     */
    private String locale = "en";
    /**
     * Fetched from VIBRATOR_SERVICE at the end of onCreate; only playSound_vibrate uses it.
     */
    private Vibrator myVibrator;

    /**
     * Resolved once, when the class is initialised, from the JVM system property rate_server, with
     * a fixed fallback when the property is absent; setting the property afterwards has no effect.
     */
    public static final String BASE_URL = System.getProperty("rate_server", "http://currency.example/");

    /**
     * Codes for update_method, which is stored as a plain int under "update_method"; PER_HOUR (0)
     * is the default when nothing is stored.
     */
    public static final int UPDATE_PER_HOUR = 0;
    public static final int UPDATE_PER_DAY = 1;
    public static final int UPDATE_PER_WEEK = 2;
    public static final int UPDATE_MANUAL = 3;

    /**
     * getCustom_decimal_format does not return this field; it re-reads the stored text on each
     * call, so this field and the stored value agree only because the setter updates both.
     */
    private CustomDecimalFormat customDecimalFormat = CustomDecimalFormat.NORMAL;
    /**
     * Persisted under "showing_unit_type"; the two showing ids below and showing_rate_str are
     * persisted under their own names.
     */
    private int showing_unit_type = Unit.TYPE_CURRENCY;
    private String showing_unit_id_from = "";
    private String showing_unit_id_to = "";
    /**
     * Memory only: starts false in every new process.
     */
    private boolean isPinToCalculator = false;
    private boolean isFavoriteChanged = false;

    private String showing_rate_str = "";

    public static final int FIRST = 1;
    public static final int PREVIOUS = 2;
    public static final int NEXT = 3;
    public static final int LAST = 4;
    public static final int ALL = 5;

    /**
     * Memory only; no stored copy, so each process starts with an empty string.
     */
    private String main_calc_result = "";

    private int current_selecting_type = Unit.TYPE_CURRENCY; //convert which type of unit
    /**
     * getCurrentUnitId and getCurrentSeqNo treat only 1 as the first slot; any other value,
     * including 0 or 3, selects the second.
     */
    private int current_selecting_mode = 1; //1: no1, 2: no2
    /**
     * Neither the rate text nor the rate number is persisted; the numeric rate starts at 1.
     */
    private String current_selecting_rate_str = "";
    private double current_selecting_rate = 1;

    /**
     * Memory only and independent of current_selecting_type; nothing in this class copies one into
     * the other.
     */
    private int selected_unit_type = Unit.TYPE_CURRENCY;

    /**
     * Slot sequence numbers are never persisted, so every slot starts at 0 after a restart while
     * the matching ids are restored from storage.
     */
    private int my_currency_no1 = 0;
    private int my_currency_no2 = 0;
    /**
     * Kept as text; onCreate supplies a fixed digit string when nothing is stored, and any parsing
     * is left to callers.
     */
    private String my_currency_timestamp = "";
    /**
     * Memory only; starts false in each process.
     */
    private boolean need_show_new_rate = false;

    /**
     * Amounts are kept as strings exactly as entered or stored; onCreate overwrites these
     * initialisers with stored values that default to the same texts.
     */
    private String my_currency_amount = "1";
    private String my_weight_amount = "1";
    private String my_length_amount = "1";
    private String my_area_amount = "1";
    private String my_volume_amount = "1";
    private String my_temperature_amount = "37";

    /**
     * Stored under "my_temperature_type" with the same default of 1 in onCreate.
     */
    private int my_temperature_type = 1;

    private String my_currency_id1 = "";
    private String my_currency_id2 = "";

    private int my_weight_no1 = 0;
    private int my_weight_no2 = 0;
    /**
     * Both weight ids start as W_00_KG here, but onCreate replaces them with stored values that
     * default to W_00_KG and W_01_G, so these initialisers only matter before onCreate; the
     * length, area and volume pairs behave the same way.
     */
    private String my_weight_id1 = "W_00_KG";
    private String my_weight_id2 = "W_00_KG";

    private int my_length_no1 = 0;
    private int my_length_no2 = 0;
    private String my_length_id1 = "L_00_M";
    private String my_length_id2 = "L_00_M";

    private int my_area_no1 = 0;
    private int my_area_no2 = 0;
    private String my_area_id1 = "A_00_SQ_M";
    private String my_area_id2 = "A_00_SQ_M";

    private int my_volume_no1 = 0;
    private int my_volume_no2 = 0;
    private String my_volume_id1 = "V_00_LITER";
    private String my_volume_id2 = "V_00_LITER";

    /**
     * Per-type decimal counts, all persisted under their field names; main defaults to 9 and every
     * other type to 2.
     */
    private int decimal_main = 9;
    private int decimal_currency = 2;
    private int decimal_weight = 2;
    private int decimal_length = 2;
    private int decimal_area = 2;
    private int decimal_volume = 2;

    /**
     * No initialiser, so it reads false until onCreate loads the stored flag.
     */
    private boolean isCompleteTutorial;
    /**
     * Calculator memory state; all three values are persisted by their setters.
     */
    private boolean isHasMemory = false;
    private String memory_str = "";
    private boolean isShowMemoryButton = false;

    /**
     * Memory only; starts false in each process.
     */
    private boolean isKeyboardLayoutChanged = false;

    /**
     * Read on every playSound_vibrate call, so a change made through the setter applies to the
     * next call.
     */
    private boolean isNeedVibrate = false;
    private boolean isNeedSound = false;

    private int update_method = UPDATE_PER_HOUR;

    /**
     * isRemindLater and its timestamp are persisted; goingToUpdateRate is memory only.
     */
    private boolean isRemindLater = false;
    private String remindLater_timestamp = "";
    private boolean goingToUpdateRate = false;

    /**
     * In Android vibration patterns, the first entry is the delay before the motor starts and the
     * second is how long it runs, both in milliseconds: here a 100 ms pause, then a 100 ms buzz.
     */
    private long []vibrate_pattern = {100, 100};

    private static final String MY_SHAREDPREFERNCE_FILE = "config";
    /**
     * Created in onCreate; every persisting setter dereferences it, so calling one of those
     * setters before onCreate throws a NullPointerException.
     */
    private SharedPreferenceUtils sp;

    /**
     * Memory only and null until setTempSelectedDecimalFormat is called; it is separate from the
     * stored format.
     */
    private CustomDecimalFormat tempSelectedDecimalFormat;

    /**
     * Static, so it outlives activities; getContext returns null until onCreate assigns it.
     */
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any sp call, because each read and write passes sContext.
        sContext = getApplicationContext();
        MultiLanguageUtil.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }
        });

        // Built before the loads below, which all go through it.
        sp = new SharedPreferenceUtils();

        locale = sp.getString(sContext, "locale", "en");
        // Reading the format and writing it straight back normalises storage: a missing value, or
        // any text other than COMMA_DOT or COMMA_SPACE, ends up stored as NORMAL's text.
        customDecimalFormat = getCustom_decimal_format();
        setCustom_decimal_format(customDecimalFormat);

        // On a first run the shown pair is USD to HKD, with rate text "1.0".
        showing_unit_id_from = sp.getString(sContext, "showing_unit_id_from", "USD");
        showing_unit_id_to = sp.getString(sContext, "showing_unit_id_to", "HKD");
        showing_rate_str = sp.getString(sContext, "showing_rate_str", "1.0");
        showing_unit_type = sp.getInt(sContext, "showing_unit_type", Unit.TYPE_CURRENCY);

        // First-run slot defaults: USD and EUR for currency, then the metre/centimetre,
        // kilogram/gram, square metre/square foot and litre/millilitre ids below.
        my_currency_id1 = sp.getString(sContext, "my_currency_id1", "USD");
        my_currency_id2 = sp.getString(sContext, "my_currency_id2", "EUR");
        // Fixed fallback text used only when no timestamp has been stored yet.
        my_currency_timestamp = sp.getString(sContext, "my_currency_timestamp", "1538278445");

        my_length_id1 = sp.getString(sContext, "my_length_id1", "L_00_M");
        my_length_id2 = sp.getString(sContext, "my_length_id2", "L_01_CM");
        my_weight_id1 = sp.getString(sContext, "my_weight_id1", "W_00_KG");
        my_weight_id2 = sp.getString(sContext, "my_weight_id2", "W_01_G");

        my_area_id1 = sp.getString(sContext, "my_area_id1", "A_00_SQ_M");
        my_area_id2 = sp.getString(sContext, "my_area_id2", "A_01_SQ_FOOT");
        my_volume_id1 = sp.getString(sContext, "my_volume_id1", "V_00_LITER");
        my_volume_id2 = sp.getString(sContext, "my_volume_id2", "V_01_ML");

        // Every amount except temperature falls back to "1"; temperature falls back to "37".
        my_currency_amount = sp.getString(sContext, "my_currency_amount", "1");
        my_length_amount = sp.getString(sContext, "my_length_amount", "1");
        my_weight_amount = sp.getString(sContext, "my_weight_amount", "1");

        my_area_amount = sp.getString(sContext, "my_area_amount", "1");
        my_volume_amount = sp.getString(sContext, "my_volume_amount", "1");

        my_temperature_amount = sp.getString(sContext, "my_temperature_amount", "37");
        my_temperature_type = sp.getInt(sContext, "my_temperature_type", 1);

        // Decimal counts fall back to 9 for the main display and 2 for each unit type.
        decimal_main = sp.getInt(sContext, "decimal_main", 9);
        decimal_currency = sp.getInt(sContext, "decimal_currency", 2);
        decimal_weight = sp.getInt(sContext, "decimal_weight", 2);
        decimal_length = sp.getInt(sContext, "decimal_length", 2);
        decimal_area = sp.getInt(sContext, "decimal_area", 2);
        decimal_volume = sp.getInt(sContext, "decimal_volume", 2);

        // A fresh install therefore reports the tutorial as incomplete.
        isCompleteTutorial = sp.getBoolean(sContext, "isCompleteTutorial", false);

        isHasMemory = sp.getBoolean(sContext, "isHasMemory", false);
        memory_str = sp.getString(sContext, "memory_str", "");
        isShowMemoryButton = sp.getBoolean(sContext, "isShowMemoryButton", false);

        // Vibration and sound are both off until the user enables them.
        isNeedVibrate = sp.getBoolean(sContext, "isNeedVibrate", false);
        isNeedSound = sp.getBoolean(sContext, "isNeedSound", false);

        // With no stored value, the update method is UPDATE_PER_HOUR.
        update_method = sp.getInt(sContext, "update_method", UPDATE_PER_HOUR);

        isRemindLater = sp.getBoolean(sContext, "isRemindLater", false);
        // Fixed fallback text for the reminder timestamp, used only when nothing is stored.
        remindLater_timestamp = sp.getString(sContext, "remindLater_timestamp", "1554716617000");
        // Fetched last; playSound_vibrate depends on this field being set.
        myVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

    }

    /**
     * Checks the two flags independently, so one call can vibrate, play the tone, do both, or do
     * nothing; passing -1 as the repeat index plays the pattern once instead of looping.
     */
    public void playSound_vibrate(){
        if (getIsNeedVibrate()){
            myVibrator.vibrate(getVibrate_pattern(), -1);
        }
        if (getIsNeedSound()){
            ToneHelper.playTone();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Static access to the application context for code without its own Context; it returns null
     * before onCreate.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Stores the new code before updating the field; nothing else happens here, so any resource or
     * language switch must be done by the caller.
     */
    public void setLocale(String locale){
        sp.setValue(sContext, "locale", locale);
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Maps stored text to a format: "COMMA_DOT" gives COMMA_DOT and "COMMA_SPACE" gives
     * COMMA_SPACE, while "NORMAL", a missing value or any unknown text gives NORMAL.
     */
    public CustomDecimalFormat getCustom_decimal_format() {
        String str = sp.getString(sContext, "custom_decimal_format", "NORMAL");
        CustomDecimalFormat cdf = CustomDecimalFormat.NORMAL;
        switch (str){
            case "COMMA_DOT":
                cdf = CustomDecimalFormat.COMMA_DOT;
                break;
            case "COMMA_SPACE":
                cdf = CustomDecimalFormat.COMMA_SPACE;
                break;
        }
        return cdf;
    }

    /**
     * Stores df.toString(), so df must be non-null; reading it back returns the same format only
     * when that text is one of the names getCustom_decimal_format matches.
     */
    public void setCustom_decimal_format(CustomDecimalFormat df) {
        sp.setValue(sContext, "custom_decimal_format", df.toString());
        this.customDecimalFormat = df;
    }

    /**
     * Persisted before the field is updated; onCreate restores it with "1.0" as the fallback.
     */
    public void setShowing_rate_str(String showing_rate_str) {
        sp.setValue(sContext, "showing_rate_str", showing_rate_str);
        this.showing_rate_str = showing_rate_str;
    }

    public String getShowing_unit_id_from() {
        return showing_unit_id_from;
    }

    public void setShowing_unit_id_from(String showing_unit_id_from) {
        sp.setValue(sContext, "showing_unit_id_from", showing_unit_id_from);
        this.showing_unit_id_from = showing_unit_id_from;
    }

    public String getShowing_unit_id_to() {
        return showing_unit_id_to;
    }

    public void setShowing_unit_id_to(String showing_unit_id_to) {
        sp.setValue(sContext, "showing_unit_id_to", showing_unit_id_to);
        this.showing_unit_id_to = showing_unit_id_to;
    }

    public String getMy_currency_timestamp() {
        return my_currency_timestamp;
    }

    /**
     * Stored as given, without validation or parsing.
     */
    public void setMy_currency_timestamp(String my_currency_timestamp) {
        sp.setValue(sContext, "my_currency_timestamp", my_currency_timestamp);
        this.my_currency_timestamp = my_currency_timestamp;
    }

    /**
     * Picks the id from current_selecting_type and current_selecting_mode; for example, weight
     * with mode 2 returns my_weight_id2, which is "W_01_G" on a first run. A type outside the five
     * handled cases returns "".
     */
    public String getCurrentUnitId(){ //get current selected unit id
        String result = "";
        switch (current_selecting_type){
            case Unit.TYPE_CURRENCY:
                result = current_selecting_mode == 1 ? my_currency_id1 : my_currency_id2;
                break;
            case Unit.TYPE_WEIGHT:
                result = current_selecting_mode == 1 ? my_weight_id1 : my_weight_id2;
                break;
            case Unit.TYPE_LENGTH:
                result = current_selecting_mode == 1 ? my_length_id1 : my_length_id2;
                break;
            case Unit.TYPE_AREA:
                result = current_selecting_mode == 1 ? my_area_id1 : my_area_id2;
                break;
            case Unit.TYPE_VOLUME:
                result = current_selecting_mode == 1 ? my_volume_id1 : my_volume_id2;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Same lookup as getCurrentUnitId but over the sequence-number fields; -1 marks a type outside
     * the five handled cases, and every matched slot reads 0 after a restart because these numbers
     * are never stored.
     */
    public int getCurrentSeqNo(){
        int result = -1;
        switch (current_selecting_type){
            case Unit.TYPE_CURRENCY:
                result = current_selecting_mode == 1 ? my_currency_no1 : my_currency_no2;
                break;
            case Unit.TYPE_WEIGHT:
                result = current_selecting_mode == 1 ? my_weight_no1 : my_weight_no2;
                break;
            case Unit.TYPE_LENGTH:
                result = current_selecting_mode == 1 ? my_length_no1 : my_length_no2;
                break;
            case Unit.TYPE_AREA:
                result = current_selecting_mode == 1 ? my_area_no1 : my_area_no2;
                break;
            case Unit.TYPE_VOLUME:
                result = current_selecting_mode == 1 ? my_volume_no1 : my_volume_no2;
                break;
            default:
                break;
        }
        return result;
    }

    public String getMy_currency_amount() {
        return my_currency_amount;
    }

    /**
     * Persisted, so the last entered currency amount comes back on the next start.
     */
    public void setMy_currency_amount(String my_currency_amount) {
        this.my_currency_amount = my_currency_amount;
        sp.setValue(sContext, "my_currency_amount", my_currency_amount);
    }

    public int getCurrent_selecting_mode() {
        return current_selecting_mode;
    }

    /**
     * Not persisted and not validated; see the slot rule on the field.
     */
    public void setCurrent_selecting_mode(int current_selecting_mode) {
        this.current_selecting_mode = current_selecting_mode;
    }

    public String getCurrent_selecting_rate_str() {
        return current_selecting_rate_str;
    }

    public void setCurrent_selecting_rate_str(String current_selecting_rate_str) {
        this.current_selecting_rate_str = current_selecting_rate_str;
    }

    public double getCurrent_selecting_rate() {
        return current_selecting_rate;
    }

    public void setCurrent_selecting_rate(double current_selecting_rate) {
        this.current_selecting_rate = current_selecting_rate;
    }

    public int getMy_currency_no1() {
        return my_currency_no1;
    }

    /**
     * Like every sequence-number setter, this one only changes memory.
     */
    public void setMy_currency_no1(int my_currency_no1) {
        this.my_currency_no1 = my_currency_no1;
    }

    public int getMy_currency_no2() {
        return my_currency_no2;
    }

    public void setMy_currency_no2(int my_currency_no2) {
        this.my_currency_no2 = my_currency_no2;
    }

    public String getMy_currency_id1() {
        return my_currency_id1;
    }

    /**
     * Persisted under "my_currency_id1", which onCreate reads with USD as the fallback.
     */
    public void setMy_currency_id1(String my_currency_id1) {
        this.my_currency_id1 = my_currency_id1;
        sp.setValue(sContext, "my_currency_id1", my_currency_id1);
    }

    public String getMy_currency_id2() {
        return my_currency_id2;
    }

    public void setMy_currency_id2(String my_currency_id2) {
        this.my_currency_id2 = my_currency_id2;
        sp.setValue(sContext, "my_currency_id2", my_currency_id2);
    }

    public int getMy_weight_no1() {
        return my_weight_no1;
    }

    public void setMy_weight_no1(int my_weight_no1) {
        this.my_weight_no1 = my_weight_no1;
    }

    public int getMy_weight_no2() {
        return my_weight_no2;
    }

    public void setMy_weight_no2(int my_weight_no2) {
        this.my_weight_no2 = my_weight_no2;
    }

    public String getMy_weight_id1() {
        return my_weight_id1;
    }

    public void setMy_weight_id1(String my_weight_id1) {
        this.my_weight_id1 = my_weight_id1;
        sp.setValue(sContext, "my_weight_id1", my_weight_id1);
    }

    public String getMy_weight_id2() {
        return my_weight_id2;
    }

    public void setMy_weight_id2(String my_weight_id2) {
        this.my_weight_id2 = my_weight_id2;
        sp.setValue(sContext, "my_weight_id2", my_weight_id2);
    }

    public int getMy_length_no1() {
        return my_length_no1;
    }

    public void setMy_length_no1(int my_length_no1) {
        this.my_length_no1 = my_length_no1;
    }

    public int getMy_length_no2() {
        return my_length_no2;
    }

    public void setMy_length_no2(int my_length_no2) {
        this.my_length_no2 = my_length_no2;
    }

    public String getMy_length_id1() {
        return my_length_id1;
    }

    public void setMy_length_id1(String my_length_id1) {
        this.my_length_id1 = my_length_id1;
        sp.setValue(sContext, "my_length_id1", my_length_id1);
    }

    public String getMy_length_id2() {
        return my_length_id2;
    }

    public void setMy_length_id2(String my_length_id2) {
        this.my_length_id2 = my_length_id2;
        sp.setValue(sContext, "my_length_id2", my_length_id2);
    }

    public int getMy_area_no1() {
        return my_area_no1;
    }

    public void setMy_area_no1(int my_area_no1) {
        this.my_area_no1 = my_area_no1;
    }

    public int getMy_area_no2() {
        return my_area_no2;
    }

    public void setMy_area_no2(int my_area_no2) {
        this.my_area_no2 = my_area_no2;
    }

    public String getMy_area_id1() {
        return my_area_id1;
    }

    public void setMy_area_id1(String my_area_id1) {
        this.my_area_id1 = my_area_id1;
        sp.setValue(sContext, "my_area_id1", my_area_id1);
    }

    public String getMy_area_id2() {
        return my_area_id2;
    }

    public void setMy_area_id2(String my_area_id2) {
        this.my_area_id2 = my_area_id2;
        sp.setValue(sContext, "my_area_id2", my_area_id2);
    }

    public int getMy_volume_no1() {
        return my_volume_no1;
    }

    public void setMy_volume_no1(int my_volume_no1) {
        this.my_volume_no1 = my_volume_no1;
    }

    public int getMy_volume_no2() {
        return my_volume_no2;
    }

    public void setMy_volume_no2(int my_volume_no2) {
        this.my_volume_no2 = my_volume_no2;
    }

    public String getMy_volume_id1() {
        return my_volume_id1;
    }

    public void setMy_volume_id1(String my_volume_id1) {
        this.my_volume_id1 = my_volume_id1;
        sp.setValue(sContext, "my_volume_id1", my_volume_id1);
    }

    public String getMy_volume_id2() {
        return my_volume_id2;
    }

    public void setMy_volume_id2(String my_volume_id2) {
        this.my_volume_id2 = my_volume_id2;
        sp.setValue(sContext, "my_volume_id2", my_volume_id2);
    }

    public String getShowing_rate_str() {
        return showing_rate_str;
    }

    /**
     * Memory-only flag; the setter writes nothing to storage.
     */
    public boolean getIsFavoriteChanged() {
        return isFavoriteChanged;
    }

    public void setIsFavoriteChanged(boolean isFavoriteChanged) {
        this.isFavoriteChanged = isFavoriteChanged;
    }

    public boolean getIsPinToCalculator() {
        return isPinToCalculator;
    }

    public void setIsPinToCalculator(boolean isPinToCalculator) {
        this.isPinToCalculator = isPinToCalculator;
    }

    public int getShowing_unit_type() {
        return showing_unit_type;
    }

    /**
     * Persisted, unlike selected_unit_type.
     */
    public void setShowing_unit_type(int showing_unit_type) {
        this.showing_unit_type = showing_unit_type;
        sp.setValue(sContext, "showing_unit_type", showing_unit_type);
    }

    public int getSelected_unit_type() {
        return selected_unit_type;
    }

    public void setSelected_unit_type(int selected_unit_type) {
        this.selected_unit_type = selected_unit_type;
    }

    /**
     * Same type-to-field mapping as getCurrentUnitId, but the type and slot come from the
     * arguments and the values go through the getters; for example, (TYPE_CURRENCY, false) returns
     * my_currency_id2, "EUR" on a first run, and an unhandled type returns "".
     */
    public String getMyUnitId(int type, boolean isFirst){
        String result = "";
        switch (type){
            case Unit.TYPE_CURRENCY:
                result = isFirst ? getMy_currency_id1() : getMy_currency_id2();
                break;
            case Unit.TYPE_WEIGHT:
                result = isFirst ? getMy_weight_id1() : getMy_weight_id2();
                break;
            case Unit.TYPE_LENGTH:
                result = isFirst ? getMy_length_id1() : getMy_length_id2();
                break;
            case Unit.TYPE_AREA:
                result = isFirst ? getMy_area_id1() : getMy_area_id2();
                break;
            case Unit.TYPE_VOLUME:
                result = isFirst ? getMy_volume_id1() : getMy_volume_id2();
                break;
            default:
                break;
        }
        return result;
    }

    public String getMy_temperature_amount() {
        return my_temperature_amount;
    }

    /**
     * Persisted as text; the temperature type is stored separately as an int.
     */
    public void setMy_temperature_amount(String my_temperature_amount) {
        this.my_temperature_amount = my_temperature_amount;
        sp.setValue(sContext, "my_temperature_amount", my_temperature_amount);
    }

    public int getMy_temperature_type() {
        return my_temperature_type;
    }

    public void setMy_temperature_type(int my_temperature_type) {
        this.my_temperature_type = my_temperature_type;
        sp.setValue(sContext, "my_temperature_type", my_temperature_type);
    }

    public String getMy_weight_amount() {
        return my_weight_amount;
    }

    public void setMy_weight_amount(String my_weight_amount) {
        this.my_weight_amount = my_weight_amount;
        sp.setValue(sContext, "my_weight_amount", my_weight_amount);
    }

    public String getMy_length_amount() {
        return my_length_amount;
    }

    public void setMy_length_amount(String my_length_amount) {
        this.my_length_amount = my_length_amount;
        sp.setValue(sContext, "my_length_amount", my_length_amount);
    }

    public String getMy_area_amount() {
        return my_area_amount;
    }

    public void setMy_area_amount(String my_area_amount) {
        this.my_area_amount = my_area_amount;
        sp.setValue(sContext, "my_area_amount", my_area_amount);
    }

    public String getMy_volume_amount() {
        return my_volume_amount;
    }

    public void setMy_volume_amount(String my_volume_amount) {
        this.my_volume_amount = my_volume_amount;
        sp.setValue(sContext, "my_volume_amount", my_volume_amount);
    }

    public String getMain_calc_result() {
        return main_calc_result;
    }

    /**
     * Memory only, so the last result is lost when the process ends.
     */
    public void setMain_calc_result(String main_calc_result) {
        this.main_calc_result = main_calc_result;
    }

    public boolean getIsCompleteTutorial() {
        return isCompleteTutorial;
    }

    /**
     * Persisted, so once set to true the tutorial state survives restarts.
     */
    public void setIsCompleteTutorial(boolean isCompleteTutorial) {
        this.isCompleteTutorial = isCompleteTutorial;
        sp.setValue(sContext, "isCompleteTutorial", isCompleteTutorial);
    }

    public boolean getIsHasMemory() {
        return isHasMemory;
    }

    /**
     * Writes the same "isHasMemory" key that onCreate reads and getIsHasMemory reports.
     */
    public void setHasMemory(boolean hasMemory) {
        isHasMemory = hasMemory;
        sp.setValue(sContext, "isHasMemory", hasMemory);
    }

    public boolean getIsShowMemoryButton() {
        return isShowMemoryButton;
    }

    public void setIsShowMemoryButton(boolean showMemoryButton) {
        isShowMemoryButton = showMemoryButton;
        sp.setValue(sContext, "isShowMemoryButton", showMemoryButton);
    }

    public String getMemory_str() {
        return memory_str;
    }

    /**
     * Persisted as given; an empty string is the stored fallback.
     */
    public void setMemory_str(String memory_str) {
        this.memory_str = memory_str;
        sp.setValue(sContext, "memory_str", memory_str);
    }

    public boolean getIsNeedVibrate() {
        return isNeedVibrate;
    }

    /**
     * Persisted; playSound_vibrate reads the new value on its next call.
     */
    public void setIsNeedVibrate(boolean needVibrate) {
        isNeedVibrate = needVibrate;
        sp.setValue(sContext, "isNeedVibrate", needVibrate);
    }

    public boolean getIsNeedSound() {
        return isNeedSound;
    }

    /**
     * Persisted; playSound_vibrate reads the new value on its next call.
     */
    public void setIsNeedSound(boolean needSound) {
        isNeedSound = needSound;
        sp.setValue(sContext, "isNeedSound", needSound);
    }

    public int getDecimal_main() {
        return decimal_main;
    }

    /**
     * Persisted as given, with no range check.
     */
    public void setDecimal_main(int decimal_main) {
        this.decimal_main = decimal_main;
        sp.setValue(sContext, "decimal_main", decimal_main);
    }

    public int getDecimal_currency() {
        return decimal_currency;
    }

    public void setDecimal_currency(int decimal_currency) {
        this.decimal_currency = decimal_currency;
        sp.setValue(sContext, "decimal_currency", decimal_currency);
    }

    public int getDecimal_weight() {
        return decimal_weight;
    }

    public void setDecimal_weight(int decimal_weight) {
        this.decimal_weight = decimal_weight;
        sp.setValue(sContext, "decimal_weight", decimal_weight);
    }

    public int getDecimal_length() {
        return decimal_length;
    }

    public void setDecimal_length(int decimal_length) {
        this.decimal_length = decimal_length;
        sp.setValue(sContext, "decimal_length", decimal_length);
    }

    public int getDecimal_area() {
        return decimal_area;
    }

    public void setDecimal_area(int decimal_area) {
        this.decimal_area = decimal_area;
        sp.setValue(sContext, "decimal_area", decimal_area);
    }

    public int getDecimal_volume() {
        return decimal_volume;
    }

    public void setDecimal_volume(int decimal_volume) {
        this.decimal_volume = decimal_volume;
        sp.setValue(sContext, "decimal_volume", decimal_volume);
    }

    public boolean isGoingToUpdateRate() {
        return goingToUpdateRate;
    }

    /**
     * Memory only; every new process starts with false.
     */
    public void setGoingToUpdateRate(boolean goingToUpdateRate) {
        this.goingToUpdateRate = goingToUpdateRate;
    }

    public boolean getIsRemindLater() {
        return isRemindLater;
    }

    /**
     * Persisted together with remindLater_timestamp, each through its own setter.
     */
    public void setIsRemindLater(boolean remindLater) {
        isRemindLater = remindLater;
        sp.setValue(sContext, "isRemindLater", remindLater);
    }

    public String getRemindLater_timestamp() {
        return remindLater_timestamp;
    }

    public void setRemindLater_timestamp(String remindLater_timestamp) {
        this.remindLater_timestamp = remindLater_timestamp;
        sp.setValue(sContext, "remindLater_timestamp", remindLater_timestamp);
    }

    public boolean getNeed_show_new_rate() {
        return need_show_new_rate;
    }

    /**
     * Memory only; every new process starts with false.
     */
    public void setNeed_show_new_rate(boolean need_show_new_rate) {
        this.need_show_new_rate = need_show_new_rate;
    }

    public int getUpdate_method() {
        return update_method;
    }

    /**
     * Stores any int as given, with no check against the UPDATE_ codes.
     */
    public void setUpdate_method(int update_method) {
        this.update_method = update_method;
        sp.setValue(sContext, "update_method", update_method);
    }

    public boolean getIsKeyboardLayoutChanged() {
        return isKeyboardLayoutChanged;
    }

    /**
     * Memory only; every new process starts with false.
     */
    public void setIsKeyboardLayoutChanged(boolean isKeyboardLayoutChanged) {
        this.isKeyboardLayoutChanged = isKeyboardLayoutChanged;
    }

    /**
     * Returns the field's own array, so changing its entries changes what playSound_vibrate uses.
     */
    public long[] getVibrate_pattern() {
        return vibrate_pattern;
    }

    /**
     * Memory only; it does not touch the stored format or customDecimalFormat.
     */
    public void setTempSelectedDecimalFormat(CustomDecimalFormat cdf) {
        tempSelectedDecimalFormat = cdf;
    }

    public CustomDecimalFormat getTempSelectedDecimalFormat() {
        return tempSelectedDecimalFormat;
    }
}
