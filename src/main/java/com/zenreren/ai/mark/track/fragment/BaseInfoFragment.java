/*
 * Shows a tracking task's base information and lets the user move its deadline. initData reads the
 * task id and clears mWillContinue when there are no arguments; that short-circuits initView,
 * setListener and loadData. loadData fetches the summary through GetTaskSummary, stores it in
 * mTaskSummary and fills the views. The duration and more-classes clicks both read mTaskSummary,
 * so they rely on a load having succeeded. A range picked in SelectDuration goes to adjustEndTime,
 * which sends UpdateTaskDeadline and updates the cached summary and the duration text only after
 * the server confirms.
 */
package com.zenreren.ai.mark.track.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.common.widget.SelectDuration;
import com.zenreren.ai.mark.setting.SettingActivity;
import com.zenreren.ai.mark.track.TrackLookClassDetailActivity;
import com.zenreren.ai.mark.track.bean.TaskSummary;
import com.zenreren.ai.mark.track.call.GetTaskSummary;
import com.zenreren.ai.mark.track.call.UpdateTaskDeadline;
import com.zenreren.ai.mark.track.widget.TrackLookMoreClass;
import com.zenreren.ai.test.base.base.BaseFragment2;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.base.widget.SateLoader;
import com.zenreren.ai.test.base.widget.TipLoading;

import java.util.ArrayList;
import java.util.Date;

public class BaseInfoFragment extends BaseFragment2 {

    /**
     * Read from the "TaskId" argument. It is sent with both requests and passed to the settings
     * screen.
     */
    private String mTaskId;

    /**
     * Null until the first successful load. It is replaced on each reload and changed in place
     * after a deadline update.
     */
    private TaskSummary mTaskSummary;
    /**
     * Rebuilt on every setViewData call; item clicks look up their class through it.
     */
    private TrackLookMoreClass.TrackClassAdapter mAdapter;

    private RecyclerView mRv;

    @Override
    protected void initData() {
        Bundle extras = getArguments();
        if (extras == null) {
            // Clearing this flag makes the later lifecycle hooks return early, so the fragment
            // stays empty.
            mWillContinue = false;
            return;
        }
        mTaskId = extras.getString("TaskId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_fragment_track_base_info;
    }

    @Override
    protected void findView() {
        mRv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        if (!mWillContinue) {
            return;
        }
        Context context = requireContext().getApplicationContext();
        mRv.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scroll.
        mRv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void setListener() {
        if (!mWillContinue) {
            return;
        }
        // The retry icon belongs to the shared state-loader layout. Like the three views below, it
        // routes to this fragment's onClick.
        findViewById(com.zenreren.ai.test.base.R.id.iv_load_state).setOnClickListener(this);

        findViewById(R.id.layer_setting).setOnClickListener(this);
        findViewById(R.id.layer_duration).setOnClickListener(this);
        findViewById(R.id.tv_class_more).setOnClickListener(this);

        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                TaskSummary.TaskClass taskClass = mAdapter.getItem(position);
                TrackLookClassDetailActivity.start(requireActivity(), taskClass);

                return true;
            }
        });

    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

    	/*
         * 设置
    	 */
        if (viewId == R.id.layer_setting) {
            SettingActivity.start(requireActivity(), mTaskId);
            return;
        }

    	/*
    	 * 时间段
    	 */
        if (viewId == R.id.layer_duration) {
            // The current start and end Dates are passed as the picker's initial values.
            SelectDuration selectDuration = new SelectDuration(
                    mTaskSummary.getStartDate(), mTaskSummary.getEndDate(),
                    new SelectDuration.OnDurationEnsureListener() {
                        @Override
                        public void onDurationEnsure(final Date start, final Date end,
                                                     final String startSting, final String endString) {
                            // The listener only forwards the picked range; adjustEndTime decides
                            // whether a request is needed.
                            adjustEndTime(start, end, startSting, endString);
                        }
                    }, false, false);
            selectDuration.pop(getChildFragmentManager());

            return;
        }

        /*
         * 查看更多班级
         */
        if (viewId == R.id.tv_class_more) {
            // This dialog receives the full class list, while the inline list is built with a row
            // limit.
            TrackLookMoreClass dialog = new TrackLookMoreClass(mTaskSummary.getClassList());
            dialog.pop(getChildFragmentManager());
            return;
        }

