/*
 * Lists the units of the type selected in MyApp, in the app's locale, in a vertical RecyclerView
 * through Unit2RVAdapter, with a banner ad below and an up button that closes the screen.
 */
package hk.torsario.calculator.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.MobileAds;

import hk.torsario.calculator.R;
import hk.torsario.calculator.adapter.Unit2RVAdapter;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.UnitDisplay;

import java.util.ArrayList;

public class UnitAddActivity extends BaseActivity {


    private Context mContext = this;
    private MyApp myApp;
    /**
     * Read from MyApp in onCreate before initData, which uses it to fetch the units.
     */
    private int my_unit_type;
    private String my_unit_id1;
    private String my_unit_id2;
    private DAOSqliteHelper dao;
    private ArrayList<UnitDisplay> arrayList = new ArrayList<UnitDisplay>();
    private Unit2RVAdapter unit2RVAdapter;
    private RecyclerView recycleview_unit_add;

    // Admob
    private com.google.android.gms.ads.AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_add);

        // The application object is cast to MyApp, which holds the selected type, the locale and
        // the unit ids.
        myApp = (MyApp)getApplicationContext();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(mContext.getResources().getString(R.string.activity_title_unit_add));

        my_unit_type = myApp.getSelected_unit_type();
        recycleview_unit_add = findViewById(R.id.recycleview_unit_add);

        // Runs after the RecyclerView is found, because initData sets its adapter.
        initData();

        // Admob
        MobileAds.initialize(UnitAddActivity.this, getResources().getString(R.string.admob_app_id));
        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void initData() {

        my_unit_id1 = myApp.getMyUnitId(my_unit_type, true);
        my_unit_id2 = myApp.getMyUnitId(my_unit_type, false);
        dao = new DAOSqliteHelper(mContext);
        // Replaces the empty starting list with the rows the DAO returns for this type and locale.
        arrayList = dao.unitDiplay_getAllByTypeAndLocale(my_unit_type, myApp.getLocale());
        unit2RVAdapter = new Unit2RVAdapter(mContext, arrayList);
        recycleview_unit_add.setAdapter(unit2RVAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview_unit_add.setLayoutManager(linearLayoutManager);

        // Keeps the list starting at its first unit.
        recycleview_unit_add.scrollToPosition(0); // start at top position

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Only on Lollipop and later is the up indicator swapped for the white back icon; no menu
        // items are inflated, and returning true lets the menu be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable d = getResources().getDrawable(R.drawable.ic_back_white_24dp);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(d);
            }
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sound and vibration play for every menu item, before the id is checked.
        myApp.playSound_vibrate();
        int id = item.getItemId();
        // The up arrow in the action bar closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
