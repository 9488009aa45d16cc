/*
 * Lists the units of the measure type selected in MyApp. Each row shows the rate from the app's
 * stored unit for that type to the row's unit, and the app's stored amount multiplied by that
 * rate. The constructor reads the type and its decimal places. onCreateViewHolder opens the DAO
 * and reads the number format, so binding depends on a holder having been created first. Tapping a
 * row stores its unit id through the app's id2 setter for the type and calls refresh_result on the
 * host, so the context passed in must be a UnitActivity whose application is MyApp.
 */
package hk.torsario.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.torsario.calculator.R;
import hk.torsario.calculator.activity.MyApp;
import hk.torsario.calculator.activity.UnitActivity;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.Unit;
import hk.torsario.calculator.model.UnitDisplay;
import hk.torsario.calculator.multilang.CustomDecimalFormat;
import hk.torsario.calculator.utils.FormulaCalculator;
import hk.torsario.calculator.utils.MathUtils;

import java.util.ArrayList;

public class Unit1RVAdapter extends RecyclerView.Adapter<Unit1RVAdapter.MyViewHolder> {

    private RecyclerView mRecyclerView;
    private final Context mContext;
    private ArrayList<UnitDisplay> arrayList;
    /**
     * Created in onCreateViewHolder, so it stays null until the first holder exists;
     * onBindViewHolder relies on that order.
     */
    private DAOSqliteHelper dao;

    /**
     * Starts as NORMAL and is replaced by the app's format at each holder creation; any other
     * format shows the rate with a comma as the decimal separator.
     */
    private CustomDecimalFormat myDecimalFormat = CustomDecimalFormat.NORMAL;
    private MyApp myApp;
    /**
     * Kept at 2 when the type is none of weight, length, area or volume, for example currency or
     * temperature.
     */
    private int my_decimal = 2;
    /**
     * Read once in the constructor, so binding and clicks keep using this type until a new adapter
     * is built.
     */
    private int my_unit_type;

    public Unit1RVAdapter(Context context, ArrayList<UnitDisplay> arrayList) {
        myApp = (MyApp) context.getApplicationContext();

        mContext = context;

        this.arrayList = arrayList;
        my_unit_type = myApp.getSelected_unit_type();
        switch(my_unit_type){
            case Unit.TYPE_WEIGHT:
                my_decimal = myApp.getDecimal_weight();
                break;
            case Unit.TYPE_LENGTH:
                my_decimal = myApp.getDecimal_length();
                break;
            case Unit.TYPE_AREA:
                my_decimal = myApp.getDecimal_area();
                break;
            case Unit.TYPE_VOLUME:
                my_decimal = myApp.getDecimal_volume();
                break;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = View.inflate(mContext, R.layout.unit_converter_item, null);

        // Each holder creation builds a new helper and overwrites the previous one.
        dao = new DAOSqliteHelper(mContext);
        myDecimalFormat = myApp.getCustom_decimal_format();
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        UnitDisplay unitDisplay = arrayList.get(position);
        // id1 is the app's unit for this type under the flag true and id2 is the row's unit, so
        // the rate converts from id1 to id2.
        String my_unit_id1 = myApp.getMyUnitId(my_unit_type, true);
        String my_unit_id2 = unitDisplay.getUnit_id();

        holder.tv_rv_unit_converter_display_name.setText(unitDisplay.getUnit_display_name());

        // An empty string from the DAO means no rate could be found, which sends the row to the
        // else branch.
        String rateStr = MathUtils.trimZeroDemical(dao.get_rateStr_by_calculating(my_unit_id1, my_unit_id2, true));

        if (!rateStr.equals("")) {
            // Only the displayed rate uses the comma; the calculation keeps the dot
            String rateDisplayStr = rateStr;
            if(myDecimalFormat != CustomDecimalFormat.NORMAL){
                rateDisplayStr = rateStr.replace(".", ",");
            }

            // For example, rate "0.5" under a non-NORMAL format is shown as "1  :  0,5".
            holder.tv_rv_unit_converter_rate.setText(String.format("1  :  %s", rateDisplayStr));

            FormulaCalculator formulaCalculator = new FormulaCalculator();
            String currentText = "0";
            // The decimals and the amount are read again on every bind, so new values show after a
            // rebind without rebuilding the adapter; any other type multiplies by "0".
            switch(my_unit_type){
                case Unit.TYPE_WEIGHT:
                    my_decimal = myApp.getDecimal_weight();
                    currentText = myApp.getMy_weight_amount();
                    break;
                case Unit.TYPE_LENGTH:
                    my_decimal = myApp.getDecimal_length();
                    currentText = myApp.getMy_length_amount();
                    break;
                case Unit.TYPE_AREA:
                    my_decimal = myApp.getDecimal_area();
                    currentText = myApp.getMy_area_amount();
                    break;
                case Unit.TYPE_VOLUME:
                    my_decimal = myApp.getDecimal_volume();
                    currentText = myApp.getMy_volume_amount();
                    break;
            }
            // Builds the expression rate*amount, for example "2.5*4", evaluates it to my_decimal
            // places, trims the result and formats it with the chosen separator.
            String result = MathUtils.valueToStringDecimalwithComma(MathUtils.trimZeroDemical(formulaCalculator.getMyResult(rateStr + "*" + currentText, my_decimal).getStr_result()), myDecimalFormat);

            holder.tv_rv_unit_converter_amount.setText(result);
        }
        else{
            // Clearing both fields stops a recycled holder from showing the previous row's rate
            // and amount.
            holder.tv_rv_unit_converter_rate.setText("");
            holder.tv_rv_unit_converter_amount.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerView = recyclerView;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout ll_rv_unit_converter;
        private TextView tv_rv_unit_converter_display_name;
        private TextView tv_rv_unit_converter_amount;
        private TextView tv_rv_unit_converter_rate;

        private MyViewHolder(View itemView) {
            super(itemView);

            ll_rv_unit_converter = itemView.findViewById(R.id.ll_rv_unit_converter);
            tv_rv_unit_converter_display_name = itemView.findViewById(R.id.tv_rv_unit_converter_display_name);
            tv_rv_unit_converter_amount = itemView.findViewById(R.id.tv_rv_unit_converter_amount);
            tv_rv_unit_converter_rate = itemView.findViewById(R.id.tv_rv_unit_converter_rate);

            ll_rv_unit_converter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myApp.playSound_vibrate();
                    // The layout position indexes arrayList, so the list must match what is on
                    // screen.
                    int position = getLayoutPosition();

                    UnitDisplay unitDisplay = arrayList.get(position);

                    // Only the four measure types store the choice; any other type changes nothing
                    // but still triggers the refresh.
                    switch(my_unit_type) {
                        case Unit.TYPE_WEIGHT:
                            myApp.setMy_weight_id2(unitDisplay.getUnit_id());
                            break;
                        case Unit.TYPE_LENGTH:
                            myApp.setMy_length_id2(unitDisplay.getUnit_id());
                            break;
                        case Unit.TYPE_AREA:
                            myApp.setMy_area_id2(unitDisplay.getUnit_id());
                            break;
                        case Unit.TYPE_VOLUME:
                            myApp.setMy_volume_id2(unitDisplay.getUnit_id());
                            break;
                    }

                    ((UnitActivity) mContext).refresh_result();
                }
            });
        }
    }
}
