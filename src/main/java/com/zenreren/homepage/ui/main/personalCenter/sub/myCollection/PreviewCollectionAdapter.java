/*
 * Binds preview knowledge-point collection records to list rows. The adapter keeps the list it was
 * given, so the owning fragment changes that same list and then calls notifyDataSetChanged. Each
 * row shows the assignment name in 《》, the collected word names and their count. Taps on the row
 * container are debounced in the view holder and passed on as adapter positions to an
 * OnItemClickListener.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewCollectKlgTaskInfo;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * 备课（知识点）通用收藏列表Adapter
 */
public class PreviewCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Same list object the fragment clears and refills; it is not copied here.
     */
    private List<PreviewCollectKlgTaskInfo> knoAssignInfos;
    private OnItemClickListener onItemClickListener;
    public PreviewCollectionAdapter(List<PreviewCollectKlgTaskInfo> knoAssignInfos){
        this.knoAssignInfos = knoAssignInfos;
    }
    /**
     * Set this before rows are created, because each holder captures the listener in
     * onCreateViewHolder and keeps it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_list_item_preview_collection, viewGroup, false);
        return new VH(view, onItemClickListener);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only ever creates VH, so this check always passes.
        if (viewHolder instanceof VH) {
            ((VH) viewHolder).initData(knoAssignInfos.get(position), position);
        }

    }
    @Override
    public int getItemCount() {
        return knoAssignInfos.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Starts at 0, so the first tap on a holder always passes the debounce.
         */
        private long clickTime;
        private OnItemClickListener onItemClickListener;
        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.findViewById(R.id.ll_collection).setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
        }

        private void initData(PreviewCollectKlgTaskInfo knoAssignInfo, int position){
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            tvTitle.setText("《" + knoAssignInfo.getAssignmentName() + "》");

            TextView tvKlgs = itemView.findViewById(R.id.tv_klgs);
            tvKlgs.setText(knoAssignInfo.getCollectWordNameStr());

            TextView tvTotalCount = itemView.findViewById(R.id.tv_total_count);
            // A null name list counts as 0; with three names the text reads "共收藏了3个知识点".
            tvTotalCount.setText(String.format("共收藏了%s个知识点",knoAssignInfo.getCollectWordNameList() == null ? 0:knoAssignInfo.getCollectWordNameList().size()));

            // The top spacer shows only above the first row.
            itemView.findViewById(R.id.view_top).setVisibility(position == 0 ? View.VISIBLE:View.GONE);
        }

        @Override
        public void onClick(View v) {
            //500毫秒内的重复点击不处理
            if (System.currentTimeMillis() - clickTime < 500) {
                return;
            } else {
                // The time is updated only on accepted taps: after a tap accepted at time 0, a tap
                // at 300 ms is dropped and one at 600 ms is accepted.
                clickTime = System.currentTimeMillis();
            }
            // Position is -1 while the item is being removed or is not bound, so such taps are
            // ignored.
            if (onItemClickListener != null && getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
