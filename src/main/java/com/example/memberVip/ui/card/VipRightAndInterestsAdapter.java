/*
 * Shows six membership benefits in a RecyclerView, each with an icon, a title and a description.
 * The constructor fills the list in display order. onBindViewHolder reads the public fields of
 * VipRightsBean at the given position, writes them into views found by id, and then passes the
 * title to TxtTypeFaceUtil for a bold custom typeface. getItemCount returns the list size.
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
import com.example.memberVip.util.TxtTypeFaceUtil;

import java.util.ArrayList;
import java.util.List;

public class VipRightAndInterestsAdapter extends RecyclerView.Adapter<VipRightAndInterestsAdapter.VH>{

    /**
     * The initializer runs before the constructor body, so the list exists before the adds.
     */
    private List<VipRightsBean> list = new ArrayList<>();

    public VipRightAndInterestsAdapter() {
        list.add(new VipRightsBean(R.mipmap.vip_icon_ai_one_by_one, "AI一对一","根据学生个人学情诊断情况，分析当前个人认知水平定制化推荐当前阶段最合适的学习资料。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_ai_know, "AI认知","结合作答数据，全面诊断学情。分析学生在各知识点的掌握程度、认知能力变化等。给出整体学习状况评估，明确优势与不足，为教师教学调整和学生学习规划提供精准依据。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_word_train, "生词训练","对于口语薄弱，词汇掌握不佳的情况，系统全面分析后，推荐最优的听力/阅读维度的生词，提升语感和词汇掌握。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_pass_train, "过关训练","包括听力，阅读及写作三个过关训练模块，每个模块分低、中、高难度，通过不断地强化训练，提高等级积分解锁更高难度，系统有时也会根据您的薄弱点，提供训练内容，帮助您掌握知识点的应用。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_speech, "口语训练","根据训练素材提供跟读、朗读等口语基本训练模式，组合多维度的语音评测功能，帮助你一步步提高英语口语水平。"));
        list.add(new VipRightsBean(R.mipmap.vip_icon_wrong_book, "错题本","自动收录个人错题，结合个人错因智能化推荐合适的同类题训练方案。"));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_list_item_right_and_interests, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The same entry feeds all three views, so icon, title and text always come from one row.
        VipRightsBean data = list.get(position);
        ImageView img = holder.itemView.findViewById(R.id.iv_module);
        TextView title = holder.itemView.findViewById(R.id.tv_module_name);
        TextView content = holder.itemView.findViewById(R.id.tv_module_content);

        img.setImageResource(data.iconResID);
        title.setText(data.moduleName);
        content.setText(data.content);

        // Only the title gets the custom face, and it loads again on every bind; the description
        // keeps the layout's typeface.
        TxtTypeFaceUtil.setShuHeiTiBoldTxtStyle(title);
    }

    @Override
    public int getItemCount() { return list.size(); }

    public static class VH extends RecyclerView.ViewHolder{

        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
