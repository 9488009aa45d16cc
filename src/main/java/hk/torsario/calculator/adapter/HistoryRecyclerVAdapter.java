/*
 * Shows calculation history rows with the expression using × and ÷, the result, the record time,
 * an optional remark and a filled or empty star for kept items. Tapping a row tells MainActivity
 * which position is selected. It then animates an operation panel at the row's on-screen position,
 * or hides that panel when the row first had to be scrolled into full view. Tapping the star
 * toggles isKeep in memory and in the database. dao and the decimal format are set in
 * onCreateViewHolder, so binding and clicks rely on a holder having been created first.
 */
package hk.torsario.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.torsario.calculator.R;
import hk.torsario.calculator.activity.MainActivity;
import hk.torsario.calculator.activity.MyApp;
import hk.torsario.calculator.helper.DAOSqliteHelper;
import hk.torsario.calculator.model.History;
import hk.torsario.calculator.multilang.CustomDecimalFormat;
import hk.torsario.calculator.utils.DateTimeUtils;
import hk.torsario.calculator.utils.MathUtils;

import java.util.ArrayList;

//列表中的每一项提供视图包装
public class HistoryRecyclerVAdapter extends RecyclerView.Adapter<HistoryRecyclerVAdapter.MyViewHolder> {


    private RecyclerView mRecyclerView;
    private final Context mContext;
    private ArrayList<History> arrayList;
    private DAOSqliteHelper dao;
    private MyApp myApp;
    /**
     * Stays NORMAL until onCreateViewHolder reads the app setting; any other value turns dots in
     * the expression into commas.
     */
    private CustomDecimalFormat myDecimalFormat = CustomDecimalFormat.NORMAL;

