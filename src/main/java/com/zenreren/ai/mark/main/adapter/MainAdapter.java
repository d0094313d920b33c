/*
 * A RecyclerView adapter lists marking tasks in a list of its own. refreshData replaces that
 * list's contents, addData appends to it, and each change is followed by a full
 * notifyDataSetChanged. A task's state id picks the view type. Only type 2 gets the score-setting
 * layout and SettingScoreHolder; every other type shares the normal layout and NormalHolder.
 * onBindViewHolder first fills the fields shared through MergeHolder. For normal rows it then sets
 * the marked and unmarked counts and chooses which action buttons appear from the task role.
 */
package com.zenreren.ai.mark.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.main.bean.MyTask;
import com.zenreren.ai.test.base.lib.Constant;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MergeHolder>
{

    public interface OnTaskDeleteListener
    {
        void onTaskDelete(int position);
    }

    /**
     * Task references are copied into this list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private ArrayList<MyTask.MarkTask> mDataList;

    public MainAdapter()
    {
        mDataList = new ArrayList<>();
    }

    /**
     * Clearing first means the result holds exactly the new tasks. The null rule of addData
     * applies here too.
     */
    public void refreshData(ArrayList<MyTask.MarkTask> dataList)
    {
        mDataList.clear();
        addData(dataList);
    }

    public void addData(ArrayList<MyTask.MarkTask> dataList)
    {
        // addAll throws on a null list, so callers must pass an empty list instead. trimToSize
        // only shrinks capacity and does not change contents.
        mDataList.addAll(dataList);
        mDataList.trimToSize();
        notifyDataSetChanged();
    }

    public void clear()
    {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public MyTask.MarkTask getItem(int position)
    {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount()
    {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // 根据任务状态确定条目类型：状态1 -> 1，状态2 -> 2，状态4 -> 3，其余 -> 0
        int taskStateId = mDataList.get(position).getTaskStateId();
        if (taskStateId == 1)
        {
            return 1;
        } else if (taskStateId == 2)
        {
            return 2;
        } else if (taskStateId == 4)
        {
            return 3;
        } else
        {
            return 0;
        }
    }

    @NonNull
    @Override
    public MergeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Types 0, 1 and 3 all land in the else branch, so they differ only in how they are
        // counted, not in layout.
        if (viewType == 2)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_fragment_main_item_setting_score_child, parent, false);
            return new SettingScoreHolder(view);
        } else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_fragment_main_item_normal_child, parent, false);
            return new NormalHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MergeHolder holder, int position)
    {
        MyTask.MarkTask task = mDataList.get(position);
        // 任务名称
        CharSequence nameRich = task.getNameRich();
        // Rich text, when present, takes priority over the plain task name.
        if (TextUtils.isEmpty(nameRich))
        {
            holder.tv_task_name.setText(task.getTaskName());
        } else
        {
            holder.tv_task_name.setText(nameRich);
        }
        // 任务类型 是否单元
        String sysId = task.getSysId();
        // sysId "753" replaces the type name with a fixed label. A separate check on "751" drives
        // only the selected state that the background uses.
        if (("753").equals(sysId))
        {
            holder.tv_system.setText("单元");
        } else
        {
            holder.tv_system.setText(task.getTaskTypeName());
        }
        // 任务类型背景色
        if (("751").equals(sysId))
        {
            holder.tv_system.setSelected(true);
        } else
        {
            holder.tv_system.setSelected(false);
        }
        // 负责人
        holder.tv_creator.setText(task.getOwner());
        // 截止时间
        String endTime = task.getEndTime();
        if (TextUtils.isEmpty(endTime))
        {
            // INVISIBLE keeps the time's space in the row. VISIBLE must be reset in the other
            // branch because holders are reused across tasks.
            holder.tv_time.setVisibility(View.INVISIBLE);
        } else
        {
            holder.tv_time.setText(endTime);
            holder.tv_time.setVisibility(View.VISIBLE);
        }
        // 如果为 设置评分标准 不用设置其他内容，否则进一步设置
        if (getItemViewType(position) == 2)
        {
            ((SettingScoreHolder) holder).tv_btn.setText("设置");
            return;
        }
        NormalHolder normalHolder = (NormalHolder) holder;
        int packNumUnmarked = task.getPackNumUnmarked();
        int packNumMarked = task.getPackNumMarked();
        normalHolder.tv_number_did.setText("已评阅" + packNumMarked + "个");
        normalHolder.tv_number_do_not.setText("待评阅" + packNumUnmarked + "个");
        // The same LayoutParams object is edited in place and then set again, so the margin change
        // takes effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) normalHolder.tv_number_do_not.getLayoutParams();
        // 已评阅数为0 待评阅背景做特殊处理
        if (packNumMarked == 0)
        {
            normalHolder.tv_number_did.setVisibility(View.GONE);
            normalHolder.tv_number_do_not.setBackgroundResource(R.drawable.ai_mark_app_shape_main_item_bg_do_not_);
            layoutParams.leftMargin = (int) (Constant.DP * 5);
        } else
        {
            normalHolder.tv_number_did.setVisibility(View.VISIBLE);
            normalHolder.tv_number_do_not.setBackgroundResource(R.drawable.ai_mark_app_shape_main_item_bg_do_not);
            layoutParams.leftMargin = 0;
        }
        normalHolder.tv_number_do_not.setLayoutParams(layoutParams);
        // 角色与待评阅数
        int taskRole = task.getTaskRole();
        // Role 3 always gets both buttons. Role 1 gets both only while unmarked packs remain. For
        // example, role 1 with 0 unmarked packs hides the left button and labels the right one
        // "跟踪", while any other role shows only "评阅".
        if (taskRole == 3 || (taskRole == 1 && packNumUnmarked > 0))
        {
            normalHolder.tv_btn_left.setText("跟踪");
            normalHolder.tv_btn_right.setText("评阅");
            normalHolder.tv_btn_left.setVisibility(View.VISIBLE);
        } else
        {
            if (taskRole == 1)
            {
                normalHolder.tv_btn_right.setText("跟踪");
            } else
            {
                normalHolder.tv_btn_right.setText("评阅");
            }
            normalHolder.tv_btn_left.setVisibility(View.GONE);
        }
    }

    /**
     * The button fields are public, so code outside this adapter can reach them.
     */
    public static class NormalHolder extends MergeHolder
    {

        public TextView tv_btn_right, tv_btn_left;
        TextView tv_number_did, tv_number_do_not;

        public NormalHolder(@NonNull View itemView)
        {
            super(itemView);
            tv_btn_right = itemView.findViewById(R.id.tv_btn_right);
            tv_btn_left = itemView.findViewById(R.id.tv_btn_left);
            tv_number_did = itemView.findViewById(R.id.tv_number_did);
            tv_number_do_not = itemView.findViewById(R.id.tv_number_do_not);
        }

    }

    static class SettingScoreHolder extends MergeHolder
    {

        TextView tv_btn;

        public SettingScoreHolder(@NonNull View itemView)
        {
            super(itemView);
            tv_btn = itemView.findViewById(R.id.tv_btn);
        }

    }

    /**
     * Holds the views every row layout has, so onBindViewHolder can fill them before telling the
     * two row kinds apart.
     */
    static class MergeHolder extends RecyclerView.ViewHolder
    {

        TextView tv_system, tv_task_name, tv_creator, tv_time;

        public MergeHolder(@NonNull View itemView)
        {
            super(itemView);
            tv_system = itemView.findViewById(R.id.tv_system);
            tv_task_name = itemView.findViewById(R.id.tv_task_name);
            tv_creator = itemView.findViewById(R.id.tv_creator);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

}
