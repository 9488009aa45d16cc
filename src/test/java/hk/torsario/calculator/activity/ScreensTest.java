/*
 * Opens Settings, About and the tutorial under Robolectric and checks what each shows and stores
 * in MyApp, using click, idle and text shared from ConvertersTest. The Settings test covers the
 * switch labels and the update method dialog, then has a second Settings screen read the stored
 * values back. The About test searches the whole view tree for the app name and the version. The
 * tutorial test pages forwards, backwards and to the end, checking the back key before and after
 * completion. Every tutorial built is kept in tutorials so the @After method can pause and stop
 * each one.
 */
package hk.torsario.calculator.activity;

import static hk.torsario.calculator.activity.ConvertersTest.click;
import static hk.torsario.calculator.activity.ConvertersTest.idle;
import static hk.torsario.calculator.activity.ConvertersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import hk.torsario.calculator.R;

/** Settings, About and the tutorial, as Robolectric starts them over MyApp. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The shared application, through which the stored settings are read back.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Test
    public void settings_switches_and_update_method() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String[] descriptions = a.getResources().getStringArray(R.array.setting_rate_item_description);
        // A fresh Settings screen shows automatic updates with the first description, and memory
        // off.
        assertEquals(a.getString(R.string.setting_rate_auto), text(a, R.id.tv_settings_update_title));
        assertEquals(descriptions[0], text(a, R.id.tv_settings_update_description));
        assertEquals(a.getString(R.string.setting_layout_memory_off), text(a, R.id.tv_settings_switch_layout_memory_description));

        // Turns all three switches on; turning on the memory switch also marks the keyboard layout
        // as changed.
        click(a, R.id.sw_settings_switch_layout_memory, R.id.sw_settings_switch_vibrate, R.id.sw_settings_switch_sound);
        assertTrue(app.getIsShowMemoryButton() && app.getIsKeyboardLayoutChanged());
        assertTrue(app.getIsNeedVibrate() && app.getIsNeedSound());
        assertEquals(a.getString(R.string.setting_layout_memory_on), text(a, R.id.tv_settings_switch_layout_memory_description));

        // update method: the row opens a single choice dialog
        a.selection_update_method(null);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // UPDATE_MANUAL is used as the position in the dialog's list, and picking an item closes
        // the dialog.
        shadowOf(d).clickOnItem(MyApp.UPDATE_MANUAL);
        idle();
        assertFalse(d.isShowing());
        assertEquals(MyApp.UPDATE_MANUAL, app.getUpdate_method());
        assertEquals(a.getString(R.string.setting_rate_manually), text(a, R.id.tv_settings_update_title));
        assertEquals(descriptions[3], text(a, R.id.tv_settings_update_description));

        // a new screen shows what was stored
        SettingsActivity b = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int id : new int[]{R.id.sw_settings_switch_layout_memory, R.id.sw_settings_switch_vibrate, R.id.sw_settings_switch_sound}) {
            // The switches are restored from the stored values when the second screen is created.
            assertTrue(((Switch) b.findViewById(id)).isChecked());
        }
        assertEquals(descriptions[3], text(b, R.id.tv_settings_update_description));
        click(b, R.id.sw_settings_switch_vibrate);
        // Switches on the second screen write back to MyApp, here turning vibration off.
        assertFalse(app.getIsNeedVibrate());
    }

    @Test
    public void about_shows_name_and_version() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Gathers the text of every TextView under the content view, depth first.
        texts((View) a.findViewById(android.R.id.content), texts);
        String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        assertTrue(texts.toString(), texts.contains(a.getString(R.string.app_name)));
        // The version is read from the package manager; the last text found must end with a space
        // and that version.
        assertTrue(texts.toString(), texts.get(texts.size() - 1).endsWith(" " + version));
        assertEquals(a.getString(R.string.settings_about_item_text), a.getTitle().toString());
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The Up button finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void tutorial_pages_and_back_key() {
        TutorialActivity a = tutorial();
        notes(a, 0);
        // back is swallowed before the last page while the tutorial was never completed
        assertTrue(back(a) && !a.isFinishing());
        click(a, R.id.tv_tutorial_next_text);
        notes(a, 1);
        a.onclick_tutorial_previous(null);
        notes(a, 0);
        click(a, R.id.tv_tutorial_skip_text);
        // Skip jumps straight to page 7, the last page, where Completed replaces Next and Skip.
        notes(a, 7);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_tutorial_completed_text).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_tutorial_next_text).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_tutorial_skip_text).getVisibility());
        // Reaching the last page does not by itself mark the tutorial complete.
        assertFalse(app.getIsCompleteTutorial());
        // Back on the last page finishes the tutorial and marks it complete.
        assertTrue(back(a) && a.isFinishing() && app.getIsCompleteTutorial());

        // Reset so the next tutorial runs as a first run again.
        app.setIsCompleteTutorial(false);
        a = tutorial();
        // Skip, then Completed, also finishes the tutorial and marks it complete.
        click(a, R.id.tv_tutorial_skip_text, R.id.tv_tutorial_completed_text);
        assertTrue(a.isFinishing() && app.getIsCompleteTutorial());
        // once completed, back leaves from any page
        a = tutorial();
        assertTrue(back(a) && a.isFinishing());
    }

    private final List<ActivityController<TutorialActivity>> tutorials = new ArrayList<>();

    private TutorialActivity tutorial() {
        tutorials.add(Robolectric.buildActivity(TutorialActivity.class).setup());
        return tutorials.get(tutorials.size() - 1).get();
    }

    /** Stops the tutorials' note scrolling threads. */
    @After
    public void stop_tutorials() {
        for (ActivityController<TutorialActivity> c : tutorials) c.pause().stop();
    }

    private static boolean back(TutorialActivity a) {
        // Returns onKeyDown's result, true when the key was handled.
        return a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void notes(TutorialActivity a, int page) {
        // For example, page 7 gives str_tutorial_07; the resource is found by name at run time,
        // and the name doubles as the assertion message.
        String name = String.format("str_tutorial_%02d", page);
        int id = a.getResources().getIdentifier(name, "string", a.getPackageName());
        assertEquals(name, a.getString(id), text(a, R.id.tv_tutorial_notes));
    }

    /**
     * Walks the tree recursively, adding each TextView's text before visiting any children.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
