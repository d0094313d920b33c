/*
 * Screen that lists the preview messages of one task. The task ID arrives as an Intent extra from
 * launcher. The presenter loads the list and calls back loadingSuccess or loadingFailure. A tap on
 * a row marks the message read on the server and locally, then shows its full text in a dialog,
 * and a null or empty list shows the empty layout instead.
 */
package com.zenreren.lessonPlan.preview.ui.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.message.PreviewMessageInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class PreviewMessageListActivity extends BaseActivity implements IPreviewMessageView {

    private PreviewMessagePresenter mPresenter;

    /**
     * Starts the screen with the task ID under the "taskID" extra, the same key setUpViewAndData
     * reads back.
     */
    public static void launcher(Context context, String taskID){
        Intent intent = new Intent(context,PreviewMessageListActivity.class);
        intent.putExtra("taskID",taskID);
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
        // The activity serves as context, lifecycle owner and view, so request results come back
        // to this class's callbacks.
        mPresenter = new PreviewMessagePresenter(this,this,this,taskID);
        mPresenter.requestInfo();

    }
    @Override
    public void loadingSuccess(List<PreviewMessageInfo> list, BasePresenter.LoadStatus status) {
        if(loadingView!=null){
            loadingView.setVisibility(View.GONE);
        }
        // Both null and an empty list go to the empty layout; the RecyclerView is only set up when
        // there is at least one message.
        if (list!=null && list.size() != 0) {
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            PreviewMessageAdapter adapter = new PreviewMessageAdapter(list);
            adapter.setOnItemClickListener(position -> {
                // Ignores taps less than 500 ms after the last accepted one. With an accepted tap
                // at 1000 ms, a tap at 1300 is dropped and one at 1600 passes, since clickTime is
                // updated only on accepted taps.
                if (System.currentTimeMillis() - clickTime < 500) return;
                clickTime = System.currentTimeMillis();
                PreviewMessageInfo messageInfoResult = list.get(position);
                mPresenter.readMessage(messageInfoResult.getMessageId());
                // Any non-empty read time keeps the row's unread marker hidden when the row is
                // rebound, even before the server answers.
                messageInfoResult.setReadTime("123");
                SingleConfirmDialogHelper.showConfirmDialog(PreviewMessageListActivity.this,
                        "学习提醒", messageInfoResult.getMsgContent(),
                        "我知道了", new SingleConfirmDialogHelper.ConfirCallBack() {
                            @Override
                            public void onSure() {
                                super.onSure();
                            }
                        });
            });
            recyclerView.setAdapter(adapter);
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // A retry repeats the full request, which shows the loading state again before the list is
        // rebuilt.
        mPresenter.requestInfo();
    }

    /**
     * 展示空布局
     */
    private void showEmptyLayout() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_empty);
        // Inflating replaces the stub with its layout, and only after that can the description
        // text view be found.
        viewStub.inflate();
        TextView tvEmptyDescription = (TextView) findViewById(R.id.tv_empty_description);
        tvEmptyDescription.setText("暂无消息");
    }
}
