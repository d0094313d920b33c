/*
 * Shows a list of subtitle lines, one row per VideoData item, and marks at most one row as
 * highlighted. Callers change the highlighted row, the font size or the optional title through
 * setters, and each setter except setResName triggers a full rebind so that every visible row
 * reads the new shared state in setLrc. Taps on a row's line text reach the OnItemClickListener as
 * that row's adapter position.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video.subtitles;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.teacher.R;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * SRT字幕的Adapter
 */
public class SrtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<VideoData> srtList;
    private int fontSize;
    /**
     * A value of -1 matches no position, because positions start at 0, so no row is highlighted
     * until setHighLightIndex is called.
     */
    private int highLightIndex = -1;

    //解决显示标题名-副名的需求
    private String resName;

    /**
     * The list is kept as passed in, not copied. The starting font size comes from
     * FontSizeChangeUtils for this context until upDateTextSize replaces it.
     */
    public SrtAdapter(Context context, List<VideoData> srtList) {
        this.srtList = srtList;
        fontSize = FontSizeChangeUtils.getTextSize(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_item_subtitles, parent, false);
        return new LrcVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LrcVH lrcVH = (LrcVH) holder;
        // setLrc trims the item's text, so each item's geteText must be non-null.
        lrcVH.setLrc(srtList.get(position).geteText(), position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return srtList == null ? 0 : srtList.size();
    }

    /**
     * Rebinding the whole list matters here: moving the highlight from row 3 to row 4 must redraw
     * both rows, the old one back to normal colors and the new one in the highlight color.
     */
    public void setHighLightIndex(int highLightIndex) {
        this.highLightIndex = highLightIndex;
        notifyDataSetChanged();
    }

    /**
     * 设置item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    /**
     * The new size applies to the line text, and it is also the base that the title size is
     * computed from.
     */
    public void upDateTextSize(int fontSize) {
        this.fontSize = fontSize;
        notifyDataSetChanged();
    }


    private class LrcVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView tv_lrc, tv_title;
        private final View bottom_line;

        public LrcVH(View itemView) {
            super(itemView);

            //字幕文本
            tv_lrc = itemView.findViewById(R.id.tv_lrc);
            tv_title = itemView.findViewById(R.id.tv_title);
            bottom_line = itemView.findViewById(R.id.pd_botton);

            // Only the line text gets the click listener, so taps elsewhere in the row, such as on
            // the title, are not reported.
            tv_lrc.setOnClickListener(this);
        }

        public void setLrc(String lrc, int position) {
            tv_lrc.setText(lrc.trim());
            tv_lrc.setTextSize(fontSize);
            // When highlighted, the arrow and the text share one color. Otherwise the arrow is
            // given its own separate color, apart from the text color.
            if (highLightIndex == position) {
                tv_lrc.setText(Html.fromHtml("<font color='#0082e1'>▶</font>" + "<font color='#0082e1'>" + lrc.trim() + "</font>"));
            } else {
                tv_lrc.setText(Html.fromHtml("<font color='#ffffff'>▶</font>" + "<font color='#282828'>" + lrc.trim() + "</font>"));
            }

            //解决显示标题名-副名的需求
            if (TextUtils.isEmpty(resName)) {
                //没有就是之前的逻辑
                tv_title.setVisibility(View.GONE);
            } else { //有就显示当前位置是第一条数据则显示resName，否则隐藏title名称
                tv_title.setText(resName);
                // The title is larger than the line text by 7 on a pad and by 3 otherwise. For
                // example, a font size of 16 gives 23 or 19.
                tv_title.setTextSize(fontSize + (ToolsUtils.isPad(itemView.getContext()) ? 7 : 3));
                // The title appears only above the first row, so it works as a header for the
                // whole list.
                if (position == 0) {
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }

            }

            //适配增加了标题后要在底部增加一条横线
            bottom_line.setVisibility(position == srtList.size() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.tv_lrc) {
                if (onItemClickListener != null) {
                    // getBindingAdapterPosition returns -1 when the row is not bound to an adapter
                    // position, and such taps are dropped.
                    if (getBindingAdapterPosition() >= 0) {
                        onItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            }
        }

    }

}
