/*
 * Runs the main calculator screen: each key press goes through MyOnClickListener into inputKey or
 * the memory and equal handlers, which edit str_input and then call refresh_calculation_result.
 * That call redraws the tidy expression, evaluates it with FormulaCalculator into str_temp_result
 * and updates the pinned conversion. Pressing = saves the expression and its result through
 * DAOSqliteHelper and reloads the history list; tapping a row brings in a sliding panel for
 * remarks and deletion. Decimals, number format, memory and pin settings are kept in the shared
 * MyApp object, so this screen and the others read the same values.
 */
package hk.torsario.calculator.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import hk.torsario.calculator.R;
import hk.torsario.calculator.adapter.HistoryRecyclerVAdapter;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.History;
import hk.torsario.calculator.model.Unit;
import hk.torsario.calculator.multilang.CustomDecimalFormat;
import hk.torsario.calculator.multilang.LanguageType;
import hk.torsario.calculator.multilang.MultiLanguageUtil;
import hk.torsario.calculator.utils.FormulaCalculator;
import hk.torsario.calculator.utils.MathUtils;

import java.util.ArrayList;

/**
 * The launcher: the main calculator with its history list, the memory keys, the pinned conversion
 * and the menu that opens every other screen.
 */
public class MainActivity extends BaseActivity {
    /**
     * The activity itself, used as the context for the DAO and the history adapter.
     */
    private Context mContext = this;
    private MyApp myApp;
    /**
     * Created in onCreate and used for history records, rates and unit display names.
     */
    private DAOSqliteHelper dao;
    /**
     * NORMAL only until onCreate loads the saved format; every number shown, and the tidy
     * expression, is formatted with this value.
     */
    private CustomDecimalFormat myDecimalFormat = CustomDecimalFormat.NORMAL;

    private RecyclerView recyclerview_history;
    private LinearLayoutManager mLayoutManager;
    private HistoryRecyclerVAdapter historyRecyclerVAdapter;
    /**
     * refresh_history replaces this list rather than changing it in place, and
     * item_position_selected is an index into it.
     */
    private ArrayList<History> arrayList = new ArrayList<>();
    /**
     * Stays -1 until setItem_position_selected records a tapped row; the remark and delete keys
     * read arrayList at this index.
     */
    private int item_position_selected = -1;

    private LinearLayout ll_history_item_operation;
    /**
     * The last slide animation of the panel, kept so that a new slide-in can cancel one that is
     * still running.
     */
    private ObjectAnimator animator_operation;

    private TextView tv_main_input_expresssion1;
    private TextView tv_main_input_expresssion2;
    private TextView tv_main_temp_result;

    private LinearLayout ll_main_memory;
    private TextView btn_main_mc;
    private TextView btn_main_mr;
    private TextView btn_main_equal;

    private LinearLayout ll_main_pin;
    private TextView tv_main_pin_from;
    private TextView tv_main_pin_to;
    private TextView tv_main_pin_rate;

    /**
     * Raw expression in calculator symbols (digits, dot, + - * / %, brackets); the text on screen
     * is built from it.
     */
    private String str_input = "";
    /**
     * Value of str_input at the main decimal count, or empty when it has no valid value; =, M+, M-
     * and the pin read it instead of evaluating again.
     */
    private String str_temp_result = "";

