/*
 * Shows the student's test and exam tasks in a RecyclerView, or one placeholder row for the empty
 * or failed-load state. Callers fill the list through refreshData, addData or clear. setNull puts
 * in one blank TestBaseInfo and sets a flag, so getItemViewType returns -1 and that row is bound
 * through a Loader instead. The full bind picks the action button or status label from
 * outsideRoomBtn, then operateCode, then examingState. It then shows either the deadline or the
 * booked room and time, and moves tv_max_times' top constraint to fit.
 */
package com.zenreren.ai.test.student.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.student.bean.TestBaseInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The adapter-wide flags mIsNull, mIsFail and mMinVisibleHeight are read during binding, so they
 * must be set before the notify call that triggers it.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    /**
     * Starts true, so untouched rows with outsideRoomBtn 0 look enterable until a caller sets it
     * otherwise.
     */
    private boolean mCanEnterExam = true;

    private boolean mIsNull; //是否为空状态
    private boolean mIsFail; //空状态是否为加载失败
    private int mMinVisibleHeight; //空状态布局的最小高度

    /**
     * Backing list; every change is followed by trimToSize, which keeps capacity equal to size.
     */
    private ArrayList<TestBaseInfo> mDataList = new ArrayList<>();

    public TaskAdapter() {
        mDataList.trimToSize();
    }

    /**
     * 是否可进入考场答题
     */
    public void setCanEnterExam(boolean can) {
        mCanEnterExam = can;
    }

    public boolean canEnterExam() {
        return mCanEnterExam;
    }

    /**
     * 刷新试卷的状态
     */
    public void refreshEnterExamState() {
        // Passing payload 0 makes RecyclerView call the three-argument onBindViewHolder with a
        // non-empty payload list, so only the button is rebound and the rest of the row is left
        // alone.
        notifyItemRangeChanged(0, getItemCount(), 0);
    }

    /**
     * 刷新列表数据
     */
    public void refreshData(ArrayList<TestBaseInfo> dataList) {
        // Clearing the empty flag first matters because getItemViewType reads it. clear and
        // addData leave the flag as it is, so after setNull only this method returns rows to the
        // task layout.
        mIsNull = false;
        mDataList.clear();
        addData(dataList);
    }

    /**
     * 追加数据
     */
    public void addData(ArrayList<TestBaseInfo> dataList) {
        // Appends to whatever is already held, then notifyDataSetChanged rebinds every row rather
        // than just the new range.
        mDataList.addAll(dataList);
        mDataList.trimToSize();
        notifyDataSetChanged();
    }

    /**
     * 清空列表数据
     */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public TestBaseInfo getItem(int position) {
        // Out-of-range positions, such as RecyclerView.NO_POSITION (-1), give null instead of
        // throwing. In the empty state, position 0 returns the blank placeholder item.
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * 是否存在指定Id的试卷
     */
    public boolean findById(String examId) {
        // Linear scan using TextUtils.equals, so a null examId matches an entry whose id is also
        // null.
        for (int i = 0; i < mDataList.size(); i++) {
            if (TextUtils.equals(mDataList.get(i).getExamId(), examId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置空状态
     */
    public void setNull(boolean isFail, int minVisibleHeight) {
        // Exactly one placeholder item is kept, so getItemCount is 1 and a single empty-state row
        // fills the list.
        mIsNull = true;
        mIsFail = isFail;
        mMinVisibleHeight = minVisibleHeight;

        mDataList.clear();
        mDataList.add(new TestBaseInfo()); //用于显示空状态的布局
        mDataList.trimToSize();
        notifyDataSetChanged();
    }

    /**
     * 是否处于空状态
     */
    public boolean isNull() {
        return mIsNull;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes only from the adapter-wide flag, not the position, so all rows share one
        // type at any moment.
        return mIsNull ? -1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 inflates the shared loading layout from the base module. The same ViewHolder
        // class wraps both layouts.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_base_layout_load, parent, false);
            return new TaskAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.zenreren.ai.test.student.R.layout.ai_student_fragment_main_list_item_task, parent, false);
            return new TaskAdapter.ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload, such as the 0 sent by
        // refreshEnterExamState, takes the button-only path, and the payload's content is never
        // read.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //仅刷新按钮的状态
            TestBaseInfo testBaseInfo = mDataList.get(position);
            int outsideRoomBtn = testBaseInfo.getOutsideRoomBtn();
            int operateCode = testBaseInfo.getOperateCode();
            // Example: outsideRoomBtn -2 is always disabled; 0 is disabled only while
            // mCanEnterExam is false; 1 is never forced off.
            boolean forcedDisable = (outsideRoomBtn == -2) || (outsideRoomBtn == 0 && !mCanEnterExam);
            // With both codes set, only the background drawable shows the disabled state, matching
            // the full bind, which keeps the button enabled in this case.
            if (outsideRoomBtn != -1 && operateCode != -1) {
                if (forcedDisable) {
                    holder.tv_btn.setBackgroundResource(R.drawable.ai_base_shape_main_btn_disable);
                } else {
                    holder.tv_btn.setBackgroundResource(R.drawable.ai_base_shape_main_btn_normal);
                }
            } else {
                //-2:不可测试 0:可测试 1:测试中
                if (outsideRoomBtn != -1) {
                    // Only outsideRoomBtn is set here, so setEnabled carries the disabled state,
                    // matching the full bind's second branch.
                    if (forcedDisable) {
                        holder.tv_btn.setEnabled(false);
                    } else {
                        if (outsideRoomBtn == 0) {
                            holder.tv_btn.setEnabled(true);
                        } else if (outsideRoomBtn == 1) {
                            holder.tv_btn.setEnabled(true);
                        }
                    }
                    // Clears any selected look a recycled row may still carry from the reserved
                    // style.
                    holder.tv_btn.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The empty-state branch returns early, so the task fields below are never bound for the
        // placeholder.
        int itemViewType = getItemViewType(position);
        if (itemViewType == -1) {
            View itemView = holder.itemView;
            //设置最小高度
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // A height of 0 or less falls back to MATCH_PARENT; setNull(false, 600) gives a 600 px
            // tall row.
            layoutParams.height = mMinVisibleHeight > 0 ? mMinVisibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);

            // A new Loader is built on every bind, with no refresh view and no retry button. The
            // cast needs the item view's context to be an Activity.
            Loader loader = new Loader.Builder().setHasRefreshView(false).setHasButtonOnNoData(false).setCanRefreshOnFail(false)
                    .setStateNoData("亲，尚未发现任务，\n抓紧时间复习哦~").setStateNoDataResId(R.mipmap.ai_base_ic_load_null_main)
                    .build((Activity) itemView.getContext(), itemView);
            if (mIsFail) {
                loader.setFail();
            } else {
                loader.setNoData();
            }
            return;
        }
        TestBaseInfo testBaseInfo = mDataList.get(position);

        //标识 1-考试 其它-单元测试
        int sysFlag = testBaseInfo.getSysFlag();
        // Only sysFlag 1 selects exam wording and the selected style; any other value is treated
        // as a unit test.
        if (sysFlag == 1) {
            holder.tv_system.setText("考试");
            holder.tv_system.setSelected(true);
        } else {
            holder.tv_system.setText("单元");
            holder.tv_system.setSelected(false);
        }

        //任务名称
        CharSequence examNameRich = testBaseInfo.getExamNameRich();
        // The rich name, which may carry spans, wins when non-empty; otherwise the plain name is
        // used.
        if (!TextUtils.isEmpty(examNameRich)) {
            holder.tv_task_name.setText(examNameRich);
        } else {
            holder.tv_task_name.setText(testBaseInfo.getExamName());
        }

        //教师名称
        holder.tv_tea_name.setText(testBaseInfo.getCreaterName());

        //限测/考试次数
        if (sysFlag == 1) {
            holder.tv_max_times.setText("限考" + testBaseInfo.getMaxExamTimes() + "次");
        } else {
            holder.tv_max_times.setText("限测" + testBaseInfo.getMaxExamTimes() + "次");
        }

        //及格线
        holder.tv_score_pass.setText(Util.format1point(testBaseInfo.getPassScore()) + "分通过");

        //按钮状态
        int outsideRoomBtn = testBaseInfo.getOutsideRoomBtn();
        int operateCode = testBaseInfo.getOperateCode();
        boolean forcedDisable = (outsideRoomBtn == -2) || (outsideRoomBtn == 0 && !mCanEnterExam);
        boolean showYueJuan = false;

        // Sources are checked in order: both outsideRoomBtn and operateCode set, then only
        // outsideRoomBtn, then only operateCode, and finally neither, where examingState drives a
        // text label instead of the button.
        if (outsideRoomBtn != -1 && operateCode != -1) {
            holder.tv_btn.setVisibility(View.VISIBLE);
            holder.tv_state.setVisibility(View.GONE);
            if (outsideRoomBtn == 1) {
                holder.tv_btn.setText("测试中");
            } else {
                holder.tv_btn.setText("测试");
            }
            // In this branch the button stays enabled even when forcedDisable holds; only the
            // background drawable shows it.
            holder.tv_btn.setEnabled(true);
            holder.tv_btn.setSelected(false);
            holder.tv_btn.setTextColor(Color.WHITE);
            //按钮状态
            if (forcedDisable) {
                holder.tv_btn.setBackgroundResource(R.drawable.ai_base_shape_main_btn_disable);
            } else {
                holder.tv_btn.setBackgroundResource(R.drawable.ai_base_shape_main_btn_normal);
            }
            showFinishTime(holder, testBaseInfo);
        } else {
            //-2:不可测试 0:可测试 1:测试中
            if (outsideRoomBtn != -1) {
                holder.tv_btn.setVisibility(View.VISIBLE);
                holder.tv_state.setVisibility(View.GONE);
                if (outsideRoomBtn == 1) {
                    //测试中
                    holder.tv_btn.setText("测试中");
                    holder.tv_btn.setEnabled(true);
                } else {
                    holder.tv_btn.setText("测试");
                    // Here forcedDisable really disables the view; for example, outsideRoomBtn -2
                    // gives a disabled "测试" button.
                    holder.tv_btn.setEnabled(!forcedDisable);
                }
                holder.tv_btn.setTextColor(Color.WHITE);
                holder.tv_btn.setSelected(false);//按钮状态
                showFinishTime(holder, testBaseInfo);
            } else if (operateCode != -1) {
                //0:未预约 1:已预约
                holder.tv_btn.setVisibility(View.VISIBLE);
                holder.tv_state.setVisibility(View.GONE);
                holder.tv_btn.setEnabled(true);
                //按钮状态
                if (operateCode == 0 || operateCode == 5) {
                    holder.tv_btn.setSelected(false);

                    if (operateCode == 0) {
                        holder.tv_btn.setText("预约考场");
                    } else {
                        holder.tv_btn.setText("正在刷座");
                    }

                    holder.tv_btn.setTextColor(Color.WHITE);
                    showFinishTime(holder, testBaseInfo);
                } else if (operateCode == 1) {
                    //1:已预约
                    TestBaseInfo.StudentOrderInfo stuOrderIn = testBaseInfo.getStuOrderIn();
                    // Selected state together with the custom text colour marks the button as a
                    // cancel action, unlike the white-text actions.
                    holder.tv_btn.setSelected(true);
                    holder.tv_btn.setText("取消预约");
                    holder.tv_btn.setTextColor(Color.parseColor("#0080fe"));
                    hideFinishTime(holder, stuOrderIn);
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the row's layout does
                // not shift.
                holder.tv_btn.setVisibility(View.INVISIBLE);

                //0-未参考，1-正在测试，2-已交卷，待成绩，3-禁止作答
                int examingState = testBaseInfo.getExamingState();
                if (examingState == 0) {
                    holder.tv_state.setVisibility(View.GONE);
                    showFinishTime(holder, testBaseInfo);
                } else if (examingState == 1) {
                    holder.tv_state.setVisibility(View.VISIBLE);
                    if (sysFlag == 1) {
                        holder.tv_state.setText("考试中");
                    } else {
                        holder.tv_state.setText("测试中");
                    }
                    // While a test is in progress, the booked room and session time from the order
                    // info replace the deadline.
                    hideFinishTime(holder, testBaseInfo.getStuOrderIn());
                } else if (examingState == 2) {
                    holder.tv_state.setVisibility(View.VISIBLE);
                    holder.tv_state.setText("阅卷中");
                    showYueJuan = true;
                    showFinishTime(holder, testBaseInfo);
                } else if (examingState == 3) {
                    holder.tv_state.setVisibility(View.VISIBLE);
                    holder.tv_state.setText("禁止作答");
                    showFinishTime(holder, testBaseInfo);
                }
            }
        }

        //已考次数
        int examedTimes = testBaseInfo.getExamedTimes();
        // The "new" marker shows only while the task has never been taken.
        if (examedTimes == 0) {
            holder.tv_new.setVisibility(View.VISIBLE);
        } else {
            holder.tv_new.setVisibility(View.GONE);
        }

        //是否显示及格线
        int showScore = testBaseInfo.getShowScore();
        int isPassRate = testBaseInfo.getIsPassRate(); //是否展示及格率 1-展示（按比例展示），0-不展示
        // The pass line shows only when showScore is non-zero and isPassRate is not 1.
        // tv_max_times switches background depending on whether it stands alone.
        if (showScore != 0 && isPassRate != 1) {
            holder.tv_max_times.setBackgroundResource(R.drawable.ai_base_shape_main_item_bg_test_time);
            holder.tv_score_pass.setVisibility(View.VISIBLE);
        } else {
            holder.tv_max_times.setBackgroundResource(R.drawable.ai_base_shape_main_item_bg_test_time_single);
            holder.tv_score_pass.setVisibility(View.GONE);
        }

        //已考的结果 首次考试阅卷中时不提示未通过
        if (examedTimes == 0 || testBaseInfo.isPass() || (examedTimes == 1 && showYueJuan)) {
            holder.tv_result.setText(richResult(examedTimes, false, sysFlag));
        } else {
            holder.tv_result.setText(richResult(examedTimes, true, sysFlag));
        }
    }

    /**
     * 显示截止时间
     */
    private void showFinishTime(ViewHolder holder, TestBaseInfo testBaseInfo) {
        holder.tv_place.setVisibility(View.GONE);
        // endTime is parsed with the short month-day pattern and reformatted with Chinese month
        // and day suffixes; what happens on a mismatched string depends on Util.
        String finishTime = Util.formatDate(Util.parseDate(testBaseInfo.getEndTime(), "MM-dd HH:mm"), "MM月dd日 HH:mm");
        holder.tv_time.setText("截止时间 " + finishTime);

        // tv_place is hidden here, so tv_max_times is anchored under tv_tea_name. hideFinishTime
        // anchors it under tv_place, and both must set it because holders are recycled.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.tv_max_times.getLayoutParams();
        layoutParams.topToBottom = com.zenreren.ai.test.student.R.id.tv_tea_name;
        holder.tv_max_times.setLayoutParams(layoutParams);
    }

    /**
     * 隐藏截止时间 显示考试场次信息
     */
    private void hideFinishTime(ViewHolder holder, TestBaseInfo.StudentOrderInfo info) {
        holder.tv_place.setVisibility(View.VISIBLE);
        //考场信息
        String examRoomName = info.getExamRoomName();//考场名称
        // Null or empty parts become empty strings, so "null" never appears; the two parts are
        // always joined by one space, even if one is empty.
        if (TextUtils.isEmpty(examRoomName)) {
            examRoomName = "";
        }
        String roomAddress = info.getRoomAddress();//考场地点
        if (TextUtils.isEmpty(roomAddress)) {
            roomAddress = "";
        }
        String place = examRoomName + " " + roomAddress;
        holder.tv_place.setText(place);

        //时间信息
        String examStartTime = info.getExamStartTime();//考试开始时间
        String examEndTime = info.getExamEndTime();//考试结束时间
        // Both times use the full timestamp pattern. The output takes the day from the start only,
        // then start and end times, so an end on a later day shows just its time.
        Date parseStart = Util.parseDate(examStartTime, "yyyy-MM-dd HH:mm:ss");
        Date parseEnd = Util.parseDate(examEndTime, "yyyy-MM-dd HH:mm:ss");
        String dayTime = Util.formatDate(parseStart, "MM月dd日");
        String timeStart = Util.formatDate(parseStart, "HH:mm");
        String timeEnd = Util.formatDate(parseEnd, "HH:mm");
        String finishTime = dayTime + " " + timeStart + "-" + timeEnd;
        holder.tv_time.setText(finishTime);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.tv_max_times.getLayoutParams();
        layoutParams.topToBottom = com.zenreren.ai.test.student.R.id.tv_place;
        holder.tv_max_times.setLayoutParams(layoutParams);
    }


    /**
     * 已考次数
     * 橙色数字 未通过红色文字
     */
    private CharSequence richResult(int examedTimes, boolean fail, int sysFlag) {
        // The count is coloured over all its digits. richResult(3, true, 1) yields "已考3次/未通过",
        // with 3 orange and "未通过" red.
        SpannableString spannableString = new SpannableString(String.valueOf(examedTimes));
        ForegroundColorSpan principalColorSpan = new ForegroundColorSpan(Color.parseColor("#ff9600"));
        spannableString.setSpan(principalColorSpan, 0, spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (sysFlag == 1) {
            builder.append("已考");
        } else {
            builder.append("已测");
        }
        builder
                .append(spannableString).append("次");
        // The "/" separator is added only along with the failure text, so a passing result ends at
        // "次".
        if (fail) {
            builder.append("/");

            SpannableString failed = new SpannableString("未通过");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
            failed.setSpan(colorSpan, 0, failed.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(failed);
        }

        return builder;
    }


    /**
     * Looks up every child view once per holder. The same fields are filled whether the task
     * layout or the loading layout was inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_system;
        TextView tv_new;
        TextView tv_task_name;
        TextView tv_tea_name;
        TextView tv_time;
        TextView tv_place;
        TextView tv_max_times;
        TextView tv_score_pass;
        TextView tv_result;
        TextView tv_btn;
        TextView tv_state;
        View view_bottom_line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_system = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_system);
            tv_new = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_new);
            tv_task_name = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_task_name);
            tv_tea_name = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_tea_name);
            tv_time = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_time);
            tv_place = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_place);
            tv_max_times = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_max_times);
            tv_score_pass = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_score_pass);
            tv_result = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_result);
            tv_btn = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_btn);
            tv_state = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_state);
            view_bottom_line = itemView.findViewById(com.zenreren.ai.test.student.R.id.view_bottom_line);
        }

    }
}
