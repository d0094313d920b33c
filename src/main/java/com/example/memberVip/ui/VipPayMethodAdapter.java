/*
 * Lists payment methods in a RecyclerView and keeps exactly one marked as chosen. A tap on a row
 * goes through the view holder back to this adapter, which moves the choice and redraws every row.
 * The caller reads the chosen index with getChoicePayForIndex. The first item is chosen by
 * default.
 */
package com.example.memberVip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.bean.VipPayBean;

import java.util.List;

public class VipPayMethodAdapter extends RecyclerView.Adapter<VipPayMethodAdapter.VH> {

    /**
     * Index of the selected method, starting at the first row. It is not checked against the list
     * size.
     */
    private int choiceIndex = 0;
    private final List<VipPayBean> list;

    public VipPayMethodAdapter(List<VipPayBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_list_item_pay_method, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        VipPayBean vipPayBean = list.get(position);
        holder.initData(vipPayBean, position == choiceIndex);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Ignores taps on the already chosen row. Otherwise it redraws all rows so the old choice is
     * cleared as well.
     */
    private void changeMethod(int position){
        if(position==choiceIndex){
            return;
        }
        choiceIndex = position;
        this.notifyDataSetChanged();
    }

    public int getChoicePayForIndex() {
        return choiceIndex;
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The click listener is set on the row's inner parent view, so taps elsewhere in the item
         * do nothing.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.rl_parent);
            view.setOnClickListener(this);
        }

        private void initData(VipPayBean data, boolean isChoice) {
            TextView textView = itemView.findViewById(R.id.tv_pay_name);
            textView.setText(data.getPayName());
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(data.getPayPic(), 0, 0, 0);

            ImageView iv_select = itemView.findViewById(R.id.iv_select);
            iv_select.setImageResource(isChoice ? R.drawable.vip_vector_circle_select : R.drawable.vip_vector_circle_unselect);

            View view_line = itemView.findViewById(R.id.view_line);
            // Only the first row shows its separator line. The others keep its space but hide it.
            view_line.setVisibility(getBindingAdapterPosition() == 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // NO_POSITION is returned while the item is being removed or its adapter is changing,
            // so those taps are dropped.
            if (position != RecyclerView.NO_POSITION && getBindingAdapter() instanceof VipPayMethodAdapter) {
                ((VipPayMethodAdapter) getBindingAdapter()).changeMethod(position);
            }
        }
    }
}
