/*
 * Shows a list of drawable resource IDs as images, one per row, each set directly on the row's
 * ImageView.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;

import java.util.List;

public class ExampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each element must be a drawable resource ID; the list is held by reference, so changes to it
     * need a notify call.
     */
    private final List<Integer> list;

    public ExampleAdapter(List<Integer> list) {
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_example, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }

        private void initData(Integer examplePath) {
            ImageView imgQues = itemView.findViewById(R.id.img_ques);
            // A null element would throw NullPointerException when unboxed here.
            imgQues.setImageResource(examplePath);
        }
    }
}
