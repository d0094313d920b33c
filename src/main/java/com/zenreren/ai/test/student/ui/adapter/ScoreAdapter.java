/*
 * Feeds a RecyclerView with a student's score list, held as one flat list that mixes task rows
 * (data type 0), test rows (type 1), practice rows (type 2) and, in empty or failed mode, a single
 * placeholder row (type -1). Each task carries an array of positions in that same list for the
 * child rows it expands, and openOrCloseTask flips the open flag on the task and those children,
 * then tries to collapse the task opened before it. Collapsed children are never removed; their
 * holders shrink to zero size, so the stored positions stay valid. A test row reads its system
 * flag and score settings from the nearest task above it. refreshData, addData, clear and setNull
 * replace or extend the list and refresh the whole view.
 */
package com.zenreren.ai.test.student.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.student.bean.StuAllScoreAPI;
import com.zenreren.ai.test.student.bean.result.PracticeResult;
import com.zenreren.ai.test.student.bean.result.TaskResult;
import com.zenreren.ai.test.student.bean.result.TestResult;

import java.util.ArrayList;

/**
 * Binds one of four row layouts per position, chosen by getItemViewType from the item's data type,
 * or from the placeholder flag in empty mode.
 */
public class ScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row for a practice entry; it binds no child views, and the adapter only switches its height
     * between shown and collapsed.
     */
    static class PracticeViewHolder extends RecyclerView.ViewHolder {

        public PracticeViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Collapses by setting GONE and a zero width and height rather than by removing the item,
         * so the positions stored in each task's test index array keep pointing at the same rows;
         * when shown, the height is Constant.DP times 25 and the width fills the parent.
         */
        public void setVisibility(boolean isVisiblity) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisiblity) {
                layoutParams.height = (int) (Constant.DP * 25);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            // The changed params are assigned back so the new size takes effect on the next layout
            // pass.
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Row for one test under a task; it collapses the same way as the practice row, but its shown
     * height is Constant.DP times 65.
     */
    static class TestViewHolder extends RecyclerView.ViewHolder {

        View view_bottom_line;
        TextView tv_index;// 序号
        TextView tv_paper_name;// 试卷名
        TextView tv_duration_time;// 考试起止时间
        TextView tv_score;// 得分
        TextView tv_fen;
        TextView tv_state;// 得分状态

        public TestViewHolder(View itemView) {
            super(itemView);
            view_bottom_line = itemView.findViewById(com.zenreren.ai.test.student.R.id.view_bottom_line);
            tv_index = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_index);
            tv_paper_name = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_paper_name);
            tv_duration_time = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_duration_time);
            tv_fen = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_fen);
            tv_score = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_score);
            tv_state = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_state);
        }

        public void setVisibility(boolean isVisiblity) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisiblity) {
                layoutParams.height = (int) (Constant.DP * 65);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Header row for a task, holding its system label, limits, teacher, score, comment, pass icon
     * and the expand/collapse menu icon.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pass_or_not;
        TextView tv_system;// 所属系统
        TextView tv_task_state;// 任务状态
        TextView tv_task_name;// 任务名
        TextView tv_max_times;// 最大次数
        TextView tv_score_pass;// 通过分数
        TextView tv_tested_times;// 已考次数
        TextView tv_tea_name;// 教师姓名
        ImageView iv_menu;// 展开、收起的菜单
        TextView tv_fen;// 分
        TextView tv_score;// 分数
        TextView tv_score_change;// 分数调整标识
        TextView tv_comment;// 评语
        View view_bottom_line;
        TextView tv_state;// 得分状态

        public TaskViewHolder(View itemView) {
            super(itemView);
            iv_pass_or_not = itemView.findViewById(com.zenreren.ai.test.student.R.id.iv_pass_or_not);
            tv_system = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_system);
            tv_task_state = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_task_state);
            tv_task_name = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_task_name);
            tv_max_times = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_max_times);
            tv_score_pass = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_score_pass);
            tv_tested_times = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_tested_times);
            tv_tea_name = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_tea_name);
            iv_menu = itemView.findViewById(com.zenreren.ai.test.student.R.id.iv_menu);
            tv_fen = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_fen);
            tv_score = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_score);
            tv_score_change = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_score_change);
            tv_comment = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_comment);
            view_bottom_line = itemView.findViewById(com.zenreren.ai.test.student.R.id.view_bottom_line);
            tv_state = itemView.findViewById(com.zenreren.ai.test.student.R.id.tv_state);
        }
    }

    /**
     * Flat list of tasks followed by their child rows; the test index arrays inside tasks are
     * absolute positions in this list.
     */
    private ArrayList<IResult> mDataList;
    /**
     * While true, every position reports view type -1; setNull sets it and only refreshData clears
     * it, so clear() alone keeps placeholder mode.
     */
    private boolean mIsNull;
    private boolean mIsFail;
    /**
     * Height given to the placeholder row; zero or less makes it MATCH_PARENT.
     */
    private int mMinVisibleHeight;
    /**
     * Position of the task toggled last, used to collapse it when another task opens; refreshData
     * and clear reset it to -1, meaning none.
     */
    private int mLastPosition;

    public ScoreAdapter() {
        mDataList = new ArrayList<>();
        mDataList.trimToSize();
    }

    /*********************************************
     * 组装数据,或刷新列表
     ***************/
    public void refreshData(ArrayList<IResult> list) {
        // Leaves placeholder mode before adding so the new items report their own view types.
        mIsNull = false;
        mDataList.clear();
        addData(list);
        mLastPosition = -1;
    }

    /**
     * Appends and refreshes everything; because tasks look up children by absolute position,
     * appended tasks must store positions counted from the start of the combined list.
     */
    public void addData(ArrayList<IResult> list) {
        mDataList.addAll(list);
        mDataList.trimToSize();
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Counts items of data type 0; in placeholder mode the only item reports -1, so the count is
     * 0.
     */
    public int getTaskCount() {
        int count = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getDataType() == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * The position must hold a TaskResult or the cast throws. Example: task at 0 with children 1,2
     * and task at 3 with child 4. Opening 0 marks 0, 1, 2 open and sets mLastPosition to 0;
     * opening 3 then marks 3 and 4 open, finds task 0 still open, closes 0, 1, 2, and sets
     * mLastPosition to 3.
     */
    public void openOrCloseTask(int position) {
        TaskResult result = (TaskResult) mDataList.get(position);
        int[] testIndexArray = result.getTestIndexArray();
        // Tasks without children return here, before mLastPosition changes, so a click on them
        // does not count as the last opened task.
        if (testIndexArray == null || testIndexArray.length == 0) {// 该任务没有试卷，故未展开
            return;
        }
        boolean isOpen = result.isOpen();
        // 当前未展开，展开它，否则收起
        for (int j = 0; j < testIndexArray.length; j++) {
            int index = testIndexArray[j];
            // Any child that is not a TestResult is cast to PracticeResult, so children must be
            // one of those two types.
            IResult testResult = mDataList.get(index);
            if (testResult instanceof TestResult) {
                ((TestResult) testResult).setOpen(!isOpen);
            } else {
                ((PracticeResult) testResult).setOpen(!isOpen);
            }
        }
        result.setOpen(!isOpen);
        // Refreshes the task plus the next length rows, which covers exactly the children only
        // when their positions directly follow the task.
        notifyItemRangeChanged(position, testIndexArray.length + 1);
        // 再判断上次打开的任务，若还有展开的就将其收起
        int lastPosition = mLastPosition;
        // Each branch skips the collapse: no earlier task, the same task clicked again, or the
        // clicked task was open before and has just been closed.
        if (lastPosition < 0) {
            // 第一次一定未展开，故无需收起它
        } else if (lastPosition == position) {
            // 上次打开的就是当前点击的
        } else if (isOpen) {
            // 该点击项在一开始就是展开的
        } else {
            // 判断上次打开的任务是否仍展开，展开的则收起它
            TaskResult resultLast = (TaskResult) mDataList.get(lastPosition);
            if (!resultLast.isOpen()) {
                // 上次打开的任务已是收起状态
            } else {
                // 该上次展开项未收起，这里默认收起它
                int[] testIndexArrayLast = resultLast.getTestIndexArray();
                if (testIndexArrayLast == null || testIndexArrayLast.length == 0) {
                    // Returning here leaves mLastPosition pointing at the earlier task instead of
                    // the clicked one.
                    return;
                }
                for (int i = 0; i < testIndexArrayLast.length; i++) {
                    int index = testIndexArrayLast[i];
                    IResult testResult = mDataList.get(index);
                    if (testResult instanceof TestResult) {
                        ((TestResult) testResult).setOpen(false);
                    } else {
                        ((PracticeResult) testResult).setOpen(false);
                    }
                }
                resultLast.setOpen(false);
                // Refreshes the earlier task and the rows after it, using the same contiguity as
                // above.
                notifyItemRangeChanged(mLastPosition, testIndexArrayLast.length + 1);
            }
        }
        mLastPosition = position;
    }

    public TestResult getTestResult(int position) {
        // Throws ClassCastException when the row is not a test row.
        return (TestResult) mDataList.get(position);
    }

    /**
     * Walks backward from the row above to the first type-0 item; with tasks at 0 and 3, position
     * 4 yields 3 and position 2 yields 0. If none is found, position 0 is returned.
     */
    public TaskResult getTaskResult(int position) {
        int lastTaskPosition = 0;
        for (int i = position - 1; i >= 0; i--) {
            // Goes through getItemViewType, so in placeholder mode every step sees -1 and the
            // method falls back to position 0.
            int dataType = getItemViewType(i);
            if (dataType == 0) {
                lastTaskPosition = i;
                break;
            }
        }
        return (TaskResult) mDataList.get(lastTaskPosition);
    }

    public IResult getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Replaces the list with one anonymous item of type -1; isFail chooses the failure state over
     * the no-data state when the placeholder binds.
     */
    public void setNull(boolean isFail, int minVisibleHeight) {
        mIsNull = true;
        mIsFail = isFail;
        mMinVisibleHeight = minVisibleHeight;
        mDataList.clear();
        mDataList.add(new IResult() {
            @Override
            public int getDataType() {
                return -1;
            }
        });
        mDataList.trimToSize();
        notifyDataSetChanged();
    }

    public boolean isNull() {
        return mIsNull;
    }

    /**
     * In placeholder mode this returns -1 without reading the list.
     */
    @Override
    public int getItemViewType(int position) {
        if (mIsNull) {
            return -1;
        }
        return mDataList.get(position).getDataType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The placeholder uses the base module's loading layout and a bare holder, since the
        // Loader below finds its own views.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_base_layout_load, parent, false);
            return new RecyclerView.ViewHolder(view) {

            };
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.zenreren.ai.test.student.R.layout.ai_student_fragment_main_list_item_score_unit, parent, false);
            return new TestViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.zenreren.ai.test.student.R.layout.ai_student_fragment_main_list_item_score_practice, parent, false);
            return new PracticeViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.zenreren.ai.test.student.R.layout.ai_student_fragment_main_list_item_score, parent, false);
            return new TaskViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == -1) {
            View itemView = viewHolder.itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Applied on every bind so the placeholder fills the list, or the given minimum height
            // when one was set.
            layoutParams.height = mMinVisibleHeight > 0 ? mMinVisibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
            // A new Loader is built on each bind; the cast requires the item view's context to be
            // an Activity.
            Loader loader = new Loader.Builder()
                    .setHasRefreshView(false)
                    .setHasButtonOnNoData(false)
                    .setCanRefreshOnFail(false)
                    .setStateNoData("亲，尚未发现任务哦~")
                    .setStateNoDataResId(R.mipmap.ai_base_ic_load_null_main)
                    .build((Activity) (itemView.getContext()), itemView);
            if (mIsFail) {
                loader.setFail();
            } else {
                loader.setNoData();
            }
        } else if (viewType == 1) {
            // Test rows take the system flag and showScore from their owning task found by the
            // backward scan.
            TaskResult taskResult = getTaskResult(position);
            StuAllScoreAPI stuAllScoreAPI = taskResult.getStuAllScoreAPI();
            int sysFlag = stuAllScoreAPI.getSysFlag();
            TestResult result = (TestResult) mDataList.get(position);
            TestViewHolder holder = (TestViewHolder) viewHolder;
            // Test indexes are zero-based, so with three tests the one at index 2 hides its bottom
            // divider.
            if (result.getTestIndex() == result.getTestNumber() - 1) {
                holder.view_bottom_line.setVisibility(View.GONE);
            } else {
                holder.view_bottom_line.setVisibility(View.VISIBLE);
            }
            // Collapsed rows are still bound, only shrunk to zero size.
            if (result.isOpen()) {
                holder.setVisibility(true);
            } else {
                holder.setVisibility(false);
            }
            StuAllScoreAPI.ScoreInfo info = result.getScoreInfo();
            String paperName = info.getPaperName();
            // Shows the zero-based test index as a one-based number.
            holder.tv_index.setText(String.valueOf(result.getTestIndex() + 1));
            holder.tv_paper_name.setText(paperName);
            holder.tv_duration_time.setText(info.getExamDate() + "  " + info.getExamStartTime() + "-" + info.getExamEndTime());
            double score = info.getScore();
            String paperId = info.getPaperId();
            holder.tv_score.setText(Util.format1point(score));
            // The score is shown selected only when a paper id exists and the test passed.
            if (TextUtils.isEmpty(paperId) || !info.isPass()) {
                holder.tv_score.setSelected(false);
                holder.tv_fen.setSelected(false);
            } else {
                holder.tv_score.setSelected(true);
                holder.tv_fen.setSelected(true);
            }

            int isMarking = info.getIsMarking();//阅卷状态 1阅卷中
            // 0 shows an in-progress label worded by the system flag, 1 shows the marking label,
            // and any other value shows the score unless the task hides scores.
            if (isMarking == 0) {
                holder.tv_score.setVisibility(View.INVISIBLE);
                holder.tv_fen.setVisibility(View.INVISIBLE);
                holder.tv_state.setVisibility(View.VISIBLE);
                if (sysFlag == 1) {
                    holder.tv_state.setText("考试中");
                } else {
                    holder.tv_state.setText("测试中");
                }
            } else if (isMarking == 1) {
                holder.tv_score.setVisibility(View.INVISIBLE);
                holder.tv_fen.setVisibility(View.INVISIBLE);
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText("阅卷中");
            } else {
                holder.tv_score.setVisibility(View.VISIBLE);
                holder.tv_fen.setVisibility(View.VISIBLE);
                holder.tv_state.setVisibility(View.GONE);

                // 在showScore为0时不展示分数
                int showScore = stuAllScoreAPI.getShowScore();
                if (showScore == 0) {
                    holder.tv_score.setVisibility(View.INVISIBLE);
                    holder.tv_fen.setVisibility(View.INVISIBLE);
                }
            }
        } else if (viewType == 2) {
            // Practice rows bind nothing except their open or collapsed size.
            PracticeResult result = (PracticeResult) mDataList.get(position);
            PracticeViewHolder holder = (PracticeViewHolder) viewHolder;
            if (result.isOpen()) {
                holder.setVisibility(true);
            } else {
                holder.setVisibility(false);
            }

        } else {
            TaskResult result = (TaskResult) mDataList.get(position);
            TaskViewHolder holder = (TaskViewHolder) viewHolder;
            // INVISIBLE rather than GONE keeps the divider's space while the task is expanded.
            if (result.isOpen()) {
                holder.view_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                holder.view_bottom_line.setVisibility(View.VISIBLE);
            }
            // 1、如果含有试卷就可以展开、收起；
            // 2、若无试卷，则无法展开；
            int[] testIndexArray = result.getTestIndexArray();
            // Tasks without children hide the menu icon, matching openOrCloseTask, which ignores
            // them.
            if (testIndexArray == null || testIndexArray.length == 0) {// 该任务没有试卷，则不加载开启收起
                holder.iv_menu.setVisibility(View.INVISIBLE);
            } else {// 该任务带有试卷，若展开则改为收起的图标
                holder.iv_menu.setVisibility(View.VISIBLE);
                if (result.isOpen()) {
                    holder.iv_menu.setImageResource(com.zenreren.ai.test.student.R.drawable.ai_student_selector_main_item_score_menu_close);
                } else {
                    holder.iv_menu.setImageResource(com.zenreren.ai.test.student.R.drawable.ai_student_selector_main_item_score_menu_open);
                }
            }
            StuAllScoreAPI stuAllScoreAPI = result.getStuAllScoreAPI();
            int sysFlag = stuAllScoreAPI.getSysFlag();
            // A system flag of 1 selects the exam wording here and in the limit and attempt texts
            // below; any other value selects the unit wording.
            if (sysFlag == 1) {
                holder.tv_system.setText("考试");
                holder.tv_system.setSelected(true);
            } else {
                holder.tv_system.setText("单元");
                holder.tv_system.setSelected(false);
            }
            CharSequence examNameRich = stuAllScoreAPI.getExamNameRich();
            // The rich-text name is preferred; the plain name is used when it is null or empty.
            if (TextUtils.isEmpty(examNameRich)) {
                holder.tv_task_name.setText(stuAllScoreAPI.getExamName());
            } else {
                holder.tv_task_name.setText(examNameRich);
            }
            if (sysFlag == 1) {
                holder.tv_max_times.setText("限考" + stuAllScoreAPI.getMaxExamTimes() + "次");
            } else {
                holder.tv_max_times.setText("限测" + stuAllScoreAPI.getMaxExamTimes() + "次");
            }
            holder.tv_score_pass.setText(Util.format1point(stuAllScoreAPI.getPassScore()) + "分通过");
            if (sysFlag == 1) {
                holder.tv_tested_times.setText("已考" + stuAllScoreAPI.getExamTimes() + "次");
            } else {
                holder.tv_tested_times.setText("已测" + stuAllScoreAPI.getExamTimes() + "次");
            }
            holder.tv_tea_name.setText(stuAllScoreAPI.getTeachName());
            // Exam state 1 shows the ongoing label and background; every other value shows the
            // finished one.
            if (stuAllScoreAPI.getExamState() == 1) {
                holder.tv_task_state.setText("进行中");
                holder.tv_task_state.setBackgroundResource(com.zenreren.ai.test.student.R.mipmap.ai_student_bg_main_item_doing);
            } else {
                holder.tv_task_state.setText("已结束");
                holder.tv_task_state.setBackgroundResource(com.zenreren.ai.test.student.R.mipmap.ai_student_bg_main_item_over);
            }
            // States 3, 9 and 100 set a status text that later replaces score and comment; 4 to 8
            // only set the comment text; any other value leaves the comment text as it was last
            // bound on this holder.
            int scoreState = stuAllScoreAPI.getScoreState();
            String state = null;
            if (scoreState == 3) {
                state = "阅卷中";
            } else if (scoreState == 4) {
                holder.tv_comment.setText("你一定是马虎了，不要气馁，下次继续努力~");
            } else if (scoreState == 5) {
                holder.tv_comment.setText("亲，就差那么一点点了，继续努力哦~");
            } else if (scoreState == 6) {
                holder.tv_comment.setText("继续加油，你有学霸的潜力哦~");
            } else if (scoreState == 7) {
                holder.tv_comment.setText("继续加油，离学霸不远啦~");
            } else if (scoreState == 8) {
                holder.tv_comment.setText("哇哦！你就是学霸本尊吗？");
            } else if (scoreState == 9) {
                state = "缺考";
            } else if (scoreState == 100) {
                if (sysFlag != 1) {
                    state = "测试中";
                } else {
                    state = "考试中";
                }
            }
            holder.tv_score.setText(Util.format1point(stuAllScoreAPI.getStuScore()));
            // Cheating disables the pass icon and deselects score and comment; later steps decide
            // the final visibility of the comment.
            if (stuAllScoreAPI.isCheat()) {
                holder.iv_pass_or_not.setEnabled(false);
                holder.iv_pass_or_not.setSelected(false);
                holder.tv_comment.setSelected(false);
                holder.tv_comment.setVisibility(View.INVISIBLE);
                holder.tv_score.setSelected(false);
                holder.tv_fen.setSelected(false);
                holder.iv_menu.setSelected(false);
            } else {
                holder.iv_pass_or_not.setEnabled(true);
                holder.tv_comment.setVisibility(View.VISIBLE);
                if (stuAllScoreAPI.isPass()) {
                    holder.iv_pass_or_not.setSelected(true);
                    holder.tv_comment.setSelected(true);
                    holder.tv_score.setSelected(true);
                    holder.tv_fen.setSelected(true);
                    holder.iv_menu.setSelected(true);
                } else {
                    holder.iv_pass_or_not.setSelected(false);
                    holder.tv_comment.setSelected(false);
                    holder.tv_score.setSelected(false);
                    holder.tv_fen.setSelected(false);
                    holder.iv_menu.setSelected(false);
                }
            }
            // The pass icon is hidden while marking (3) or in progress (100).
            if (scoreState == 3 || scoreState == 100) {
                holder.iv_pass_or_not.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_pass_or_not.setVisibility(View.VISIBLE);
            }
            // When a status text exists, it is shown in place of the comment and score.
            if (state == null) {
                holder.tv_comment.setVisibility(View.VISIBLE);
                holder.tv_score.setVisibility(View.VISIBLE);
                holder.tv_fen.setVisibility(View.VISIBLE);
                holder.tv_state.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_comment.setVisibility(View.INVISIBLE);
                holder.tv_score.setVisibility(View.INVISIBLE);
                holder.tv_fen.setVisibility(View.INVISIBLE);
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText(state);
            }
            int isAdjust = stuAllScoreAPI.getIsAdjust();
            // Values other than 0 and 1 leave the adjustment mark's visibility as last bound.
            if (isAdjust == 0) {// 未调整分数
                holder.tv_score_change.setVisibility(View.INVISIBLE);
            } else if (isAdjust == 1) {// 调整了分数
                holder.tv_score_change.setVisibility(View.VISIBLE);
            }

            //showScore不为0且达标率不为1时,展示通过分数
            //showScore为0或达标率为1时,不展示通过分数
            int showScore = stuAllScoreAPI.getShowScore();
            int isPassRate = stuAllScoreAPI.getIsPassRate();
            boolean isShowPassRateBg;
            if ((showScore != 0) && (isPassRate != 1)) {
                isShowPassRateBg = true;
            } else {
                isShowPassRateBg = false;
            }
            // Without the pass-score text, the attempt-limit label switches to a standalone
            // background shape.
            if (!isShowPassRateBg) {
                holder.tv_max_times.setBackgroundResource(R.drawable.ai_base_shape_main_item_bg_test_time_single);
                holder.tv_score_pass.setVisibility(View.GONE);
            } else {
                holder.tv_max_times.setBackgroundResource(R.drawable.ai_base_shape_main_item_bg_test_time);
                holder.tv_score_pass.setVisibility(View.VISIBLE);
            }

            //在showScore为0时无论学生是否通过，都不展示分数、通过标识和评语
            if (showScore == 0) {
                holder.tv_score_change.setVisibility(View.INVISIBLE);
                holder.iv_pass_or_not.setVisibility(View.INVISIBLE);
                holder.tv_comment.setVisibility(View.INVISIBLE);
                holder.tv_score.setVisibility(View.INVISIBLE);
                holder.tv_fen.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts collapsed child rows too, and returns 1 in placeholder mode.
        return mDataList.size();
    }
}
