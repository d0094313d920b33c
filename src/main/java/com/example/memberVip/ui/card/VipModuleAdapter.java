/*
 * Fills a RecyclerView with six fixed module tiles, each showing a name and an icon, and colors
 * the names by a membership flag. The constructor builds the list once, and getItemCount reports
 * its size. onCreateViewHolder inflates the item layout, and onBindViewHolder looks up that item's
 * views by id and writes the entry at the given position. The flag is read only in the
 * constructor, so showing the other color needs a new adapter.
 */
package com.example.memberVip.ui.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;

import java.util.ArrayList;
import java.util.List;

public class VipModuleAdapter extends RecyclerView.Adapter<VipModuleAdapter.VH> {

    /**
     * Nothing outside the constructor changes this list, so the item count stays six.
     */
    private List<VipModuleBean> list;
    private boolean isVip;

    public VipModuleAdapter(boolean vip) {
        isVip = vip;
        
        // The order of these adds is the order the tiles appear on screen.
        list = new ArrayList<>();
        list.add(new VipModuleBean("AI一对一",R.mipmap.vip_icon_ai_one_by_one));
        list.add(new VipModuleBean("AI认知",R.mipmap.vip_icon_ai_know));
        list.add(new VipModuleBean("生词训练",R.mipmap.vip_icon_word_train));
        list.add(new VipModuleBean("过关训练",R.mipmap.vip_icon_pass_train));
        list.add(new VipModuleBean("口语训练",R.mipmap.vip_icon_speech));
        list.add(new VipModuleBean("错题本",R.mipmap.vip_icon_wrong_book));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_list_item_module, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // VH caches no views, so each bind looks them up again by id.
        TextView title = holder.itemView.findViewById(R.id.tv_module_name);
        title.setText(list.get(position).getModuleName());
        ImageView img = holder.itemView.findViewById(R.id.iv_module);
        img.setImageResource(list.get(position).getIconResID());
        
        // Both branches set a color, so a recycled view never keeps a color from an earlier bind.
        int color = isVip?0xFF592B08:0xFFF0DCB9;
        title.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class VH extends RecyclerView.ViewHolder{

        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
