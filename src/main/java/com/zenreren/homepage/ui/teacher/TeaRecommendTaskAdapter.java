/*
 * Shows the teacher's recommended tasks in a RecyclerView and picks one of six holder layouts for
 * each row from that row bean's task type. getItemViewType reads the type from the list,
 * onCreateViewHolder turns it into a holder class, and onBindViewHolder checks the holder's
 * runtime class and gives it the bean at that position. The list is kept by reference and not
 * copied, so whoever changes it must also notify the adapter.
 */
package com.zenreren.homepage.ui.teacher;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;
import com.zenreren.homepage.ui.teacher.viewHolder.ExamVh;
import com.zenreren.homepage.ui.teacher.viewHolder.KTVh;
import com.zenreren.homepage.ui.teacher.viewHolder.KfVh;
import com.zenreren.homepage.ui.teacher.viewHolder.KhVh;
import com.zenreren.homepage.ui.teacher.viewHolder.PreviewVh;
import com.zenreren.homepage.ui.teacher.viewHolder.TeaBaseVh;
import com.zenreren.homepage.ui.teacher.viewHolder.TeachMaterialVh;

import java.util.List;

public class TeaRecommendTaskAdapter extends RecyclerView.Adapter<TeaBaseVh> {


    /**
     * The caller owns this list; its size and order decide the rows.
     */
    private final List<TeachRecommendTaskBean> listData;

    public TeaRecommendTaskAdapter(List<TeachRecommendTaskBean> listData) {
        this.listData = listData;
    }


    /**
     * Type codes map as follows: 0 gives PreviewVh, 1 gives KhVh, 2 gives KTVh, 3 gives
     * TeachMaterialVh, 4 gives KfVh and 5 gives ExamVh. The default label sits just above case 1,
     * so any other code, such as 7, also builds a KhVh.
     */
    @Override
    public TeaBaseVh onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            default:
            case 1:
                return new KhVh(KhVh.getView(parent));
            case 0:
                return new PreviewVh(PreviewVh.getView(parent));
            case 2:
                return new KTVh(KTVh.getView(parent));
            case 3:
                return new TeachMaterialVh(TeachMaterialVh.getView(parent));
            case 4:
                return new KfVh(KfVh.getView(parent));
            case 5:
                return new ExamVh(ExamVh.getView(parent));

        }
    }

    @Override
    public void onBindViewHolder(TeaBaseVh holder, int position) {

        // Binding is chosen by holder class, not by view type, and each branch passes the same
        // bean. A holder that matches none of these classes is left unbound.
        if (holder instanceof KhVh) {
            KhVh khVh = (KhVh) holder;
            khVh.initData(listData.get(position));
        } else if (holder instanceof PreviewVh) {
            PreviewVh previewVh = (PreviewVh) holder;
            previewVh.initData(listData.get(position));

        } else if (holder instanceof KTVh) {
            KTVh KTVh = (KTVh) holder;
            KTVh.initData(listData.get(position));
        } else if (holder instanceof ExamVh) {
            ExamVh examVh = (ExamVh) holder;
            examVh.initData(listData.get(position));

        } else if (holder instanceof TeachMaterialVh) {
            TeachMaterialVh teachMaterialVh = (TeachMaterialVh) holder;
            teachMaterialVh.initData(listData.get(position));
        } else if (holder instanceof KfVh) {
            KfVh kfVh = (KfVh) holder;
            kfVh.initData(listData.get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The bean's task type is used as the view type as it stands, so it should be one of the
        // codes that onCreateViewHolder handles.
        return listData.get(position).getTaskType();
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }


}
