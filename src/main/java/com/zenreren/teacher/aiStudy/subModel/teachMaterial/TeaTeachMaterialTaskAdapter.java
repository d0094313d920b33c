/*
 * Tree adapter for the AI-textbook list. getItemType sends each TeaMaterialInfo node to type 1,
 * drawn by MaterialContentProvider, and every other node to type 0, drawn by
 * TeaTeachMaterialProvider. A lesson row shows its number, name, view count and average study
 * time. Tapping a lesson opens TeaMaterialDetailsActivity for that book, lesson and class.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.TeaMaterialDetailsActivity;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTeachMaterialTaskInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;

/**
 * AI教材学习跟踪列表：教材（TeaTeachMaterialTaskInfo，类型0）可展开为其课程（TeaMaterialInfo，类型1），
 * 点击课程进入课程详情
 */
public class TeaTeachMaterialTaskAdapter extends BaseNodeAdapter {

    public TeaTeachMaterialTaskAdapter(List<? extends BaseNode> data) {
        super();
        // Each type getItemType returns needs a registered provider with the same getItemViewType;
        // MaterialContentProvider answers 1.
        addNodeProvider(new TeaTeachMaterialProvider());
        addNodeProvider(new MaterialContentProvider());
        setList(data);
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        // Example: a textbook node, or any node that is not a TeaMaterialInfo, gives 0.
        BaseNode node = data.get(position);
        if (node instanceof TeaMaterialInfo) {
            return 1;
        }
        return 0;
    }

    /**
     * 教材下的一课
     */
    private static class MaterialContentProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.tea_list_item_material_content_layout;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            // A node of another class is left undrawn rather than failing on the cast.
            if (!(baseNode instanceof TeaMaterialInfo)) {
                return;
            }
            TeaMaterialInfo info = (TeaMaterialInfo) baseNode;
            TextView tvIndex = baseViewHolder.findView(R.id.tv_index);
            // Example: classNo 3 shows "第3课".
            tvIndex.setText(String.format("第%s课", info.getClassNo()));
            TextView tvResName = baseViewHolder.findView(R.id.tv_res_name);
            tvResName.setText(info.getMaterialName());
            TextView tvTimes = baseViewHolder.findView(R.id.tv_times);
            tvTimes.setText(String.format("学习人次:%s次", info.getViews()));
            TextView tvAvgTime = baseViewHolder.findView(R.id.tv_avg_time);
            // The average study time is turned into text by TimeUtils before it is shown.
            tvAvgTime.setText(String.format("平均学习时长%s", TimeUtils.getMinAnSecondForSecond(info.getAverageStudyTime())));
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, @NotNull BaseNode data, int position) {
            super.onClick(helper, view, data, position);
            if (data instanceof TeaMaterialInfo) {
                TeaMaterialInfo info = (TeaMaterialInfo) data;
                // Arguments follow launch's order: book ID, book name, lesson ID, lesson name,
                // lesson number, class ID.
                TeaMaterialDetailsActivity.launch(view.getContext(), info.getBookID(), info.getBookName(),
                        info.getMaterialId(), info.getMaterialName(), info.getClassNo(), info.getClassID());
            }
        }
    }
}
