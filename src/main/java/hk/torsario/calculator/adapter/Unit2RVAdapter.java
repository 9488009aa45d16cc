/*
 * Lists every unit of the selected type with a green or gray tick for its favorite flag, and
 * toggles that flag on tap. The constructor reads the app's two unit ids for the type once; the
 * click handler refuses to unfavorite either of them and shows a toast instead. An accepted tap
 * updates the list entry, rebinds all rows, writes the flag through the DAO and raises the app's
 * favorites-changed flag. The DAO is created in onCreateViewHolder, so clicks rely on a holder
 * having been created first.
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
import hk.torsario.calculator.model.UnitDisplay;

import java.util.ArrayList;

public class Unit2RVAdapter extends RecyclerView.Adapter<Unit2RVAdapter.MyViewHolder> {

    private final Context mContext;
    private ArrayList<UnitDisplay> arrayList;
    private DAOSqliteHelper dao;
    private MyApp myApp;

    private int my_unit_type;
    private String my_unit_id1, my_unit_id2;

    /**
     * Looked up by name at construction; getIdentifier returns 0 when no such drawable exists.
     */
    private int resId_tick_green, resId_tick_gray;

    public Unit2RVAdapter(Context context, ArrayList<UnitDisplay> arrayList) {
        myApp = (MyApp) context.getApplicationContext();
        my_unit_type = myApp.getSelected_unit_type();
        mContext = context;

        this.arrayList = arrayList;

        resId_tick_green = this.mContext.getResources().getIdentifier("icon_tick_green", "drawable", this.mContext.getPackageName());
        resId_tick_gray = this.mContext.getResources().getIdentifier("icon_tick_gray", "drawable", this.mContext.getPackageName());

        // Snapshot under the flags true and false; if the app's selection changes while this
        // adapter lives, the guard still checks these old ids.
        my_unit_id1 = myApp.getMyUnitId(my_unit_type, true);
        my_unit_id2 = myApp.getMyUnitId(my_unit_type, false);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = View.inflate(mContext, R.layout.unit_add_item, null);

        dao = new DAOSqliteHelper(mContext);
        my_unit_type = myApp.getSelected_unit_type();

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        UnitDisplay unitDisplay = arrayList.get(position);

        // Rows here show the description, not the display name used by Unit1RVAdapter.
        holder.tv_rv_unit_add_display_name.setText(unitDisplay.getDescription());

        // Only the value 1 counts as favorite; any other value shows the gray tick.
        if(unitDisplay.getIsFavorite() == 1){
            holder.iv_rv_unit_add_tick.setImageResource(resId_tick_green);
        }
        else {
            holder.iv_rv_unit_add_tick.setImageResource(resId_tick_gray);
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

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout ll_rv_unit_add;
        private TextView tv_rv_unit_add_display_name;
        private ImageView iv_rv_unit_add_tick;

        private MyViewHolder(View itemView) {
            super(itemView);

            ll_rv_unit_add = itemView.findViewById(R.id.ll_rv_unit_add);
            tv_rv_unit_add_display_name = itemView.findViewById(R.id.tv_rv_unit_add_display_name);
            iv_rv_unit_add_tick = itemView.findViewById(R.id.iv_rv_unit_add_tick);

            ll_rv_unit_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myApp.playSound_vibrate();
                    int position = getLayoutPosition();

                    UnitDisplay unitDisplay = arrayList.get(position);
                    String unit_id = unitDisplay.getUnit_id();

                    // Toggles the flag: 0 becomes 1 and any other value becomes 0, so a favorite
                    // being removed goes through the in-use check below.
                    int isFavorite = 0;

                    if(unitDisplay.getIsFavorite() == 0) {
                        isFavorite = 1;
                    }

                    // A unit currently selected for conversion cannot be removed from favorites
                    if(isFavorite == 0) {
                        if(unit_id.equals(my_unit_id1) || unit_id.equals(my_unit_id2)){
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.str_error_unit_in_use),Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    // The list is changed and redrawn before the database write, so the screen
                    // updates even if the write does not.
                    unitDisplay.setIsFavorite(isFavorite);

                    arrayList.set(position, unitDisplay);
                    notifyDataSetChanged();

                    dao.change_unit_favorite(unit_id, isFavorite);

                    myApp.setIsFavoriteChanged(true);
                }
            });

        }
    }
}
