/*
 * Drives the currency, unit and temperature converter screens and the currency and unit favourites
 * lists through Robolectric. It asserts the texts shown, the values saved on the shared MyApp and
 * the favourite flags stored in the database. Each test sets MyApp fields first and then builds
 * the activity with setup(), so the activity reads those values when it is created. Work that
 * clicks, dialogs and list updates post to the main looper runs only when idle() drains it, so
 * assertions on lists and dialog results come after an idle() call. The static helpers at the end
 * are also imported by KeypadRulesTest.
 */
package hk.torsario.calculator.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import hk.torsario.calculator.R;
import hk.torsario.calculator.helper.DAOSqliteHelper;

/** The converters and their favourites screens, as Robolectric starts them over MyApp. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    /**
     * The application Robolectric creates for the test run; every activity built here shares it,
     * so a setter called before buildActivity is what the activity reads on creation.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Test
    public void currency_converter() {
        // Manual updating keeps the screen from requesting rates when it opens, so the stored
        // rates are the ones shown. Main result -2 is what Get inserts, and showing type 3 is what
        // pinning must overwrite.
        app.setUpdate_method(MyApp.UPDATE_MANUAL);
        app.setMain_calc_result("-2");
        app.setShowing_unit_type(3);
        CurrencyActivity a = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        assertEquals("USD", text(a, R.id.tv_currency_converter_unit_id1));
        assertEquals("United States Dollar", text(a, R.id.tv_currency_converter_description1));
        assertEquals("EUR", text(a, R.id.tv_currency_converter_unit_id2));
        // With the default amount of 1, 1 × 0.85966 rounded to two decimals gives 0.86.
        assertEquals("1 USD = 0.85966 EUR", text(a, R.id.tv_currency_converter_rate2));
        assertEquals("0.86", text(a, R.id.tv_currency_converter_amount2));

        // keypad: Get only after an operator, a negative main result is bracketed; OK stores it
        a.onclick_currency_activity_show_keyboard(null);
        // Get stays disabled after a bare digit. After 5 × it inserts the main result, giving 5 ×
        // (-2) = -10 in the preview line, while amount2 keeps the saved value until OK.
        click(a, R.id.btn_ks_5);
        assertFalse(a.findViewById(R.id.btn_ks_get).isEnabled());
        click(a, R.id.btn_ks_times, R.id.btn_ks_get);
        assertEquals("=  -10", text(a, R.id.tv_ks_temp_result));
        assertEquals("0.86", text(a, R.id.tv_currency_converter_amount2));
        click(a, R.id.btn_ks_ok);
        assertEquals("-10", app.getMy_currency_amount());
        // -10 × 0.85966 = -8.5966; rounded to two decimals that is -8.60, shown without the
        // trailing zero.
        assertEquals("-8.6", text(a, R.id.tv_currency_converter_amount2));

        // decimals dialog
        decimals(a, R.id.menu_set_decimal_currency, 4);
        // With four decimals, the same product shows in full.
        assertEquals(4, app.getDecimal_currency());
        assertEquals("-8.5966", text(a, R.id.tv_currency_converter_amount2));

        // a tapped favourite becomes the second currency and leaves the list
        RecyclerView rv = a.findViewById(R.id.recycleview_currency_converter);
        // The tapped row's code must leave the list while EUR, the replaced second currency,
        // returns to it, so the row count stays the same.
        int count = rv.getAdapter().getItemCount();
        View row = holder(rv, 0);
        String picked = text(row, R.id.tv_rv_currency_converter_unit_id);
        row.findViewById(R.id.ll_rv_currency_converter).performClick();
        idle();
        assertEquals(picked, app.getMy_currency_id2());
        assertEquals(picked, text(a, R.id.tv_currency_converter_unit_id2));
        assertTrue(text(a, R.id.tv_currency_converter_rate2).endsWith(" " + picked));
        assertEquals(count, rv.getAdapter().getItemCount()); // EUR back in the list, picked out
        assertNotEquals(picked, text(holder(rv, 0), R.id.tv_rv_currency_converter_unit_id));

        // swap, then pin to calculator
        a.onclick_currency_activity_switch(null);
        assertEquals(picked, text(a, R.id.tv_currency_converter_unit_id1));
        assertEquals("USD", text(a, R.id.tv_currency_converter_unit_id2));
        assertTrue(text(a, R.id.tv_currency_converter_rate2).startsWith("1 " + picked + " = "));
        a.onclick_currency_activity_pin_to_calculator(null);
        // Pinning copies the swapped pair to the showing_* fields, with type 1 for currency, and
        // finishes with RESULT_OK.
        assertTrue(app.getIsPinToCalculator());
        assertEquals(1, app.getShowing_unit_type());
        assertEquals(picked, app.getShowing_unit_id_from());
        assertEquals("USD", app.getShowing_unit_id_to());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void currency_favourites() {
        CurrencyAddActivity a = Robolectric.buildActivity(CurrencyAddActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview_currency_add);
        // The full list holds more than 150 currencies; the query "yen" leaves one row, JPY.
        assertTrue(rv.getAdapter().getItemCount() > 150);
        SearchView search = find(a.getWindow().getDecorView(), SearchView.class);
        search.setQuery("yen", false);
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("JPY", text(holder(rv, 0), R.id.tv_rv_currency_add_unit_id));

        // tick toggles the favourite off and on again in the database
        holder(rv, 0).findViewById(R.id.ll_rv_currency_add).performClick();
        // The first tap clears JPY's flag and marks the favourites as changed; the second tap sets
        // the flag again.
        assertEquals(0, favourite("JPY"));
        assertTrue(app.getIsFavoriteChanged());
        // Drains the work posted by the first tap before the row is tapped a second time.
        idle();
        holder(rv, 0).findViewById(R.id.ll_rv_currency_add).performClick();
        assertEquals(1, favourite("JPY"));

        // a currency in use stays a favourite
        search.setQuery("EUR", false);
        idle();
        // EUR is in use in the converter, so tapping it shows the in-use toast and leaves its flag
        // at 1.
        holder(rv, 0).findViewById(R.id.ll_rv_currency_add).performClick();
        assertEquals(1, favourite("EUR"));
        assertEquals(a.getString(R.string.str_error_currency_in_use), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unit_converter_each_type() {
        // At index i the arrays hold type i+2's default unit pair, its rate, amount2 at two
        // decimals, amount2 after the dialog raises that type's decimals to i+5, and amount2 after
        // the amount becomes 2. Only the area rate has more than two decimal places, so only area
        // changes after the dialog: 10.76391 first shows as 10.76, then in full.
        String[][] units = {{"kg", "g"}, {"m", "cm"}, {"m²", "ft²"}, {"L", "ml"}};
        int[] names = {R.string.str_weight, R.string.str_length, R.string.str_area, R.string.str_volume};
        String[] rate = {"1000", "100", "10.76391", "1000"};
        String[] amount = {"1,000", "100", "10.76", "1,000"};
        String[] after_dialog = {"1,000", "100", "10.76391", "1,000"};
        String[] doubled = {"2,000", "200", "21.52782", "2,000"};
        // Expected decimals in the order currency, weight, length, area, volume. Each pass raises
        // one entry, so the test also proves that earlier types keep their raised values and
        // currency stays at 2.
        int[] decimals = {2, 2, 2, 2, 2};
        for (int i = 0; i < 4; i++) {
            int type = i + 2;
            app.setSelected_unit_type(type);
            UnitActivity a = Robolectric.buildActivity(UnitActivity.class).setup().get();
            assertTrue(a.getTitle().toString().endsWith("(" + a.getString(names[i]) + ")"));
            assertTrue(text(a, R.id.tv_unit_converter_display_name1).endsWith("[" + units[i][0] + "]"));
            assertTrue(text(a, R.id.tv_unit_converter_display_name2).endsWith("[" + units[i][1] + "]"));
            assertEquals("1  :  " + rate[i], text(a, R.id.tv_unit_converter_rate2));
            assertEquals(amount[i], text(a, R.id.tv_unit_converter_amount2));

            // the dialog sets this type's decimals and no other
            decimals(a, R.id.menu_set_decimal_unit, type + 3);
            // Type 2 gets 5 decimals, type 3 gets 6, type 4 gets 7 and type 5 gets 8; the main
            // calculator's decimals stay at 9 throughout.
            decimals[i + 1] = type + 3;
            assertEquals(java.util.Arrays.toString(decimals), java.util.Arrays.toString(new int[]{app.getDecimal_currency(),
                    app.getDecimal_weight(), app.getDecimal_length(), app.getDecimal_area(), app.getDecimal_volume()}));
            assertEquals(9, app.getDecimal_main());
            assertEquals(after_dialog[i], text(a, R.id.tv_unit_converter_amount2));

            a.onclick_unit_activity_show_keyboard(null);
            // Typing 2 and OK makes the amount 2, so amount2 doubles: for area, 2 × 10.76391 =
            // 21.52782.
            click(a, R.id.btn_ks_2, R.id.btn_ks_ok);
            assertEquals(doubled[i], text(a, R.id.tv_unit_converter_amount2));

            // a listed unit becomes the second one, swap, then pin
            RecyclerView rv = a.findViewById(R.id.recycleview_unit_converter);
            String picked = text(holder(rv, 0), R.id.tv_rv_unit_converter_display_name);
            holder(rv, 0).findViewById(R.id.ll_rv_unit_converter).performClick();
            assertEquals(picked, text(a, R.id.tv_unit_converter_display_name2));
            // Before the swap these are the first and second unit ids; after the swap, pinning
            // must store id2 as from and id1 as to.
            String id1 = app.getMyUnitId(type, true), id2 = app.getMyUnitId(type, false);
            assertNotEquals(id1, id2);
            a.onclick_unit_activity_switch(null);
            assertEquals(picked, text(a, R.id.tv_unit_converter_display_name1));
            a.onclick_unit_activity_pin_to_calculator(null);
            assertEquals(type, app.getShowing_unit_type());
            assertEquals(id2, app.getShowing_unit_id_from());
            assertEquals(id1, app.getShowing_unit_id_to());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void unit_favourites() {
        app.setSelected_unit_type(3);
        UnitAddActivity a = Robolectric.buildActivity(UnitAddActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview_unit_add);
        // The add list holds every English unit of type 3, favourite or not.
        assertEquals(new DAOSqliteHelper(app).unitDiplay_getAllByTypeAndLocale(3, "en").size(), rv.getAdapter().getItemCount());
        // rows in unit_id order: L_00_M (in use), ..., L_15_FATHOM (not a favourite) at 5
        holder(rv, 0).findViewById(R.id.ll_rv_unit_add).performClick();
        assertEquals(a.getString(R.string.str_error_unit_in_use), ShadowToast.getTextOfLatestToast());
        assertEquals(1, favourite("L_00_M"));
        assertEquals("fathoms", text(holder(rv, 5), R.id.tv_rv_unit_add_display_name));
        // Tapping fathoms makes it a favourite and marks the favourites as changed; the tap after
        // idle() turns it off again.
        holder(rv, 5).findViewById(R.id.ll_rv_unit_add).performClick();
        assertEquals(1, favourite("L_15_FATHOM"));
        assertTrue(app.getIsFavoriteChanged());
        idle();
        holder(rv, 5).findViewById(R.id.ll_rv_unit_add).performClick();
        assertEquals(0, favourite("L_15_FATHOM"));
    }

    @Test
    public void temperature_converter() {
        TemperatureActivity a = Robolectric.buildActivity(TemperatureActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview_temperature_list);
        String c = a.getString(R.string.str_temperature_celsius), f = a.getString(R.string.str_temperature_fahrenheit);
        // 37 °C gives 37 × 9/5 + 32 = 98.6 °F. Celsius-first lists 11 rows, with row 1 reading 10
        // °C → 50 °F.
        check(a, c, "°C", "37", f, "°F", "98.6");
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("10°C", text(holder(rv, 1), R.id.tv_rv_temperature_from));
        assertEquals("50°F", text(holder(rv, 1), R.id.tv_rv_temperature_to));

        // The switch sets the stored type to 2 and keeps the amount, so 37 °F gives (37 − 32) ×
        // 5/9 ≈ 2.78, shown as 2.8. After idle() the list is rebuilt for the new direction with 14
        // rows.
        a.onclick_temperature_activity_switch(null);
        assertEquals(2, app.getMy_temperature_type());
        check(a, f, "°F", "37", c, "°C", "2.8");
        idle();
        assertEquals(14, rv.getAdapter().getItemCount());
        assertEquals("50°F", text(holder(rv, 1), R.id.tv_rv_temperature_from));
        assertEquals("10°C", text(holder(rv, 1), R.id.tv_rv_temperature_to));

        a.onclick_temperature_activity_show_keyboard(null);
        click(a, R.id.btn_ks_1, R.id.btn_ks_0, R.id.btn_ks_0, R.id.btn_ks_ok);
        assertEquals("100", app.getMy_temperature_amount());
        // 100 °F gives about 37.78 °C, shown as 37.8; switching back gives 100 °C → 212 °F and
        // stores type 1.
        check(a, f, "°F", "100", c, "°C", "37.8");

        a.onclick_temperature_activity_switch(null);
        check(a, c, "°C", "100", f, "°F", "212");
        assertEquals(1, app.getMy_temperature_type());
    }

    private void check(Activity a, String name1, String sign1, String amount1, String name2, String sign2, String amount2) {
        // Joins the six converter labels so that a failed check shows the whole state in one
        // message.
        assertEquals(name1 + sign1 + amount1 + name2 + sign2 + amount2,
                text(a, R.id.tv_temperature_converter_display_name1) + text(a, R.id.tv_temperature_converter_sign1)
                        + text(a, R.id.tv_temperature_converter_amount1) + text(a, R.id.tv_temperature_converter_display_name2)
                        + text(a, R.id.tv_temperature_converter_sign2) + text(a, R.id.tv_temperature_converter_amount2));
    }

    /**
     * Returns the isFavorite flag for a currency or unit id, searching currencies first and then
     * unit types 2 to 5, all read with locale en; -1 means the id was not found.
     */
    private int favourite(String unit_id) {
        for (hk.torsario.calculator.model.CurrencyRate r : new DAOSqliteHelper(app).getAllCurrencyRateFilter("en", "")) {
            if (r.getUnit_id().equals(unit_id)) return r.getIsFavorite();
        }
        for (int type = 2; type <= 5; type++) {
            for (hk.torsario.calculator.model.UnitDisplay u : new DAOSqliteHelper(app).unitDiplay_getAllByTypeAndLocale(type, "en")) {
                if (u.getUnit_id().equals(unit_id)) return u.getIsFavorite();
            }
        }
        return -1;
    }

    /**
     * Drives the decimals dialog as a user would: the menu item opens it, the seek bar's progress
     * is the number of decimals, and the positive button applies it. idle() lets the screen
     * refresh before the caller asserts.
     */
    static void decimals(Activity a, int menu_id, int progress) {
        a.onOptionsItemSelected(new RoboMenuItem(menu_id));
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) d.findViewById(R.id.dialog_decimal_seekBar1)).setProgress(progress);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static View holder(RecyclerView rv, int position) {
        // Lays out pending adapter changes first; findViewHolderForAdapterPosition returns null
        // for a row that is not laid out, so the position must be within the visible rows.
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int... ids) {
        // Clicks the views in the order given, so a call reads as a key sequence.
        for (int id : ids) a.findViewById(id).performClick();
    }

    static void idle() {
        // Runs every task queued on Robolectric's paused main looper.
        shadowOf(getMainLooper()).idle();
    }

    static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first search that returns the first view of the class, or null if there is none.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }
}
