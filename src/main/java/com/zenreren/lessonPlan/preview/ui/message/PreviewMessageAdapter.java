/*
 * Shows preview messages in a RecyclerView, one row per list entry, with an unread marker on each
 * row whose read time is empty. The adapter inflates rows and binds each PreviewMessageInfo
 * through VH.initData. A tap on a row's card hides its marker at once and reports the row position
 * to the OnItemClickListener, which the owner must set before any rows are created.
 */
package com.zenreren.lessonPlan.preview.ui.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.message.PreviewMessageInfo;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class PreviewMessageAdapter extends RecyclerView.Adapter<PreviewMessageAdapter.VH> {

    /**
     * Held by reference, not copied, so changes the owner makes to these objects, such as setting
     * a read time, show up on the next bind.
     */
    private final List<PreviewMessageInfo> listInfo;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PreviewMessageAdapter(List<PreviewMessageInfo> listInfo) {
        this.listInfo = listInfo;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preivew_item_message,parent,false);
        // The listener is handed to each holder when the holder is created, so
        // setOnItemClickListener must run before the adapter is attached; holders already made
        // keep the old value.
        return new VH(view,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        PreviewMessageInfo messageInfoResult = listInfo.get(position);
        holder.initData(messageInfoResult);
    }

    @Override
    public int getItemCount() {
        return listInfo.size();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener{

        private OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            itemView.findViewById(R.id.card_view).setOnClickListener(this);
        }

        private void initData(PreviewMessageInfo messageInfoResult) {
            TextView timeTv = itemView.findViewById(R.id.timeTv);
            timeTv.setText(messageInfoResult.getCreateTime());
            View unReadIv = itemView.findViewById(R.id.unReadIv);
            // Any non-empty read time counts as read, so the marker shows only for a null or empty
            // value.
            if(messageInfoResult.getReadTime()!=null && !TextUtils.isEmpty(messageInfoResult.getReadTime())){
                unReadIv.setVisibility(View.GONE);
            }else{
                unReadIv.setVisibility(View.VISIBLE);
            }
            TextView contentTv = itemView.findViewById(R.id.contentTv);
            contentTv.setText(messageInfoResult.getMsgContent());
        }

        @Override
        public void onClick(View v) {
            // Without a listener a tap does nothing, not even hiding the marker.
            if(onItemClickListener!=null){
                View unReadIv = itemView.findViewById(R.id.unReadIv);
                unReadIv.setVisibility(View.GONE);
                // getBindingAdapterPosition gives the row's current position in this adapter,
                // which the owner uses to index its own list.
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }

}
