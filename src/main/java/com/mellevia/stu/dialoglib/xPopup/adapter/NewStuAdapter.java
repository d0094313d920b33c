/*
 * Lists students grouped by class: each row holds a class heading and a flowing set of student
 * cards with name and avatar. onBindViewHolder decides per group whether anything shows, and
 * addView rebuilds that group's cards from scratch on every bind.
 */
package com.mellevia.stu.dialoglib.xPopup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.widget.AutoFlowLayout;
import com.mellevia.stu.dialoglib.widget.RoundImageView;
import com.mellevia.stu.dialoglib.xPopup.NewStuPopup;

import java.util.List;

public class NewStuAdapter extends RecyclerView.Adapter<NewStuAdapter.MyViewHolder> {

    private List<NewStuPopup.NewStuItem> newStuItems;
    private Context mContext;

    public NewStuAdapter(Context context, List<NewStuPopup.NewStuItem> newStuItems) {
        this.newStuItems = newStuItems;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_item_addstu_sheet,
                parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewStuAdapter.MyViewHolder holder, int position) {

        NewStuPopup.NewStuItem newStuItem = newStuItems.get(position);
        // A group with a null or empty student list shows no heading and no cards; the grid is
        // still cleared because the holder may be recycled from a group that had cards.
        if (newStuItem.getStuItemList() == null || newStuItem.getStuItemList().size() == 0) {
            holder.tv_class.setVisibility(View.GONE);
            holder.autoFlowLayout.removeAllViews();
        } else {
            holder.tv_class.setVisibility(View.VISIBLE);
            holder.tv_class.setText(newStuItem.getClassName());
            // Only non-empty groups get a heading and cards, built from this group's student list.
            addView(holder.autoFlowLayout, newStuItem.getStuItemList());
        }


    }


    private void addView(AutoFlowLayout layout, List<NewStuPopup.StuItem> list) {
        // Clearing first means a recycled row never keeps cards from an earlier bind.
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (int i = 0; i < list.size(); i++) {
            NewStuPopup.StuItem item = list.get(i);
            // Inflated with no parent, so the card's root layout attributes are not turned into
            // layout params; layout.addView attaches it afterwards.
            View view = inflater.inflate(R.layout.dialog_list_item_stu, null);
            RoundImageView iv_head = view.findViewById(R.id.head);
            TextView nickname = view.findViewById(R.id.tv_name);
            nickname.setText(item.getStuName());
            // Glide loads each avatar asynchronously into the card's image view, bound to the
            // adapter's context.
            Glide.with(mContext).load(item.getStuImg()).into(iv_head);
            layout.addView(view);
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return newStuItems == null ? 0 : newStuItems.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_class;
        private AutoFlowLayout autoFlowLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_class = itemView.findViewById(R.id.tv_topic_index);
            autoFlowLayout = itemView.findViewById(R.id.autoFlowLayout);
        }
    }
}
