/*
 * Shows plain strings as selectable text chips and highlights the chip at currentSelected with a
 * distinct background drawable and text colour. A tap stores that chip's position, calls the
 * ItemClickListener if one is set, and refreshes every row so only one chip stays highlighted.
 * setDataList and setCurrentSelected let the caller swap the strings or move the highlight, each
 * refreshing the list itself.
 */
package com.mellevia.stu.dialoglib.xPopup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;

import java.util.List;

public class MultiFeedSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<String> courseDataList;
    Context mContext;
    /**
     * Position of the highlighted chip; a value such as -1, matching no row, highlights none.
     */
    int currentSelected;

    public MultiFeedSelectAdapter(Context context, List<String> courseDataList, int currentSelected) {
        this.mContext = context;
        this.courseDataList = courseDataList;
        this.currentSelected = currentSelected;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_subject_layout,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String courseData = courseDataList.get(position);
        // A null string leaves the recycled view's old text in place, while the highlight below
        // still follows the position.
        if (courseData != null) {
            ((MyViewHolder) holder).tv_subject.setText(courseData);
        }

        // Both branches restyle the chip fully, since a recycled view may still carry the other
        // state's background and colour.
        if (currentSelected == position) {
            Drawable selectBg = ContextCompat.getDrawable(mContext,
                    R.drawable.dialog_text_item_subject_selected_bg);
            ((MyViewHolder) holder).tv_subject.setBackground(selectBg);
            ((MyViewHolder) holder).tv_subject.setTextColor(Color.parseColor("#169cff"));
        } else {
            Drawable normalBg = ContextCompat.getDrawable(mContext,
                    R.drawable.dialog_text_subject_item_bg);
            ((MyViewHolder) holder).tv_subject.setBackground(normalBg);
            ((MyViewHolder) holder).tv_subject.setTextColor(Color.parseColor("#282828"));
        }

        ((MyViewHolder) holder).tv_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored value is the position captured at bind time, set before the listener
                // is told and before the full refresh.
                currentSelected = position;
                if (mItemClickListener != null) {
                    // Only the position is passed; the view argument is always null here.
                    mItemClickListener.onItemClick(position, null);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows; any other list gives its size.
        return (courseDataList == null || courseDataList.size() == 0) ? 0 : courseDataList.size();
    }


    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * The selection index is kept, so after a swap the same position stays highlighted, or nothing
     * if the new list is shorter.
     */
    public void setDataList(List<String> courseDataList) {
        this.courseDataList = courseDataList;
        notifyDataSetChanged();
    }

    /**
     * Moves the highlight without calling the listener; all rows are redrawn.
     */
    public void setCurrentSelected(int currentSelected) {
        this.currentSelected = currentSelected;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_subject;
        private RelativeLayout rl_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            rl_content = itemView.findViewById(R.id.rl_content);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int postion, View view);

        void onItemLongClick(int postion, View view);
    }
}
