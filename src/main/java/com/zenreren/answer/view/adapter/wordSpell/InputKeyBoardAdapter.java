/*
 * Renders an on-screen spelling keyboard as RecyclerView items and reports taps by position. Each
 * item shows its bean's key string, greyed when already used or disabled. The last item is always
 * drawn as the confirm key, labelled "确认". A tap goes from the view holder to a callback that the
 * adapter hands over when the holder is created.
 */
package com.zenreren.answer.view.adapter.wordSpell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.entity.wordSpell.WordKeyDetailBean;

import java.util.List;

public class InputKeyBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The list is held by reference, so the caller changes key states in it and then triggers a
     * rebind. Its last entry stands for the confirm key.
     */
    private final List<WordKeyDetailBean> list;

    private OnInputClickCallBack onInputClickCallBack;

    /**
     * Each holder copies the callback at creation, so this must be set before the first holders
     * are created; holders created earlier keep the old value, which may be null.
     */
    public void setOnInputClickCallBack(OnInputClickCallBack onInputClickCallBack) {
        this.onInputClickCallBack = onInputClickCallBack;
    }

    public InputKeyBoardAdapter(List<WordKeyDetailBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_item_word_spell_input, parent, false);
        return new VH(view, onInputClickCallBack);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(list.get(position), position == list.size() - 1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * The default onInputClick does nothing, so subclasses override only what they need.
     */
    public static abstract class OnInputClickCallBack {
        public void onInputClick(int index) {
        }
    }


    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnInputClickCallBack onInputClickCallBack;

        public VH(@NonNull View itemView, OnInputClickCallBack onInputClickCallBack) {
            super(itemView);
            this.onInputClickCallBack = onInputClickCallBack;
            itemView.setOnClickListener(this);
        }

        /**
         * Views are looked up on every bind instead of being cached in the holder.
         */
        private void initData(WordKeyDetailBean bean, boolean isLastOne) {
            TextView tvKey = itemView.findViewById(R.id.tv_key);
            ImageView imgKeyBgn = itemView.findViewById(R.id.img_key_bgn);
            View viewShadow = itemView.findViewById(R.id.view_shadow);

            tvKey.setText(bean.getKeyStr());
            if (!isLastOne) {
                // A key that is selected or disabled uses the grey clicked images; only a key that
                // is enabled and unselected uses the normal images.
                if (bean.isSelected() || !bean.isEnable()) {//点过 和禁用 都置灰色
                    imgKeyBgn.setImageResource(R.mipmap.ev_ic_keybord_clicked);
                    viewShadow.setBackgroundResource(R.mipmap.ev_keybord_clicked_shadow);
                } else {
                    imgKeyBgn.setImageResource(R.mipmap.ev_keybord_unclick);
                    viewShadow.setBackgroundResource(R.mipmap.ev_keybord_unclick_shadow);
                }
            } else {
                // The confirm key's own keyStr is overwritten, and its look depends on isEnable
                // alone, ignoring isSelected.
                tvKey.setText("确认");
                if (bean.isEnable()) {
                    imgKeyBgn.setImageResource(R.mipmap.ev_keybord_sure);
                    viewShadow.setBackgroundResource(R.mipmap.ev_keybord_sure_shadow);
                } else {
                    imgKeyBgn.setImageResource(R.mipmap.ev_ic_keybord_clicked);
                    viewShadow.setBackgroundResource(R.mipmap.ev_keybord_clicked_shadow);
                }

            }
        }


        @Override
        public void onClick(View v) {
            // The index is passed on unchecked, so it can be RecyclerView.NO_POSITION (-1) while a
            // change is pending; the confirm key reports list.size() - 1.
            int index = getAdapterPosition();
            if (onInputClickCallBack != null) {
                onInputClickCallBack.onInputClick(index);
            }
        }
    }
}