    /**
     * False after "=": the next digit, dot or bracket starts a new expression, while an operator
     * goes on from the result.
     */
    private boolean isInputting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);
        myApp = (MyApp) getApplicationContext();
        // Set before the first refresh so that refresh_pin looks up unit names in the current
        // language code.
        myApp.setLocale(MultiLanguageUtil.getInstance().getMyLanguage());
        myDecimalFormat = myApp.getCustom_decimal_format();
        dao = new DAOSqliteHelper(mContext);

        // initView must run first because the refreshes write into the views it finds; initButton
        // also finds btn_main_equal, which refresh_calculation_result colours.
        initView();
        initButton();
        refresh_history();
        refresh_memory_layout();
        refresh_calculation_result();

        // The tutorial opens on top each time this screen is created, until MyApp records that it
        // is complete.
        if (!myApp.getIsCompleteTutorial()) {
            startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    /**
     * A changed memory setting rebuilds the keypad once, and a rate update or a new pin shows on
     * the pinned conversion.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (myApp.getIsKeyboardLayoutChanged()) {
            refresh_memory_layout();
            myApp.setIsKeyboardLayoutChanged(false);
        }
        // Only the flag is cleared here; refresh_pin below always reads the rate from the database
        // again.
        if (myApp.getNeed_show_new_rate()) {
            myApp.setNeed_show_new_rate(false);
        }
        refresh_pin();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Feedback plays before the switch, so every menu choice gives it, including choices
        // passed to super.
        myApp.playSound_vibrate();
        switch (item.getItemId()) {
            case R.id.menu_main_currency:
                startActivity(new Intent(this, CurrencyActivity.class));
                break;
            case R.id.menu_main_weight:
                start_unit_activity(Unit.TYPE_WEIGHT);
                break;
            case R.id.menu_main_length:
                start_unit_activity(Unit.TYPE_LENGTH);
                break;
            case R.id.menu_main_area:
                start_unit_activity(Unit.TYPE_AREA);
                break;
            case R.id.menu_main_volume:
                start_unit_activity(Unit.TYPE_VOLUME);
                break;
            case R.id.menu_main_temperature:
                startActivity(new Intent(this, TemperatureActivity.class));
                break;
            case R.id.menu_main_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.menu_main_tutorial:
                startActivity(new Intent(this, TutorialActivity.class));
                break;
            case R.id.menu_main_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.menu_main_decimal:
                ShowDialog_Decimal();
                break;
            case R.id.menu_main_number_format:
                ShowDialog_NumberFormat();
                break;
            case R.id.menu_main_language:
                ShowDialog_Language();
                break;
            case R.id.menu_main_clear_history:
                // All records go, the panel is hidden because its selected row no longer exists,
                // and the list reloads empty.
                dao.history_deleteAll();
                history_item_operation_animation_disappear();
                refresh_history();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void start_unit_activity(int unit_type) {
        // UnitActivity gets the type from MyApp, so it must be stored before the activity starts.
        myApp.setSelected_unit_type(unit_type);
        startActivity(new Intent(this, UnitActivity.class));
    }

    /**
     * Offers 0 to 9 decimals for the main result, saved and redrawn on OK.
     */
    private void ShowDialog_Decimal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View decimalview = inflater.inflate(R.layout.util_dialog_decimal, null);
        final TextView decimal_title = decimalview.findViewById(R.id.dialog_decimal_title);
        builder.setTitle(getResources().getString(R.string.str_number_of_decimals));
        builder.setView(decimalview);
        final SeekBar seek = decimalview.findViewById(R.id.dialog_decimal_seekBar1);
        // With the default minimum of 0, a maximum of 9 gives ten positions, one for each decimal
        // count.
        seek.setMax(9);
        seek.setProgress(myApp.getDecimal_main());
        decimal_title.setText(String.valueOf(myApp.getDecimal_main()));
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
                // Only the label follows the thumb; the count is saved only when OK is pressed, so
                // closing the dialog any other way leaves it unchanged.
                decimal_title.setText(String.valueOf(progress));
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.btn_confirm_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                myApp.playSound_vibrate();
                myApp.setDecimal_main(seek.getProgress());
                dialog.dismiss();
                // Redraws the expression, the result and the pin at the new decimal count.
                refresh_calculation_result();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Each choice is shown as 1234.5 in that format. The choice is held in MyApp until OK saves it.
     */
    private void ShowDialog_NumberFormat() {
        final CustomDecimalFormat[] formats = CustomDecimalFormat.values();
        String[] items = new String[formats.length];
        for (int i = 0; i < formats.length; i++) {
            // Each sample goes through the same call used for results, so each item previews how
            // results will look in that format.
            items[i] = MathUtils.valueToStringDecimalwithComma("1234.5", formats[i]);
        }
        // Seeds the pending choice with the current format, so pressing OK without tapping an item
        // keeps it.
        myApp.setTempSelectedDecimalFormat(myDecimalFormat);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_menu_number_format));
        // The checked item is found by ordinal, which matches because the items were built in the
        // enum's order.
        builder.setSingleChoiceItems(items, myDecimalFormat.ordinal(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                myApp.playSound_vibrate();
                myApp.setTempSelectedDecimalFormat(formats[which]);
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.btn_confirm_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                myApp.playSound_vibrate();
                myApp.setCustom_decimal_format(myApp.getTempSelectedDecimalFormat());
                myDecimalFormat = myApp.getCustom_decimal_format();
                ((TextView) findViewById(R.id.btn_main_dot)).setText(myDecimalFormat == CustomDecimalFormat.NORMAL ? "." : ",");
                dialog.dismiss();
                // History rows are rebuilt so that their numbers also appear in the new format.
                refresh_history();
                refresh_calculation_result();
            }
        });
        builder.show();
    }

    /**
     * The items follow the LanguageType codes 0 to 3. The screen is recreated in the new language.
     */
    private void ShowDialog_Language() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_menu_language));
        builder.setSingleChoiceItems(R.array.main_language_items, MultiLanguageUtil.getInstance().getLanguageType(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                myApp.playSound_vibrate();
                MultiLanguageUtil.getInstance().updateLanguage(which);
                // getMyLanguage reads the code that was just stored, so this call must come after
                // updateLanguage.
                myApp.setLocale(MultiLanguageUtil.getInstance().getMyLanguage());
                dialog.dismiss();
                recreate();
            }
        });
        builder.show();
    }

    private void initView() {
        recyclerview_history = findViewById(R.id.recyclerview_history);
        // Vertical and not reversed, so the newest record is at the bottom, at index size - 1,
        // where refresh_history scrolls.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview_history.setLayoutManager(mLayoutManager);
        ll_history_item_operation = findViewById(R.id.ll_history_item_operation);

        tv_main_input_expresssion1 = findViewById(R.id.tv_main_input_expresssion1);
        tv_main_input_expresssion2 = findViewById(R.id.tv_main_input_expresssion2);
        tv_main_temp_result = findViewById(R.id.tv_main_temp_result);

        ll_main_memory = findViewById(R.id.ll_main_memory);
        ll_main_pin = findViewById(R.id.ll_main_pin);
        tv_main_pin_from = findViewById(R.id.tv_main_pin_from);
        tv_main_pin_to = findViewById(R.id.tv_main_pin_to);
        tv_main_pin_rate = findViewById(R.id.tv_main_pin_rate);
    }

    private void initButton() {
        // Every listed key shares one listener; any key that MyOnClickListener does not handle by
        // id must carry a tag, because its default branch types v.getTag().
        int[] ids = {R.id.btn_main_0, R.id.btn_main_00, R.id.btn_main_1, R.id.btn_main_2, R.id.btn_main_3,
                R.id.btn_main_4, R.id.btn_main_5, R.id.btn_main_6, R.id.btn_main_7, R.id.btn_main_8,
                R.id.btn_main_9, R.id.btn_main_dot, R.id.btn_main_plus, R.id.btn_main_minus,
                R.id.btn_main_times, R.id.btn_main_divide, R.id.btn_main_percent, R.id.btn_main_bracket1,
                R.id.btn_main_bracket2, R.id.btn_main_backspace, R.id.btn_main_clear, R.id.btn_main_equal,
                R.id.btn_main_mc, R.id.btn_main_mr, R.id.btn_main_mplus, R.id.btn_main_mminus,
                R.id.btn_history_remark, R.id.btn_history_delete, R.id.btn_main_unpin};
        MyOnClickListener mOnClickListener = new MyOnClickListener();
        for (int id : ids) {
            findViewById(id).setOnClickListener(mOnClickListener);
        }
        // Kept as fields because refresh_memory_layout and refresh_calculation_result restyle
        // them, so they must be found before those calls run in onCreate.
        btn_main_mc = findViewById(R.id.btn_main_mc);
        btn_main_mr = findViewById(R.id.btn_main_mr);
        btn_main_equal = findViewById(R.id.btn_main_equal);

        // Only the label changes, as in the converters' keypads.
        if (myDecimalFormat != CustomDecimalFormat.NORMAL) {
            ((TextView) findViewById(R.id.btn_main_dot)).setText(",");
        }
    }

    /**
     * Same rules as the converters' inputKey: a second operator replaces the first, and a dot
     * that does not follow a digit becomes "0.".
     */
    private void inputKey(String key) {
        // After =, str_input holds the last result: a digit, dot or bracket clears it, while an
        // operator or % is appended to it. Example: result 12 then "+" gives "12+", but result 12
        // then "3" gives "3".
        if (!isInputting) {
            if (!"+-*/%".contains(key)) {
                str_input = "";
            }
            isInputting = true;
        }
        if (str_input.length() > 0) {
            String str_last_char = str_input.substring(str_input.length() - 1);
            // Example: "5+" then "*" drops the "+" and gives "5*". % is not in this set, so "5%"
            // then "+" gives "5%+", and "5+" then "%" gives "5+%".
            if ("+-*/".contains(key) && "+-*/".contains(str_last_char)) {
                str_input = str_input.substring(0, str_input.length() - 1);
            }
        }
        // matches needs the whole string, so this tests only the last character: empty input or
        // "3+" gets "0." appended, while "3" becomes "3.".
        if (key.equals(".") && !str_input.matches(".*[0-9.]")) {
            str_input += "0" + ".";
        } else {
            str_input += key;
        }
        // Every key press evaluates the expression again, so the live result and the pin always
        // follow the input.
        refresh_calculation_result();
    }

    /**
     * A result is stored in history and handed to the converters' Get key; with no result the
     * input stays so that it can be corrected.
     */
    private void press_button_equal() {
        if (str_temp_result.equals("")) {
            Toast.makeText(getApplicationContext(), "No valid result!", Toast.LENGTH_SHORT).show();
            return;
        }
        dao.history_add(new History(str_input, str_temp_result));
        myApp.setMain_calc_result(str_temp_result);
        // The result becomes the input so that an operator continues from it; with isInputting
        // false, a digit replaces it instead, as inputKey shows.
        str_input = str_temp_result;
        isInputting = false;
        refresh_history();
        refresh_calculation_result();
    }

    /**
     * M+ and M- add the current result to, or take it from, the stored memory.
     */
    private void memory_add(String operator) {
        if (str_temp_result.equals("")) {
            return;
        }
        String memory = myApp.getIsHasMemory() ? myApp.getMemory_str() : "0";
        FormulaCalculator formulaCalculator = new FormulaCalculator();
        // The brackets stop a negative memory or result from joining the operator as "--".
        // Example: memory 10, result -3 and M- give "(10)-(-3)", whose value 13 is rounded to the
        // main decimal count.
        String expression = "(" + memory + ")" + operator + "(" + str_temp_result + ")";
        String result = formulaCalculator.get_result_by_expression_and_decimal(formulaCalculator.convertFormulaForMinus(expression), myApp.getDecimal_main());
        // An empty result means evaluation failed, and the stored memory is then left unchanged.
        if (!result.equals("")) {
            myApp.setMemory_str(result);
            myApp.setHasMemory(true);
        }
        // Runs even when nothing was stored, so that MC and MR always match the memory flag.
        refresh_memory_layout();
    }

    private void refresh_calculation_result() {
        FormulaCalculator formulaCalculator = new FormulaCalculator();
        tv_main_input_expresssion1.setText(formulaCalculator.get_tidy_expression_part1(str_input, myDecimalFormat));
        tv_main_input_expresssion2.setText(formulaCalculator.get_tidy_expression_part2(str_input, myDecimalFormat));
        // An empty string means there is no valid result; press_button_equal, memory_add and
        // refresh_pin each check for it.
        str_temp_result = formulaCalculator.get_result_by_expression_and_decimal(formulaCalculator.convertFormulaForMinus(str_input), myApp.getDecimal_main());
        if (str_temp_result.equals("")) {
            tv_main_temp_result.setText("");
            // Translucent black greys out = while there is nothing to store, matching the early
            // return in press_button_equal.
            btn_main_equal.setTextColor(Color.parseColor("#44000000"));
        } else {
            tv_main_temp_result.setText("=  " + MathUtils.valueToStringDecimalwithComma(str_temp_result, myDecimalFormat));
            btn_main_equal.setTextColor(Color.parseColor("#000000"));
        }
        // The pin is recomputed on every key press so that its amount follows the live result.
        refresh_pin();
    }

    /**
     * The memory row shows only when Settings turns it on; MC and MR are enabled while memory holds
     * a value.
     */
    private void refresh_memory_layout() {
        // GONE, not INVISIBLE, so the keypad also takes back the row's space.
        ll_main_memory.setVisibility(myApp.getIsShowMemoryButton() ? View.VISIBLE : View.GONE);
        boolean hasMemory = myApp.getIsHasMemory();
        btn_main_mc.setEnabled(hasMemory);
        btn_main_mr.setEnabled(hasMemory);
        btn_main_mc.setTextColor(Color.parseColor(hasMemory ? "#000000" : "#44000000"));
        btn_main_mr.setTextColor(Color.parseColor(hasMemory ? "#000000" : "#44000000"));
    }

    /**
     * While pinned, shows the current result converted from the pinned "from" unit to the "to" unit.
     * Currencies use the unrounded rate, as in the currency converter.
     */
    private void refresh_pin() {
        // When nothing is pinned, the method returns before any database query.
        if (!myApp.getIsPinToCalculator()) {
            ll_main_pin.setVisibility(View.GONE);
            return;
        }
        ll_main_pin.setVisibility(View.VISIBLE);
        String from_id = myApp.getShowing_unit_id_from();
        String to_id = myApp.getShowing_unit_id_to();
        // The rate is the amount of "to" units for one "from" unit, as the "1 : rate" label shows,
        // and it is stored in MyApp as the showing rate.
        String rate = dao.get_rateStr_by_calculating(from_id, to_id, myApp.getShowing_unit_type() != Unit.TYPE_CURRENCY);
        myApp.setShowing_rate_str(rate);
        String amount = "";
        // If either value is empty the amount stays empty. Example: rate 7.8 and result 10
        // evaluate "7.8*10", giving 78 at the main decimal count.
        if (!rate.equals("") && !str_temp_result.equals("")) {
            FormulaCalculator formulaCalculator = new FormulaCalculator();
            amount = formulaCalculator.get_result_by_expression_and_decimal(formulaCalculator.convertFormulaForMinus(rate + "*" + str_temp_result), myApp.getDecimal_main());
        }
        tv_main_pin_from.setText(String.format("%s  %s", MathUtils.valueToStringDecimalwithComma(str_temp_result, myDecimalFormat),
                dao.get_unitDisplayName_ByUnitIdAndLocale(from_id, myApp.getLocale())));
        tv_main_pin_to.setText(String.format("%s  %s", MathUtils.valueToStringDecimalwithComma(amount, myDecimalFormat),
                dao.get_unitDisplayName_ByUnitIdAndLocale(to_id, myApp.getLocale())));
        tv_main_pin_rate.setText(String.format("1  :  %s", MathUtils.valueToStringDecimalwithComma(rate, myDecimalFormat)));
    }

    /**
     * Reloads every record and keeps the newest one in view.
     */
    private void refresh_history() {
        // Each call builds a new adapter, and the remark and delete handlers use the fields set
        // here, so they always act on the current list.
        arrayList = dao.history_getAll();
        historyRecyclerVAdapter = new HistoryRecyclerVAdapter(mContext, arrayList);
        recyclerview_history.setAdapter(historyRecyclerVAdapter);
        if (arrayList.size() > 0) {
            recyclerview_history.scrollToPosition(arrayList.size() - 1);
        }
    }

    /**
     * Records which history row the panel acts on; the remark and delete keys read arrayList at
     * this index.
     */
    public void setItem_position_selected(int position) {
        item_position_selected = position;
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when no row is fully visible.
     */
    public int getFirstCompletelyVisibleItemPositionInRecyclerview() {
        return mLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Also returns RecyclerView.NO_POSITION (-1) when no row is fully visible.
     */
    public int getLastCompletelyVisibleItemPositionInRecyclerview() {
        return mLayoutManager.findLastCompletelyVisibleItemPosition();
    }

    public void scrollRecyclerviewToPosition(int position) {
        recyclerview_history.scrollToPosition(position);
    }

    /**
     * Slides the operation panel in from the right, to the right end of the tapped row. x and y are
     * the row's window coordinates.
     */
    public void history_item_operation_animation_in(int x, int y, int height) {
        // Window coordinates are turned into the parent's coordinates by subtracting the parent's
        // own window location. Example: a row at y 600 in a parent at y 200 puts the panel's top
        // at 400.
        View parent = (View) ll_history_item_operation.getParent();
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        int mWidth = parent.getWidth();
        ll_history_item_operation.setY(y - location[1]);
        // A minimum height makes the panel at least as tall as the tapped row.
        ll_history_item_operation.setMinimumHeight(height);
        // A slide-out still running would hide the panel when it ends.
        if (animator_operation != null) {
            animator_operation.cancel();
        }
        ll_history_item_operation.setVisibility(View.VISIBLE);
        // Starts just past the parent's right edge and ends with the panel's right edge on the
        // list's right edge. Example: x 0, parent at x 0, list 1080 wide and panel 300 wide give
        // an end x of 780.
        animator_operation = ObjectAnimator.ofFloat(ll_history_item_operation, "x", mWidth,
                x - location[0] + recyclerview_history.getWidth() - ll_history_item_operation.getWidth());
        animator_operation.setDuration(200);
        animator_operation.start();
    }

    public void history_item_operation_animation_disappear() {
        // Returns early when the panel is not showing, so clearing history with no panel shown
        // starts no animation.
        if (ll_history_item_operation.getVisibility() != View.VISIBLE) {
            return;
        }
        View parent = (View) ll_history_item_operation.getParent();
        // Slides from the panel's current x to the parent's right edge, then makes it INVISIBLE so
        // that it takes no taps.
        animator_operation = ObjectAnimator.ofFloat(ll_history_item_operation, "x", ll_history_item_operation.getX(), parent.getWidth());
        animator_operation.setDuration(200);
        animator_operation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ll_history_item_operation.setVisibility(View.INVISIBLE);
            }
        });
        animator_operation.start();
    }

    /**
     * Asks for the selected record's remark and saves it; an empty text clears it.
     */
    private void ShowDialog_Remark() {
        // The record and its index are captured now, so OK saves to this record even if the
        // selection changes while the dialog is open.
        final History history = arrayList.get(item_position_selected);
        final int position = item_position_selected;
        final EditText editText = new EditText(this);
        editText.setText(history.getRemark());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_history_remark));
        builder.setView(editText);
        builder.setPositiveButton(getResources().getString(R.string.btn_confirm_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                myApp.playSound_vibrate();
                // The record in the list is updated before saving, so redrawing this position
                // shows the new remark without reloading.
                history.setRemark(editText.getText().toString());
                dao.history_save_remark(history.getId(), history.getRemark());
                historyRecyclerVAdapter.notifyItemChanged(position);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            myApp.playSound_vibrate();
            switch (v.getId()) {
                case R.id.btn_main_backspace:
                    // Removes the last raw character, which may be the "0" a dot press added, and
                    // returns to inputting so that a result can be edited instead of replaced.
                    if (str_input.length() > 0) {
                        str_input = str_input.substring(0, str_input.length() - 1);
                    }
                    isInputting = true;
                    refresh_calculation_result();
                    break;
                case R.id.btn_main_clear:
                    str_input = "";
                    isInputting = true;
                    refresh_calculation_result();
                    break;
                case R.id.btn_main_equal:
                    press_button_equal();
                    break;
                case R.id.btn_main_mc:
                    // Clears both the value and the flag, so the next M+ or M- starts again from
                    // 0.
                    myApp.setMemory_str("");
                    myApp.setHasMemory(false);
                    refresh_memory_layout();
                    break;
                // Entered like the converters' Get key, a negative value in brackets.
                case R.id.btn_main_mr:
                    String str_memory = myApp.getMemory_str();
                    // Example: with memory "-5", "3-" then MR gives "3-(-5)" rather than "3--5".
                    if (str_memory.startsWith("-")) {
                        str_memory = "(" + str_memory + ")";
                    }
                    // As with a digit after =, MR replaces the shown result instead of being
                    // appended to it.
                    if (!isInputting) {
                        str_input = "";
                        isInputting = true;
                    }
                    str_input += str_memory;
                    refresh_calculation_result();
                    break;
                case R.id.btn_main_mplus:
                    memory_add("+");
                    break;
                case R.id.btn_main_mminus:
                    memory_add("-");
                    break;
                case R.id.btn_history_remark:
                    history_item_operation_animation_disappear();
                    ShowDialog_Remark();
                    break;
                case R.id.btn_history_delete:
                    history_item_operation_animation_disappear();
                    // The database row is deleted by its id first, then the same position is
                    // removed from the adapter.
                    dao.history_delete_by_id(arrayList.get(item_position_selected).getId());
                    historyRecyclerVAdapter.removeData(item_position_selected);
                    break;
                case R.id.btn_main_unpin:
                    // Only the flag changes; the pinned units stay stored in MyApp.
                    myApp.setIsPinToCalculator(false);
                    refresh_pin();
                    break;
                default:
                    // Every other key types the text it shows, with × and ÷ for * and /.
                    inputKey(v.getTag().toString());
                    break;
            }
        }
    }
}
