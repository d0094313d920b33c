/*
 * Shows the questions of one paper for a single question kind, with a title-bar control to switch
 * among the papers passed in. initData reads the extras and builds the list of paper names, and
 * loadData fetches the paper structure through GetQuesStructNew, retrying through GetQuesStruct
 * when that fails with "404". Both routes end in onLoadSuccess, which fills a TaskControlBean from
 * the paper fields and hands it, with the paper data, to a TaskManager that loads the question
 * fragment into layout_tm. mIsLoading guards paper switching while a request runs.
 */
package com.zenreren.ai.mark.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.setting.bean.Paper;
import com.zenreren.ai.mark.setting.bean.TaskSetting;
import com.zenreren.ai.mark.setting.call.GetQuesStruct;
import com.zenreren.ai.mark.setting.call.GetQuesStructNew;
import com.zenreren.ai.mark.setting.widget.CacheUtil;
import com.zenreren.ai.mark.setting.widget.SwitchPaper;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.videocache.VideoCacheApi;
import com.zenreren.ai.test.base.widget.SateLoader;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.entity.TaskControlBean;

import java.util.ArrayList;

public class LookPaperActivity extends BaseTitleActivity {
    private String mTaskId;
    private int mKindIndex;
    private ArrayList<TaskSetting.PaperInfo> mPaperList;
    /**
     * Paper names in the same order as mPaperList, so one index selects in both.
     */
    private ArrayList<String> mPaperScreen;
    private int mPaperIndex;

    private boolean mIsFirstLoad = true;
    /**
     * Starts true so switching is refused before the first load ends; cleared on success and on
     * every final failure, but left as it was when the no-network check stops loadData early.
     */
    private boolean mIsLoading = true;

