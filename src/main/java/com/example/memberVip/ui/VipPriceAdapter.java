/*
 * Shows VIP price options as cards and tracks one chosen card, first by default. A tap goes from
 * the view holder to changePriceChoice, which redraws every card and notifies the
 * PriceChoiceCallBack only when the choice actually moves. resetPriceChoice goes back to the first
 * card without notifying anyone. Each card is resized at creation to fit two columns on narrow
 * screens, and shows the month count and a price label with a large bold amount.
 */
package com.example.memberVip.ui;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.bean.VipPricesBeanItem;
import com.zenreren.answer.util.TxtBoldUtils;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;

import java.util.List;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class VipPriceAdapter extends RecyclerView.Adapter<VipPriceAdapter.VH> {

    /**
     * Optional listener. It may stay null, and changePriceChoice checks for that.
     */
    private PriceChoiceCallBack callBack;
    private final List<VipPricesBeanItem> list;
    private int currentChoiceIndex = 0;

    public VipPriceAdapter(List<VipPricesBeanItem> list) {
        this.list = list;
    }

    public void setPriceChoiceCallBack(PriceChoiceCallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_list_item_price, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(list.get(position), currentChoiceIndex);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A tap on the current card returns early, so the callback fires only on a real change.
     */
    private void changePriceChoice(int position) {
        if (currentChoiceIndex == position) {
            return;
        }
        currentChoiceIndex = position;
        notifyDataSetChanged();
        if (callBack != null) {
            callBack.onPriceChoice(position);
        }
    }

    /**
     * Does not call the callback, so the caller must update anything that depends on the choice
     * itself.
     */
    public void resetPriceChoice() {
        currentChoiceIndex = 0;
        notifyDataSetChanged();
    }

    public int getCurrentChoiceIndex() {
        return currentChoiceIndex;
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.rl_parent).setOnClickListener(this);
            itemView.getParent();
            // A card is 165 by 135 dp, and 15 dp is used as a gap, counted four times across the
            // screen width.
            int line1Width = ToolsUtils.dip2px(itemView.getContext(), 165);
            int line1Height = ToolsUtils.dip2px(itemView.getContext(), 135);
            int dia1230 = ToolsUtils.dip2px(itemView.getContext(), 15);
            // shrink the item, keeping its aspect ratio, when two columns do not fit the screen
            int maxEachWidth = (ToolsUtils.getWidthInPx(itemView.getContext()) - dia1230 * 4) / 2;
            if (maxEachWidth < line1Width) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = maxEachWidth;
                params.height = maxEachWidth * line1Height / line1Width;
                itemView.setLayoutParams(params);
            }
        }

        private void initData(VipPricesBeanItem data, int currentChoiceIndex) {
            TextView tv_price_name = itemView.findViewById(R.id.tv_price_name);
            TxtBoldUtils.loadTextBold(tv_price_name);
            tv_price_name.setText(String.format("%s个月会员", data.getMonth()));
            TextView tv_price_number = itemView.findViewById(R.id.tv_price_number);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // The size span starts at index 1, so the currency sign keeps its normal size while
            // the amount is 30 dp. The bold span covers the whole string, sign included.
            SpannableString spannableString = new SpannableString("¥" + DecimalFormatUtils.RoundToTheNearestDecimalPlace(data.getPrice()));
            spannableString.setSpan(new AbsoluteSizeSpan(30,true), 1, spannableString.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spannableString);
            // After the amount comes "/" with the month count and unit, in plain style.
            stringBuilder.append("/");
            stringBuilder.append(String.valueOf(data.getMonth()));
            stringBuilder.append("个月");
            tv_price_number.setText(stringBuilder);
            // The selected card gets highlighted backgrounds and a light divider. Other cards go
            // back to the unselected shape, a grey divider and transparent text backgrounds, so
            // recycled views don't keep an old highlight.
            if (currentChoiceIndex == getBindingAdapterPosition()) {
                itemView.findViewById(R.id.rl_parent).setBackgroundResource(R.drawable.vip_shape_price_choice_bg);
                itemView.findViewById(R.id.view_divider).setBackgroundColor(0xffffeecf);
                tv_price_number.setBackgroundResource(R.drawable.vip_shape_price_number_choice_bg);
                tv_price_name.setBackgroundResource(R.drawable.vip_shape_price_name_choice_bg);
            } else {
                itemView.findViewById(R.id.rl_parent).setBackgroundResource(R.drawable.vip_shape_price_unchoice_bg);
                itemView.findViewById(R.id.view_divider).setBackgroundColor(0xffc5c5c5);
                tv_price_number.setBackgroundColor(0x00000000);
                tv_price_name.setBackgroundResource(0x00000000);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // Drops taps while the item has no adapter position, for example during a removal
            // animation.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (getBindingAdapter() instanceof VipPriceAdapter) {
                ((VipPriceAdapter) getBindingAdapter()).changePriceChoice(position);
            }
        }
    }

    /**
     * Implemented by the screen to hear which price card the user picked.
     */
    public interface PriceChoiceCallBack {
        void onPriceChoice(int position);
    }
}
