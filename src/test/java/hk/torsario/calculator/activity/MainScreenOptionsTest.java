/*
 * Checks how options chosen in one place show up elsewhere: the Settings memory switch on the main
 * screen, the currency converter's pin under the result, and the menu's decimals, number format
 * and language on the main screen and the unit converter. Tests move between screens by pausing
 * and resuming the main screen, or by starting the next activity from the intent the main screen
 * recorded. MyApp is the shared state that carries each choice across. setUp marks the tutorial
 * done and picks manual rate updates before each test; tearDown resets the language singleton so a
 * choice does not leak into later tests.
 */
package hk.torsario.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

import hk.torsario.calculator.R;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.Unit;
import hk.torsario.calculator.multilang.LanguageType;
import hk.torsario.calculator.multilang.MultiLanguageUtil;

/**
 * The main screen's options: memory keys (shown from Settings), the pinned conversion, and the
 * menu's decimals, number format and language, as they reach the main screen and the converters.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenOptionsTest {
    /**
     * Set afresh in setUp for each test.
     */
    private MyApp myApp;

    @Before
    public void setUp() {
        myApp = (MyApp) RuntimeEnvironment.getApplication();
        // Keeps the main screen from starting the tutorial over itself.
        myApp.setIsCompleteTutorial(true);
        myApp.setUpdate_method(MyApp.UPDATE_MANUAL);
    }

    @After
    public void tearDown() {
        // The language is held by a MultiLanguageUtil singleton, which the application reset does
        // not touch, so each test puts it back to following the system.
        MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_FOLLOW_SYSTEM);
    }

    @Test
    public void memoryKeys_shownBySettings_addRecallSubtractClear_andSurviveRestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View row = main.findViewById(R.id.ll_main_memory);
        // The memory row is hidden by default.
        assertEquals(View.GONE, row.getVisibility());
        // Pausing and resuming the main screen around the Settings tap is what makes it read the
        // memory switch again.
        controller.pause();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View memory_switch = settings.findViewById(R.id.sw_settings_switch_layout_memory);
        memory_switch.performClick();
        controller.resume();
        assertEquals(View.VISIBLE, row.getVisibility());

        // 5 = M+ stores 5, then 3 = M+ adds 3, so memory holds 8, and MR puts it in the input.
        press(main, R.id.btn_main_5, R.id.btn_main_equal, R.id.btn_main_mplus,
                R.id.btn_main_3, R.id.btn_main_equal, R.id.btn_main_mplus, R.id.btn_main_mr);
        assertEquals("8", input(main));

        // A new start: MyApp reloads what it stored, then a new main screen recalls it.
        myApp.onCreate();
        // The memory row is still visible after the restart, because the switch was stored and not
        // only kept on the old screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        row = main.findViewById(R.id.ll_main_memory);
        assertEquals(View.VISIBLE, row.getVisibility());
        press(main, R.id.btn_main_mr);
        assertEquals("8", input(main));
        // Clear, 3, M- takes memory from 8 to 5; clear and MR then show 5.
        press(main, R.id.btn_main_clear, R.id.btn_main_3, R.id.btn_main_mminus, R.id.btn_main_clear, R.id.btn_main_mr);
        assertEquals("5", input(main));
        // MC empties memory, so MR adds nothing to the cleared input, and MR is disabled.
        press(main, R.id.btn_main_mc, R.id.btn_main_clear, R.id.btn_main_mr);
        assertEquals("", input(main));
        assertFalse(main.findViewById(R.id.btn_main_mr).isEnabled());

        controller.pause();
        // The switch belongs to the first Settings screen, still alive, so tapping it again turns
        // memory off.
        memory_switch.performClick();
        controller.resume();
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void pinnedCurrency_convertsTheResult_untilUnpinned() {
        // The pinned pair is taken from the two currency ids in MyApp.
        myApp.setMy_currency_id1("USD");
        myApp.setMy_currency_id2("HKD");
        CurrencyActivity currency = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        // The pin handler is called directly with a null view, and it finishes the converter.
        currency.onclick_currency_activity_pin_to_calculator(null);
        assertTrue(currency.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        press(main, R.id.btn_main_1, R.id.btn_main_0);
        DAOSqliteHelper dao = new DAOSqliteHelper(myApp);
        // The expected text is 10 times the rate, rounded half up to the main screen's decimals,
        // with trailing zeros stripped: with a rate of 7.85025 and 2 decimals, 78.5025 becomes
        // 78.50 and then 78.5.
        String rate = dao.get_rateStr_by_calculating("USD", "HKD", false);
        String amount = new BigDecimal(rate).multiply(BigDecimal.TEN)
                .setScale(myApp.getDecimal_main(), RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_pin).getVisibility());
        // The amount, two spaces, and HKD's display name in the app's locale.
        assertEquals(amount + "  " + dao.get_unitDisplayName_ByUnitIdAndLocale("HKD", myApp.getLocale()),
                text(main, R.id.tv_main_pin_to));

        // a rate update while the converter is open shows when the main screen comes back
        dao.rate_update(new Unit("HKD", Unit.TYPE_CURRENCY, "", "8", 0));
        myApp.setNeed_show_new_rate(true);
        controller.pause().resume();
        // With the new rate 8, the typed 10 gives 80.
        assertTrue(text(main, R.id.tv_main_pin_to).startsWith("80  "));
        // The flag is cleared once the new rate has been shown.
        assertFalse(myApp.getNeed_show_new_rate());

        press(main, R.id.btn_main_unpin);
        // Unpinning hides the pin row.
        assertEquals(View.GONE, main.findViewById(R.id.ll_main_pin).getVisibility());
    }

    @Test
    public void decimalsAndNumberFormat_reachTheMainResultAndTheConverters() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Types 10/3.
        press(main, R.id.btn_main_1, R.id.btn_main_0, R.id.btn_main_divide, R.id.btn_main_3);
        AlertDialog dialog = menuDialog(main, R.id.menu_main_decimal);
        ((SeekBar) dialog.findViewById(R.id.dialog_decimal_seekBar1)).setProgress(2);
        ok(dialog);
        assertEquals("=  3.33", text(main, R.id.tv_main_temp_result));

        dialog = menuDialog(main, R.id.menu_main_number_format);
        // Number format item 1 uses a comma for decimals and a dot for grouping: 3,33 and 1.234,5.
        choose(dialog, 1);
        ok(dialog);
        assertEquals("=  3,33", text(main, R.id.tv_main_temp_result));
        press(main, R.id.btn_main_clear, R.id.btn_main_1, R.id.btn_main_2, R.id.btn_main_3,
                R.id.btn_main_4, R.id.btn_main_dot, R.id.btn_main_5);
        // The typed input is formatted too, not only the result.
        assertEquals("1.234,5", input(main));
        assertEquals("=  1.234,5", text(main, R.id.tv_main_temp_result));

        // The amount is stored plain in MyApp; the converter formats it on display.
        myApp.setMy_weight_amount("1234.5");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_weight));
        // Building UnitActivity from the intent the main screen started hands it the same extras.
        Activity unit = Robolectric.buildActivity(UnitActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("1.234,5", text(unit, R.id.tv_unit_converter_amount1));
    }

    @Test
    public void language_traditionalChinese_namesTheUnitsInTc_andEachChoiceTranslatesTheTitles() {
        Activity unit = unitConverterIn(LanguageType.LANGUAGE_CHINESE_TRADITIONAL);
        DAOSqliteHelper dao = new DAOSqliteHelper(myApp);
        String tc = dao.getOneUnitDisplay(myApp.getMy_weight_id1(), "tc").getUnit_display_name();
        // The tc name must differ from the en name, or the label check below could pass on English
        // text.
        assertNotEquals(dao.getOneUnitDisplay(myApp.getMy_weight_id1(), "en").getUnit_display_name(), tc);
        assertEquals(tc, text(unit, R.id.tv_unit_converter_display_name1));
        assertEquals("單位換算 (重量)", unit.getTitle().toString());

        assertEquals("单位换算 (重量)", unitConverterIn(LanguageType.LANGUAGE_CHINESE_SIMPLIFIED).getTitle().toString());
        assertEquals("Unit converter (Weight)", unitConverterIn(LanguageType.LANGUAGE_EN).getTitle().toString());
        // Under Robolectric's default English configuration, following the system gives English
        // titles.
        assertEquals("Unit converter (Weight)", unitConverterIn(LanguageType.LANGUAGE_FOLLOW_SYSTEM).getTitle().toString());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void language_followSystem_onTraditionalChineseSystem() {
        assertEquals("單位換算 (重量)", unitConverterIn(LanguageType.LANGUAGE_FOLLOW_SYSTEM).getTitle().toString());
    }

    private Activity unitConverterIn(int languageType) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The language type doubles as the position in the language dialog, so the LanguageType
        // constants must match the order of the dialog's items.
        choose(menuDialog(main, R.id.menu_main_language), languageType);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_weight));
        // Each call builds a new main screen and converter, so the language is read fresh.
        return Robolectric.buildActivity(UnitActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void press(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String input(Activity main) {
        // The input shows across two labels, joined here into one string.
        return text(main, R.id.tv_main_input_expresssion1) + text(main, R.id.tv_main_input_expresssion2);
    }

    private static AlertDialog menuDialog(MainActivity main, int menu_id) {
        // Calls the menu handler with a fake item, then takes the dialog it opened as the latest
        // one.
        main.onOptionsItemSelected(new RoboMenuItem(menu_id));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(AlertDialog dialog, int index) {
        // A null view is passed for the click, then pending main-thread work runs so the choice
        // takes effect.
        dialog.getListView().performItemClick(null, index, index);
        shadowOf(getMainLooper()).idle();
    }

    private static void ok(AlertDialog dialog) {
        // Idling after the positive button lets the dialog's changes reach the screen before the
        // test reads it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
