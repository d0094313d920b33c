/*
 * Lists the messages of one homework task: launcher puts the task id in the "taskID" extra, and
 * setUpViewAndData reads it back, builds the presenter and asks it for the list. The presenter
 * answers through the view callbacks: showLoadingPg first, then loadingSuccess or loadingFailure.
 * On success the screen shows either the empty layout or a fresh adapter. Its click handler marks
 * the message read on the server and locally and shows the text in a dialog. reloadRequest repeats
 * the same request after the base class's handling.
 */
package com.zenreren.lessonPlan.homework.ui.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.homework.entity.message.HomeworkMessageInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class HomeworkMessageListActivity extends BaseActivity implements IHomeworkMessageView {

    private HomeworkMessagePresenter mPresenter;

    public static void launcher(Context context, String homeWorkId) {
        Intent intent = new Intent(context, HomeworkMessageListActivity.class);
        // The key must match the one read in setUpViewAndData.
        intent.putExtra("taskID", homeWorkId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_activity_message_list;
    }

    @Override
    protected String getTitleName() {
        return "消息列表";
    }

    @Override
    protected void setUpViewAndData() {
        String taskID = getIntent().getStringExtra("taskID");
        mPresenter = new HomeworkMessagePresenter(HomeworkMessageListActivity.this, this, this, taskID);
        //首次获取数据
        mPresenter.requestInfo();

    }

    @Override
    public void loadingSuccess(List<HomeworkMessageInfo> infoList, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A null or empty list shows the empty layout and leaves the RecyclerView without an
        // adapter.
        if (infoList == null || infoList.size() == 0) {
            showEmptyLayout();
            return;
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Each success builds a new layout manager and adapter over the returned list, replacing
        // any earlier ones.
        HomeworkMessageAdapter adapter = new HomeworkMessageAdapter(infoList);
        adapter.setOnItemClickListener(position -> {
            // clickTime is inherited; taps within 500 ms of the last accepted one are dropped,
            // e.g. taps at 1000 ms and 1300 ms keep only the first.
            if (System.currentTimeMillis() - clickTime < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            HomeworkMessageInfo info = infoList.get(position);
            mPresenter.readMessage(info.getMessageId());
            // Any non-empty read time makes the adapter treat the message as read on the next
            // bind; the value itself is never shown. It is set right after the request is sent,
            // whatever the server replies.
            info.setReadTime("123");

            SingleConfirmDialogHelper.showConfirmDialog(this, "学习提醒",
                    info.getMsgContent(), "我知道了", new SingleConfirmDialogHelper.ConfirCallBack() {
                        @Override
                        public void onSure() {
                            super.onSure();
                        }
                    });

        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int msg) {
        showFailureLoad(msg);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfo();

    }

    //空数据布局
    private void showEmptyLayout() {
        // A ViewStub can be inflated only once, after which it is replaced in the layout and
        // findViewById no longer finds it.
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        viewStub.inflate();
        TextView emptyWarn = findViewById(R.id.tv_empty_description);
        emptyWarn.setText("暂无消息");
    }

}
