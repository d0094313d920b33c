/*
 * Builds the pioneer rank rows from the given beans. A bean with uiType 1 becomes a TitleVH
 * created with argument 2; every other bean becomes a StudentTalentVH that receives the bean in
 * initData. The list reference is kept as passed, so the owner must notify the adapter after
 * changing it.
 */
package com.zenreren.klgcourseware.ui.newKlg.result.rank.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.entity.newKlg.rank.KlgRankUnitUIBean;
import com.zenreren.klgcourseware.ui.newKlg.result.rank.adapter.viewHolder.StudentTalentVH;
import com.zenreren.klgcourseware.ui.newKlg.result.rank.adapter.viewHolder.TitleVH;

import java.util.List;

/**
 * 排行榜列表(学习先锋榜)：uiType 为 1 的一行是标题，其余为学生(自己或他人)
 */
public class KlgPioneerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 1;

    private final List<KlgRankUnitUIBean> list;

    public KlgPioneerListAdapter(List<KlgRankUnitUIBean> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-title uiType collapses to 0, so onCreateViewHolder only ever sees two view
        // types.
        return list.get(position).getUiType() == TYPE_TITLE ? TYPE_TITLE : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return TitleVH.getInstance(parent, 2);
        }
        return StudentTalentVH.getInstance(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Title holders receive no bean here.
        if (holder instanceof StudentTalentVH) {
            ((StudentTalentVH) holder).initData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so getItemViewType is never asked for a position.
        return list == null ? 0 : list.size();
    }
}
