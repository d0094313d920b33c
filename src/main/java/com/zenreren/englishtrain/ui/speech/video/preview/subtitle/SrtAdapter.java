/*
 * Shows a list of VideoData subtitle lines as rows of trimmed English text, with one row coloured
 * orange as the highlighted line and the rest dark grey. The owner moves the highlight with
 * setHighLightIndex, which redraws every row. Row taps reach the OnItemClickListener as the tapped
 * adapter position. Every row uses the same layout and the same LrcVH holder.
 */
package com.zenreren.englishtrain.ui.speech.video.preview.subtitle;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.klgijklib.data.VideoData;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class SrtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoData> srtList;
    /**
     * -1 matches no position, so no row is highlighted until setHighLightIndex is called.
     */
    private int highLightIndex = -1;//需要高亮的字幕
    private final int TYPE_SRT = 0;
    private final int TYPE_SOURCE = 1;

    private OnItemClickListener onItemClickListener;

    public SrtAdapter(List<VideoData> srtList) {
        this.srtList = srtList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_srt, parent, false);
        // Both view types get an LrcVH, so the cast in onBindViewHolder always succeeds.
        return new LrcVH(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount equals the list size, so every bound position is below the size and takes
        // this TYPE_SRT path.
        if (getItemViewType(position) == TYPE_SRT) {
            LrcVH vh = (LrcVH) holder;
            vh.setLrc(srtList.get(position).geteText(), position);
        }
    }


    @Override
    public int getItemCount() {
        return srtList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (srtList == null) return TYPE_SOURCE;

        if (position < srtList.size()) {
            return TYPE_SRT;
        }
        return TYPE_SOURCE;
    }


    //高亮显示哪条字幕
    public void setHighLightIndex(int index) {
        this.highLightIndex = index;
        // notifyDataSetChanged rebinds every row, so the previously highlighted row also goes back
        // to grey.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //字幕item
    private class LrcVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tv_lrc;
        private View bottom_line;

        public LrcVH(View itemView) {
            super(itemView);
            tv_lrc = itemView.findViewById(R.id.tv_lrc);
            bottom_line = itemView.findViewById(R.id.pd_botton);
            tv_lrc.setOnClickListener(this);
        }

        public void setLrc(String srt, int position) {
            // Null or empty text becomes an empty string, so the literal "null" never reaches the
            // HTML.
            String text = TextUtils.isEmpty(srt) ? "" : srt.trim();
            tv_lrc.setText(text);
            if (highLightIndex == position) {
                tv_lrc.setText(Html.fromHtml("<font color='#ff6600'>" + text + "</font>"));
            } else {
                tv_lrc.setText(Html.fromHtml("<font color='#252525'>" + text + "</font>"));
            }
            // Only the last row shows the bottom divider; with 5 lines, only position 4 shows it.
            bottom_line.setVisibility(position == srtList.size() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            // getBindingAdapterPosition is negative while the row has no bound position, so such
            // taps are dropped.
            if (view.getId() == R.id.tv_lrc && onItemClickListener != null && getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
