/*
 * Shows a single-choice list of named entries with a check icon beside the selected row, tracking
 * the choice purely by adapter position. A tap on a name moves the choice and redraws every row.
 * No listener is told, so callers read the result through getCurrentPosition.
 */
package com.mellevia.stu.dialoglib.xPopup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.xPopup.CommonSingleSelectPopup;

import java.util.List;

public class ComSingleSelectAdapter extends RecyclerView.Adapter<ComSingleSelectAdapter.MyViewHolder> {
    private List<CommonSingleSelectPopup.CommonBean> commonBeans;
    /**
     * Position of the checked row; a value with no matching row, such as -1, leaves every row
     * unchecked.
     */
    private int currentPosition;
    private Context mContext;

    /**
     * Does not notify the RecyclerView, so the icon moves only after rows are rebound.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {

        return currentPosition;
    }

    public ComSingleSelectAdapter(Context context, List<CommonSingleSelectPopup.CommonBean> commonBeans,
                                  int currentPosition) {
        this.commonBeans = commonBeans;
        this.mContext = context;
        this.currentPosition = currentPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_item_single_select,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        CommonSingleSelectPopup.CommonBean commonBean = commonBeans.get(position);
        holder.tv_name.setText(commonBean.getName());
        // INVISIBLE rather than GONE keeps the icon's space, so names line up whether checked or
        // not.
        holder.iv_select.setVisibility(currentPosition == position ? View.VISIBLE : View.INVISIBLE);
        // Only the name text takes taps, and the position captured at bind time is what gets
        // stored.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return commonBeans == null ? 0 : commonBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_select;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_correct);
        }
    }
}
