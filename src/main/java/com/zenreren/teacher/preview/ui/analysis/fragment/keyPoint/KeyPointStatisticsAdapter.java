/*
 * Shows key point rows in a RecyclerView. Each row is inflated from one item layout, and binding
 * looks up three TextViews and fills them with the row's content, resource name and number. The
 * adapter keeps the caller's list as given, so the item count and the rows follow that list.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity.KeyPointInfo;

import java.util.List;

public class KeyPointStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<KeyPointInfo> list;

    public KeyPointStatisticsAdapter(List<KeyPointInfo> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets RecyclerView attach the row itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_list_item_key_point_statistics, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }

        private void initData(KeyPointInfo info) {
            TextView tvKeyPointName = itemView.findViewById(R.id.tv_key_point_name);
            TextView tvResource = itemView.findViewById(R.id.tv_resource);
            TextView tvNumber = itemView.findViewById(R.id.tv_number);

            tvKeyPointName.setText(info.getKeyPointContent());
            tvResource.setText(info.getResName());
            // The number is stored as a String, so this calls the CharSequence overload of
            // setText; an int here would be read as a resource ID.
            tvNumber.setText(info.getKeyPointNumber());
        }
    }
}
