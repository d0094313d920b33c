/*
 * Binds class entries into rows showing a name and a checkmark, marking the row whose class index
 * equals the current index. A tap reports the class ID and index through the Callback, then moves
 * the mark to that row and redraws every row.
 */
package com.mellevia.stu.dialoglib.xPopup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.xPopup.ClassSelectPopup;

import java.util.List;

public class ClassSelectAdapter extends RecyclerView.Adapter<ClassSelectAdapter.MyViewHolder> {

    private List<ClassSelectPopup.ClassInfo> classInfos;
    /**
     * Compared with each entry's getClassIndex, not with the adapter position, so entries may
     * appear in any order.
     */
    private int currentIndex;
    private Context mContext;
    private Callback callback;

    /**
     * Does not notify the RecyclerView, so the mark moves only when rows are next rebound.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public ClassSelectAdapter(Context context, List<ClassSelectPopup.ClassInfo> classInfos, int currentIndex, Callback callback) {

        this.classInfos = classInfos;
        this.currentIndex = currentIndex;
        this.mContext = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ClassSelectAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_item_class_select, parent, false);
        return new ClassSelectAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ClassSelectAdapter.MyViewHolder holder, int position) {
        ClassSelectPopup.ClassInfo info = classInfos.get(position);
        holder.tv_class.setText(info.getClassName());
        // With currentIndex 2, only the entry whose class index is 2 shows the checkmark; the rest
        // are GONE and take no space.
        holder.iv_selected.setVisibility(currentIndex == info.getClassIndex() ?
                View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection moves only when a callback is set; with none, a tap leaves
                // currentIndex and the rows unchanged.
                if (callback != null) {
                    callback.onItemClick(info.getClassID(),info.getClassIndex());
                    currentIndex = info.getClassIndex();
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return classInfos == null ? 0 : classInfos.size();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onItemClick(String classId,int classIndex);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_class;
        private ImageView iv_selected;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_class = itemView.findViewById(R.id.tv_class);
            iv_selected = itemView.findViewById(R.id.iv_select);
        }
    }
}
