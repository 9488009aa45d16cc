/*
 * Converts a temperature between Celsius and Fahrenheit, lists fixed reference conversions for the
 * current direction, and offers a slide-in calculator keypad for entering the amount. onCreate
 * reads the shared decimal format from MyApp and builds the views and both reference lists.
 * refresh_converter then loads the stored direction and amount from MyApp and evaluates a
 * conversion formula with FormulaCalculator, and refresh_recyclerview shows the list for that
 * direction. Keypad keys build str_amount_input through inputKey, and every change re-evaluates it
 * live and enables or disables the equal, OK and get keys. OK evaluates the input, writes the
 * amount back to MyApp and reruns the converter, so MyApp holds the committed amount and direction
 * while str_amount_input is shared by the converter and the keypad.
 */
package hk.torsario.calculator.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import hk.torsario.calculator.R;
import hk.torsario.calculator.adapter.TemperatureRVAdapter;
import hk.torsario.calculator.model.Temperature;
import hk.torsario.calculator.model.Unit;
import hk.torsario.calculator.multilang.CustomDecimalFormat;
import hk.torsario.calculator.utils.FormulaCalculator;
import hk.torsario.calculator.utils.MathUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TemperatureActivity extends BaseActivity {

    /**
     * Assigning this in a field initializer is legal, but the context is only used after onCreate,
     * when its resources are available.
     */
    private Context    mContext = this;
    private MyApp      myApp;
    /**
     * Placeholder until onCreate overwrites it with MyApp's format. initData and initButton both
     * branch on it, so it must be set before they run.
     */
    private CustomDecimalFormat myDecimalFormat = CustomDecimalFormat.NORMAL;
    private int        my_unit_type = Unit.TYPE_TEMPERATURE;

    /**
     * The only list handed to the adapter. refresh_recyclerview refills it from arrayList1 or
     * arrayList2 with clear and addAll, so the two source lists built once in initData are never
     * changed.
     */
    private ArrayList<Temperature> arrayList  = new ArrayList<>();   // Temperature List
    /**
     * Entries carry type 1 (Celsius source); arrayList2 entries carry type 2 (Fahrenheit source).
     */
    private ArrayList<Temperature> arrayList1 = new ArrayList<>();   // Celsius
    private ArrayList<Temperature> arrayList2 = new ArrayList<>();   // Fahrenheit

    private TemperatureRVAdapter  temperatureAdapter;
    private RecyclerView          recycleview_temperature_list;   // RecyclerView

    private TextView  tv_temperature_converter_display_name1;     // Source unit name TextView
    private TextView  tv_temperature_converter_display_name2;     // Target unit name TextView
    private TextView  tv_temperature_converter_sign1;             // Source unit sign TextView
    private TextView  tv_temperature_converter_sign2;             // Target unit sign TextView
    /**
     * amount1 shows the committed amount formatted for the locale; amount2 shows the converted
     * result from refresh_converter.
     */
    private TextView  tv_temperature_converter_amount1;           // Source amount TextView
    private TextView  tv_temperature_converter_amount2;           // Target amount TextView
    private Temperature   temperature;
    private int       temperature_type;                           // 1:Celsius to Fahrenheit 2:Fahrenheit to Celsius
    /**
     * The two signs swap between sign1 and sign2 depending on temperature_type.
     */
    private static final String DEGREE_SIGN_C = "\u00B0C";
    private static final String DEGREE_SIGN_F = "\u00B0F";

    /**
     * Replaced by a new animator on every show_hide_keyboard call.
     */
    private ObjectAnimator  animator_keyboard;
    private LinearLayout    ll_keyboard_small;
    /**
     * Holds the committed amount after refresh_converter and the keypad expression while typing.
     * refresh_converter overwrites it from MyApp, so uncommitted keypad text is lost there.
     */
    private String          str_amount_input;

    private TextView  btn_ks_bracket1,btn_ks_bracket2,
            btn_ks_0,btn_ks_1,btn_ks_2,btn_ks_3,btn_ks_4,btn_ks_5,btn_ks_6,btn_ks_7,btn_ks_8,btn_ks_9,
            btn_ks_00,btn_ks_percent,
            btn_ks_dot,btn_ks_backspace,btn_ks_clear,
            btn_ks_divide,btn_ks_times,btn_ks_minus,btn_ks_plus,
            btn_ks_get,btn_ks_equal,
            btn_ks_cancel,btn_ks_ok;
    /**
     * The expression is shown in two parts, split and tidied by FormulaCalculator.
     */
    private TextView  tv_ks_input_expresssion1,tv_ks_input_expresssion2,tv_ks_temp_result;

    private Timer     mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * The target visibility; callers set it before show_hide_keyboard, which reads it to choose
     * the slide direction.
     */
    private boolean isShowKeyboard = false;
    /**
     * While false, the next digit, operator or get key discards str_amount_input before appending.
     * Cancel, OK and Back in keyboard state all reset it to false.
     */
    private boolean isInputting = false;
    /**
     * Last evaluation of the input to 10 decimals; an empty string marks an expression with no
     * valid result.
     */
    private String str_temp_result = "";

    private final static  int STATUS_NORMAL = 1;
    private final static  int STATUS_KEYBOARD = 2;
    /**
     * Decides what Back does; show_hide_keyboard sets it as soon as the animation starts, not when
     * it ends.
     */
    private               int mCurrent_status = STATUS_NORMAL;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature);

        // The application object holds state shared with other screens: decimal format, direction,
        // amount and the main calculator's result.
        myApp = ((MyApp) getApplicationContext());
        myDecimalFormat = myApp.getCustom_decimal_format();

        if(getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true); // back button
        setTitle(mContext.getResources().getString(R.string.activity_title_temperature));

        // The order matters: initView must run before refresh_converter writes to its TextViews,
        // and refresh_converter sets temperature_type from MyApp before refresh_recyclerview uses
        // it to choose a list.
        initView();
        initData();
        initButton();
        refresh_converter();
        refresh_recyclerview();
    }

    // ------------------------------------------------------------------------
    //   initialize View
    // ------------------------------------------------------------------------
    private void initView() {

        // Initialize RecyclerView
        recycleview_temperature_list = findViewById(R.id.recycleview_temperature_list);

        // Initialize TextView
        tv_temperature_converter_display_name1 = findViewById(R.id.tv_temperature_converter_display_name1);
        tv_temperature_converter_display_name2 = findViewById(R.id.tv_temperature_converter_display_name2);
        tv_temperature_converter_amount1       = findViewById(R.id.tv_temperature_converter_amount1);
        tv_temperature_converter_amount2       = findViewById(R.id.tv_temperature_converter_amount2);
        tv_temperature_converter_sign1         = findViewById(R.id.tv_temperature_converter_sign1);
        tv_temperature_converter_sign2         = findViewById(R.id.tv_temperature_converter_sign2);

        ll_keyboard_small = findViewById(R.id.ll_keyboard_small);

        // Initializes the ads SDK with the app id from resources, then requests a banner into the
        // layout's AdView.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    // ------------------------------------------------------------------------
    //   Initial Data
    // ------------------------------------------------------------------------
    private void initData()
    {
        // Initialize the List Item
        // Celsius
        if(myDecimalFormat == CustomDecimalFormat.NORMAL)
        {
            // Each entry pairs a source label, a target label and the source type. Targets follow
            // F = C*9/5+32, for example 37°C gives 66.6+32 = 98.6°F.
            arrayList1.add(new Temperature("0°C", "32°F", 1));
            arrayList1.add(new Temperature("10°C","50°F", 1));
            arrayList1.add(new Temperature("20°C","68°F", 1));
            arrayList1.add(new Temperature("30°C","86°F", 1));
            arrayList1.add(new Temperature("36°C","96.8°F", 1));
            arrayList1.add(new Temperature("37°C","98.6°F", 1));
            arrayList1.add(new Temperature("38°C","100.4°F", 1));
            arrayList1.add(new Temperature("39°C","102.2°F", 1));
            arrayList1.add(new Temperature("40°C","104°F", 1));
            arrayList1.add(new Temperature("41°C","105.8°F", 1));
            arrayList1.add(new Temperature("42°C","107.6°F", 1));

            // Fahrenheit
            arrayList2.add(new Temperature("32°F", "0°C", 2));
            arrayList2.add(new Temperature("50°F","10°C", 2));

            arrayList2.add(new Temperature("97°F", "36.1°C", 2));
            arrayList2.add(new Temperature("98°F", "36.7°C", 2));
            arrayList2.add(new Temperature("99°F", "37.2°C", 2));
            arrayList2.add(new Temperature("100°F","37.8°C", 2));
            arrayList2.add(new Temperature("101°F","38.3°C", 2));
            arrayList2.add(new Temperature("102°F", "38.9°C", 2));
            arrayList2.add(new Temperature("103°F", "39.4°C", 2));
            arrayList2.add(new Temperature("104°F", "40°C", 2));
            arrayList2.add(new Temperature("105°F", "40.6°C", 2));
            arrayList2.add(new Temperature("106°F", "41.1°C", 2));
            arrayList2.add(new Temperature("107°F", "41.7°C", 2));
            arrayList2.add(new Temperature("108°F", "42.2°C", 2));
        }
        else
        {
            // The same values as the NORMAL branch, written with a comma as decimal separator so
            // the labels match the format used elsewhere; whole-number entries are identical in
            // both branches.
            arrayList1.add(new Temperature("0°C", "32°F", 1));
            arrayList1.add(new Temperature("10°C","50°F", 1));
            arrayList1.add(new Temperature("20°C","68°F", 1));
            arrayList1.add(new Temperature("30°C","86°F", 1));
            arrayList1.add(new Temperature("36°C","96,8°F", 1));
            arrayList1.add(new Temperature("37°C","98,6°F", 1));
            arrayList1.add(new Temperature("38°C","100,4°F", 1));
            arrayList1.add(new Temperature("39°C","102,2°F", 1));
            arrayList1.add(new Temperature("40°C","104°F", 1));
            arrayList1.add(new Temperature("41°C","105,8°F", 1));
            arrayList1.add(new Temperature("42°C","107,6°F", 1));

            // Fahrenheit
            arrayList2.add(new Temperature("32°F", "0°C", 2));
            arrayList2.add(new Temperature("50°F","10°C", 2));

            arrayList2.add(new Temperature("97°F", "36,1°C", 2));
            arrayList2.add(new Temperature("98°F", "36,7°C", 2));
            arrayList2.add(new Temperature("99°F", "37,2°C", 2));
            arrayList2.add(new Temperature("100°F","37,8°C", 2));
            arrayList2.add(new Temperature("101°F","38,3°C", 2));
            arrayList2.add(new Temperature("102°F", "38,9°C", 2));
            arrayList2.add(new Temperature("103°F", "39,4°C", 2));
            arrayList2.add(new Temperature("104°F", "40°C", 2));
            arrayList2.add(new Temperature("105°F", "40,6°C", 2));
            arrayList2.add(new Temperature("106°F", "41,1°C", 2));
            arrayList2.add(new Temperature("107°F", "41,7°C", 2));
            arrayList2.add(new Temperature("108°F", "42,2°C", 2));
        }


    }

    // ------------------------------------------------------------------------
    //   Initial Keyboard
    // ------------------------------------------------------------------------
    private void initButton()
    {
        btn_ks_bracket1   = findViewById(R.id.btn_ks_bracket1);
        btn_ks_bracket2   = findViewById(R.id.btn_ks_bracket2);
        btn_ks_1      = findViewById(R.id.btn_ks_1);
        btn_ks_2      = findViewById(R.id.btn_ks_2);
        btn_ks_3      = findViewById(R.id.btn_ks_3);
        btn_ks_4      = findViewById(R.id.btn_ks_4);
        btn_ks_5      = findViewById(R.id.btn_ks_5);
        btn_ks_6      = findViewById(R.id.btn_ks_6);
        btn_ks_7      = findViewById(R.id.btn_ks_7);
        btn_ks_8      = findViewById(R.id.btn_ks_8);
        btn_ks_9      = findViewById(R.id.btn_ks_9);
        btn_ks_0      = findViewById(R.id.btn_ks_0);
        btn_ks_00     = findViewById(R.id.btn_ks_00);
        btn_ks_percent = findViewById(R.id.btn_ks_percent);
        btn_ks_dot      = findViewById(R.id.btn_ks_dot);
        btn_ks_backspace = findViewById(R.id.btn_ks_backspace);
        btn_ks_clear     = findViewById(R.id.btn_ks_clear);
        btn_ks_divide = findViewById(R.id.btn_ks_divide);
        btn_ks_times = findViewById(R.id.btn_ks_times);
        btn_ks_minus = findViewById(R.id.btn_ks_minus);
        btn_ks_plus  = findViewById(R.id.btn_ks_plus);

        btn_ks_get    = findViewById(R.id.btn_ks_get);
        btn_ks_equal    = findViewById(R.id.btn_ks_equal);
        btn_ks_cancel = findViewById(R.id.btn_ks_cancel);
        btn_ks_ok = findViewById(R.id.btn_ks_ok);

        if(myDecimalFormat != CustomDecimalFormat.NORMAL) {
            // Only the label changes; the click handler still maps this view id to ".".
            btn_ks_dot.setText(",");
        }

        tv_ks_input_expresssion1 = findViewById(R.id.tv_ks_input_expresssion1);
        tv_ks_input_expresssion2 = findViewById(R.id.tv_ks_input_expresssion2);
        tv_ks_temp_result = findViewById(R.id.tv_ks_temp_result);

        // One listener serves all keypad keys and dispatches on the view id in onClick.
        MyOnClickListener myOnClickListener = new MyOnClickListener();
        btn_ks_bracket1.setOnClickListener(myOnClickListener);
        btn_ks_bracket2.setOnClickListener(myOnClickListener);
        btn_ks_1.setOnClickListener(myOnClickListener);
        btn_ks_2.setOnClickListener(myOnClickListener);
        btn_ks_3.setOnClickListener(myOnClickListener);
        btn_ks_4.setOnClickListener(myOnClickListener);
        btn_ks_5.setOnClickListener(myOnClickListener);
        btn_ks_6.setOnClickListener(myOnClickListener);
        btn_ks_7.setOnClickListener(myOnClickListener);
        btn_ks_8.setOnClickListener(myOnClickListener);
        btn_ks_9.setOnClickListener(myOnClickListener);
        btn_ks_0.setOnClickListener(myOnClickListener);
        btn_ks_00.setOnClickListener(myOnClickListener);
        btn_ks_percent.setOnClickListener(myOnClickListener);
        btn_ks_dot.setOnClickListener(myOnClickListener);
        btn_ks_backspace.setOnClickListener(myOnClickListener);
        btn_ks_clear.setOnClickListener(myOnClickListener);
        btn_ks_divide.setOnClickListener(myOnClickListener);
        btn_ks_times.setOnClickListener(myOnClickListener);
        btn_ks_minus.setOnClickListener(myOnClickListener);
        btn_ks_plus.setOnClickListener(myOnClickListener);
        btn_ks_get.setOnClickListener(myOnClickListener);
        btn_ks_equal.setOnClickListener(myOnClickListener);
        btn_ks_ok.setOnClickListener(myOnClickListener);
        btn_ks_cancel.setOnClickListener(myOnClickListener);
    }

    // ------------------------------------------------------------------------
    //   Keyboard input method
    // ------------------------------------------------------------------------
    private void inputKey(String str_value)
    {
        // The first key of a session replaces the committed amount instead of extending it: with
        // "37" stored, pressing 5 gives "5", not "375".
        if(!isInputting) { str_amount_input = ""; isInputting = true; }

        if(str_amount_input.length() > 0)
        {
            // Last character of the current input, used to detect consecutive operators.
            String lastButton = str_amount_input.substring(str_amount_input.length() - 1, str_amount_input.length());
            // ---- previous input is operator ----
            if(("+-*/").contains(str_value) && ("+-*/").contains(lastButton)) {
                // A new operator replaces the one before it, so "12+" then * gives "12*". Pressing
                // - after an operator also replaces it, so "12*" then - gives "12-". "%" is not in
                // the set and is never replaced.
                str_amount_input = str_amount_input.substring(0, str_amount_input.length() - 1);
            }
        }

        // A dot that does not follow a digit becomes "0.", so no number starts with a bare
        // separator. The dot key always sends "." even when its label shows ","; the expression
        // keeps "." and only the display is formatted by myDecimalFormat.
        if(str_value.equals(".") && !str_amount_input.matches(".*[0-9.]")) {
            // Examples: an empty input gives "0.", and "5+" gives "5+0.".
            str_amount_input += "0.";
        } else {
            str_amount_input += str_value;
        }

        // Redraws the expression and live result and updates which keys are enabled after every
        // key.
        refresh_calculation_result();
    }

    // Evaluate the current input and replace it with the result
    private void press_button_equal()
    {
        FormulaCalculator fc = new FormulaCalculator();
        // convertFormulaForMinus prepares the input before it is evaluated to 10 decimals, as in
        // refresh_calculation_result.
        str_temp_result = fc.get_result_by_expression_and_decimal(fc.convertFormulaForMinus(str_amount_input), 10);
        // On an empty result the input is kept unchanged, so the user can correct it; otherwise
        // the input becomes the result string and later keys append to it, since isInputting stays
        // true.
        if(str_temp_result.equals(""))
        {
            tv_ks_temp_result.setText("");
            Toast.makeText(getApplicationContext(),"No valid result!",Toast.LENGTH_SHORT ).show();
        }else{
            str_amount_input = str_temp_result;
        }
        refresh_calculation_result();
    }

    // Refresh the Converter
    public void refresh_converter()
    {
        // Reloads direction and amount from MyApp; called from onCreate, after a direction switch
        // and after OK.
        temperature_type  = myApp.getMy_temperature_type();
        str_amount_input  = myApp.getMy_temperature_amount();
        tv_temperature_converter_amount1.setText(MathUtils.valueToStringDecimalwithComma(str_amount_input, myDecimalFormat));

        String inputForConversion = "";
        // Only 1 means Celsius source; any other stored value takes the Fahrenheit branch.
        if(temperature_type == 1)
        {
            tv_temperature_converter_display_name1.setText(getResources().getString(R.string.str_temperature_celsius));
            tv_temperature_converter_display_name2.setText(getResources().getString(R.string.str_temperature_fahrenheit));
            tv_temperature_converter_sign1.setText(DEGREE_SIGN_C);
            tv_temperature_converter_sign2.setText(DEGREE_SIGN_F);

            //  32° F = 0° C
            //  9° C = 5° F
            //  (0° C * 9/5) + 32 = 32° F
            //  (37° C * 9/5) + 32 = 98.6° F
            //  (0° C * 180/100) + 32 = 32° F
            //  (37° C * 180/100) + 32 = 98.6° F
            inputForConversion = str_amount_input + "*9/5+32";
        }
        else
        {
            tv_temperature_converter_display_name1.setText(getResources().getString(R.string.str_temperature_fahrenheit));
            tv_temperature_converter_display_name2.setText(getResources().getString(R.string.str_temperature_celsius));
            tv_temperature_converter_sign1.setText(DEGREE_SIGN_F);
            tv_temperature_converter_sign2.setText(DEGREE_SIGN_C);

            //  9° C = 5° F
            //  (98.6° F - 32) * 5/9 = 37° C
            //  (32° F - 32) * 5/9 = 0° C
            //  (98.6° F - 32) * 100/180 = 37° C
            //  (32° F - 32) * 100/180 = 0° C
            inputForConversion = "(" + str_amount_input + "#32)*5/9";
        }

        FormulaCalculator fc = new FormulaCalculator();
        // The raw result string has trailing zero decimals trimmed and is then formatted with the
        // locale's separator before display.
        String resultFinal = fc.getMyResult(inputForConversion, 1).getStr_result();
        resultFinal = MathUtils.trimZeroDemical(resultFinal);
        resultFinal = MathUtils.valueToStringDecimalwithComma(resultFinal, myDecimalFormat);
        tv_temperature_converter_amount2.setText(resultFinal);
    }

    /**
     * Redraws the keypad display for the current input and recomputes which of the equal, OK and
     * get keys are usable.
     */
    private void refresh_calculation_result()
    {
        FormulaCalculator fc = new FormulaCalculator();

        tv_ks_input_expresssion1.setText(fc.get_tidy_expression_part1(str_amount_input, myDecimalFormat));
        tv_ks_input_expresssion2.setText(fc.get_tidy_expression_part2(str_amount_input, myDecimalFormat));

        str_temp_result = fc.get_result_by_expression_and_decimal(fc.convertFormulaForMinus(str_amount_input), 10);
        // An empty result disables and greys equal and OK, so neither can commit an expression
        // without a valid result.
        if(str_temp_result.equals(""))
        {
            tv_ks_temp_result.setText("");
            btn_ks_equal.setEnabled(false); btn_ks_ok.setEnabled(false);
            btn_ks_equal.setTextColor(Color.parseColor("#44000000")); btn_ks_ok.setTextColor(Color.parseColor("#44000000"));
        }else{
            btn_ks_equal.setEnabled(true); btn_ks_ok.setEnabled(true);
            tv_ks_temp_result.setText("=  " + MathUtils.valueToStringDecimalwithComma(str_temp_result, myDecimalFormat));
            btn_ks_equal.setTextColor(Color.parseColor("#000000")); btn_ks_ok.setTextColor(Color.parseColor("#000000"));
        }

        boolean set_available = false;
        // The get key needs a result from the main calculator to insert.
        if(myApp.getMain_calc_result().equals(""))
        {
            // ---- main calculator has no result, disable get button ----
            set_available = false;
        }
        else
        {
            // Otherwise get is enabled only where a number may start: empty input, after "(", or
            // after an operator that is not the whole input. "" and "5+" enable it; "5" and a lone
            // "-" do not.
            set_available = str_amount_input.equals("");
            if(str_amount_input.length() > 0)
            {
                String lastButton = str_amount_input.substring(str_amount_input.length() - 1, str_amount_input.length());
                
                if(lastButton.equals("("))  set_available = true;
                if(("+-*/").contains(lastButton) && str_amount_input.length() > 1) set_available = true;
            }
        }

        if(set_available) {
            btn_ks_get.setEnabled(true);
            btn_ks_get.setTextColor(Color.parseColor("#000000"));
        } else {
            btn_ks_get.setEnabled(false);
            btn_ks_get.setTextColor(Color.parseColor("#44000000"));
        }
    }

    // ------------------------------------------------------------------------
    //  process the back button:   (physical keyboard)
    // ------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(mCurrent_status == STATUS_NORMAL) activity_exit();                    // Exit the Activity
            // In keyboard state, Back hides the keyboard like Cancel and leaves the activity open.
            // mCurrent_status is unchanged by activity_exit, so at most one of these branches
            // runs.
            if(mCurrent_status == STATUS_KEYBOARD) { isInputting = false; isShowKeyboard = false; show_hide_keyboard();  }  // hide keyboard
            // Returning true stops the default Back handling, which would otherwise finish the
            // activity while the keyboard is closing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ------------------------------------------------------------------------
    //    customize supportActionBar:  show back button in white color
    // ------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Replaces the up arrow with a white icon on Lollipop and above only; no menu items are
        // inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_white_24dp);
            if(getSupportActionBar() != null) getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        return true;
    }

    // ------------------------------------------------------------------------
    //    process the back button:   (ActionBar - back button)
    // ------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Feedback plays for every menu item, including the home arrow.
        myApp.playSound_vibrate();

        switch(item.getItemId()) {
            case android.R.id.home:
                // Finishes without setting a result, unlike the hardware Back key, which goes
                // through activity_exit and sets RESULT_OK.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ------------------------------------------------------------------------
    //    Exit the activity
    // ------------------------------------------------------------------------
    private void activity_exit()
    {
        // Close the Activity
        this.setResult(RESULT_OK);
        this.finish();
    }

    // ------------------------------------------------------------------------
    //    refresh Amount displayed TextView
    // ------------------------------------------------------------------------
    private void refresh_amount1_display()
    {
        tv_temperature_converter_amount1.setText(MathUtils.valueToStringDecimalwithComma(str_amount_input, myDecimalFormat));
    }

    // ------------------------------------------------------------------------
    //    refresh the RecyclerView with the list of the current conversion type
    // ------------------------------------------------------------------------
    public void refresh_recyclerview()
    {
        // Clear the ArrayList, then refresh it with the new value
        arrayList.clear();
        // Any type other than 1 selects the Fahrenheit list.
        if(temperature_type == 1) { arrayList.addAll(arrayList1); } else { arrayList.addAll(arrayList2); }

        // Initialize an adapter
        temperatureAdapter = new TemperatureRVAdapter(mContext, arrayList);
        // A new adapter and layout manager are created on every refresh rather than notifying the
        // existing adapter.
        recycleview_temperature_list.setAdapter(temperatureAdapter);
        recycleview_temperature_list.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
    }

    // ------------------------------------------------------------------------
    //    onclick:   animation for showing/hiding the conversion keyboard
    // ------------------------------------------------------------------------
    private void show_hide_keyboard()
    {
        // Width is read at call time and is the slide distance. With a width of 1080 px, showing
        // animates x from 1080 to 0 over 200 ms and hiding does the reverse.
        int pixel_width = ll_keyboard_small.getWidth();
        if(isShowKeyboard) {
            animator_keyboard = ObjectAnimator.ofFloat(ll_keyboard_small, "x", pixel_width, 0);
            mCurrent_status = STATUS_KEYBOARD;
        } else {
            animator_keyboard = ObjectAnimator.ofFloat(ll_keyboard_small, "x", 0, pixel_width);
            mCurrent_status = STATUS_NORMAL;
        }
        animator_keyboard.setDuration(200);
        animator_keyboard.start();
    }

    // ------------------------------------------------------------------------
    //    process the click Convert Button
    // ------------------------------------------------------------------------
    public void onclick_temperature_activity_switch(View view)
    {
        myApp.playSound_vibrate();

        // 1:Celsius to Fahrenheit  2:Fahrenheit to Celsius
        temperature_type  = temperature_type == 1 ? 2 : 1;
        myApp.setMy_temperature_type(temperature_type);
        refresh_converter();
        refresh_recyclerview();
    }

    // ------------------------------------------------------------------------
    //    process the click Input Button
    // ------------------------------------------------------------------------
    public void onclick_temperature_activity_show_keyboard(View view)
    {
        myApp.playSound_vibrate();
        // Prevents a second tap from replaying the slide-in animation while the keyboard is
        // already shown.
        if(!isShowKeyboard)
        {
            isShowKeyboard = true;
            show_hide_keyboard();
        }
    }

    // =============================================================
    //   MyOnClickListener
    // =============================================================
    class MyOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {

            myApp.playSound_vibrate();

            switch (v.getId()) {

                case R.id.btn_ks_0:
                    inputKey("0");
                    break;
                case R.id.btn_ks_00:
                    inputKey("00");
                    break;
                case R.id.btn_ks_1:
                    inputKey("1");
                    break;
                case R.id.btn_ks_2:
                    inputKey("2");
                    break;
                case R.id.btn_ks_3:
                    inputKey("3");
                    break;
                case R.id.btn_ks_4:
                    inputKey("4");
                    break;
                case R.id.btn_ks_5:
                    inputKey("5");
                    break;
                case R.id.btn_ks_6:
                    inputKey("6");
                    break;
                case R.id.btn_ks_7:
                    inputKey("7");
                    break;
                case R.id.btn_ks_8:
                    inputKey("8");
                    break;
                case R.id.btn_ks_9:
                    inputKey("9");
                    break;
                case R.id.btn_ks_backspace:
                    // Removes one character regardless of isInputting, so "00" entered with one
                    // key needs two backspaces.
                    if(str_amount_input.length() > 0) str_amount_input = str_amount_input.substring(0, str_amount_input.length() - 1);
                    refresh_calculation_result();
                    break;
                case R.id.btn_ks_bracket1:
                    inputKey("(");
                    break;
                case R.id.btn_ks_bracket2:
                    inputKey(")");
                    break;
                case R.id.btn_ks_cancel:
                    // Hides the keyboard without refreshing the converter; its TextViews keep the
                    // last committed amount, and the next key starts a fresh input because
                    // isInputting is now false.
                    isInputting = false;
                    isShowKeyboard = false;
                    show_hide_keyboard();
                    break;
                case R.id.btn_ks_clear:
                    // Empties the input but leaves isInputting unchanged.
                    str_amount_input = "";
                    refresh_calculation_result();
                    break;
                case R.id.btn_ks_divide:
                    inputKey("/");
                    break;
                case R.id.btn_ks_dot:
                    inputKey(".");
                    break;
                case R.id.btn_ks_equal:
                    press_button_equal();
                    break;
                case R.id.btn_ks_get:
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.str_get_result_from_main_calc), Toast.LENGTH_SHORT).show();
                    String str_main_result_brackets = myApp.getMain_calc_result();
                    // Taking the first character requires a non-empty result; get is enabled only
                    // when getMain_calc_result() was non-empty at the last
                    // refresh_calculation_result.
                    String firstChar = str_main_result_brackets.substring(0, 1);
                    // wrap a negative result in brackets
                    if(firstChar.equals("-")) str_main_result_brackets = "(" + str_main_result_brackets + ")";
                    // This appends directly instead of going through inputKey, so operator
                    // replacement is not applied here; as the first key of a session it replaces
                    // the amount like inputKey, and the next key appends to the value taken.
                    if(!isInputting) str_amount_input = "";
                    str_amount_input += str_main_result_brackets;
                    isInputting = true;
                    refresh_calculation_result();
                    break;
                case R.id.btn_ks_minus:
                    inputKey("-");
                    break;
                case R.id.btn_ks_ok:
                    // The input is evaluated first, so a valid expression such as "36+1" is
                    // reduced to "37" before it is stored.
                    press_button_equal();
                    if(str_amount_input.length() > 0) {
                        // A non-empty input becomes the committed amount in MyApp; an empty one
                        // falls back to the amount already stored there.
                        myApp.setMy_temperature_amount(str_amount_input);
                    } else {
                        str_amount_input = myApp.getMy_temperature_amount();
                    }

                    isInputting = false;
                    isShowKeyboard = false;
                    show_hide_keyboard();
                    // Runs after the amount is stored, because refresh_converter reloads it from
                    // MyApp: committing "37" in Celsius mode shows 98.6 as the target.
                    refresh_converter();
                    break;
                case R.id.btn_ks_percent:
                    // The percent sign is passed through as text; FormulaCalculator decides how it
                    // is evaluated.
                    inputKey("%");
                    break;
                case R.id.btn_ks_plus:
                    inputKey("+");
                    break;
                case R.id.btn_ks_times:
                    inputKey("*");
                    break;
            }
        }
    }
}