    /**
     * paperList must not be null, since initData reads its size without a check.
     */
    public static void start(Activity activity, String taskId, ArrayList<TaskSetting.PaperInfo> paperList, int kindIndex) {
        Intent intent = new Intent(activity, LookPaperActivity.class);
        intent.putExtra("TaskId", taskId);
        intent.putParcelableArrayListExtra("PaperList", paperList);
        intent.putExtra("KindIndex", kindIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("TaskId");
        mPaperList = intent.getParcelableArrayListExtra("PaperList");
        mKindIndex = intent.getIntExtra("KindIndex", 0);

        mPaperScreen = new ArrayList<>(mPaperList.size());
        int count = mPaperList.size();
        for (int i = 0; i < count; i++) {
            mPaperScreen.add(mPaperList.get(i).getName());
        }

        // Paired with VideoCacheApi.release in onDestroy.
        VideoCacheApi.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_look_paper;
    }

    @Override
    protected void initView() {
        super.initView();
        // The first paper is shown first because mPaperIndex starts at 0; an empty paper list
        // would throw here.
        setTitleTv(mPaperScreen.get(mPaperIndex));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The load-state icon acts as a retry that reruns loadData.
        findViewById(com.zenreren.ai.test.base.R.id.iv_load_state).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == com.zenreren.ai.test.base.R.id.iv_load_state) {
            loadData();
        } else if (id == com.zenreren.ai.test.base.R.id.iv_right) {
            if (mIsLoading) {
                ToastUtil.info("正在加载，请稍后...");
                return;
            }
            SwitchPaper switchPaper = new SwitchPaper(mPaperScreen, new OnSucceedCallback<Integer>() {
                @Override
                public void onSuccess(Integer data, Object extra) {
                    // The new index is stored before loadData so the request uses the chosen
                    // paper's id.
                    mPaperIndex = data;
                    setTitleTv(mPaperScreen.get(mPaperIndex));
                    loadData();
                }
            }, mPaperIndex);
            switchPaper.pop(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SateLoader.release(findViewById(SateLoader.getRootId()));
        VideoCacheApi.release();
    }

    @Override
    protected void loadData() {
        if (!NetworkState.hasNetwork(getApplicationContext())) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
            return;
        }
        SateLoader.showLoading(findViewById(SateLoader.getRootId()));
        mIsLoading = true;
        // Only the single kind index passed in by the caller is requested.
        GetQuesStructNew task = new GetQuesStructNew(new int[]{mKindIndex});
        task.setCallback(new OnResultCallback<Object, String>() {
            @Override
            public void onSuccess(Object data, Object extra) {
                onLoadSuccess((Paper) data);
            }

            @Override
            public void onFailure(String msg) {
                // fall back to the old interface when the new one is missing
                if ("404".equals(msg)) {
                    // mIsLoading stays true while the older endpoint is tried.
                    loadDataOld();
                } else {
                    // Network is checked again so a lost connection shows the no-network state
                    // instead of a general failure.
                    if (NetworkState.hasNetwork(getApplicationContext())) {
                        SateLoader.showFail(findViewById(SateLoader.getRootId()));
                    } else {
                        SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                    }
                    mIsLoading = false;
                }
            }

            @Override
            public boolean isCancel() {
                // Reports cancellation once the activity is finishing.
                return isFinishing();
            }
        });
        task.request(Constant.sMarkSystemAddress, new String[]{mTaskId, mPaperList.get(mPaperIndex).getId()});
    }

    private void loadDataOld() {
        GetQuesStruct task = new GetQuesStruct();
        task.setCallback(new OnResultCallback<Paper, String>() {
            @Override
            public void onSuccess(Paper data, Object extra) {
                onLoadSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                if (NetworkState.hasNetwork(getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }
                mIsLoading = false;
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        GetQuesStruct.Param param = new GetQuesStruct.Param();
        param.setTaskId(mTaskId);
        param.setPaperId(mPaperList.get(mPaperIndex).getId());
        param.setKindIndexList(new int[]{mKindIndex});
        task.request(Constant.sMarkSystemAddress, param);
    }

    private void onLoadSuccess(Paper paper) {
        // The switch icon is added on the first successful load only; later loads leave it in
        // place.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            setRightIv(R.drawable.ai_mark_app_vector_normal_switch);
        }
        // Version id "E" marks the paper objective and paper type 1 marks it submitted; these two
        // flags drive paperType and trainSence below.
        boolean isObjective = "E".equals(paper.getVersionId());
        boolean isSubmit = paper.getPaperType() == 1;
        String examId = paper.getExamId();
        String belong = paper.getTestType();

        // paperType is 2 unless the paper is submitted; a submitted paper gets 0 when its exam id
        // is "E", else 1. It is applied only to objective papers outside "T_K".
        int paperType = 2;
        if (isSubmit) {
            if ("E".equals(examId)) {
                paperType = 0;
            } else {
                paperType = 1;
            }
        }

        // The cache directory is keyed by task id and paper id, so each paper gets its own.
        TaskControlBean taskControlBean = CacheUtil.newTaskControlBean(CacheUtil.getCacheDir(mTaskId, mPaperList.get(mPaperIndex).getId()));
        int studentType = 1;
        taskControlBean.setUserType(studentType);
        boolean is_training = false;
        taskControlBean.setTraining(is_training);

        taskControlBean.setIsAutoShowSubmitBtn(0);
        taskControlBean.setTaskState(TaskState.ORIGINAL);
        taskControlBean.setIsCloseTypeLeader(0);
        // 试题场景
        int trainSence = 2;
        // Objective is checked first, so an objective paper gets 3 even when unsubmitted;
        // otherwise an unsubmitted paper gives 1 and a submitted one keeps 2.
        if (isObjective) {
            trainSence = 3;
        } else if (!isSubmit) {
            trainSence = 1;
        }
        taskControlBean.setTrainSence(trainSence);

        // "T_K" forces paper type 3 whatever the other flags are; a subjective paper outside it
        // gets no paper type set here.
        if ("T_K".equals(belong)) {
            taskControlBean.setPaperType(3);
        } else if (isObjective) {
            taskControlBean.setPaperType(paperType);
        }
        taskControlBean.setUseOuterSidePlayer(true);

        TaskManager taskManager = new TaskManager();
        taskManager.loadTaskFragment(getSupportFragmentManager(), taskControlBean, paper.getPaperData(), R.id.layout_tm);

        // Clears the loading overlay and reopens switching.
        SateLoader.setOk(findViewById(SateLoader.getRootId()));
        mIsLoading = false;
    }

}
