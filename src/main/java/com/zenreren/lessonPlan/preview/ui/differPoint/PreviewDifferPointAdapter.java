/*
 * Binds each PreviewDifferPointInfo to a row showing its content, its marked time and its source,
 * with the label prefixes drawn in grey. Row taps and delete taps are forwarded to an
 * OnSingleDifferPointClickListener with the row's current adapter position. The adapter reads the
 * list it was given, so any removal by the owner must be paired with a notify call.
 */
package com.zenreren.lessonPlan.preview.ui.differPoint;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.PreviewDifferPointInfo;

import java.util.List;

public class PreviewDifferPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, not copied; the activity removes items from this same list.
     */
    private final List<PreviewDifferPointInfo> listInfo;
    private OnSingleDifferPointClickListener onSingleDifferPointClickListener;

    public PreviewDifferPointAdapter(List<PreviewDifferPointInfo> listInfo) {
        this.listInfo = listInfo;
    }

    public void setOnSingleDifferPointClickListener(OnSingleDifferPointClickListener onSingleDifferPointClickListener) {
        this.onSingleDifferPointClickListener = onSingleDifferPointClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_item_differ_point, parent, false);
        // The listener is handed to each holder when the holder is created, so it must be set
        // before the RecyclerView creates rows; later setter calls do not reach existing holders.
        return new VH(view, onSingleDifferPointClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH v = (VH) holder;
        v.initData(listInfo.get(position));
    }

    @Override
    public int getItemCount() {
        return listInfo.size();
    }

    /**
     * Static, so holders keep no implicit reference to the adapter; the listener is the only
     * outside state they hold.
     */
    public static class VH extends RecyclerView.ViewHolder {

        private final OnSingleDifferPointClickListener onSingleDifferPointClickListener;

        public VH(@NonNull View itemView, OnSingleDifferPointClickListener onSingleDifferPointClickListener) {
            super(itemView);
            this.onSingleDifferPointClickListener = onSingleDifferPointClickListener;
        }

        private void initData(PreviewDifferPointInfo previewDifferPointInfo) {
            TextView tv_content_key_point = itemView.findViewById(R.id.tv_content_key_point);
            TextView tv_time_key_point = itemView.findViewById(R.id.tv_time_key_point);
            TextView tv_from_key_point = itemView.findViewById(R.id.tv_from_key_point);
            TextView tvDeleteDiffPointList = itemView.findViewById(R.id.right_view);
            tv_content_key_point.setText(previewDifferPointInfo.getKeyPointContent());
            SpannableString ssTime = new SpannableString("标记时间:" + previewDifferPointInfo.getSignDate());
            // The span covers exactly the five characters of the 标记时间: prefix, so these indices
            // must change if the prefix text changes.
            ssTime.setSpan(new ForegroundColorSpan(0xFF999999), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_time_key_point.setText(ssTime);

            SpannableString ssFrom = new SpannableString("来源:" + previewDifferPointInfo.getResName());
            // Likewise, 3 covers the 来源: prefix; the resource name after it keeps the view's own
            // colour.
            ssFrom.setSpan(new ForegroundColorSpan(0xFF999999), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_from_key_point.setText(ssFrom);

            itemView.setOnClickListener(v -> {
                // The position is taken when the click happens, so it stays correct after earlier
                // rows are removed with notifyItemRemoved.
                onSingleDifferPointClickListener.onKlgClick(getBindingAdapterPosition());
            });
            tvDeleteDiffPointList.setOnClickListener(v -> {
                onSingleDifferPointClickListener.onDifferPointDelete(getBindingAdapterPosition());
            });
        }
    }
}
