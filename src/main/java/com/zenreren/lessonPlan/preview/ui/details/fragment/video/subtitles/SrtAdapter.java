/*
 * RecyclerView adapter that draws each subtitle line as a tappable row with a leading ▶ marker.
 * The highlighted row is drawn in #0082e1, and the others use #282828 text with a #ffffff marker.
 * It holds one highlight index, a font size, an optional title shown only above row 0, and a click
 * listener. Taps on a row's text report its binding position to the listener, and the highlight
 * and size setters redraw every row with notifyDataSetChanged.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.video.subtitles;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.lessonPlan.R;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class SrtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list reference as given; null yields zero rows.
     */
    private List<VideoData> srtList;
    /**
     * -1 matches no row, so nothing is highlighted until setHighLightIndex is called.
     */
    private int highLightIndex = -1;
    /**
     * Passed to TextView.setTextSize, which reads it as sp. It starts from FontSizeChangeUtils and
     * is replaced by upDateTextSize.
     */
    private int fontSize;
    private OnItemClickListener onItemClickListener;
    /**
     * When null or empty, no row shows a title.
     */
    private String resName;

    public SrtAdapter(Context context, List<VideoData> srtList) {
        this.srtList = srtList;
        fontSize = FontSizeChangeUtils.getTextSize(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_item_subtitles, parent, false);
        return new LrcVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LrcVH) holder).setLrc(srtList.get(position).geteText(), position);
    }

    @Override
    public int getItemCount() {
        return srtList == null ? 0 : srtList.size();
    }

    /**
     * Only one row can be highlighted at a time. The whole list is rebound, not just the old and
     * new rows.
     */
    public void setHighLightIndex(int highLightIndex) {
        this.highLightIndex = highLightIndex;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class LrcVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView tv_lrc;
        protected TextView tv_title;
        private final View bottom_line;

        public LrcVH(View itemView) {
            super(itemView);
            tv_lrc = itemView.findViewById(R.id.tv_lrc);
            tv_title = itemView.findViewById(R.id.tv_title);
            bottom_line = itemView.findViewById(R.id.pd_botton);
            tv_lrc.setOnClickListener(this);
        }

        public void setLrc(String lrc, int position) {
            tv_lrc.setText(lrc.trim());
            tv_lrc.setTextSize(fontSize);
            // 设置选中为高亮
            if (highLightIndex == position) {
                // The marker is drawn in both branches, so the text keeps the same offset whether
                // or not the row is highlighted.
                tv_lrc.setText(Html.fromHtml("<font color='#0082e1'>▶</font>" +
                        "<font color='#0082e1'>" + lrc.trim() + "</font>"));
                // 设置未选中都为#282828
            } else {
                tv_lrc.setText(Html.fromHtml("<font color='#ffffff'>▶</font>" +
                        "<font color='#282828'>" + lrc.trim() + "</font>"));
            }

            // Visibility is set on every bind because recycled holders keep the state of the row
            // they showed before.
            if (TextUtils.isEmpty(resName)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(resName);
                // The title is 7 larger on pads and 3 larger elsewhere, so a fontSize of 16 gives
                // 23 or 19.
                tv_title.setTextSize(fontSize + (ToolsUtils.isPad(itemView.getContext())?7:3));
                if (position == 0) {
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            }

            // The closing line appears only under the last row.
            bottom_line.setVisibility(position==srtList.size()-1? View.VISIBLE:View.GONE);

        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.tv_lrc) {
                if (onItemClickListener != null) {
                    // getBindingAdapterPosition returns -1 (NO_POSITION) while the holder is
                    // removed or awaiting layout, and such taps are dropped.
                    if(getBindingAdapterPosition()>=0){
                        onItemClickListener.onItemClick(getBindingAdapterPosition());
                    }

                }
            }
        }
    }

    /**
     * Does not notify, so the title shows up at the next bind.
     */
    public void setResName(String resName){
        this.resName = resName;
    }

    public void upDateTextSize(int textSize){
        fontSize = textSize;
        notifyDataSetChanged();
    }
}
