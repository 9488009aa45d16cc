/*
 * Runs a two-unit converter screen for the unit type chosen in MyApp. It shows the saved amount in
 * the first unit, the rate to the second unit, the converted amount, and a list of rates read
 * through DAOSqliteHelper. Amounts are edited on a sliding keypad that builds an expression in
 * str_amount_input and evaluates it live with FormulaCalculator. On OK only the evaluated number
 * is stored back in MyApp, and refresh_result redraws the screen from MyApp. Unit ids, saved
 * amounts, decimal places per type and the main calculator's last result all live in MyApp and are
 * read fresh on each refresh.
 */
package hk.torsario.calculator.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import hk.torsario.calculator.R;
import hk.torsario.calculator.adapter.Unit1RVAdapter;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.Unit;
import hk.torsario.calculator.model.UnitDisplay;
import hk.torsario.calculator.multilang.CustomDecimalFormat;
import hk.torsario.calculator.multilang.MultiLanguageUtil;
import hk.torsario.calculator.utils.FormulaCalculator;
import hk.torsario.calculator.utils.MathUtils;

import java.util.ArrayList;

public class UnitActivity extends BaseActivity{
    private Context mContext = UnitActivity.this;
    private MyApp myApp;
    private DAOSqliteHelper dao;
    /**
     * Number style for display; anything other than NORMAL shows a comma as the decimal mark,
     * while the expression string itself always uses ".".
     */
    private CustomDecimalFormat myDecimalFormat = CustomDecimalFormat.NORMAL;
    private RecyclerView recycleview_unit_converter;
    private TextView tv_unit_converter_display_name1, tv_unit_converter_display_name2, tv_unit_converter_amount1, tv_unit_converter_amount2;
    private TextView tv_unit_converter_rate2;

    private Unit1RVAdapter unit1RVAdapter;
    private ArrayList<UnitDisplay> arrayList = new ArrayList<>();
    private UnitDisplay unit_display;
    /**
     * Selects which of the four per-type MyApp getters and setters every switch below uses; a
     * value matching none of the cases leaves those switches doing nothing.
     */
    private int my_unit_type;
    private String my_unit_id1, my_unit_id2;

    private LinearLayout ll_keyboard_small;

    /**
     * Keypad display: the tidied expression in two parts and the live "=" preview of its value.
     */
    private TextView tv_ks_input_expresssion1, tv_ks_input_expresssion2, tv_ks_temp_result;

    private TextView btn_ks_0, btn_ks_00, btn_ks_percent, btn_ks_backspace;
    private TextView btn_ks_1, btn_ks_2, btn_ks_3, btn_ks_4, btn_ks_5, btn_ks_6, btn_ks_7, btn_ks_8, btn_ks_9,btn_ks_clear,btn_ks_times,btn_ks_dot;
    private TextView btn_ks_divide, btn_ks_plus, btn_ks_minus, btn_ks_equal, btn_ks_get;
    private TextView btn_ks_ok, btn_ks_cancel, btn_ks_bracket1, btn_ks_bracket2;

