/*
 * Lists currencies with their flag, code and description, plus a green or gray tick marking
 * favorites, and lets a tap toggle the favorite state. The tick drawable ids and the two
 * currencies in use are looked up once in the constructor. A tap flips the row's isFavorite in
 * memory, redraws the list, writes the new value through dao and sets the app's isFavoriteChanged
 * flag. Turning off the favorite for either currency in use is refused with a toast. dao is
 * created in onCreateViewHolder, so it exists before any row can be tapped.
 */
package hk.torsario.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hk.torsario.calculator.R;
import hk.torsario.calculator.activity.MyApp;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.CurrencyRate;

import java.util.ArrayList;

//列表中的每一项提供视图包装
public class Currency2RVAdapter extends RecyclerView.Adapter<Currency2RVAdapter.MyViewHolder> {


    private final Context mContext;
    private ArrayList<CurrencyRate> arrayList;
    private DAOSqliteHelper dao;
    private MyApp myApp;
    private int resId_tick_green;
    private int resId_tick_gray;
    /**
     * These two ids are a snapshot taken at construction; if the app's selected currencies change
     * later, this adapter still protects the old ones.
     */
    private String my_unit_id1;
    private String my_unit_id2;



    /**
     * The context's application context must be MyApp, otherwise the cast throws; the list is kept
     * by reference, so toggles change the caller's objects.
     */
    public Currency2RVAdapter(Context context, ArrayList<CurrencyRate> arrayList) {
        this.myApp = (MyApp) context.getApplicationContext();
        this.mContext = context;
        this.arrayList = arrayList;
        // getIdentifier returns 0 if the named drawable does not exist.
        resId_tick_green = mContext.getResources().getIdentifier("icon_tick_green", "drawable", mContext.getPackageName());
        resId_tick_gray = mContext.getResources().getIdentifier("icon_tick_gray", "drawable", mContext.getPackageName());
        my_unit_id1 = myApp.getMy_currency_id1();
        my_unit_id2 = myApp.getMy_currency_id2();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //实例化每一个ViewHolder内部的View
        View v = View.inflate(mContext, R.layout.currency_add_item, null);

        // A new helper is created for every holder, and the clicks use whichever one was created
        // last.
        dao = new DAOSqliteHelper(mContext);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        //将数据绑定到View上

        CurrencyRate currencyRate = arrayList.get(position);

        //find resource id by resource name dynamically
        String resourceName = "flag_" + currencyRate.getUnit_id().toLowerCase();
        int resId = mContext.getResources().getIdentifier(resourceName, "drawable", mContext.getPackageName());
        holder.iv_rv_currency_add_flag.setImageResource(resId);
        holder.tv_rv_currency_add_unit_id.setText(currencyRate.getUnit_id());
        holder.tv_rv_currency_add_description.setText(currencyRate.getDescription());
        // Only the value 1 gives the green tick; 0 or any other value gives the gray one.
        int isFavorite = currencyRate.getIsFavorite();
        //green tick for a favorite currency, gray tick otherwise
        if(isFavorite == 1){
            holder.iv_rv_currency_add_tick.setImageResource(resId_tick_green);
        } else {
            holder.iv_rv_currency_add_tick.setImageResource(resId_tick_gray);
        }
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The position must be a valid index, otherwise ArrayList throws; only the removed row is
     * animated.
     */
    public void removeData(final int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_rv_currency_add_flag;
        private TextView tv_rv_currency_add_unit_id;
        private TextView tv_rv_currency_add_description;
        private ImageView iv_rv_currency_add_tick;
        private RelativeLayout ll_rv_currency_add;

        private MyViewHolder(View view) {
            super(view);
            ll_rv_currency_add = view.findViewById(R.id.ll_rv_currency_add);
            iv_rv_currency_add_flag = view.findViewById(R.id.iv_rv_currency_add_flag);
            tv_rv_currency_add_unit_id = view.findViewById(R.id.tv_rv_currency_add_unit_id);
            tv_rv_currency_add_description = view.findViewById(R.id.tv_rv_currency_add_description);
            iv_rv_currency_add_tick = view.findViewById(R.id.iv_rv_currency_add_tick);

            //set listener for the item layout
            ll_rv_currency_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myApp.playSound_vibrate();

                    // The layout position indexes the list as of the last layout pass.
                    int currentPosition = MyViewHolder.this.getLayoutPosition();
                    CurrencyRate selected_currencyRate = arrayList.get(currentPosition);
                    //target selected currency'isFavorite
                    String unit_id = selected_currencyRate.getUnit_id();
                    int isFavorite = selected_currencyRate.getIsFavorite();
                    // Any value other than 0 becomes 0, so a stray value such as 2 is treated as a
                    // favorite being turned off.
                    isFavorite = isFavorite==0?1:0;///0-->1，1-->0
                    //a currency currently in use cannot be removed from favorites
                    if((isFavorite==0) && (unit_id.equals(my_unit_id1) || unit_id.equals(my_unit_id2))){
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.str_error_currency_in_use), Toast.LENGTH_LONG).show();
                        // Returns before anything changes, so the list, the database and the app
                        // flag all stay as they were.
                        return;
                    }
                    //refresh interface immediately
                    selected_currencyRate.setIsFavorite(isFavorite);
                    arrayList.set(currentPosition, selected_currencyRate);
                    // Rebinds every row so the tapped row's tick is redrawn before the database
                    // write.
                    Currency2RVAdapter.this.notifyDataSetChanged();

                    //save database
                    dao.change_unit_favorite(unit_id, isFavorite);
                    //set flag isFavoriteChanged=true
                    myApp.setIsFavoriteChanged(true);
                }
            });
        }

    }


}
