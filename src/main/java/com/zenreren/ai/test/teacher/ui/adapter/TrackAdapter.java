/*
 * Adapts a list of teacher-side test tasks for a RecyclerView, with a second mode that shows a
 * single full-height loading-state placeholder instead of task rows. refreshData replaces the rows
 * and leaves placeholder mode, addData appends rows, and setNull switches to placeholder mode by
 * filling the list with one empty item. getItemViewType reports the current mode for every
 * position, and onCreateViewHolder and onBindViewHolder use that value to pick the layout and the
 * bind path. Each task row maps its state codes to an icon, labels, coloured counts, a styled
 * action button and a deadline line.
 */
package com.zenreren.ai.test.teacher.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.teacher.bean.TestInfoTea;

import java.util.ArrayList;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.ViewHolder> {
    /**
     * Backing rows. In placeholder mode this holds exactly one blank item, so getItemCount returns
     * 1 and the placeholder binds once.
     */
    private ArrayList<TestInfoTea> mDataList = new ArrayList<>();
    /**
     * True from setNull until the next refreshData. addData does not reset it, so refreshData is
     * the call that leaves placeholder mode.
     */
    private boolean mIsNull;
    /**
     * Chosen by setNull: true shows the Loader's failure state, false its no-data state.
     */
    private boolean mIsFail;
    /**
     * Height in pixels given to the placeholder row. Zero or less makes the row use -1
     * (MATCH_PARENT) instead.
     */
    private int mMinVisibleHeight;

    public TrackAdapter() {
        mDataList.trimToSize();
    }

    public void refreshData(ArrayList<TestInfoTea> dataAry) {
        mIsNull = false;
        mDataList.clear();
        addData(dataAry);
    }

    /**
     * Appends and redraws everything with notifyDataSetChanged. dataAry must be non-null, because
     * addAll would throw on null.
     */
    public void addData(ArrayList<TestInfoTea> dataAry) {
        mDataList.addAll(dataAry);
        mDataList.trimToSize();
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Reads the list directly, so position must be in range. In placeholder mode, position 0
     * returns the blank placeholder item.
     */
    public TestInfoTea getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * The blank TestInfoTea gives the adapter one row, so the RecyclerView creates and binds one
     * placeholder view.
     */
    public void setNull(boolean isFail, int minVisibleHeight) {
        mIsNull = true;
        mIsFail = isFail;
        mMinVisibleHeight = minVisibleHeight;
        mDataList.clear();
        mDataList.add(new TestInfoTea());
        mDataList.trimToSize();
        notifyDataSetChanged();
    }

    public boolean isNull() {
        return mIsNull;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the mode and never on the position, so all rows use the same
        // layout. -1 is placeholder and 0 is a task row.
        return mIsNull ? -1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are wrapped in the same ViewHolder type. With the placeholder layout, its
        // field lookups find no matching ids, and those fields are never read on that path.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_base_layout_load, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(com.zenreren.ai.test.teacher.R.layout.ai_teacher_main_item_track, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == -1) {
            View view = holder.itemView;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The layout params are reused and only the height is changed. With mMinVisibleHeight
            // 0, the height becomes -1 so the row fills the parent.
            layoutParams.height = mMinVisibleHeight > 0 ? mMinVisibleHeight : -1;
            view.setLayoutParams(layoutParams);
            // A new Loader is built on every bind and attached to the row view. The row's context
            // must be an Activity, or the cast throws ClassCastException.
            Loader loader = new Loader.Builder()
                    .setHasRefreshView(false)
                    .setHasButtonOnNoData(false)
                    .setCanRefreshOnFail(false)
                    .setStateNoData("亲，尚未发现任务哦~")
                    .setStateNoDataResId(R.mipmap.ai_base_ic_load_null_main)
                    .build((Activity) view.getContext(), view);
            if (mIsFail) {
                loader.setFail();
            } else {
                loader.setNoData();
            }
            return;
        }

        TestInfoTea item = mDataList.get(position);

        // 加载 状态图标
        int publishStatus = item.getExamState();
        // Only codes -1 to 3 have icons. For any other code no image is set, and a recycled holder
        // keeps the icon from its previous row.
        if (publishStatus == -1) {
            holder.iv_new.setImageResource(com.zenreren.ai.test.teacher.R.mipmap.ai_teacher_ic_main_state_un_publish);
        } else if (publishStatus == 0) {
            holder.iv_new.setImageResource(R.mipmap.ai_base_ic_main_state_will_unit);
        } else if (publishStatus == 1) {
            holder.iv_new.setImageResource(R.mipmap.ai_base_ic_main_state_doing);
        } else if (publishStatus == 2) {
            holder.iv_new.setImageResource(R.mipmap.ai_base_ic_main_state_finish);
        } else if (publishStatus == 3) {
            holder.iv_new.setImageResource(R.mipmap.ai_base_ic_main_state_did);
        }

        // 加载 考试类型
        int sysFlag = item.getSysFlag();
        // sysFlag 1 marks an exam and any other value marks a unit. The selected flag lets the
        // label's drawables style the two kinds differently. The same flag picks the wording for
        // the attempt limit and for the counts.
        if (sysFlag == 1) {
            holder.tv_system.setText("考试");
            holder.tv_system.setSelected(true);
        } else {
            holder.tv_system.setText("单元");
            holder.tv_system.setSelected(false);
        }

        // 加载 考试名称
        CharSequence examNameRich = item.getExamNameRich();
        // The rich name is preferred when it is non-empty, and it keeps any spans it carries.
        // Otherwise the plain exam name is shown.
        if (!TextUtils.isEmpty(examNameRich)) {
            holder.tv_task.setText(examNameRich);
        } else {
            holder.tv_task.setText(item.getExamName());
        }

        // 加载 创建 名字
        holder.tv_name.setText(item.getCreaterName());

        // 加载 允许考次
        if (sysFlag == 1) {
            holder.tv_test_time.setText("限考" + item.getMaxExamTimes() + "次");
        } else {
            holder.tv_test_time.setText("限测" + item.getMaxExamTimes() + "次");
        }

        // 加载 达成率
        int isPassRate = item.getIsPassRate();
        // isPassRate 0 shows a pass score formatted by Util.format1point. Any other value shows
        // getPassRate as a whole percentage, so 85 is shown as "…85%".
        if (isPassRate == 0) {
            holder.tv_test_pass.setText(Util.format1point(item.getPassScore()) + "分通过");
        } else {
            int passRate = item.getPassRate();
            holder.tv_test_pass.setText("通过率" + passRate + "%");
        }

        // 加载 考试信息
        int btnControlCode = item.getBtnControlCode();
        // Code 3 hides the counts with INVISIBLE, which keeps their space, so the row layout does
        // not shift between the states.
        if (btnControlCode == 3) {
            holder.tv_test_info.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_test_info.setVisibility(View.VISIBLE);
            holder.tv_test_info.setText(createTestInfo(item.getExamedNum(), item.getPassedNum(), item.getUnTestedNum(), sysFlag));
        }

        // 加载 按钮
        if (btnControlCode == 0) {
            holder.tv_btn.setText("跟踪");
            holder.tv_btn.setTextColor(0xFFFFFFFF);
            holder.tv_btn.setSelected(false);
            holder.tv_btn.setEnabled(true);
        } else if (btnControlCode == 1) {
            holder.tv_btn.setText("查看成绩");
            holder.tv_btn.setTextColor(Color.parseColor("#0080fe"));
            holder.tv_btn.setSelected(true);
            holder.tv_btn.setEnabled(true);
        } else if (btnControlCode == 2) {
            holder.tv_btn.setText("跟踪");
            holder.tv_btn.setTextColor(0xFFFFFFFF);
            holder.tv_btn.setSelected(false);
            holder.tv_btn.setEnabled(false);
        } else if (btnControlCode == 3) {
            holder.tv_btn.setText("发布");
            holder.tv_btn.setTextColor(Color.parseColor("#0080fe"));
            holder.tv_btn.setSelected(true);
            holder.tv_btn.setEnabled(true);
        }

        // 加载 截止时间
        String endTime = item.getExamEndDate();
        // An empty or null end date hides the line but keeps its space.
        if (TextUtils.isEmpty(endTime)) {
            holder.tv_finish_time.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_finish_time.setVisibility(View.VISIBLE);
            int markState = item.getMarkState();
            // markState 1 or 2 shows blue underlined text, built with Html.fromHtml, so the line
            // break must be <br/>. Other states show plain grey text, where a newline breaks the
            // line.
            if (markState == 1 || markState == 2) {
                holder.tv_finish_time.setTextColor(Color.parseColor("#0080fe"));
                holder.tv_finish_time.setText(Html.fromHtml("<u>截止时间:<br/>" + endTime + "</u>"));
            } else {
                holder.tv_finish_time.setTextColor(Color.parseColor("#5d5d5d"));
                holder.tv_finish_time.setText("截止时间:\n" + endTime);
            }
        }
    }

    /**
     * Each count gets a colour span over its whole digit string: orange for examed, blue for
     * passed, red for unTested. For example, examed 12, passed 9 and unTested 3 give one sentence
     * with "12" in orange, "9" in blue and "3" in red. sysFlag 1 picks the exam wording and any
     * other value the unit wording.
     */
    private CharSequence createTestInfo(int examed, int passed, int unTested, int sysFlag) {
        SpannableString spExamed = new SpannableString(String.valueOf(examed));
        spExamed.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9600")), 0, spExamed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spPassed = new SpannableString(String.valueOf(passed));
        spPassed.setSpan(new ForegroundColorSpan(Color.parseColor("#3f8ffb")), 0, spPassed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spUnTest = new SpannableString(String.valueOf(unTested));
        spUnTest.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, spUnTest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (sysFlag == 1) {
            builder.append("已考").append(spExamed).append("人  已通过").append(spPassed).append("人  未考").append(spUnTest).append("人");
        } else {
            builder.append("已测").append(spExamed).append("人  已通过").append(spPassed).append("人  未测").append(spUnTest).append("人");
        }
        return builder;
    }

    /**
     * Caches the row's child views once per inflation, so binding does no lookups. The ids come
     * from the teacher module's R.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_system;
        ImageView iv_new;
        TextView tv_task;
        TextView tv_name;
        TextView tv_test_time;
        TextView tv_test_pass;
        TextView tv_test_info;
        TextView tv_btn;
        public TextView tv_finish_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_system = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_system);
            iv_new = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.iv_new);
            tv_task = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_task);
            tv_name = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_name);
            tv_test_time = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_test_time);
            tv_test_pass = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_test_pass);
            tv_test_info = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_test_info);
            tv_btn = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_btn);
            tv_finish_time = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_finish_time);
        }
    }

}
