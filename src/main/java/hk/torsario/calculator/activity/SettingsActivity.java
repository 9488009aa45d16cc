/*
 * Edits app-wide settings held by MyApp: whether the keyboard shows memory buttons, vibration,
 * sound, and the rate update method. onCreate reads each value, sets the matching switch, and
 * attaches listeners that write changes straight back; the memory switch also marks the keyboard
 * layout as changed. refresh_update_method caches the option arrays and the current method that
 * the choice dialog in selection_update_method relies on, so it runs early in onCreate.
 */
package hk.torsario.calculator.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import hk.torsario.calculator.R;

public class SettingsActivity extends BaseActivity {
    private Context mContext = this;
    private MyApp myApp;
    /**
     * Local copies of MyApp's settings, kept in step by the switch listeners.
     */
    private boolean isNeedVibrate;
    private boolean isNeedSound;
    private boolean isShowMemoryButton;
    private Switch switch_layout_memory;
    private Switch switch_vibrate;
    private Switch switch_sound;
    private TextView tv_switch_layout_memory_description;
    /**
     * Filled by refresh_update_method. The dialog shows these labels, and the description array is
     * indexed by update_method.
     */
    private String[] strings_rate_select_items;
    private String[] strings_rate_item_description;
    /**
     * Serves both as the index into strings_rate_item_description and as the preselected dialog
     * position, so it must lie within the bounds of both arrays.
     */
    private int update_method;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        myApp = (MyApp)this.getApplicationContext();

        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(mContext.getResources().getString(R.string.str_menu_settings));

        // Initialize Admob SDK
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        // AdView
        mAdView = findViewById(R.id.adView);

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load all the ads
        mAdView.loadAd(adRequest);

        // Refresh Update Method
        refresh_update_method();

        // key board layout
        // Description
        tv_switch_layout_memory_description = findViewById(R.id.tv_settings_switch_layout_memory_description);

        isShowMemoryButton = myApp.getIsShowMemoryButton();
        if(isShowMemoryButton) {
            tv_switch_layout_memory_description.setText(getResources().getString(R.string.setting_layout_memory_on));
        } else {
            tv_switch_layout_memory_description.setText(getResources().getString(R.string.setting_layout_memory_off));
        }

        // Layout Memory
        switch_layout_memory = findViewById(R.id.sw_settings_switch_layout_memory);
        // setChecked runs before the listener is attached, so restoring the saved state neither
        // fires the handler nor plays feedback.
        switch_layout_memory.setChecked(isShowMemoryButton);

        switch_layout_memory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                myApp.playSound_vibrate();

                isShowMemoryButton = b;
                myApp.setIsShowMemoryButton(isShowMemoryButton);

                if(isShowMemoryButton) {
                    tv_switch_layout_memory_description.setText(getResources().getString(R.string.setting_layout_memory_on));
                } else {
                    tv_switch_layout_memory_description.setText(getResources().getString(R.string.setting_layout_memory_off));
                }

                // Set to true on every toggle, including one that returns the switch to its
                // original state.
                myApp.setIsKeyboardLayoutChanged(true);
            }
        });

        // Vibration Switch
        isNeedVibrate = myApp.getIsNeedVibrate();

        switch_vibrate = findViewById(R.id.sw_settings_switch_vibrate);
        // As with the memory switch, the saved state is applied before the listener exists.
        switch_vibrate.setChecked(isNeedVibrate);

        switch_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                myApp.playSound_vibrate();

                isNeedVibrate = b;
                myApp.setIsNeedVibrate(isNeedVibrate);
            }
        });

        // Sound Switch
        isNeedSound = myApp.getIsNeedSound();

        switch_sound = findViewById(R.id.sw_settings_switch_sound);
        switch_sound.setChecked(isNeedSound);

        switch_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                myApp.playSound_vibrate();

                isNeedSound = b;
                myApp.setIsNeedSound(isNeedSound);
            }
        });
    }

    /**
     * Reloads the method from MyApp, sets the title and description, and re-reads both string
     * arrays each time; the dialog needs those arrays.
     */
    private void refresh_update_method() {
        myApp.playSound_vibrate();

        update_method = myApp.getUpdate_method();

        TextView tvTitle = findViewById(R.id.tv_settings_update_title);
        TextView tvDescription = findViewById(R.id.tv_settings_update_description);

        // Values below UPDATE_MANUAL show the automatic title, and UPDATE_MANUAL or more show the
        // manual one.
        if(update_method < MyApp.UPDATE_MANUAL) {
            tvTitle.setText(getResources().getString(R.string.setting_rate_auto));
        } else {
            tvTitle.setText(getResources().getString(R.string.setting_rate_manually));
        }

        // set rate select items
        strings_rate_select_items = getResources().getStringArray(R.array.setting_rate_select_items);
        strings_rate_item_description = getResources().getStringArray(R.array.setting_rate_item_description);

        // Requires update_method to be a valid index into the description array; a stored value of
        // 2, for example, shows the third description.
        tvDescription.setText(strings_rate_item_description[update_method]);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Set Up Arrow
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

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The clicked View is unused. The dialog preselects update_method and lists
     * strings_rate_select_items, so refresh_update_method must have run first.
     */
    public void selection_update_method(View view) {
        myApp.playSound_vibrate();

        // Create Alert Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.setting_rate_title));
        builder.setSingleChoiceItems(strings_rate_select_items,
                update_method, new DialogInterface.OnClickListener() {
                    // id is the position of the chosen row, saved directly as the update method.
                    // Picking the third item stores 2; the refresh then shows description 2 and
                    // picks the title by comparing 2 with MyApp.UPDATE_MANUAL.
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            myApp.setUpdate_method(id);
                            refresh_update_method();

                            dialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });

        builder.show();
    }
}
