/*
 * Lists reminder messages for the current AI test paper. setUpViewAndData creates the presenter,
 * with this activity as context, lifecycle owner and view, and asks it to load. The presenter then
 * calls back showLoadingPg, loadingSuccess or loadingFailure, and reloadRequest repeats the
 * request. Tapping a message tells the server it was read, sets a local read time so the row stays
 * marked read, and shows the content in a confirm dialog.
 */
package com.zenreren.lessonPlan.aiTest.ui.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.aiTest.entity.msg.AiPaperMessageInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class AiPaperMessageListActivity extends BaseActivity implements IAiPaperMessageView {

    private AiPaperMessagePresenter mPresenter;

    public static void launcher(Context context) {
        context.startActivity(new Intent(context, AiPaperMessageListActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_activity_message_list;
    }

    @Override
    protected void setUpViewAndData() {
        mPresenter = new AiPaperMessagePresenter(this, this, this);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(List<AiPaperMessageInfo> aiPaperMessageInfoList, BasePresenter.LoadStatus loadStatus) {
        // loadingView comes from the base activity and may be null, so it is hidden only when it
        // exists.
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        // Both a null list and an empty list lead to the empty-state layout, and no adapter is
        // set.
        if (aiPaperMessageInfoList == null || aiPaperMessageInfoList.size() == 0) {
            showEmptyLayout();
            return;
        }
        // Each successful load builds a new layout manager and adapter around the list it was
        // given. That list is shared with the click handler below, which looks messages up by
        // position.
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        AiPaperMessageAdapter adapter = new AiPaperMessageAdapter(aiPaperMessageInfoList);
        adapter.setOnItemClickListener(position -> {
            // clickTime is inherited from the base activity. Taps within 500 ms of the last
            // accepted one are ignored, so one message is not marked read or shown twice.
            if (System.currentTimeMillis() - clickTime < 500) return;
            clickTime = System.currentTimeMillis();
            AiPaperMessageInfo aiPaperMessageInfo = aiPaperMessageInfoList.get(position);
            // The read request is sent without waiting for its result; the local update and the
            // dialog happen right away.
            mPresenter.readMessage(aiPaperMessageInfo.getRemindID());
            // Any non-empty string makes the adapter hide the unread marker when this row is bound
            // again.
            aiPaperMessageInfo.setReadTime("123");
            SingleConfirmDialogHelper.showConfirmDialog(this, "学习提醒",
                    aiPaperMessageInfo.getContent(), "我知道了", new SingleConfirmDialogHelper.ConfirCallBack() {
                        @Override
                        public void onSure() {
                            // Confirming only closes the dialog through the helper's default
                            // behaviour; nothing else reacts to it.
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
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    /**
     * After the base class handles the reload, the same request runs again. Its outcome comes back
     * through the usual callbacks.
     */
    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfo();
    }

    /**
     * Inflating the ViewStub replaces it with the empty layout. The description view can be found
     * only after that, which is why the lookup follows inflate.
     */
    private void showEmptyLayout() {
        ViewStub stub = findViewById(R.id.viewstub_empty);
        stub.inflate();
        TextView tvEmptyDescription = findViewById(R.id.tv_empty_description);
        tvEmptyDescription.setText("暂无消息");
    }

    @Override
    protected String getTitleName() {
        return "消息列表";
    }
}