    private ObjectAnimator animator_keyboard;
    /**
     * Set before each call to show_hide_keyboard to choose the slide direction; it also stops
     * onclick_unit_activity_show_keyboard from opening an already open keypad.
     */
    private boolean isShowKeyboard = false;
    /**
     * False until the first key of a keypad session, so that key replaces the shown saved amount
     * instead of appending to it.
     */
    private boolean isInputting = false;
    private static final int STATUS_NORMAL = 1;
    private static final int STATUS_KEYBOARD = 2;
    private String str_amount_input, str_temp_result = "";
    /**
     * Mirrors the keypad position for onKeyDown; only show_hide_keyboard changes it.
     */
    private int mCurrent_status = STATUS_NORMAL;
    private AdView mAdView;
    /**
     * Kept within 0 to 9 by the SeekBar maximum in ShowDialog_Decimal.
     */
    private int my_decimal = 2;//decimal is from 0 to 9

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);

        myApp = (MyApp) getApplicationContext();
        myDecimalFormat = myApp.getCustom_decimal_format();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // my_unit_type must be set before initView, because initView calls get_saved_amount, which
        // switches on it.
        my_unit_type = myApp.getSelected_unit_type();
        String str_unit_type = "";
        switch (my_unit_type) {
            case Unit.TYPE_WEIGHT:
                str_unit_type = mContext.getResources().getString(R.string.str_weight);
                my_decimal = myApp.getDecimal_weight();
                break;
            case Unit.TYPE_LENGTH:
                str_unit_type = mContext.getResources().getString(R.string.str_length);
                my_decimal = myApp.getDecimal_length();
                break;
            case Unit.TYPE_AREA:
                str_unit_type = mContext.getResources().getString(R.string.str_area);
                my_decimal = myApp.getDecimal_area();
                break;
            case Unit.TYPE_VOLUME:
                str_unit_type = mContext.getResources().getString(R.string.str_volume);
                my_decimal = myApp.getDecimal_volume();
                break;
            default:
                break;
        }

        setTitle(mContext.getResources().getString(R.string.activity_title_unit_converter) + " (" + str_unit_type + ")");

        // The locale is set before refresh_result, which passes myApp.getLocale() to every DAO
        // lookup of unit names.
        String lang = MultiLanguageUtil.getInstance().getMyLanguage();
        myApp.setLocale(lang);

        initView();
        initButton();

        // Needs the views found in initView, so it comes last.
        refresh_result();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_unit_converter, menu);

        // The white back arrow replaces the default up indicator only from Lollipop on; older
        // versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_back_white_24dp);
            if(getSupportActionBar()!=null){
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Plays feedback for every item, including ones passed on to the superclass.
        myApp.playSound_vibrate();
        switch (item.getItemId()) {
            case android.R.id.home:
                activity_exit();
                break;
            case R.id.menu_action_add_unit:
                Intent intent_unit_add = new Intent(UnitActivity.this, UnitAddActivity.class);
                startActivity(intent_unit_add);
                break;
            case R.id.menu_set_decimal_unit:
                ShowDialog_Decimal();
                break;
            default:
                // Unhandled items go to the superclass so its result is returned; handled ones
                // fall through to return true.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Shows a 0 to 9 slider for decimal places. Moving it only updates the preview number. The
     * value is stored for the current unit type only when confirmed, and refresh_result then
     * recomputes the converted amount at the new precision.
     */
    private void ShowDialog_Decimal() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(UnitActivity.this);

        //Get the view from util_dialog_decimal.xml
        LayoutInflater inflater = getLayoutInflater();
        final View dialog_view = inflater.inflate(R.layout.util_dialog_decimal, null);

        final TextView decimal_title = dialog_view.findViewById(R.id.dialog_decimal_title);

        dialog.setTitle(getResources().getString(R.string.str_number_of_decimals));
        dialog.setView(dialog_view);
        final SeekBar seek = dialog_view.findViewById(R.id.dialog_decimal_seekBar1);
        seek.setMax(9);
        // Starts at the precision currently in use, so confirming without moving the slider keeps
        // it unchanged.
        seek.setProgress(my_decimal);
        decimal_title.setText(String.valueOf(my_decimal));
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                myApp.playSound_vibrate();
                decimal_title.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        dialog.setPositiveButton(getResources().getString(R.string.btn_confirm_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                myApp.playSound_vibrate();
                my_decimal = seek.getProgress();

                switch (my_unit_type) {
                    case Unit.TYPE_WEIGHT:
                        myApp.setDecimal_weight(my_decimal);
                        break;
                    case Unit.TYPE_LENGTH:
                        myApp.setDecimal_length(my_decimal);
                        break;
                    case Unit.TYPE_AREA:
                        myApp.setDecimal_area(my_decimal);
                        break;
                    case Unit.TYPE_VOLUME:
                        myApp.setDecimal_volume(my_decimal);
                        break;
                    default:
                        break;
                }

                // refresh_result runs after the setter above, because it reloads my_decimal from
                // MyApp and would otherwise undo the choice.
                dialog.dismiss();
                refresh_result();
            }
        });
        dialog.create();
        dialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the keypad when it is open instead of leaving the screen, and drops the typed
        // input like Cancel. The key is always consumed, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrent_status == STATUS_NORMAL) {
                activity_exit();
            }
            if (mCurrent_status == STATUS_KEYBOARD) {
                isInputting = false;
                isShowKeyboard = false;
                show_hide_keyboard();
                // Restores the saved amount, so the next time the keypad opens it starts from the
                // stored value.
                str_amount_input = get_saved_amount();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void activity_exit() {
        // The result is set before finish so that a caller which started this screen for a result
        // receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    private void initView() {
        // Seeds the keypad expression with the stored amount; it stays there until the first key
        // of a session replaces it.
        str_amount_input = get_saved_amount();

        recycleview_unit_converter = findViewById(R.id.recycleview_unit_converter);

        tv_unit_converter_display_name1 = findViewById(R.id.tv_unit_converter_display_name1);
        tv_unit_converter_display_name2 = findViewById(R.id.tv_unit_converter_display_name2);
        tv_unit_converter_amount1 = findViewById(R.id.tv_unit_converter_amount1);
        tv_unit_converter_amount2 = findViewById(R.id.tv_unit_converter_amount2);
        tv_unit_converter_rate2 = findViewById(R.id.tv_unit_converter_rate2);

        ll_keyboard_small = findViewById(R.id.ll_keyboard_small);

        // The ad SDK is initialized with the app id from resources before the banner loads its
        // request.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initButton() {
        btn_ks_bracket1 = findViewById(R.id.btn_ks_bracket1);
        btn_ks_bracket2 = findViewById(R.id.btn_ks_bracket2);

        btn_ks_1 = findViewById(R.id.btn_ks_1);
        btn_ks_2 = findViewById(R.id.btn_ks_2);
        btn_ks_3 = findViewById(R.id.btn_ks_3);

        btn_ks_4 = findViewById(R.id.btn_ks_4);
        btn_ks_5 = findViewById(R.id.btn_ks_5);
        btn_ks_6 = findViewById(R.id.btn_ks_6);

        btn_ks_7 = findViewById(R.id.btn_ks_7);
        btn_ks_8 = findViewById(R.id.btn_ks_8);
        btn_ks_9 = findViewById(R.id.btn_ks_9);

        btn_ks_0 = findViewById(R.id.btn_ks_0);
        btn_ks_00 = findViewById(R.id.btn_ks_00);
        btn_ks_percent = findViewById(R.id.btn_ks_percent);
        btn_ks_dot = findViewById(R.id.btn_ks_dot);

        btn_ks_backspace = findViewById(R.id.btn_ks_backspace);
        btn_ks_clear = findViewById(R.id.btn_ks_clear);

        btn_ks_divide = findViewById(R.id.btn_ks_divide);
        btn_ks_times = findViewById(R.id.btn_ks_times);
        btn_ks_minus = findViewById(R.id.btn_ks_minus);
        btn_ks_plus = findViewById(R.id.btn_ks_plus);

        btn_ks_get = findViewById(R.id.btn_ks_get);
        btn_ks_equal = findViewById(R.id.btn_ks_equal);

        btn_ks_cancel = findViewById(R.id.btn_ks_cancel);
        btn_ks_ok = findViewById(R.id.btn_ks_ok);

        // Only the label changes; the listener still sends "." so the expression string keeps one
        // decimal mark whatever the display style.
        if(myDecimalFormat != CustomDecimalFormat.NORMAL){
            btn_ks_dot.setText(",");
        }

        tv_ks_input_expresssion1 = findViewById(R.id.tv_ks_input_expresssion1);
        tv_ks_input_expresssion2 = findViewById(R.id.tv_ks_input_expresssion2);
        tv_ks_temp_result = findViewById(R.id.tv_ks_temp_result);

        //button click listener//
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

    /**
     * Maps each keypad button to an edit of str_amount_input. Every edit ends in
     * refresh_calculation_result, which redraws the expression and preview and enables or disables
     * "=", OK and Get.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            myApp.playSound_vibrate();
            switch (v.getId()) {
                case R.id.btn_ks_bracket1:
                    inputKey("(");
                    break;
                case R.id.btn_ks_bracket2:
                    inputKey(")");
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
                case R.id.btn_ks_0:
                    inputKey("0");
                    break;
                case R.id.btn_ks_00:
                    inputKey("00");
                    break;
                case R.id.btn_ks_percent:
                    inputKey("%");
                    break;
                case R.id.btn_ks_dot:
                    inputKey(".");
                    break;

                case R.id.btn_ks_backspace:
                    // On an empty string nothing is removed. isInputting is not set here, so a
                    // digit after backspacing the saved amount still replaces it: saved "12",
                    // backspace gives "1", then "5" gives "5".
                    if(str_amount_input.length()>0){
                        str_amount_input = str_amount_input.substring(0, str_amount_input.length() - 1);
                    }
                    refresh_calculation_result();
                    break;
                case R.id.btn_ks_clear:
                    str_amount_input = "";
                    refresh_calculation_result();
                    break;

                case R.id.btn_ks_divide:
                    inputKey("/");
                    break;
                case R.id.btn_ks_times:
                    inputKey("*");
                    break;
                case R.id.btn_ks_minus:
                    inputKey("-");
                    break;
                case R.id.btn_ks_plus:
                    inputKey("+");
                    break;

                case R.id.btn_ks_get:
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.str_get_result_from_main_calc), Toast.LENGTH_SHORT).show();
                    String temp_get = myApp.getMain_calc_result();
                    // Reads the first character without a length check and relies on
                    // refresh_calculation_result enabling this button only while the main result
                    // is non-empty. A negative result is bracketed: "-4" after "5+" gives
                    // "5+(-4)".
                    if (temp_get.substring(0, 1).equals("-")) {
                        temp_get = "(" + temp_get + ")";
                    }
                    // As the first key of a session it replaces the shown amount, like inputKey.
                    if (!isInputting) {
                        str_amount_input = "";
                    }
                    str_amount_input = str_amount_input + temp_get;
                    isInputting = true;
                    refresh_calculation_result();
                    break;
                case R.id.btn_ks_equal:
                    press_button_equal();
                    break;

                case R.id.btn_ks_ok:
                    // OK is enabled only while the expression evaluates, so this always replaces
                    // str_amount_input with a plain number before it is saved below.
                    press_button_equal();

                    switch (my_unit_type) {
                        case Unit.TYPE_WEIGHT:
                            myApp.setMy_weight_amount(str_amount_input);
                            break;
                        case Unit.TYPE_LENGTH:
                            myApp.setMy_length_amount(str_amount_input);
                            break;
                        case Unit.TYPE_AREA:
                            myApp.setMy_area_amount(str_amount_input);
                            break;
                        case Unit.TYPE_VOLUME:
                            myApp.setMy_volume_amount(str_amount_input);
                            break;
                        default:
                            break;
                    }

                    isInputting = false;
                    isShowKeyboard = false;
                    show_hide_keyboard();

                    // Redraws the converter from the amount just saved in MyApp.
                    refresh_result();
                    break;
                case R.id.btn_ks_cancel:
                    isInputting = false;
                    isShowKeyboard = false;
                    show_hide_keyboard();
                    // Drops the typed expression. The keypad texts are redrawn when the keypad is
                    // next opened.
                    str_amount_input = get_saved_amount();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Appends one key to the expression. The first key of a session clears the shown saved amount,
     * and an operator typed after another operator replaces it. A "." with no digit or dot before
     * it gets a leading "0".
     */
    private void inputKey(String mykey) {
        if (!isInputting) {
            str_amount_input = "";
            isInputting = true;
        }

        //Avoid duplicate symbol input//
        if (str_amount_input.length() > 0) {
            String str_lastchar = str_amount_input.substring(str_amount_input.length() - 1, str_amount_input.length());
            // Example: "5+" followed by "*" becomes "5*". "-" is in the same set, so "5*" followed
            // by "-" becomes "5-".
            if ("+-*/".contains(mykey) && "+-*/".contains(str_lastchar)) {
                str_amount_input = str_amount_input.substring(0, str_amount_input.length() - 1);
            }
        }

        if (mykey.equals(".")) {
            // A dot that does not follow a digit becomes "0." so every number starts with a digit.
            if (!str_amount_input.matches(".*[0-9.]")) {
                // For example "3+" followed by "." gives "3+0.", while "3" gives "3.".
                str_amount_input = str_amount_input + "0" + ".";
            } else {
                str_amount_input = str_amount_input + mykey;
            }
        } else {
            str_amount_input = str_amount_input + mykey;
        }

        refresh_calculation_result();
    }


    /**
     * Evaluates the expression to 10 decimal places after convertFormulaForMinus rewrites its
     * minus signs. On success the expression is replaced by the number, so further keys continue
     * from the result. On failure the input is left as typed and a toast is shown.
     */
    private void press_button_equal() {
        FormulaCalculator formulaCalculator = new FormulaCalculator();
        str_temp_result = formulaCalculator.get_result_by_expression_and_decimal(formulaCalculator.convertFormulaForMinus(str_amount_input), 10);
        if (str_temp_result.equals("")) {
            tv_ks_temp_result.setText("");
            Toast.makeText(getApplicationContext(), "No valid result!", Toast.LENGTH_SHORT).show();
        } else {
            str_amount_input = str_temp_result;
        }
        refresh_calculation_result();
    }

    /**
     * Redraws the keypad display from str_amount_input and recomputes the preview with the same
     * 10-place evaluation as press_button_equal. "=" and OK are enabled exactly when that
     * evaluation is non-empty. Disabled buttons are drawn in translucent black.
     */
    private void refresh_calculation_result() {
        FormulaCalculator formulaCalculator = new FormulaCalculator();

        tv_ks_input_expresssion1.setText(formulaCalculator.get_tidy_expression_part1(str_amount_input, myDecimalFormat));
        tv_ks_input_expresssion2.setText(formulaCalculator.get_tidy_expression_part2(str_amount_input, myDecimalFormat));
        str_temp_result = formulaCalculator.get_result_by_expression_and_decimal(formulaCalculator.convertFormulaForMinus(str_amount_input), 10);

        if (str_temp_result.equals("")) {
            tv_ks_temp_result.setText("");
            btn_ks_equal.setEnabled(false);
            btn_ks_ok.setEnabled(false);
            btn_ks_equal.setTextColor(Color.parseColor("#44000000"));
            btn_ks_ok.setTextColor(Color.parseColor("#44000000"));

        } else {
            btn_ks_equal.setEnabled(true);
            btn_ks_ok.setEnabled(true);

            // The preview is formatted for display only; str_temp_result keeps the "." form.
            String str_temp_result_display = "=  " + MathUtils.valueToStringDecimalwithComma(str_temp_result, myDecimalFormat);
            tv_ks_temp_result.setText(str_temp_result_display);

            btn_ks_equal.setTextColor(Color.parseColor("#000000"));
            btn_ks_ok.setTextColor(Color.parseColor("#000000"));

        }

        //Check is enable change get value from main_calculator//
        boolean flag_enable_get_from_main_calc = false;
        // Get stays disabled while the main calculator has no result.
        if(!myApp.getMain_calc_result().equals("")){
            flag_enable_get_from_main_calc = false;
            // Get is allowed where a new operand can start: on empty input, after "(", or after an
            // operator that follows something. For example "5+" enables it, while a lone "-" of
            // length 1 leaves it disabled.
            if(str_amount_input.equals("")){
                flag_enable_get_from_main_calc = true;
            }
            if(str_amount_input.length()>0){
                String str_lastchar = str_amount_input.substring(str_amount_input.length()-1,str_amount_input.length());
                if(str_lastchar.equals("(")){
                    flag_enable_get_from_main_calc = true;
                }
                if("+-*/".contains(str_lastchar)){
                    if(str_amount_input.length()>1){
                        flag_enable_get_from_main_calc = true;
                    }
                }
            }
        }
        if(flag_enable_get_from_main_calc){
            btn_ks_get.setEnabled(true);
            btn_ks_get.setTextColor(Color.parseColor("#000000"));
        }else{
            btn_ks_get.setEnabled(false);
            btn_ks_get.setTextColor(Color.parseColor("#44000000"));
        }
    }

    /**
     * The amount saved for this unit type; "1" for unit types outside 2 to 5, which have no stored
     * amount.
     */
    private String get_saved_amount() {
        switch (my_unit_type) {
            case Unit.TYPE_WEIGHT:
                return myApp.getMy_weight_amount();
            case Unit.TYPE_LENGTH:
                return myApp.getMy_length_amount();
            case Unit.TYPE_AREA:
                return myApp.getMy_area_amount();
            case Unit.TYPE_VOLUME:
                return myApp.getMy_volume_amount();
            default:
                return "1";
        }
    }

    /**
     * Formats the current keypad expression into the first amount view.
     */
    private void refresh_amount1_display() {
        tv_unit_converter_amount1.setText(MathUtils.valueToStringDecimalwithComma(str_amount_input, myDecimalFormat));

    }

    /**
     * Rebuilds the converter panel from MyApp and the database. It reloads both unit ids and their
     * localized names, the rate from the first unit to the second, the converted amount and the
     * rate list. A fresh DAO and adapter are created on each call.
     */
    public void refresh_result() {
        my_unit_id1 = myApp.getMyUnitId(my_unit_type, true);
        my_unit_id2 = myApp.getMyUnitId(my_unit_type, false);

        // Shows the amount saved in MyApp, which the conversion below uses, so unsaved keypad
        // input never shows here.
        tv_unit_converter_amount1.setText(MathUtils.valueToStringDecimalwithComma(get_saved_amount(), myDecimalFormat));

        dao = new DAOSqliteHelper(mContext);

        unit_display = dao.getOneUnitDisplay(my_unit_id1, myApp.getLocale());
        tv_unit_converter_display_name1.setText(unit_display.getUnit_display_name());

        unit_display = dao.getOneUnitDisplay(my_unit_id2, myApp.getLocale());
        tv_unit_converter_display_name2.setText(unit_display.getUnit_display_name());

        String str_rate_by_calculate = dao.get_rateStr_by_calculating(my_unit_id1, my_unit_id2, true);
        // An empty rate after trimming means no conversion could be computed; both rate and
        // converted amount are then cleared instead of shown.
        str_rate_by_calculate = MathUtils.trimZeroDemical(str_rate_by_calculate);

        if (!str_rate_by_calculate.equals("")) {
            String str_rate_display = str_rate_by_calculate;
            if(myDecimalFormat != CustomDecimalFormat.NORMAL){
                // The rate is shown as "1  :  rate" with "." swapped for "," in non-NORMAL
                // formats. The unswapped string is kept for the calculation below.
                str_rate_display = str_rate_by_calculate.replace(".",",");
            }
            tv_unit_converter_rate2.setText(String.format("1  :  %s", str_rate_display));

            FormulaCalculator formulaCalculator = new FormulaCalculator();

            // Stays "0" when the unit type matches none of the cases, so the product is zero.
            String str_amount = "0";

            switch (my_unit_type) {
                case Unit.TYPE_WEIGHT:
                    // my_decimal is reloaded here so the product always uses the precision stored
                    // in MyApp for this type.
                    my_decimal = myApp.getDecimal_weight();
                    str_amount = myApp.getMy_weight_amount();
                    break;
                case Unit.TYPE_LENGTH:
                    my_decimal = myApp.getDecimal_length();
                    str_amount = myApp.getMy_length_amount();
                    break;
                case Unit.TYPE_AREA:
                    my_decimal = myApp.getDecimal_area();
                    str_amount = myApp.getMy_area_amount();
                    break;
                case Unit.TYPE_VOLUME:
                    my_decimal = myApp.getDecimal_volume();
                    str_amount = myApp.getMy_volume_amount();
                    break;
                default:
                    break;
            }

            // Multiplies by concatenating: rate "1000" and amount "2.5" give the expression
            // "1000*2.5", evaluated to my_decimal places. The saved amount is a single number
            // because OK stores only evaluated results.
            String str_result_rate_times_input = MathUtils.trimZeroDemical(formulaCalculator.getMyResult(str_rate_by_calculate + "*" + str_amount, my_decimal).getStr_result());
            str_result_rate_times_input = MathUtils.valueToStringDecimalwithComma(str_result_rate_times_input, myDecimalFormat);
            tv_unit_converter_amount2.setText(str_result_rate_times_input);
        } else {
            tv_unit_converter_rate2.setText("");
            tv_unit_converter_amount2.setText("");
        }


        // The list excludes or orders around the two selected ids as DAOSqliteHelper decides. It
        // is reloaded and scrolled back to the top each time.
        arrayList = dao.getFilterUnitRate(my_unit_type, my_unit_id1, my_unit_id2, myApp.getLocale());

        unit1RVAdapter = new Unit1RVAdapter(mContext, arrayList);

        recycleview_unit_converter.setAdapter(unit1RVAdapter);
        recycleview_unit_converter.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycleview_unit_converter.scrollToPosition(0);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads only when MyApp flags a change. The flag is cleared afterwards, so later resumes
        // skip the database work until it is set again.
        if (myApp.getIsFavoriteChanged()) {
            refresh_result();
            myApp.setIsFavoriteChanged(false);
        }
    }

    /**
     * Slides the keypad on its x property over 200 ms. It comes in from its own width to 0 when
     * isShowKeyboard is true and goes back out to that width otherwise. Callers set isShowKeyboard
     * first, and mCurrent_status follows it here for the Back key.
     */
    private void show_hide_keyboard() {
        int width = ll_keyboard_small.getWidth();

        if (isShowKeyboard) {
            animator_keyboard = ObjectAnimator.ofFloat(ll_keyboard_small, "x", width, 0);
            mCurrent_status = STATUS_KEYBOARD;
        } else {
            animator_keyboard = ObjectAnimator.ofFloat(ll_keyboard_small, "x", 0, width);
            mCurrent_status = STATUS_NORMAL;
        }

        animator_keyboard.setDuration(200);
        animator_keyboard.start();
    }

    /**
     * Swaps the first and second unit of the current type in MyApp and redraws. The first id is
     * read before it is overwritten so it can become the second. The saved amount is not changed.
     */
    public void onclick_unit_activity_switch(View v) {
        myApp.playSound_vibrate();
        String myid1 = myApp.getMyUnitId(my_unit_type, true);

        switch (my_unit_type) {
            case Unit.TYPE_WEIGHT:
                myApp.setMy_weight_id1(myApp.getMy_weight_id2());
                myApp.setMy_weight_id2(myid1);
                break;
            case Unit.TYPE_LENGTH:
                myApp.setMy_length_id1(myApp.getMy_length_id2());
                myApp.setMy_length_id2(myid1);
                break;
            case Unit.TYPE_AREA:
                myApp.setMy_area_id1(myApp.getMy_area_id2());
                myApp.setMy_area_id2(myid1);
                break;
            case Unit.TYPE_VOLUME:
                myApp.setMy_volume_id1(myApp.getMy_volume_id2());
                myApp.setMy_volume_id2(myid1);
                break;
            default:
                break;
        }

        refresh_result();
    }

    public void onclick_unit_activity_show_keyboard(View v) {
        myApp.playSound_vibrate();
        // Ignored while the keypad is open. Otherwise it opens with isInputting still false, so
        // the refreshed display shows the saved amount until the first key replaces it.
        if (!isShowKeyboard) {
            isShowKeyboard = true;
            show_hide_keyboard();
            refresh_calculation_result();
        }
    }

    /**
     * Records in MyApp that the current unit type and its from and to unit ids are pinned. It then
     * leaves the screen with RESULT_OK. For a type that matches no case only the pin flag and type
     * are stored.
     */
    public void onclick_unit_activity_pin_to_calculator(View v) {
        myApp.playSound_vibrate();

        myApp.setIsPinToCalculator(true);
        myApp.setShowing_unit_type(my_unit_type);
        switch (my_unit_type) {
            case Unit.TYPE_WEIGHT:
                myApp.setShowing_unit_id_from(myApp.getMy_weight_id1());
                myApp.setShowing_unit_id_to(myApp.getMy_weight_id2());
                break;
            case Unit.TYPE_LENGTH:
                myApp.setShowing_unit_id_from(myApp.getMy_length_id1());
                myApp.setShowing_unit_id_to(myApp.getMy_length_id2());
                break;
            case Unit.TYPE_AREA:
                myApp.setShowing_unit_id_from(myApp.getMy_area_id1());
                myApp.setShowing_unit_id_to(myApp.getMy_area_id2());
                break;
            case Unit.TYPE_VOLUME:
                myApp.setShowing_unit_id_from(myApp.getMy_volume_id1());
                myApp.setShowing_unit_id_to(myApp.getMy_volume_id2());
                break;
            default:
                break;
        }

        activity_exit();
    }

}
