/*
 * Lists courseware choices and shows each row's name with a color and check mark that follow its
 * chosen flag. A tapped row's position is reported through an OnItemClickListener. The listener is
 * handed to each holder when the holder is created, so it has to be set before the list first
 * builds its rows; rows built earlier keep the old value.
 */
package com.zenreren.onlineTalk.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.onlineTalk.R;
import com.zenreren.onlineTalk.entity.teachMaterial.MaterialCoursewareInfo;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * 资源切换列表适配器
 */
public class OnlineTalkResChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MaterialCoursewareInfo> list;
    /**
     * Null until it is set; a row tapped while its captured listener is null throws.
     */
    private OnItemClickListener onItemClickListener;//资源切换点击

    public OnlineTalkResChangeAdapter(List<MaterialCoursewareInfo> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ot_list_item_res_change, parent, false);
        return new VH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener onItemClickListener;

        public VH(View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.onItemClickListener = onItemClickListener;
            view.setOnClickListener(this);
        }

        private void initData(MaterialCoursewareInfo materialCoursewareInfo) {
            TextView tv_res_name = itemView.findViewById(R.id.tv_res_name);
            tv_res_name.setText(materialCoursewareInfo.getChoiceName());
            // Chosen rows get the first color and a visible check. Other rows get the second color
            // and an INVISIBLE check, which keeps the check's space so the names stay aligned.
            tv_res_name.setTextColor(materialCoursewareInfo.isChoice() ? 0xFF4EB0F0 : 0xFF747474);
            ImageView iv_selected = itemView.findViewById(R.id.iv_selected);
            iv_selected.setVisibility(materialCoursewareInfo.isChoice() ? View.VISIBLE : View.INVISIBLE);
        }


        @Override
        public void onClick(View v) {
            // Passes -1 (NO_POSITION) if the row is no longer bound to a position.
            onItemClickListener.onItemClick(getBindingAdapterPosition());
        }
    }
}
