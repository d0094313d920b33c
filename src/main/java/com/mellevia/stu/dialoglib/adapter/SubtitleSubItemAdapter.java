/*
 * Lists numbered subtitle entries whose count is set by the owning adapter. The entry at showIndex
 * is highlighted with a blue dot, blue text and a visible check image, while every other entry is
 * gray. A tap stores the tapped position as showIndex and passes it to the listener. The highlight
 * is redrawn when the owner rebinds and resets the count, which refreshes the list.
 */
package com.mellevia.stu.dialoglib.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;

public class SubtitleSubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row count, which is zero until the owner binds and calls setSubTitleCount.
     */
    private int subTitleCount;
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int showIndex = -1;
    private OnItemClickListener onItemClickListener;

    SubtitleSubItemAdapter(int subTitleCount) {
        this.subTitleCount = subTitleCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHold(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_item_subtitle_item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHold) holder).initData(position);
    }

    @Override
    public int getItemCount() {
        return subTitleCount;
    }

    private class ViewHold extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_subtitleName;
        private ImageView img_selected;

        private ViewHold(@NonNull View itemView) {
            super(itemView);
            tv_subtitleName = itemView.findViewById(R.id.tv_subtitle_name);
            img_selected = itemView.findViewById(R.id.img_selected);
            tv_subtitleName.setOnClickListener(this);
        }

        private void initData(int position) {
            tv_subtitleName.setTag(position);
            // Labels are 1-based, so position 0 is numbered 1.
            tv_subtitleName.setText(String.format("字幕%d", position + 1));
            tv_subtitleName.setCompoundDrawablesWithIntrinsicBounds(showIndex == position ? R.mipmap.dialog_icon_circle_blue : R.mipmap.dialog_icon_circle_gray, 0, 0, 0);
            // ARGB colors: opaque blue for the selected row and opaque gray otherwise.
            tv_subtitleName.setTextColor(showIndex == position ? 0xFF0BAFFB : 0xFF656565);
            // INVISIBLE rather than GONE keeps the image's space, so row layout does not shift
            // when the selection moves.
            img_selected.setVisibility(showIndex == position ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            Log.e("eeee", "点击了字幕下标" + index);
            // Only the field changes here; the visible highlight updates on the next rebind.
            setShowIndex(index);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(index);
            }
        }
    }

    void setSubTitleCount(int count) {
        this.subTitleCount = count;
        // Rows may be added or removed, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    void setShowIndex(int index) {
        this.showIndex = index;
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
