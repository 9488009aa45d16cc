/*
 * Drives MainActivity under Robolectric by clicking its views, then checks the screen, the History
 * rows read back through DAOSqliteHelper and the values kept in MyApp. start() builds each
 * activity and press() turns a string into button clicks. row() waits for the list to lay out
 * before returning a row's view. Each test's database begins with two seed history rows, so counts
 * begin at two and a new row lands at index 2. Tests on the row panel, the clear action and the
 * menu share these helpers and otherwise hold no state between them.
 */
package hk.torsario.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import hk.torsario.calculator.R;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.History;
import hk.torsario.calculator.model.Unit;

/**
 * The main screen as the app opens it: keypad and "=", the history list with its star, remark,
 * delete and clear, the menu's screens and the first-run tutorial. A phone-sized screen with real
 * text measuring, so that the list shows both seed rows whole (a row cut off is scrolled to
 * instead of opening its panel).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Characters press() accepts. Each character's position here is the index of its button id in
     * IDS, so the two must keep the same order and length: '*' sits at index 13, and IDS[13] is
     * btn_main_times.
     */
    private static final String KEYS = "0123456789.+-*/%()=";
    private static final int[] IDS = {R.id.btn_main_0, R.id.btn_main_1, R.id.btn_main_2, R.id.btn_main_3,
            R.id.btn_main_4, R.id.btn_main_5, R.id.btn_main_6, R.id.btn_main_7, R.id.btn_main_8,
            R.id.btn_main_9, R.id.btn_main_dot, R.id.btn_main_plus, R.id.btn_main_minus,
            R.id.btn_main_times, R.id.btn_main_divide, R.id.btn_main_percent, R.id.btn_main_bracket1,
            R.id.btn_main_bracket2, R.id.btn_main_equal};

    /**
     * The application Robolectric creates for the test; the helper below is built over it, so the
     * tests read through it what the activity has written.
     */
    private MyApp myApp = (MyApp) RuntimeEnvironment.getApplication();
    private DAOSqliteHelper dao = new DAOSqliteHelper(myApp);

    private MainActivity start() {
        // setup() takes the activity through creation and resume, so its views are inflated and
        // showing before any click.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A character absent from KEYS gives indexOf -1, which throws ArrayIndexOutOfBoundsException
     * on IDS.
     */
    private void press(MainActivity activity, String keys) {
        for (char c : keys.toCharArray()) {
            activity.findViewById(IDS[KEYS.indexOf(c)]).performClick();
        }
    }

    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerview_history);
    }

    private View row(MainActivity activity, int position) {
        // Running pending main-thread work first lets the list lay out; otherwise
        // findViewHolderForAdapterPosition can return null for a row not yet bound, and .itemView
        // fails.
        shadowOf(Looper.getMainLooper()).idle();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void equalStoresResultAndInvalidExpressionKeepsInput() {
        MainActivity activity = start();
        press(activity, "12+3*4");
        // The running result appears before "=", with multiplication first: 12 + 3*4 = 12 + 12 =
        // 24.
        assertEquals("=  24", text(activity, R.id.tv_main_temp_result));
        press(activity, "=");
        assertTrue(text(activity, R.id.tv_main_temp_result).contains("24"));
        ArrayList<History> all = dao.history_getAll();
        // Two seed rows plus the new one, which is read back from index 2.
        assertEquals(3, all.size());
        assertEquals("12+3*4", all.get(2).getExp());
        assertEquals("24", all.get(2).getResult());
        // The adapter is refreshed along with the database.
        assertEquals(3, list(activity).getAdapter().getItemCount());
        assertEquals("24", myApp.getMain_calc_result());

        // A digit after "=" starts a new expression; 1/0 has no result, so "=" stores nothing.
        press(activity, "1/0");
        // 1/0 has no result, so the running result label is left empty.
        assertEquals("", text(activity, R.id.tv_main_temp_result));
        press(activity, "=");
        assertEquals("No valid result!", ShadowToast.getTextOfLatestToast());
        // The input is kept as typed, split over two labels and with the divide key shown as ÷.
        assertEquals("1÷0", text(activity, R.id.tv_main_input_expresssion1) + text(activity, R.id.tv_main_input_expresssion2));
        assertEquals(3, dao.history_getAll().size());
        assertEquals(3, list(activity).getAdapter().getItemCount());
        // MyApp still holds the last valid result.
        assertEquals("24", myApp.getMain_calc_result());
    }

    @Test
    public void remarkAndDeleteFromRowPanelSurviveRestart() {
        MainActivity activity = start();
        // The operation panel is found on the activity rather than inside a row, and its
        // visibility is checked after each row tap.
        View panel = activity.findViewById(R.id.ll_history_item_operation);
        row(activity, 1).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.btn_history_remark).performClick();
        // The remark dialog's view is an EditText, and the positive button stores its text on row
        // 1.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("my note");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the saved remark reach the list before the next row is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        row(activity, 0).performClick();
        // Gives delayed main-thread work 300 ms of clock to run before the panel is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.btn_history_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Deleting hides the panel and leaves one row in the adapter.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(1, list(activity).getAdapter().getItemCount());

        // A new helper reads the database itself, so the check covers what was stored and not only
        // what the adapter holds.
        ArrayList<History> all = new DAOSqliteHelper(myApp).history_getAll();
        assertEquals(1, all.size());
        // The surviving row is seed row 1, carrying the remark typed above.
        assertEquals("(2+3)*4-5", all.get(0).getExp());
        assertEquals("my note", all.get(0).getRemark());
        // A second activity loads its rows at start, showing the delete and remark persist.
        MainActivity again = start();
        assertEquals(1, list(again).getAdapter().getItemCount());
        assertEquals("my note", ((TextView) row(again, 0).findViewById(R.id.tv_rv_history_remark)).getText().toString());
    }

    @Test
    public void clearKeepsStarredRows() {
        MainActivity activity = start();
        // Seed row 0 is starred; star row 1 too, then add an unstarred row.
        row(activity, 1).findViewById(R.id.ll_rv_item_star).performClick();
        // Adds an unstarred third row, 7+1.
        press(activity, "7+1=");
        assertEquals(3, dao.history_getAll().size());
        // The clear action runs through the menu, as a user would reach it.
        shadowOf(activity).clickMenuItem(R.id.menu_main_clear_history);
        ArrayList<History> all = dao.history_getAll();
        // Both starred rows stay in their order; only the new row goes.
        assertEquals(2, all.size());
        assertEquals("1+2", all.get(0).getExp());
        assertEquals("(2+3)*4-5", all.get(1).getExp());
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void tutorialOnFirstRunOnlyAndMenuOpensEachScreen() {
        MainActivity first = start();
        // MyApp begins with the tutorial not completed, so the first start opens TutorialActivity.
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        myApp.setIsCompleteTutorial(true);
        MainActivity activity = start();
        // Once the tutorial is marked complete, the main screen starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Each row holds a menu id, the activity it should start, and the unit type MyApp should
        // record, or -1 where no type is checked.
        Object[][] items = {{R.id.menu_main_currency, CurrencyActivity.class, -1},
                {R.id.menu_main_weight, UnitActivity.class, Unit.TYPE_WEIGHT},
                {R.id.menu_main_length, UnitActivity.class, Unit.TYPE_LENGTH},
                {R.id.menu_main_area, UnitActivity.class, Unit.TYPE_AREA},
                {R.id.menu_main_volume, UnitActivity.class, Unit.TYPE_VOLUME},
                {R.id.menu_main_temperature, TemperatureActivity.class, -1},
                {R.id.menu_main_settings, SettingsActivity.class, -1},
                {R.id.menu_main_tutorial, TutorialActivity.class, -1},
                {R.id.menu_main_about, AboutActivity.class, -1}};
        for (Object[] item : items) {
            // clickMenuItem returns true only when the menu item was handled.
            assertTrue(shadowOf(activity).clickMenuItem((Integer) item[0]));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), intent.getComponent().getClassName());
            // For the unit converters the chosen type is read from MyApp, not from the intent.
            if ((Integer) item[2] >= 0) {
                assertEquals(item[2], myApp.getSelected_unit_type());
            }
        }
    }
}
