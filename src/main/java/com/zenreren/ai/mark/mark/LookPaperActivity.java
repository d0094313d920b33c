/*
 * Screen that fetches the question structure for one kind of a marking paper and shows it in a
 * task fragment. start checks the paper id and packs the task, paper, kind and point values into
 * the intent, and initData unpacks them under the same keys. loadData shows a loading state and
 * asks GetQuesStructNew for the structure, switching to GetQuesStruct when that request fails with
 * "404". Both paths end in onLoadSuccess, which builds a TaskControlBean from the paper fields and
 * the returned indexes. TaskManager then loads it with the paper data into layout_tm, and the load
 * state is cleared. Tapping the load-state image calls loadData again.
 */
package com.zenreren.ai.mark.mark;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenreren.ai.mark.setting.bean.Paper;
import com.zenreren.ai.mark.setting.call.GetQuesStruct;
import com.zenreren.ai.mark.setting.call.GetQuesStructNew;
import com.zenreren.ai.mark.setting.widget.CacheUtil;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.SateLoader;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.entity.TaskControlBean;

public class LookPaperActivity extends BaseTitleActivity {
    private String mTaskId;
    private String mPaperId;
    private int mKindIndex;
    private String mKindName;
    private int mPointIndex;

    public static void start(Activity context, String taskId, String paperId, int kindIndex, String kindName, int pointIndex) {
        // A null paper id shows a notice and starts no activity.
        if (paperId == null) {
            ToastUtil.forbid("暂未开放！");
            return;
        }

        final Intent intent = new Intent(context, LookPaperActivity.class);
        // These extra keys must match the ones read in initData.
        intent.putExtra("TaskId", taskId);
        intent.putExtra("PaperId", paperId);
        intent.putExtra("KindIndex", kindIndex);
        intent.putExtra("KindName", kindName);
        intent.putExtra("PointIndex", pointIndex);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("TaskId");
        mPaperId = intent.getStringExtra("PaperId");
        // Missing integer extras default to 0.
        mKindIndex = intent.getIntExtra("KindIndex", 0);
        mKindName = intent.getStringExtra("KindName");
        mPointIndex = intent.getIntExtra("PointIndex", 0);
    }

    @Override
    protected int getLayoutId() {
        return com.zenreren.ai.mark.R.layout.ai_mark_app_activity_look_paper;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv(mKindName);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(com.zenreren.ai.test.base.R.id.iv_load_state).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.zenreren.ai.test.base.R.id.iv_load_state) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the SateLoader show calls made on the same root view.
        SateLoader.release(findViewById(SateLoader.getRootId()));
    }

    @Override
    protected void loadData() {
        // Without a network the no-network state is shown and no request is made.
        if (!NetworkState.hasNetwork(getApplicationContext())) {
            SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
            return;
        }

        SateLoader.showLoading(findViewById(SateLoader.getRootId()));

        // Requests the structure for this single kind, starting at mPointIndex; on success the
        // second value is cast to an int array of start indexes.
        GetQuesStructNew gqsn = new GetQuesStructNew(new int[]{mKindIndex}, mPointIndex);

        gqsn.setCallback(new OnResultCallback<Object, String>() {
            @Override
            public void onSuccess(Object paper, Object indexes) {
                onLoadSuccess((Paper) paper, (int[]) indexes);
            }

            @Override
            public void onFailure(String err) {
                // A "404" error retries through the GetQuesStruct request. Any other error shows
                // failure or no-network, depending on the connection at that moment.
                if ("404".equals(err)) {
                    loadDataOld();
                } else {
                    if (NetworkState.hasNetwork(getApplicationContext())) {
                        SateLoader.showFail(findViewById(SateLoader.getRootId()));
                    } else {
                        SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                    }
                }
            }

            @Override
            public boolean isCancel() {
                // isCancel answers true once the activity is finishing.
                return isFinishing();
            }
        });

        gqsn.request(Constant.sMarkSystemAddress, new String[]{mTaskId, mPaperId});
    }

    private void loadDataOld() {
        GetQuesStruct getStruct = new GetQuesStruct();
        // This request takes the same start point, task, paper and kind, passed through
        // setInitPointIndex and a Param object rather than constructor arguments.
        getStruct.setInitPointIndex(mPointIndex);

        // 回调
        getStruct.setCallback(new OnResultCallback<Paper, String>() {

            @Override
            public void onSuccess(Paper paper, Object data) {
                onLoadSuccess(paper, (int[]) data);
            }

            @Override
            public void onFailure(String err) {

                if (NetworkState.hasNetwork(getApplicationContext())) {
                    SateLoader.showFail(findViewById(SateLoader.getRootId()));
                } else {
                    SateLoader.showNoNet(findViewById(SateLoader.getRootId()));
                }

            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }

        });

        GetQuesStruct.Param param = new GetQuesStruct.Param();
        param.setTaskId(mTaskId);
        param.setPaperId(mPaperId);
        param.setKindIndexList(new int[]{mKindIndex});

        getStruct.request(Constant.sMarkSystemAddress, param);
    }

    private void onLoadSuccess(Paper paper, int[] indexes) {
        // A version id of "E" marks the ENK case, and a paper type of 1 marks select mode.
        boolean isENK = "E".equals(paper.getVersionId());
        boolean isSelectMode = paper.getPaperType() == 1;
        String examNo = paper.getExamId();
        String paperModCode = paper.getTestType();
        // Select mode with exam id "E" gives 0, other select mode gives 1, and anything else gives
        // 2. The value is used only for ENK papers whose test type is not T_K.
        int paperType = isSelectMode ? "E".equals(examNo) ? 0 : 1 : 2;

        TaskControlBean controller = CacheUtil.newTaskControlBean(CacheUtil.getCacheDir(mTaskId, mPaperId));
        controller.setUserType(1);
        // 非演练
        controller.setTraining(false);
        controller.setIsAutoShowSubmitBtn(0);
        controller.setTaskState(TaskState.ORIGINAL);
        controller.setIsCloseTypeLeader(0);

        // Train scene is 3 for ENK, otherwise 2 for select mode, otherwise 1.
        controller.setTrainSence(isENK ? 3 : isSelectMode ? 2 : 1);

        // T_K takes precedence over ENK, and for papers that are neither, setPaperType is not
        // called.
        if ("T_K".equals(paperModCode)) {
            controller.setPaperType(3);
        } else if (isENK) {
            controller.setPaperType(paperType);
        }
        controller.setUseOuterSidePlayer(true);

        // When indexes are returned, the first three entries are read as question, child and item,
        // always with type index 0.
        if (indexes != null) {
            controller.setLoadTypIndex(0);
            controller.setLoadQuesIndex(indexes[0]);
            controller.setLoadChildIndex(indexes[1]);
            controller.setLoadItemIndex(indexes[2]);
        }

        new TaskManager().loadTaskFragment(getSupportFragmentManager(), controller, paper.getPaperData(), com.zenreren.ai.mark.R.id.layout_tm);

        // Cleared only after the fragment load is requested, so the loading state covers the whole
        // chain.
        SateLoader.setOk(findViewById(SateLoader.getRootId()));
    }

}
