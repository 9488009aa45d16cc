/*
 * Shows one row per temperature entry, with its from and to values as text. Rows have no click
 * handling and only reflect the list. The list is kept by reference, so the caller must notify the
 * adapter after changing it.
 */
package hk.torsario.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.torsario.calculator.R;
import hk.torsario.calculator.activity.MyApp;
import hk.torsario.calculator.model.Temperature;

import java.util.ArrayList;

//列表中的每一项提供视图包装
public class TemperatureRVAdapter extends RecyclerView.Adapter<TemperatureRVAdapter.MyViewHolder> {

    private RecyclerView mRecyclerView;
    private final Context mContext;
    private ArrayList<Temperature> arrayList;
    private int my_unit_type;
    private MyApp myApp;

    /**
     * The context's application context must be MyApp, otherwise the cast throws
     * ClassCastException.
     */
    public TemperatureRVAdapter(Context context, ArrayList<Temperature> arrayList) {
        this.myApp = (MyApp) context.getApplicationContext();
        this.mContext = context;
        this.arrayList = arrayList;
        this.my_unit_type = myApp.getSelected_unit_type();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //实例化每一个ViewHolder内部的View
        View v = View.inflate(mContext, R.layout.temperature_item, null);

        // Holders need no setup beyond looking up the two text views.
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        //将数据绑定到View上

        Temperature temperature = arrayList.get(position);
        // The from and to texts are set on every bind, so recycled rows never show another entry's
        // values.
        holder.tv_rv_temperature_from.setText(temperature.getTemp_from());
        holder.tv_rv_temperature_to.setText(temperature.getTemp_to());
    }


    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so an empty list shows no rows.
        return arrayList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_rv_temperature_from;
        private TextView tv_rv_temperature_to;

        private MyViewHolder(View view) {
            super(view);
            tv_rv_temperature_from = view.findViewById(R.id.tv_rv_temperature_from);
            tv_rv_temperature_to = view.findViewById(R.id.tv_rv_temperature_to);

        }

    }


}
