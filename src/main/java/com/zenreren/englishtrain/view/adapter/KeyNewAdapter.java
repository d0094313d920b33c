/*
 * Drives a grid of on-screen letter keys with one confirm key after them. Each key's PencilInput
 * sets its face, and letters whose isClickle flag is set use the clicked images. Every tap goes to
 * one shared handler, which reads the position from the key's tag and calls the
 * OnKeyClickListener: onConfirmClick for the last cell, or onSpellKeyClick for a letter not yet
 * used.
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.listener.OnKeyClickListener;
import com.zenreren.englishtrain.model.sources.PencilInput;

import java.util.List;

public class KeyNewAdapter extends BaseAdapter implements View.OnClickListener {
    private boolean isClicked = false;
    private Context mContext;
    private List<PencilInput> keys;
    private OnKeyClickListener onItemClickListener;

    public KeyNewAdapter(Context context, List<PencilInput> keys) {
        this.mContext = context;
        this.keys = keys;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    @Override
    public int getCount() {
        // One more cell than there are keys: with 26 letters the grid shows 27 cells, and position
        // 26 is the confirm key.
        return keys.size() + 1;
    }

    @Override
    public Object getItem(int pos) {
        // The confirm slot has no data of its own and returns the first key, so an empty key list
        // makes this throw.
        return pos < keys.size() ? keys.get(pos) : keys.get(0);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fsbl_list_item_grid_key, parent, false);
            viewHolder.tv_key = convertView.findViewById(R.id.tv_key);
            viewHolder.rl_key = convertView.findViewById(R.id.rl_key);
            viewHolder.view_shadow = convertView.findViewById(R.id.view_shadow);
            // The listener is attached once per inflated view; the position it acts on comes from
            // the tag that is refreshed on every bind.
            viewHolder.tv_key.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is rebound on every call because recycled views move between positions; onClick
        // casts it back to an int.
        viewHolder.tv_key.setTag(pos);
        if (pos < keys.size()) {
            viewHolder.tv_key.setText(keys.get(pos).getAnswerChar());
            viewHolder.tv_key.setTextSize(24);
            // isClickle picks both the key image and its shadow image, so a used letter looks
            // pressed.
            viewHolder.tv_key.setBackgroundResource(!keys.get(pos).isClickle() ? R.mipmap.fsbl_keybord_unclick : R.mipmap.fsbl_keybord_clicked);
            viewHolder.view_shadow.setBackgroundResource(!keys.get(pos).isClickle() ? R.mipmap.fsbl_keybord_unclick_shadow : R.mipmap.fsbl_keybord_clicked_shadow);
        } else {
            // Confirm key: no text, with its own background and shadow images.
            viewHolder.tv_key.setText("");
            viewHolder.tv_key.setTextSize(24);
            viewHolder.tv_key.setBackgroundResource(R.mipmap.fsbl_keybord_sure);
            viewHolder.view_shadow.setBackgroundResource(R.mipmap.fsbl_keybord_sure_shadow);
        }
        return convertView;
    }

    public void setOnItemClickListener(OnKeyClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        int pos = (int) view.getTag();
        if (view.getId() == R.id.tv_key) {
            // Without a listener, taps do nothing.
            if (null != onItemClickListener) {
                // A pos equal to the key count is the extra confirm cell.
                if (pos == keys.size()) {
                    //确认键
                    onItemClickListener.onConfirmClick();
                } else {
                    //点击模拟键盘确保点击后无法重复点击
                    if (!keys.get(pos).isClickle()) {
                        onItemClickListener.onSpellKeyClick(pos);
                    }
                }
            }
        }

    }

    private class ViewHolder {
        public TextView tv_key;
        public RelativeLayout rl_key;
        public View view_shadow;//按键阴影图
    }
}
