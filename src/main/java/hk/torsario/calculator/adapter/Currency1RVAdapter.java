/*
 * Shows one row per currency in the list, with its flag, code, description, its rate from the
 * app's first selected currency and the converted amount. The application object supplies the
 * source currency, the amount and the decimal settings. onCreateViewHolder sets up the database
 * helper and the display format, and onBindViewHolder relies on both, so binding depends on a
 * holder having been created first. Tapping a row stores that row's currency as the app's second
 * currency and asks the hosting CurrencyActivity to refresh its result, so the context passed in
 * must be that activity.
 */
package hk.torsario.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.torsario.calculator.R;
import hk.torsario.calculator.activity.CurrencyActivity;
import hk.torsario.calculator.activity.MyApp;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.CurrencyRate;
import hk.torsario.calculator.multilang.CustomDecimalFormat;
import hk.torsario.calculator.utils.FormulaCalculator;
import hk.torsario.calculator.utils.MathUtils;

import java.util.ArrayList;

//列表中的每一项提供视图包装
public class Currency1RVAdapter extends RecyclerView.Adapter<Currency1RVAdapter.MyViewHolder> {


    private RecyclerView mRecyclerView;
    private final Context mContext;
    private ArrayList<CurrencyRate> arrayList;
    private DAOSqliteHelper dao;
    private MyApp myApp;
    /**
     * Starts as NORMAL and is replaced with the app setting in onCreateViewHolder; any other value
     * makes the rate and amount display a comma in place of the dot.
     */
    private CustomDecimalFormat myDecimalFormat = CustomDecimalFormat.NORMAL;
    /**
     * Number of decimal places passed to FormulaCalculator for the amount; it is read once in the
     * constructor, so a later change to the app setting does not reach an existing adapter.
     */
    private int my_decimal = 2;



    /**
     * The context's application context must be MyApp, otherwise the cast throws
     * ClassCastException; the list is kept by reference, not copied.
     */
    public Currency1RVAdapter(Context context, ArrayList<CurrencyRate> arrayList) {
        this.myApp = (MyApp) context.getApplicationContext();
        this.mContext = context;
        this.arrayList = arrayList;
        this.my_decimal = myApp.getDecimal_currency();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //实例化每一个ViewHolder内部的View
        View v = View.inflate(mContext, R.layout.currency_converter_item, null);

        // A new helper is created for every holder and only the last one is kept; dao stays null
        // until the first holder is created.
        dao = new DAOSqliteHelper(mContext);
        myDecimalFormat = myApp.getCustom_decimal_format();
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        //将数据绑定到View上

        CurrencyRate currencyRate = arrayList.get(position);
        // Read on every bind rather than cached, so rebinding after the first currency changes
        // shows the new source.
        String from_currency = myApp.getMy_currency_id1();
        String to_currency = currencyRate.getUnit_id();
        //find resource id by resource name dynamically
        String resourceName = "flag_" + currencyRate.getUnit_id().toLowerCase();
        // getIdentifier returns 0 when no drawable with the built name, such as "flag_usd",
        // exists.
        int resId = mContext.getResources().getIdentifier(resourceName, "drawable", mContext.getPackageName());
        holder.iv_rv_currency_converter_flag.setImageResource(resId);
        holder.tv_rv_currency_converter_unit_id.setText(currencyRate.getUnit_id());
        holder.tv_rv_currency_converter_description.setText(currencyRate.getDescription());
        // Asks dao for the rate from the first currency to this row's currency and passes it
        // through MathUtils.trimZeroDemical; an empty string means no rate is available and sends
        // the row to the else branch.
        String rateStr = MathUtils.trimZeroDemical(dao.get_rateStr_by_calculating(from_currency, to_currency, false));
        //if string rateStr is not empty
        if (!rateStr.equals("")) {
            //the displayed rate uses the decimal comma; the calculation keeps the plain rate
            String rateDisplayStr = rateStr;
            // Only the display copy is changed; rateStr keeps its dot because it is used in the
            // formula below.
            if(myDecimalFormat != CustomDecimalFormat.NORMAL) {
                rateDisplayStr = rateStr.replace(".", ",");
            }
            // For example, from HKD to USD with rate "0.128" and a comma format, this shows "1 HKD
            // = 0,128 USD".
            holder.tv_rv_currency_converter_rate.setText(String.format("1 %s = %s %s", from_currency, rateDisplayStr, to_currency));


            // Builds a formula such as "0.128*100" from the rate and the app's amount and
            // evaluates it with my_decimal places. The result goes through trimZeroDemical and is
            // then formatted with valueToStringDecimalwithComma for the current format.
            String amountStr = MathUtils.valueToStringDecimalwithComma(MathUtils.trimZeroDemical(new FormulaCalculator().getMyResult(rateStr + "*" + myApp.getMy_currency_amount(), my_decimal).getStr_result()), myDecimalFormat);

            holder.tv_rv_currency_converter_amount.setText(amountStr);
        } else {
            // Both texts are cleared because holders are recycled, and a reused row would
            // otherwise keep the previous currency's rate and amount.
            holder.tv_rv_currency_converter_rate.setText("");
            holder.tv_rv_currency_converter_amount.setText("");
        }

    }


    @Override
    public int getItemCount() {
        // Counts the caller's own list, so changes made to it elsewhere need a notify call before
        // the view sees them.
        return arrayList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    /**
     * The position must be a valid index, otherwise ArrayList throws IndexOutOfBoundsException;
     * notifyItemRemoved updates only that row instead of rebinding the whole list.
     */
    public void removeData(final int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_rv_currency_converter_flag;
        private TextView tv_rv_currency_converter_unit_id;
        private TextView tv_rv_currency_converter_description;
        private TextView tv_rv_currency_converter_rate;
        private TextView tv_rv_currency_converter_amount;
        private RelativeLayout ll_rv_currency_converter;

        private MyViewHolder(View view) {
            super(view);
            ll_rv_currency_converter = view.findViewById(R.id.ll_rv_currency_converter);
            iv_rv_currency_converter_flag = view.findViewById(R.id.iv_rv_currency_converter_flag);
            tv_rv_currency_converter_unit_id = view.findViewById(R.id.tv_rv_currency_converter_unit_id);
            tv_rv_currency_converter_amount = view.findViewById(R.id.tv_rv_currency_converter_amount);
            tv_rv_currency_converter_description = view.findViewById(R.id.tv_rv_currency_converter_description);
            tv_rv_currency_converter_rate = view.findViewById(R.id.tv_rv_currency_converter_rate);

            //set listener for the item layout
            ll_rv_currency_converter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myApp.playSound_vibrate();

                    // The layout position is the row's index as of the last layout pass, and it is
                    // used directly as the list index.
                    int currentPosition = MyViewHolder.this.getLayoutPosition();
                    CurrencyRate selected_currencyRate = arrayList.get(currentPosition);
                    // Makes the tapped currency the conversion target before the activity refresh
                    // reads it.
                    myApp.setMy_currency_id2(selected_currencyRate.getUnit_id());
                    //refresh ansArea
                    ((CurrencyActivity) mContext).refresh_result();
                }
            });
        }

    }


}
