/*
 * Shows an about screen titled from a string resource, with an action bar up arrow that finishes
 * the activity; each menu tap first calls MyApp's sound and vibration feedback.
 */
package hk.torsario.calculator.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import hk.torsario.calculator.R;

public class AboutActivity extends BaseActivity {
    private Context mContext = this;
    private MyApp myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // Casting the application context to MyApp gives the menu handler its feedback method, so
        // this must run before any item can be selected.
        myApp = (MyApp)this.getApplicationContext();

        setTitle(mContext.getResources().getString(R.string.settings_about_item_text));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The custom back icon is set only on API 21 (Lollipop) and later; older versions keep the
        // default up indicator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_white_24dp);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        myApp.playSound_vibrate();

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
