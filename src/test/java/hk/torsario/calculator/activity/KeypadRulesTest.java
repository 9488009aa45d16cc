/*
 * Walks the main calculator and the currency, unit and temperature keypads through key sequences,
 * then asserts the expression texts and the amounts saved on MyApp. Values pass between screens
 * only through MyApp: the main calculator's = result is what Get inserts on the other keypads, and
 * only OK saves a keypad's input. The click, holder, idle, text and decimals helpers come from
 * ConvertersTest.
 */
package hk.torsario.calculator.activity;

import static hk.torsario.calculator.activity.ConvertersTest.click;
import static hk.torsario.calculator.activity.ConvertersTest.decimals;
import static hk.torsario.calculator.activity.ConvertersTest.holder;
import static hk.torsario.calculator.activity.ConvertersTest.idle;
import static hk.torsario.calculator.activity.ConvertersTest.text;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import hk.torsario.calculator.R;

/**
 * Ordinary key sequences on the four keypads: a dot after an operator or a bracket, Get after C,
 * unsaved input beside the saved amount, and the dot key's label after a number format change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class KeypadRulesTest {
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Test
    public void dotAfterOperator_getAfterClear_savedAmountShown_dotLabelFollowsFormat() {
        app.setIsCompleteTutorial(true);
        // Manual updating keeps the currency screen from requesting rates when it opens.
        app.setUpdate_method(MyApp.UPDATE_MANUAL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A dot typed right after an operator becomes 0., so 5 + . 5 reads 5+0.5; = then saves 5.5
        // as the main result that Get inserts later.
        click(main, R.id.btn_main_5, R.id.btn_main_plus, R.id.btn_main_dot, R.id.btn_main_5);
        assertEquals("5+0.5", text(main, R.id.tv_main_input_expresssion1) + text(main, R.id.tv_main_input_expresssion2));
        click(main, R.id.btn_main_equal);
        assertEquals("5.5", app.getMain_calc_result());

        CurrencyActivity currency = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        currency.onclick_currency_activity_show_keyboard(null);
        click(currency, R.id.btn_ks_5, R.id.btn_ks_plus, R.id.btn_ks_dot, R.id.btn_ks_5, R.id.btn_ks_equal);
        assertEquals("5.5", keypad(currency));
        click(currency, R.id.btn_ks_ok);
        currency.onclick_currency_activity_show_keyboard(null);
        // C clears the input, and Get pressed right after it still inserts the main result: 5.5 +
        // 5 = 10.5, saved by OK.
        click(currency, R.id.btn_ks_clear, R.id.btn_ks_get, R.id.btn_ks_plus, R.id.btn_ks_5, R.id.btn_ks_ok);
        assertEquals("10.5", app.getMy_currency_amount());
        currency.onclick_currency_activity_show_keyboard(null);
        // 3+4 is typed but never saved. The switch, a favourite pick and a decimals change must
        // all still show the saved 10.5 as amount1.
        click(currency, R.id.btn_ks_3, R.id.btn_ks_plus, R.id.btn_ks_4);
        currency.onclick_currency_activity_switch(null);
        holder((RecyclerView) currency.findViewById(R.id.recycleview_currency_converter), 0)
                .findViewById(R.id.ll_rv_currency_converter).performClick();
        decimals(currency, R.id.menu_set_decimal_currency, 3);
        assertEquals("10.5", text(currency, R.id.tv_currency_converter_amount1));

        app.setSelected_unit_type(2);
        UnitActivity unit = Robolectric.buildActivity(UnitActivity.class).setup().get();
        unit.onclick_unit_activity_show_keyboard(null);
        click(unit, R.id.btn_ks_clear, R.id.btn_ks_get, R.id.btn_ks_plus, R.id.btn_ks_5, R.id.btn_ks_ok);
        assertEquals("10.5", app.getMy_weight_amount());
        unit.onclick_unit_activity_show_keyboard(null);
        // A dot right after an opening bracket is accepted the same way; this input is also left
        // unsaved.
        click(unit, R.id.btn_ks_3, R.id.btn_ks_plus, R.id.btn_ks_bracket1, R.id.btn_ks_dot, R.id.btn_ks_4);
        unit.onclick_unit_activity_switch(null);
        holder((RecyclerView) unit.findViewById(R.id.recycleview_unit_converter), 0)
                .findViewById(R.id.ll_rv_unit_converter).performClick();
        decimals(unit, R.id.menu_set_decimal_unit, 3);
        assertEquals("10.5", text(unit, R.id.tv_unit_converter_amount1));
        // C, a bracket and cancel leave the saved amount in place, and reopening the keypad starts
        // from that amount.
        click(unit, R.id.btn_ks_clear, R.id.btn_ks_bracket1, R.id.btn_ks_cancel);
        unit.onclick_unit_activity_switch(null);
        assertEquals("10.5", text(unit, R.id.tv_unit_converter_amount1));
        unit.onclick_unit_activity_show_keyboard(null);
        assertEquals("10.5", keypad(unit));

        TemperatureActivity temperature = Robolectric.buildActivity(TemperatureActivity.class).setup().get();
        temperature.onclick_temperature_activity_show_keyboard(null);
        // 5.5 + .5 = 6, saved by OK.
        click(temperature, R.id.btn_ks_clear, R.id.btn_ks_get, R.id.btn_ks_plus, R.id.btn_ks_dot, R.id.btn_ks_5, R.id.btn_ks_ok);
        assertEquals("6", app.getMy_temperature_amount());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_number_format));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Picks list item 2 of the number-format dialog; after confirming, the main dot key is
        // labelled with a comma.
        dialog.getListView().performItemClick(null, 2, 2);
        idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(",", text(main, R.id.btn_main_dot));
    }

    /** Back on an open keypad drops the typed input, and Get as a session's first key replaces the amount. */
    @Test
    public void backDropsTypedInput_getFirstReplacesAmount() {
        // Main result 4 is what Get inserts. Each keypad first saves 7; then Get, as the session's
        // first key, replaces the input with 4, which only OK saves.
        app.setMain_calc_result("4");
        app.setMy_currency_amount("10");
        CurrencyActivity currency = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        backThenGet(currency, () -> currency.onclick_currency_activity_show_keyboard(null));
        assertEquals("7", app.getMy_currency_amount());
        click(currency, R.id.btn_ks_ok);
        assertEquals("4", app.getMy_currency_amount());

        app.setSelected_unit_type(2);
        app.setMy_weight_amount("10");
        UnitActivity unit = Robolectric.buildActivity(UnitActivity.class).setup().get();
        unit.onclick_unit_activity_show_keyboard(null);
        click(unit, R.id.btn_ks_3);
        // Back drops the typed 3, so reopening the keypad shows the saved 10.
        back(unit);
        unit.onclick_unit_activity_show_keyboard(null);
        assertEquals("10", keypad(unit));
        backThenGet(unit, () -> unit.onclick_unit_activity_show_keyboard(null));
        assertEquals("7", app.getMy_weight_amount());
        click(unit, R.id.btn_ks_ok);
        assertEquals("4", app.getMy_weight_amount());

        TemperatureActivity temperature = Robolectric.buildActivity(TemperatureActivity.class).setup().get();
        backThenGet(temperature, () -> temperature.onclick_temperature_activity_show_keyboard(null));
        assertEquals("7", app.getMy_temperature_amount());
        click(temperature, R.id.btn_ks_ok);
        assertEquals("4", app.getMy_temperature_amount());
    }

    /** Types 3, Back, then 7 and OK; opens the keypad again and presses Get. */
    private static void backThenGet(android.app.Activity activity, Runnable open) {
        open.run();
        click(activity, R.id.btn_ks_3);
        // Back closes the keypad without saving the typed 3.
        back(activity);
        open.run();
        click(activity, R.id.btn_ks_7, R.id.btn_ks_ok);
        open.run();
        click(activity, R.id.btn_ks_get);
    }

    private static void back(android.app.Activity activity) {
        // Sends Back through onKeyDown, the way the device key reaches the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String keypad(android.app.Activity activity) {
        // The input expression spans two text views, so both are joined.
        return text(activity, R.id.tv_ks_input_expresssion1) + text(activity, R.id.tv_ks_input_expresssion2);
    }
}
