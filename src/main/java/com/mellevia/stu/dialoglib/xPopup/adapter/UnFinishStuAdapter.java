/*
 * Binds a list of UnFinishStu items to rows that show each name with a submitted or not-submitted
 * label, green for submitted and red otherwise.
 */
package com.mellevia.stu.dialoglib.xPopup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.xPopup.UnFinishStuPopup;

import java.util.List;

/**
 * 作业完成状态列表：每行一个名字与“已提交/未提交”
 */
public class UnFinishStuAdapter extends RecyclerView.Adapter<UnFinishStuAdapter.MyViewHolder> {

    /**
     * The list is held by reference as passed in and may be null, in which case no rows are shown.
     */
    private List<UnFinishStuPopup.UnFinishStu> data;
    private Context mContext;

    public UnFinishStuAdapter(Context context, List<UnFinishStuPopup.UnFinishStu> data) {
        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params apply, but without attaching, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_item_unfinish_stu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        UnFinishStuPopup.UnFinishStu item = data.get(position);
        holder.tv_name.setText(item.getResName());
        holder.tv_state.setText(item.isSubmit() ? "已提交" : "未提交");
        // The colour is set on every bind because rows are recycled; setting it for only one state
        // would leave a reused row with its old colour.
        holder.tv_state.setTextColor(Color.parseColor(item.isSubmit() ? "#009900" : "#FF0000"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_state;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
