/*
 * Converts an amount between two chosen currencies with rates kept in a local SQLite store, and
 * lets the user type that amount on a sliding keypad that evaluates arithmetic expressions.
 * refresh_result reads the two currency ids and the amount from the shared MyApp object. It looks
 * up both currencies, computes the rate and the converted amount, and rebuilds the list of other
 * currencies; it also creates dao, which the rate download writes through. Rates are fetched by
 * HTTP POST on demand, or when the stored timestamp is older than the chosen period, and the reply
 * is parsed, stored and shown. Keypad input builds up in str_amount_input and is evaluated again
 * on every key; OK saves the result as the new amount.
 */
package hk.torsario.calculator.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import hk.torsario.calculator.R;
import hk.torsario.calculator.adapter.Currency1RVAdapter;
import hk.torsario.calculator.bean.RateBeanData;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.CurrencyRate;
import hk.torsario.calculator.model.Unit;
import hk.torsario.calculator.multilang.CustomDecimalFormat;
import hk.torsario.calculator.multilang.MultiLanguageUtil;
import hk.torsario.calculator.utils.DialogCustomUtils;
import hk.torsario.calculator.utils.FormulaCalculator;
import hk.torsario.calculator.utils.MathUtils;
import hk.torsario.calculator.utils.PackageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class CurrencyActivity extends BaseActivity {
    /**
     * Used as the context for the database helper, resources and toasts, including inside the
     * anonymous callbacks.
     */
    private Context mContext = this;
    private Currency1RVAdapter currency1RVAdapter;
    private DAOSqliteHelper dao;
    /**
     * Last parsed server reply. It is replaced by an empty bean when the body is not valid JSON.
     */
    private RateBeanData mBean;
    /**
     * Chooses how displayed numbers are written. Anything other than NORMAL shows a comma as the
     * decimal mark, while expressions keep using a dot.
     */
    private CustomDecimalFormat myDecimalFormat = CustomDecimalFormat.NORMAL;

    /**
     * Rows shown in the list below the two main currencies. Each refresh_result replaces it
     * together with a new adapter.
     */
    private ArrayList<CurrencyRate> arrayList = new ArrayList<>();
    private MyApp myApp;

    private ImageView iv_currency_converter_flag1;
    private TextView tv_currency_converter_unit_id1;
    private TextView tv_currency_converter_description1;
    private TextView tv_currency_converter_amount1;


    private ImageView iv_currency_converter_flag2;
    private TextView tv_currency_converter_unit_id2;
    private TextView tv_currency_converter_description2;
    private TextView tv_currency_converter_amount2;
    private TextView tv_currency_converter_rate2;

    private ImageView iv_currency_converter_update_rotate;

    /**
     * Turns the update icon once, from 0 to 359 degrees. The repeating tick restarts it about once
     * a second while a download is pending.
     */
    private ObjectAnimator animator_update;
    /**
     * Timer and task that drive that tick. stop_animator cancels both and sets them to null, so
     * the next download builds new ones; a cancelled Timer cannot schedule again.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    private RecyclerView recycleview_currency_converter;
    /**
     * Reused for both lookups in refresh_result, so afterwards it holds the second currency.
     */
    private CurrencyRate curr_rate;
    /**
     * Source and target currency ids, copied from MyApp on each refresh. The rate is shown as one
     * unit of id1 in units of id2.
     */
    private String my_unit_id1;
    private String my_unit_id2;

    private LinearLayout ll_keyboard_small;
    private TextView btn_ks_bracket1;
    private TextView btn_ks_bracket2;
    private TextView btn_ks_clear;
    private TextView btn_ks_percent;
    private TextView btn_ks_backspace;
    private TextView btn_ks_divide;
    private TextView btn_ks_times;
    private TextView btn_ks_1;
    private TextView btn_ks_2;
    private TextView btn_ks_3;
    private TextView btn_ks_minus;
    private TextView btn_ks_4;
    private TextView btn_ks_5;
    private TextView btn_ks_6;
    private TextView btn_ks_plus;
    private TextView btn_ks_7;
    private TextView btn_ks_8;
    private TextView btn_ks_9;
    private TextView btn_ks_0;
    private TextView btn_ks_00;
    private TextView btn_ks_dot;
    private TextView btn_ks_get;
    private TextView btn_ks_equal;
    private TextView btn_ks_cancel;
    private TextView btn_ks_ok;

    /**
     * Wanted keypad state. Callers set it first, and show_hide_keyboard then reads it to pick the
     * slide direction.
     */
    private boolean isShowKeyboard = false;
    private ObjectAnimator animator_keyboard;

    /**
     * Two lines showing the tidied expression, and a line showing its live result prefixed with
     * "=".
     */
    private TextView tv_ks_input_expresssion1;
    private TextView tv_ks_input_expresssion2;
    private TextView tv_ks_temp_result;

    private String str_input_expresssion1 = "";
    private String str_input_expresssion2 = "";
    /**
     * Result of the latest evaluation at 10 decimals, or an empty string when the expression has
     * no valid result.
     */
    private String str_temp_result = "";
    /**
     * Expression being typed. It starts as the stored amount and is reset to it on Cancel or back.
     */
    private String str_amount_input;

    /**
     * False until the first key of a keypad session. That key then clears the stored amount
     * instead of appending to it.
     */
    private boolean isInputting = false;

    private static final int STATUS_NORMAL = 1, STATUS_KEYBOARD = 2;
    /**
     * Set by show_hide_keyboard and read by the back key to decide between closing the keypad and
     * leaving.
     */
    private int mCurrent_status = STATUS_NORMAL;
    /**
     * Decimals used for the converted amount. The default of 2 is replaced by the stored setting
     * in onCreate.
     */
    private int my_decimal = 2;

    private AdView mAdView;

    /**
     * Order matters here. The locale is set before any lookup, because lookups pass
     * myApp.getLocale(). Views are bound before refresh_result writes to them. refresh_result runs
     * before auto_update_rate, because it creates the dao that a download stores rates through.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        myApp = (MyApp) getApplicationContext();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(mContext.getResources().getString(R.string.activity_title_currency_converter));
        MultiLanguageUtil mMultiLanguageUtil = MultiLanguageUtil.getInstance();
        String my_locale = mMultiLanguageUtil.getMyLanguage();

        myApp.setLocale(my_locale);
        my_decimal = myApp.getDecimal_currency();
        myDecimalFormat = myApp.getCustom_decimal_format();

        initView();
        initButton();

        refresh_result();
        auto_update_rate();
    }

    /**
     * Unless the update method is manual, fetches new rates once the stored rate timestamp
     * (seconds) is older than an hour, a day or a week. Runs after refresh_result, which sets dao.
     */
    private void auto_update_rate() {
        long period_sec;
        switch (myApp.getUpdate_method()) {
            case MyApp.UPDATE_PER_HOUR:
                period_sec = 60 * 60;
                break;
            case MyApp.UPDATE_PER_DAY:
                period_sec = 24 * 60 * 60;
                break;
            case MyApp.UPDATE_PER_WEEK:
                period_sec = 7 * 24 * 60 * 60;
                break;
            default:
                return;
        }
        long now_sec = System.currentTimeMillis() / 1000;
        // Both sides are in seconds. With the hourly period of 3600, a stored timestamp of 1000
        // and a current time of 4601 give 3601, which triggers a fetch; a difference of exactly
        // 3600 does not.
        if (now_sec - Long.parseLong(myApp.getMy_currency_timestamp()) > period_sec) {
            get_data_from_internet();
        }
    }

    /**
     * The white back arrow replaces the default up indicator only on Lollipop and later. Returning
     * true makes the inflated menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_currency_converter, menu);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_white_24dp);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        return true;
    }

    /**
     * Every item plays the sound or vibration first, including items passed on to super. Home
     * leaves the same way as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        myApp.playSound_vibrate();
        switch (item.getItemId()) {
            case android.R.id.home:
                activity_exit();
                break;
            case R.id.menu_action_add_currency:
                // Changes made on the add screen reach this screen through the favorite-changed
                // flag that onResume checks.
                Intent mIntent = new Intent(this, CurrencyAddActivity.class);
                startActivity(mIntent);
                break;
            case R.id.menu_set_decimal_currency:
                ShowDialog_Decimal();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The seek bar ranges from 0 to 9 and starts at the stored value, and the title follows it
     * while dragging. Only OK saves the value, so dismissing the dialog any other way leaves the
     * setting unchanged.
     */
    private void ShowDialog_Decimal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View decimalview = inflater.inflate(R.layout.util_dialog_decimal, null);
        final TextView decimal_title = decimalview.findViewById(R.id.dialog_decimal_title);
        builder.setTitle(getResources().getString(R.string.str_number_of_decimals));
        builder.setView(decimalview);
        final SeekBar seek = decimalview.findViewById(R.id.dialog_decimal_seekBar1);
        seek.setMax(9);
        int saveSeek = myApp.getDecimal_currency();
        seek.setProgress(saveSeek);
        decimal_title.setText(String.valueOf(saveSeek));
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                myApp.playSound_vibrate();
                decimal_title.setText(String.valueOf(progress));
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.btn_confirm_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                myApp.playSound_vibrate();
                myApp.setDecimal_currency(seek.getProgress());
                my_decimal = seek.getProgress();
                dialog.dismiss();
                // Formats the converted amount again with the new number of decimals. The keypad's
                // live result keeps its fixed 10 decimals.
                refresh_result();
            }
        });
        builder.create();
        builder.show();
    }


    /**
     * While the keyboard is open, back closes it and discards typed input by restoring the stored
     * amount, like Cancel, so the next key starts a new input. Otherwise back leaves the activity.
     * The key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrent_status == STATUS_NORMAL) {
                activity_exit();
            }
            if (mCurrent_status == STATUS_KEYBOARD) {
                isInputting = false;
                isShowKeyboard = false;
                show_hide_keyboard();
                str_amount_input = myApp.getMy_currency_amount();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Each way out, whether back, home or pin, reports RESULT_OK to the caller.
     */
    private void activity_exit() {
        setResult(RESULT_OK);
        finish();
    }

    private void initView() {
        // Seeds the keypad expression with the stored amount, so editing starts from what is
        // shown.
        str_amount_input = myApp.getMy_currency_amount();
        recycleview_currency_converter = findViewById(R.id.recycleview_currency_converter);
        iv_currency_converter_flag1 = findViewById(R.id.iv_currency_converter_flag1);
        tv_currency_converter_unit_id1 = findViewById(R.id.tv_currency_converter_unit_id1);
        tv_currency_converter_amount1 = findViewById(R.id.tv_currency_converter_amount1);
        tv_currency_converter_description1 = findViewById(R.id.tv_currency_converter_description1);

        iv_currency_converter_flag2 = findViewById(R.id.iv_currency_converter_flag2);
        tv_currency_converter_unit_id2 = findViewById(R.id.tv_currency_converter_unit_id2);
        tv_currency_converter_amount2 = findViewById(R.id.tv_currency_converter_amount2);
        tv_currency_converter_description2 = findViewById(R.id.tv_currency_converter_description2);
        tv_currency_converter_rate2 = findViewById(R.id.tv_currency_converter_rate2);

        iv_currency_converter_update_rotate = findViewById(R.id.iv_currency_converter_update_rotate);
        animator_update = ObjectAnimator.ofFloat(iv_currency_converter_update_rotate, "rotation", 0f, 359f);

        ll_keyboard_small = findViewById(R.id.ll_keyboard_small);

        // Shows the time of the stored rates as soon as the screen opens, before any download.
        refresh_last_update_time(myApp.getMy_currency_timestamp());
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * One listener serves every key and dispatches on the view id. Binding must happen before
     * refresh_calculation_result, which enables and greys these buttons.
     */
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

        // Only the label changes. The listener still sends ".", so the expression always uses a
        // dot and the comma appears only in formatted output.
        if (myDecimalFormat != CustomDecimalFormat.NORMAL) {
            btn_ks_dot.setText(",");
        }

        tv_ks_input_expresssion1 = findViewById(R.id.tv_ks_input_expresssion1);
        tv_ks_input_expresssion2 = findViewById(R.id.tv_ks_input_expresssion2);
        tv_ks_temp_result = findViewById(R.id.tv_ks_temp_result);

        MyOnClickListener mOnClickListener = new MyOnClickListener();
        btn_ks_bracket1.setOnClickListener(mOnClickListener);
        btn_ks_bracket2.setOnClickListener(mOnClickListener);
        btn_ks_1.setOnClickListener(mOnClickListener);
        btn_ks_2.setOnClickListener(mOnClickListener);
        btn_ks_3.setOnClickListener(mOnClickListener);
        btn_ks_4.setOnClickListener(mOnClickListener);
        btn_ks_5.setOnClickListener(mOnClickListener);
        btn_ks_6.setOnClickListener(mOnClickListener);
        btn_ks_7.setOnClickListener(mOnClickListener);
        btn_ks_8.setOnClickListener(mOnClickListener);
        btn_ks_9.setOnClickListener(mOnClickListener);
        btn_ks_0.setOnClickListener(mOnClickListener);
        btn_ks_00.setOnClickListener(mOnClickListener);
        btn_ks_percent.setOnClickListener(mOnClickListener);
        btn_ks_dot.setOnClickListener(mOnClickListener);
        btn_ks_backspace.setOnClickListener(mOnClickListener);
        btn_ks_clear.setOnClickListener(mOnClickListener);
        btn_ks_divide.setOnClickListener(mOnClickListener);
        btn_ks_times.setOnClickListener(mOnClickListener);
        btn_ks_minus.setOnClickListener(mOnClickListener);
        btn_ks_plus.setOnClickListener(mOnClickListener);
        btn_ks_get.setOnClickListener(mOnClickListener);
        btn_ks_equal.setOnClickListener(mOnClickListener);
        btn_ks_ok.setOnClickListener(mOnClickListener);
        btn_ks_cancel.setOnClickListener(mOnClickListener);
    }

    /**
     * The first key after opening the keypad discards the stored amount, so typing "5" over a
     * shown "100" gives "5", not "1005".
     */
    private void inputKey(String key) {
        if (!isInputting) {
            str_amount_input = "";
            isInputting = true;
        }
        if (str_amount_input.length() > 0) {
            String str_last_char = str_amount_input.substring(str_amount_input.length() - 1, str_amount_input.length());
            // A second operator in a row replaces the first, e.g. "5+" then "*" gives "5*", and
            // "5*" then "-" gives "5-". "%" is not in this set and is always appended.
            if ("+-*/".contains(key) && "+-*/".contains(str_last_char)) {
                str_amount_input = str_amount_input.substring(0, str_amount_input.length() - 1);
            }
        }
        // A dot that does not follow a digit becomes "0.", e.g. typing "." then "5" on an empty
        // input gives "0.5", and "5+" then "." gives "5+0.".
        if (key.equals(".") && !str_amount_input.matches(".*[0-9.]")) {
            str_amount_input += "0" + ".";
        } else {
            str_amount_input += key;
        }
        refresh_calculation_result();
    }

    /**
     * On a valid result the expression is replaced by that result, so further keys continue from
     * it. On failure the typed expression is kept and a toast is shown. Either way the display is
     * evaluated again.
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
     * Runs after every key. It redraws both expression lines and the live result, and enables or
     * greys =, OK and Get to match.
     */
    private void refresh_calculation_result() {
        FormulaCalculator formulaCalculator = new FormulaCalculator();
        tv_ks_input_expresssion1.setText(formulaCalculator.get_tidy_expression_part1(str_amount_input, myDecimalFormat));
        tv_ks_input_expresssion2.setText(formulaCalculator.get_tidy_expression_part2(str_amount_input, myDecimalFormat));
        str_temp_result = formulaCalculator.get_result_by_expression_and_decimal(formulaCalculator.convertFormulaForMinus(str_amount_input), 10);
        // An empty evaluation disables = and OK, so OK can only save a valid result. The grey is
        // black at alpha 0x44.
        if (str_temp_result.equals("")) {
            tv_ks_temp_result.setText("");
            btn_ks_equal.setEnabled(false);
            btn_ks_ok.setEnabled(false);
            btn_ks_equal.setTextColor(Color.parseColor("#44000000"));
            btn_ks_ok.setTextColor(Color.parseColor("#44000000"));
        } else {
            btn_ks_equal.setEnabled(true);
            btn_ks_ok.setEnabled(true);
            tv_ks_temp_result.setText("=  " + MathUtils.valueToStringDecimalwithComma(str_temp_result, myDecimalFormat));
            btn_ks_equal.setTextColor(Color.parseColor("#000000"));
            btn_ks_ok.setTextColor(Color.parseColor("#000000"));
        }
        // Get stays disabled while the main calculator result is empty. Otherwise it is enabled
        // when the input is empty, ends with "(", or ends with an operator that has at least one
        // character before it. For example "5+" and "(" enable it, while "5" and a lone "-" do
        // not.
        boolean enableButtonGet = false;
        if (!myApp.getMain_calc_result().equals("")) {
            enableButtonGet = str_amount_input.equals("");
            if (str_amount_input.length() > 0) {
                String last_char = str_amount_input.substring(str_amount_input.length() - 1, str_amount_input.length());
                if (last_char.equals("(")) {
                    enableButtonGet = true;
                }
                if ("+-*/".contains(last_char)) {
                    if (str_amount_input.length() > 1) {
                        enableButtonGet = true;
                    }
                }
            }
        }
        if (enableButtonGet) {
            btn_ks_get.setEnabled(true);
            btn_ks_get.setTextColor(Color.parseColor("#000000"));
        } else {
            btn_ks_get.setEnabled(false);
            btn_ks_get.setTextColor(Color.parseColor("#44000000"));
        }
    }

    /**
     * Rebuilds the whole screen from MyApp state and the database, and creates a new dao on each
     * call. Flags are looked up by drawable name, e.g. id "ABC" needs a drawable named flag_abc.
     */
    public void refresh_result() {
        my_unit_id1 = myApp.getMy_currency_id1();
        my_unit_id2 = myApp.getMy_currency_id2();
        tv_currency_converter_amount1.setText(MathUtils.valueToStringDecimalwithComma(myApp.getMy_currency_amount(), myDecimalFormat));
        dao = new DAOSqliteHelper(mContext);
        curr_rate = dao.getOneCurrencyRate(my_unit_id1, myApp.getLocale());
        int img_resource = mContext.getResources().getIdentifier("flag_" + curr_rate.getUnit_id().toLowerCase(), "drawable", mContext.getPackageName());
        iv_currency_converter_flag1.setImageResource(img_resource);
        tv_currency_converter_unit_id1.setText(curr_rate.getUnit_id());
        tv_currency_converter_description1.setText(curr_rate.getDescription());

        curr_rate = dao.getOneCurrencyRate(my_unit_id2, myApp.getLocale());
        img_resource = mContext.getResources().getIdentifier("flag_" + curr_rate.getUnit_id().toLowerCase(), "drawable", mContext.getPackageName());
        iv_currency_converter_flag2.setImageResource(img_resource);
        tv_currency_converter_unit_id2.setText(curr_rate.getUnit_id());
        tv_currency_converter_description2.setText(curr_rate.getDescription());

        String result_amount_value;
        // Rate from id1 to id2 as a string, formatted by the MathUtils call. An empty rate blanks
        // both the rate label and the converted amount.
        String result_rate_value = dao.get_rateStr_by_calculating(my_unit_id1, my_unit_id2, false);
        result_rate_value = MathUtils.trimZeroDemical(result_rate_value);
        if (!result_rate_value.equals("")) {
            // The displayed rate may use a comma, the expression always uses the plain value
            String display_rate_value = result_rate_value;
            if (myDecimalFormat != CustomDecimalFormat.NORMAL) {
                display_rate_value = result_rate_value.replace(".", ",");
            }
            tv_currency_converter_rate2.setText(String.format("1 %s = %s %s", my_unit_id1, display_rate_value, my_unit_id2));
            // Converted amount is computed as an expression, e.g. a rate of 7.8 and a stored
            // amount of 100 give "7.8*100", evaluated at my_decimal places and then formatted for
            // display.
            String myExpression = result_rate_value + "*" + myApp.getMy_currency_amount();
            FormulaCalculator formulaCalculator = new FormulaCalculator();
            result_amount_value = formulaCalculator.getMyResult(myExpression, my_decimal).getStr_result();
            result_amount_value = MathUtils.trimZeroDemical(result_amount_value);
            result_amount_value = MathUtils.valueToStringDecimalwithComma(result_amount_value, myDecimalFormat);
            tv_currency_converter_amount2.setText(result_amount_value);
        } else {
            tv_currency_converter_rate2.setText("");
            tv_currency_converter_amount2.setText("");
        }
        // List of currencies filtered against the two chosen ids in the current locale. A new
        // adapter and layout manager are set on each refresh and the list scrolls back to the top.
        arrayList = dao.getFilterCurrencyRate(my_unit_id1, my_unit_id2, myApp.getLocale());
        currency1RVAdapter = new Currency1RVAdapter(mContext, arrayList);
        recycleview_currency_converter.setAdapter(currency1RVAdapter);
        recycleview_currency_converter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview_currency_converter.scrollToPosition(0);
    }

    /**
     * Refreshes only when the favorite-changed flag is set, and then clears it. The first resume
     * after onCreate relies on the refresh onCreate already did.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (myApp.getIsFavoriteChanged()) {
            refresh_result();
            myApp.setIsFavoriteChanged(false);
        }
    }

    public void onclick_get_data_from_internet(View v) {
        myApp.playSound_vibrate();
        get_data_from_internet();
    }

    /**
     * MyApp's in-progress flag allows only one request at a time. It is set here and cleared by
     * both callbacks and by stop_animator.
     */
    private void get_data_from_internet() {
        if (myApp.isGoingToUpdateRate()) {
            return;
        }
        myApp.setGoingToUpdateRate(true);
        iv_currency_converter_update_rotate.setImageResource(R.drawable.icon_refresh2);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            // The Timer runs the task on its own thread, so the spin is started through
            // runOnUiThread. Ticks every 1000 ms with 900 ms spins leave a short pause in each
            // turn.
            mTimerTask = new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animator_update.setDuration(900);
                            animator_update.start();
                        }
                    });
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 0, 1000);
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("action_name", "get_currency_rate");
        params.put("id", "OnlyOneCalculator");
        // Sends the stored rate timestamp and the app version code along with fixed action and id
        // values.
        params.put("timestamp", myApp.getMy_currency_timestamp());
        params.put("version", PackageUtils.getVersionCode(mContext));

        client.post(MyApp.BASE_URL + "api.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform's default charset. processData runs before
                // the in-progress flag is cleared, so rate writes finish before another update can
                // start.
                String str_result = new String(responseBody);
                processData(str_result);
                myApp.setGoingToUpdateRate(false);
                // The spin timer is stopped even when the activity is finishing; other views are
                // touched only while it is not. The update flag is cleared either way.
                stop_animator();
                if (CurrencyActivity.this != null && !CurrencyActivity.this.isFinishing()) {
                    refresh_result();
                    myApp.setNeed_show_new_rate(true);
                }
            }

            // A network or HTTP failure clears the flag and the spin, and shows an error toast
            // only while the activity is not finishing.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                myApp.setGoingToUpdateRate(false);
                stop_animator();
                if (CurrencyActivity.this != null && !CurrencyActivity.this.isFinishing()) {
                    Toast.makeText(mContext, getResources().getString(R.string.str_error_network), Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Stops the spinning, clears the update flag and cancels the tick timer. The one-shot task
     * sets the idle icon again one second later and then cancels its own timer.
     */
    private void stop_animator() {
        myApp.setGoingToUpdateRate(false);
        // Cancel and purge stop the repeating tick and drop its queued task. Setting the fields to
        // null lets the next download create new ones.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        animator_update.cancel();
        iv_currency_converter_update_rotate.setImageResource(R.drawable.icon_refresh);
        // One-shot timer that fires once, 1000 ms later, and then cancels itself inside its own
        // task.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_currency_converter_update_rotate.setImageResource(R.drawable.icon_refresh);
                    }
                });
                timer.cancel();
            }
        };
        timer.schedule(task, 1000);
    }

    /**
     * An empty body is ignored. A body that is not JSON, such as an error page, counts as a reply
     * without success. An app-update demand is checked before success, and when it is set no rates
     * are stored.
     */
    private void processData(String str_result) {
        // An empty body skips every branch, so nothing is stored and no message is shown.
        if (!str_result.equals("")) {
            try {
                mBean = JSON.parseObject(str_result, RateBeanData.class);
            } catch (JSONException e) {
                mBean = new RateBeanData();
            }
            if (mBean.isUpdate_app()) {
                if (CurrencyActivity.this != null && !CurrencyActivity.this.isFinishing()) {
                    DialogCustomUtils mDialogCustomUtils = new DialogCustomUtils(CurrencyActivity.this, getResources().getString(R.string.str_error_need_update_app));
                    mDialogCustomUtils.setButtonOkText(getResources().getString(R.string.str_update_app_btn_yes));
                    mDialogCustomUtils.setButtonCancelText(getResources().getString(R.string.str_update_app_btn_no));
                    mDialogCustomUtils.setTitleText(getResources().getString(R.string.str_update_app_title));
                    // When show() returns true, the store page opens through the market scheme,
                    // and falls back to the web page if no app handles that scheme. Otherwise the
                    // current time is recorded, in milliseconds unlike the rate timestamp in
                    // seconds, with the remind-later flag.
                    if (mDialogCustomUtils.show()) {
                        String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    } else {
                        Calendar rightNow = Calendar.getInstance();
                        long millis = rightNow.getTimeInMillis();
                        myApp.setRemindLater_timestamp(String.valueOf(millis));
                        myApp.setIsRemindLater(true);
                    }
                }

            } else if (mBean.isSuccess()) {
                // Success without need_update means the server had nothing newer, which gives only
                // a toast. With need_update the new timestamp is saved before any row is written.
                if (mBean.isNeed_update()) {
                    String str_new_timestamp = mBean.getTimestamp();
                    myApp.setMy_currency_timestamp(str_new_timestamp);
                    if (CurrencyActivity.this != null && !CurrencyActivity.this.isFinishing()) {
                        refresh_last_update_time(str_new_timestamp);
                    }
                    // Each entry's k and v become a currency id and rate. Existing ids get the
                    // rate updated; new ids are added with an empty description and not marked as
                    // favorite.
                    for (RateBeanData.DataBean data : mBean.getData()) {
                        String unit = data.getK();
                        String rate = data.getV();
                        String description = "";
                        int is_favorite = 0;
                        Unit new_unit = new Unit(unit, Unit.TYPE_CURRENCY, description, rate, is_favorite);
                        if (dao.checkIfRateExist(unit)) {
                            dao.rate_update(new_unit);
                        } else {
                            dao.unit_add(new_unit);
                        }
                    }
                    // A successful rate update clears any pending remind-later state.
                    myApp.setIsRemindLater(false);
                } else {
                    if (CurrencyActivity.this != null && !CurrencyActivity.this.isFinishing()) {
                        Toast.makeText(mContext, getResources().getString(R.string.str_no_latest_rate), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (CurrencyActivity.this != null && !CurrencyActivity.this.isFinishing()) {
                    Toast.makeText(mContext, getResources().getString(R.string.str_error_fail_update), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Appending "000" multiplies the seconds string by 1000, e.g. "1500000000" becomes
     * "1500000000000" ms. The format uses a 12-hour clock with an AM/PM marker in the device's
     * time zone.
     */
    private void refresh_last_update_time(String mTimestamp) {
        // Timestamp is given in seconds, convert to milliseconds
        mTimestamp = mTimestamp + "000";
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        cal.setTimeInMillis(Long.parseLong(mTimestamp));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        sdf.setTimeZone(tz);
        String formatted = sdf.format(cal.getTime());
        TextView mTextView = findViewById(R.id.tv_currency_converter_lastupdatetime);
        mTextView.setText(formatted);
    }

    /**
     * Slides the keypad along x between 0, open, and its own width, closed, over 200 ms. The
     * status changes at once rather than when the animation ends, so a back press during the slide
     * already sees the new state.
     */
    private void show_hide_keyboard() {
        int mWidth = ll_keyboard_small.getWidth();
        if (isShowKeyboard) {
            animator_keyboard = ObjectAnimator.ofFloat(ll_keyboard_small, "x", mWidth, 0f);
            mCurrent_status = STATUS_KEYBOARD;
        } else {
            animator_keyboard = ObjectAnimator.ofFloat(ll_keyboard_small, "x", 0f, mWidth);
            mCurrent_status = STATUS_NORMAL;
        }
        animator_keyboard.setDuration(200);
        animator_keyboard.start();
    }

    /**
     * Swaps the two ids in MyApp and keeps the amount, so 100 of A into B becomes 100 of B into A.
     */
    public void onclick_currency_activity_switch(View v) {
        myApp.playSound_vibrate();
        String temp = myApp.getMy_currency_id1();
        myApp.setMy_currency_id1(myApp.getMy_currency_id2());
        myApp.setMy_currency_id2(temp);
        refresh_result();
    }

    /**
     * Taps while the keypad is open are ignored. The refresh makes the keypad lines and button
     * states match the current expression before the first key.
     */
    public void onclick_currency_activity_show_keyboard(View v) {
        myApp.playSound_vibrate();
        if (!isShowKeyboard) {
            isShowKeyboard = true;
            show_hide_keyboard();
            refresh_calculation_result();
        }
    }

    /**
     * Records the currency type and the current pair in MyApp with the pin flag, then leaves the
     * screen.
     */
    public void onclick_currency_activity_pin_to_calculator(View v) {
        myApp.playSound_vibrate();
        myApp.setIsPinToCalculator(true);
        myApp.setShowing_unit_type(Unit.TYPE_CURRENCY);
        myApp.setShowing_unit_id_from(myApp.getMy_currency_id1());
        myApp.setShowing_unit_id_to(myApp.getMy_currency_id2());
        activity_exit();
    }

    /**
     * Inner class, so it reads and changes the activity's input state directly. Every press plays
     * feedback before dispatch.
     */
    class MyOnClickListener implements View.OnClickListener {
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
                    // Backspace removes one character and leaves isInputting unchanged. Pressed
                    // first in a session, it edits the stored amount, e.g. "100" becomes "10", and
                    // a digit after that still starts a new input.
                    if (str_amount_input.length() > 0) {
                        str_amount_input = str_amount_input.substring(0, str_amount_input.length() - 1);
                    }
                    refresh_calculation_result();
                    break;
                case R.id.btn_ks_bracket1:
                    inputKey("(");
                    break;
                case R.id.btn_ks_bracket2:
                    inputKey(")");
                    break;
                case R.id.btn_ks_cancel:
                    // Cancel closes the keypad without saving and restores the stored amount. The
                    // keypad lines are not redrawn here; the next opening refreshes them.
                    isInputting = false;
                    isShowKeyboard = false;
                    show_hide_keyboard();
                    str_amount_input = myApp.getMy_currency_amount();
                    break;
                case R.id.btn_ks_clear:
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
                // Get is only enabled while the main result is non-empty, so the first character
                // can be read. A negative value is wrapped, e.g. "5*" plus "-3" gives "5*(-3)".
                // As the first key of a session it replaces the shown amount, like inputKey.
                case R.id.btn_ks_get:
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.str_get_result_from_main_calc), Toast.LENGTH_SHORT).show();
                    String str_main_calc_result = myApp.getMain_calc_result();
                    if (str_main_calc_result.substring(0, 1).equals("-")) {
                        str_main_calc_result = "(" + str_main_calc_result + ")";
                    }
                    if (!isInputting) {
                        str_amount_input = "";
                    }
                    str_amount_input += str_main_calc_result;
                    isInputting = true;
                    refresh_calculation_result();
                    break;
                case R.id.btn_ks_minus:
                    inputKey("-");
                    break;
                // OK is enabled only for a valid result, so str_temp_result is not empty here. It
                // is saved with up to 10 decimals, and refresh_result then formats it for display.
                // The expression already holds that result, which matches the stored amount for
                // the next session.
                case R.id.btn_ks_ok:
                    press_button_equal();
                    myApp.setMy_currency_amount(str_temp_result);
                    isInputting = false;
                    isShowKeyboard = false;
                    show_hide_keyboard();
                    refresh_result();
                    break;
                case R.id.btn_ks_percent:
                    // "%" is passed to the expression as typed, and its meaning is left to
                    // FormulaCalculator.
                    inputKey("%");
                    break;
                case R.id.btn_ks_plus:
                    inputKey("+");
                    break;
                case R.id.btn_ks_times:
                    inputKey("*");
                    break;
                default:
                    break;
            }
        }
    }
}