        /*
         * 重新加载
         */
        if (viewId == com.zenreren.ai.test.base.R.id.iv_load_state) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        if (!mWillContinue) {
            return;
        }
        Context context = requireContext().getApplicationContext();
    	/*
    	 * 检查网络
    	 */
        if (!NetworkState.hasNetwork(context)) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
            return;
        }

        // The state loader moves from loading to ok on success, or to fail or no-network on
        // failure.
        SateLoader.showLoading(findViewById(SateLoader.getRootId()));
        GetTaskSummary getTaskSummary = new GetTaskSummary();
        getTaskSummary.setCallback(new OnResultCallback<TaskSummary, String>() {
            @Override
            public void onSuccess(TaskSummary resultBean, Object appendData) {
                mTaskSummary = resultBean;
                setViewData();
                SateLoader.setOk(findViewById(SateLoader.getRootId()));
            }

            @Override
            public void onFailure(String msg) {
                // Connectivity is checked again at failure time, so a connection lost mid-request
                // shows the no-network state instead of a generic failure.
                if (NetworkState.hasNetwork(requireContext().getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
            }

            @Override
            public boolean isCancel() {
                // Tied to isFinishing, so a response that arrives while the fragment is going away
                // is dropped by GetTaskSummary's cancel check.
                return isFinishing();
            }
        });
        getTaskSummary.request(Constant.sMarkSystemAddress, mTaskId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SateLoader.release(findViewById(SateLoader.getRootId()));
    }


    /**
     * Fills every view from mTaskSummary, so it must only run after mTaskSummary has been set by a
     * successful load.
     */
    private void setViewData() {
        /*
         * 基础信息
         */
        ((TextView)findViewById(R.id.tv_task_name)).setText(mTaskSummary.getTaskName());
        ((TextView)findViewById(R.id.tv_source_name)).setText(mTaskSummary.getTaskFrom());
        ((TextView)findViewById(R.id.tv_duration)).setText(mTaskSummary.getStartTime() + " - " + mTaskSummary.getEndTime());
        ((TextView)findViewById(R.id.tv_class)).setText(mTaskSummary.getClassMsg());

        /*
         * 试卷信息
         */
        TaskSummary.TaskPaperInfo paperInfo = mTaskSummary.getPaperInfo();
        TextView tvPaperName = (TextView) findViewById(R.id.tv_paper_name);
        TextView tvPaperNumber = (TextView) findViewById(R.id.tv_paper_number);
        TextView tvPaperScore = (TextView) findViewById(R.id.tv_paper_score);
        tvPaperName.setText(paperInfo.getName());
        // Only the value is coloured. For example, a count of 40 becomes the plain label followed
        // by "40份" in green.
        final SpannableString spNamer = new SpannableString(paperInfo.getCount() + "份");
        spNamer.setSpan(new ForegroundColorSpan(Color.parseColor("#14cc33")), 0, spNamer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssbNamer = new SpannableStringBuilder();
        ssbNamer.append("份数：").append(spNamer);
        tvPaperNumber.setText(ssbNamer);
        final SpannableString spScore = new SpannableString(paperInfo.getFullMark() + "分");
        spScore.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9900")), 0, spScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssbScore = new SpannableStringBuilder();
        ssbScore.append("分值：").append(spScore);
        tvPaperScore.setText(ssbScore);

        /*
         * 班级
         */
        int num = 3;
        if (Util.isPad(requireContext().getApplicationContext())) {
            num = 5;
        }
        ArrayList<TaskSummary.TaskClass> classList = mTaskSummary.getClassList();
        mAdapter = new TrackLookMoreClass.TrackClassAdapter(classList, num);
        mRv.setAdapter(mAdapter);

        /*
         * 班级是否多一行
         */
        if (classList.size() <= num) {
            findViewById(R.id.tv_class_more).setVisibility(View.GONE);

        	/*
        	 * 调整间距
        	 */
            View view = findViewById(R.id.v_line_class);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            params.topMargin = 0;
            view.setLayoutParams(params);
        }
    }

    /**
     * 调整作业截止时间
     */
    private void adjustEndTime(final Date startDate, final Date endDate, final String startSting, final String endString) {
        // Compared by milliseconds. Only the end time is sent to the server, so a range whose
        // start changes but whose end does not sends no request.
        if (mTaskSummary.getEndDate().getTime() == endDate.getTime()){
            return;
        }

        // The tip cannot be cancelled, so it blocks the screen until one of the callbacks hides
        // it.
        final TipLoading loading = new TipLoading.Builder().setCancelable(false).setMsg("正在调整").setTail().pop(getChildFragmentManager());

        UpdateTaskDeadline updateTaskDeadline = new UpdateTaskDeadline();
        updateTaskDeadline.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void resultBean, Object appendData) {
                loading.hide();
                // The cache and the label change only on success, so a failed request leaves the
                // old dates in place for the next time the picker opens.
                mTaskSummary.setStartDate(startDate);
                mTaskSummary.setEndDate(endDate);
                mTaskSummary.setStartTime(startSting);
                mTaskSummary.setEndTime(endString);
                ((TextView)findViewById(R.id.tv_duration)).setText(startSting + " - " + endString);

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.fail(msg);
                loading.hide();
            }

            @Override
            public boolean isCancel() {
                // Always false, so the callback always runs and the loading tip is always hidden.
                return false;
            }
        });
        // The deadline is sent in a dash-separated pattern with minutes, which differs from the
        // dotted pattern GetTaskSummary parses.
        String endTime = Util.formatDate(endDate, "yyyy-MM-dd HH:mm");
        updateTaskDeadline.request(Constant.sMarkSystemAddress, new String[]{mTaskId, endTime});
    }
}