    /**
     * The context's application context must be MyApp, otherwise the cast throws; row taps do more
     * than play a sound only when the context is a MainActivity.
     */
    public HistoryRecyclerVAdapter(Context context, ArrayList<History> arrayList) {
        this.myApp = (MyApp) context.getApplicationContext();
        this.mContext = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //实例化每一个ViewHolder内部的View
        View v = View.inflate(mContext, R.layout.history_recyclerview_item, null);

        // A new helper is created for each holder, and the star clicks use the last one created.
        dao = new DAOSqliteHelper(mContext);
        myDecimalFormat = myApp.getCustom_decimal_format();
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        //将数据绑定到View上

        History history = arrayList.get(position);
        // Only the displayed text is changed, for example "1.5*2" becomes "1.5×2", and "1,5×2" in
        // a comma format.
        String expStr = history.getExp().replace("*", "×").replace("/", "÷");
        if(myDecimalFormat != CustomDecimalFormat.NORMAL){
            expStr = expStr.replace(".", ",");
        }
        holder.tv_rv_history_exp.setText(expStr);
        // The stored result is formatted for display only, using the current decimal format.
        String resultStr = MathUtils.valueToStringDecimalwithComma(history.getResult(), myDecimalFormat);
        holder.tv_rv_history_result1.setText(resultStr);
        // The record time is held in seconds; appending "000" to its text multiplies it by 1000
        // for milliseconds, so 1234 becomes 1234000. A non-numeric value makes parseLong throw
        // NumberFormatException.
        String strTime = DateTimeUtils.date2Str(DateTimeUtils.timestamp2Date(Long.parseLong(history.getRecord_time() + "000")),
                "yyyy-MM-dd HH:mm");
        holder.tv_rv_history_record_time.setText(strTime);
        String remarkStr = history.getRemark();///get remark from history object
        holder.tv_rv_history_remark.setText(remarkStr);
        // GONE removes the remark's space from the row, and both branches set visibility because
        // recycled holders keep the previous row's state.
        if(remarkStr.equals("")){// remark is an empty string, hide remark TextView
            holder.tv_rv_history_remark.setVisibility(View.GONE);
        } else {//otherwise, show remark TextView

            holder.tv_rv_history_remark.setVisibility(View.VISIBLE);
        }
        // Only the value 1 shows the filled star; each branch shows one star and hides the other.
        if(history.getIsKeep()==1){// item is keeped
            holder.iv_rv_star1.setVisibility(View.VISIBLE);
            holder.iv_rv_star0.setVisibility(View.GONE);
        } else {// item isn't keeped
            holder.iv_rv_star1.setVisibility(View.GONE);
            holder.iv_rv_star0.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    public void removeData(final int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_rv_history_exp;
        private TextView tv_rv_history_result1;
        private TextView tv_rv_history_record_time;
        private TextView tv_rv_history_remark;
        private ImageView iv_rv_star0;
        private ImageView iv_rv_star1;
        private LinearLayout ll_rv_item_star;

        private MyViewHolder(View view) {
            super(view);
            ll_rv_item_star = view.findViewById(R.id.ll_rv_item_star);
            iv_rv_star0 = view.findViewById(R.id.iv_rv_star0);
            iv_rv_star1 = view.findViewById(R.id.iv_rv_star1);
            tv_rv_history_exp = view.findViewById(R.id.tv_rv_history_exp);
            tv_rv_history_result1 = view.findViewById(R.id.tv_rv_history_result1);
            tv_rv_history_record_time = view.findViewById(R.id.tv_rv_history_record_time);
            tv_rv_history_remark = view.findViewById(R.id.tv_rv_history_remark);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myApp.playSound_vibrate();
                    // getLocationInWindow fills the array with the row's top-left x and y within
                    // the window; these are passed on for the panel animation.
                    int[] location = new int[2] ;
                    view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
                    int item_x = location[0] ;
                    int item_y = location[1] ;
                    int item_height =  view.getHeight();
                    int currentPosition = MyViewHolder.this.getLayoutPosition();
                    // With any other host the tap only plays the sound and vibration.
                    if(mContext instanceof MainActivity) {
                        ((MainActivity) mContext).setItem_position_selected(currentPosition);
                        boolean scrolled = false;
                        // A row is scrolled to when it is not completely visible at either end;
                        // for example, if the first fully visible position is 3 and row 2 is
                        // tapped, the list scrolls.
                        if (((MainActivity) mContext).getFirstCompletelyVisibleItemPositionInRecyclerview() > currentPosition) {
                            ((MainActivity) mContext).scrollRecyclerviewToPosition(currentPosition);
                            scrolled = true;
                        }
                        if (((MainActivity) mContext).getLastCompletelyVisibleItemPositionInRecyclerview() < currentPosition) {
                            ((MainActivity) mContext).scrollRecyclerviewToPosition(currentPosition);
                            scrolled = true;
                        }
                        //the item's on-screen location is only valid when no scrolling was needed
                        if(!scrolled){
                            ((MainActivity) mContext).history_item_operation_animation_in(item_x, item_y, item_height);
                        } else {
                            ((MainActivity) mContext).history_item_operation_animation_disappear();
                        }

                    }


                }
            });

            //set listener for star layout
            ll_rv_item_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myApp.playSound_vibrate();

                    // The layout position indexes the list as of the last layout pass.
                    int currentPosition = MyViewHolder.this.getLayoutPosition();
                    History history = arrayList.get(currentPosition);
                    //target selected history item's isKeep
                    int isKeep = history.getIsKeep();
                    // Any value other than 0 becomes 0, so an unexpected value is treated as kept
                    // and cleared.
                    isKeep = isKeep==0?1:0;///0-->1，1-->0
                    history.setIsKeep(isKeep);
                    //update the list item
                    arrayList.set(currentPosition, history);
                    // Rebinds every row so the star changes at once; the database write that
                    // follows uses the id of the same History object.
                    HistoryRecyclerVAdapter.this.notifyDataSetChanged();

                    //save database switch
                    dao.history_switch_keep(arrayList.get(currentPosition).getId(), isKeep);

                }
            });
        }

    }


}
