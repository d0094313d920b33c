/*
 * Renders course entries as selectable text chips and highlights the chip at the selected position
 * with its own background drawable and text colour. A tap stores the chip's position, tells the
 * ItemClickListener if one is set, and redraws every row so the old highlight clears. setDataList
 * and setCurrentSelected change state from outside and refresh the list themselves.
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
import com.mellevia.stu.dialoglib.xPopup.MultiStatusSelectPopup;

import java.util.List;

public class MultiCourseSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<MultiStatusSelectPopup.CourseData> courseDataList;
    Context mContext;
    /**
     * Position of the highlighted chip; a value with no matching position, such as -1, highlights
     * nothing.
     */
    int currentSelected;

    public MultiCourseSelectAdapter(Context context, List<MultiStatusSelectPopup.CourseData> courseDataList, int currentSelected) {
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
        MultiStatusSelectPopup.CourseData courseData = courseDataList.get(position);
        // A null entry keeps whatever text the recycled view last showed, though the highlight
        // below is still applied.
        if (courseData != null) {
            ((MyViewHolder) holder).tv_subject.setText(courseData.getCourseName());
        }

        // Both branches set background and colour because views are recycled, and a chip
        // highlighted earlier must be reset explicitly.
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
                // Uses the position captured when this row was bound; the new selection is stored
                // before the listener runs and the refresh follows.
                currentSelected = position;
                if (mItemClickListener != null) {
                    // The listener gets only the position; the view argument is always null here.
                    mItemClickListener.onItemClick(position, null);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {

        // Both branches yield the list size, so the list must be non-null whenever the
        // RecyclerView asks for the count.
        return courseDataList.size() == 0 ? 0 : courseDataList.size();
    }


    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Leaves currentSelected unchanged, so the same position stays highlighted in the new list, or
     * none if that list is shorter.
     */
    public void setDataList(List<MultiStatusSelectPopup.CourseData> courseDataList) {
        this.courseDataList = courseDataList;
        notifyDataSetChanged();
    }

    /**
     * Moves the highlight without calling the listener and redraws all rows at once.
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
