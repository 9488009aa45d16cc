/*
 * Lists currency rates from the SQLite helper in a RecyclerView and narrows the list as the user
 * types in the action bar search field, with a banner ad below. onCreate finds the view and calls
 * initData, which creates the DAO and the first adapter. The search listener is attached only
 * later, in onCreateOptionsMenu, so dao is already set whenever onQueryTextChange runs. Each query
 * replaces the list, the adapter and the layout manager rather than updating the existing adapter.
 */
package hk.torsario.calculator.activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import hk.torsario.calculator.R;
import hk.torsario.calculator.adapter.Currency2RVAdapter;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.CurrencyRate;

import java.util.ArrayList;

public class CurrencyAddActivity extends BaseActivity implements SearchView.OnQueryTextListener{
    private Context mContext = this;
    private MyApp myApp;
    private String my_unit_id1;
    private String my_unit_id2;
    private DAOSqliteHelper dao;
    /**
     * Holds the rows currently shown; it is replaced by a fresh list on each query, not changed in
     * place.
     */
    private ArrayList<CurrencyRate> arrayList = new ArrayList<>();
    private AdView mAdView;
    private RecyclerView recycleview_currency_add;
    private Currency2RVAdapter currency2RVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_currency_add);

        myApp = (MyApp)this.getApplicationContext();

        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(mContext.getResources().getString(R.string.activity_title_currency_add));

        recycleview_currency_add = findViewById(R.id.recycleview_currency_add);

        // Must come after the RecyclerView lookup above, because initData sets that view's
        // adapter.
        initData();

        // Initialize Admob SDK
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        // AdView
        mAdView = findViewById(R.id.adView);

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load all the ads
        mAdView.loadAd(adRequest);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_currency_add, menu);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_white_24dp);
            if (getSupportActionBar()!=null) {
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }

        // The SearchView is the action view of the search menu item, so this works only after the
        // inflate above. It is linked to this activity's searchable configuration, with this class
        // as its text listener.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.menu_action_search_currency).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        myApp.playSound_vibrate();

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // A tap on the search item itself is consumed here with no further action.
            case R.id.menu_action_search_currency:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void initData() {
        my_unit_id1 = myApp.getMy_currency_id1();
        my_unit_id2 = myApp.getMy_currency_id2();

        dao = new DAOSqliteHelper(mContext);
        // Loads rates for the app's current locale with an empty filter and starts the list at the
        // top.
        arrayList = dao.getAllCurrencyRateFilter(myApp.getLocale(),"");
        currency2RVAdapter = new Currency2RVAdapter(mContext, arrayList);
        recycleview_currency_add.setAdapter(currency2RVAdapter);
        recycleview_currency_add.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview_currency_add.scrollToPosition(0);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        arrayList = dao.getAllCurrencyRateFilter(myApp.getLocale(),newText);
        currency2RVAdapter = new Currency2RVAdapter(mContext, arrayList);
        recycleview_currency_add.setAdapter(currency2RVAdapter);
        recycleview_currency_add.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview_currency_add.scrollToPosition(0);
        return true;
    }

    /**
     * Returning false leaves submission to the SearchView's default handling, since filtering
     * already happens as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Do nothing
        return false;
    }
}
