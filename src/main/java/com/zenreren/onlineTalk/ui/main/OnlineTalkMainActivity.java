/*
 * Shows a pull-to-refresh, pageable list of discussion themes and routes every user action on it
 * to OnlineTalkMainPresenter. setUpViewAndData builds the list and then creates the presenter from
 * the three launch extras. The presenter answers through the view callbacks (loadingSuccess,
 * loadingFailure and the on...CallBack methods), which change the shared listInfo and notify the
 * adapter. Clicks from the menu, the item rows and the resource-name header share one clickTime
 * debounce window of 500 ms. A static refresh flag in OnlineTalkManager makes onResume reload the
 * list once.
 */
package com.zenreren.onlineTalk.ui.main;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.onlineTalk.OnlineTalkManager;
import com.zenreren.onlineTalk.R;
import com.zenreren.onlineTalk.entity.main.OnlineTalkThemeDetails;
import com.zenreren.onlineTalk.ui.create.OnlineTalkCreateActivity;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.AndroidBug5497Workaround;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class OnlineTalkMainActivity extends BaseActivity implements IOnlineTalkMainView, OnLoadMoreListener, OnRefreshListener, OnTalkThemeClickListener {
  private static final String TAG = "OnlineTalkMainActivity";
  private FrameLayout emptyLayout;
  private boolean isLoading = true;
  /**
   * The same list object is handed to OnlineTalkAdapter, so any change here must be followed by an
   * adapter notify call.
   */
  private List<OnlineTalkThemeDetails> listInfo;
  private OnlineTalkAdapter mAdapter;
  private OnlineTalkMainPresenter mPresenter;
  private RecyclerView mRecyclerView;
  private SmartRefreshLayout mRefreshLayout;

  @Override
  public void showLoadingPg() {
    showLoadingProgress();
  }

  /**
   * The extra keys written here must match the ones read back in setUpViewAndData, or the
   * presenter receives null ids.
   */
  public static void launcher(Context context, String taskId, String resId, String systemId) {
    Intent intent = new Intent(context, OnlineTalkMainActivity.class);
    intent.putExtra("taskID", taskId);
    intent.putExtra("resID", resId);
    intent.putExtra("systemID", systemId);
    context.startActivity(intent);
  }

  @Override 
  protected int getContentViewId() {
    return R.layout.ot_activity_main;
  }

  @Override 
  protected String getTitleName() {
    // The title text is picked only by whether CurrentUser.UserType equals 2.
    return CurrentUser.UserType == 2 ? "在线讨论" : "在线辅导";
  }

  @Override 
  protected void setUpViewAndData() {
    AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    initRecyclerView();
    String taskId = getIntent().getStringExtra("taskID");
    String resId = getIntent().getStringExtra("resID");
    String systemId = getIntent().getStringExtra("systemID");
    // initRecyclerView must run first, because the presenter may call back into loadingSuccess,
    // which uses mRefreshLayout, listInfo and mAdapter.
    this.mPresenter = new OnlineTalkMainPresenter(this, this, this, taskId, resId, systemId);
    this.mPresenter.requestInfo(this);
  }

  @Override 
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.ot_menu_main, menu);
    return true;
  }

  @Override 
  public boolean onOptionsItemSelected(MenuItem item) {
    // ignore clicks within 500 ms of the previous one
    if (System.currentTimeMillis() - this.clickTime < 500L) {
      return true;
    }
    // The timestamp is stored only after the debounce check passes, so rapid repeat clicks never
    // extend the window.
    this.clickTime = System.currentTimeMillis();
    if (item.getItemId() == R.id.menu_new_build) {
      OnlineTalkCreateActivity.launcher(this);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void loadingSuccess(List<OnlineTalkThemeDetails> talkInfoList, BasePresenter.LoadStatus statusType) {
    if (this.loadingView != null) {
      this.loadingView.setVisibility(View.GONE);
    }
    this.isLoading = false;
    // A refresh replaces the data, so the old items are cleared before the new page is appended; a
    // load-more page is only appended.
    if (statusType == BasePresenter.LoadStatus.REFRESH) {
      this.mRefreshLayout.finishRefresh();
      this.listInfo.clear();
    }
    this.listInfo.addAll(talkInfoList);
    // Load-more is allowed only while the list has at least one item; an empty result shows the
    // placeholder instead.
    if (this.listInfo.size() > 0) {
      this.mRefreshLayout.setEnableLoadMore(true);
      if (this.emptyLayout != null) {
        this.emptyLayout.setVisibility(View.GONE);
      }
    } else {
      showEmptyLayout();
      this.mRefreshLayout.setEnableLoadMore(false);
    }
    // The presenter decides whether more pages exist; if not, the footer is switched to its
    // no-more-data state rather than just finishing.
    if (this.mPresenter.isLoadMore()) {
      this.mRefreshLayout.finishLoadMore();
      this.mRefreshLayout.resetNoMoreData();
    } else {
      this.mRefreshLayout.finishLoadMoreWithNoMoreData();
    }
    this.mAdapter.notifyDataSetChanged();
  }

  private final void showEmptyLayout() {
    // The stub can be found only until its first inflate, which replaces it. Later calls get null
    // here and reuse the views it already inflated.
    ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_empty);
    if (viewStub != null) {
      viewStub.inflate();
    }
    ((TextView) findViewById(R.id.tv_empty_description)).setText("暂无讨论");
    this.emptyLayout = (FrameLayout) findViewById(R.id.now_not_data);
    this.emptyLayout.setVisibility(View.VISIBLE);
    findViewById(R.id.no_data_tipImage).setOnClickListener(this);
  }

  @Override
  public void loadingFailure(int tag) {
    // Both the refresh and load-more indicators are stopped, because the failed request could have
    // been either one.
    this.mRefreshLayout.finishRefresh();
    this.mRefreshLayout.finishLoadMore();
    showFailureLoad(tag);
  }

  @Override 
  protected void reloadRequest() {
    super.reloadRequest();
    // The base reload runs first, then the presenter fetches the data again.
    this.mPresenter.requestInfo(this);
  }

  private final void initRecyclerView() {
    this.listInfo = new ArrayList<>();
    this.mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    this.mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Load-more starts off and is switched on by loadingSuccess only after a non-empty result
    // arrives.
    this.mRefreshLayout.setEnableLoadMore(false);
    this.mRefreshLayout.setOnLoadMoreListener(this);
    this.mRefreshLayout.setOnRefreshListener(this);
    this.mRefreshLayout.setEnableFooterFollowWhenNoMoreData(false);
    this.mAdapter = new OnlineTalkAdapter(this.listInfo);
    this.mAdapter.setOnTalkThemeClickListener(this);
    this.mRecyclerView.setAdapter(this.mAdapter);
    // touching the list closes the reply input; the touch itself is not consumed
    this.mRecyclerView.setOnTouchListener(new View.OnTouchListener() { 
      @Override
      public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          OnlineTalkMainActivity.this.mPresenter.hideReplyInputLayout(OnlineTalkMainActivity.this);
        }
        // Returning false lets the RecyclerView keep handling the touch, so scrolling still works.
        return false;
      }
    });
  }

  @Override 
  public void onLoadMore(RefreshLayout refreshLayout) {
    this.mPresenter.onLoadMore(this);
  }

  @Override 
  public void onRefresh(RefreshLayout refreshLayout) {
    this.mPresenter.onRefresh(this);
  }

  @Override
  public void onThemeItemClick(int position, int replyPosition, final int height, int actionType) {
    // A click in the debounce window is dropped. If the reply input was open, this click only
    // closes it, and clickTime is left unchanged.
    if (System.currentTimeMillis() - this.clickTime < 500L) {
      return;
    }
    if (this.mPresenter.hideReplyInputLayout(this)) {
      return;
    }
    this.clickTime = System.currentTimeMillis();
    final OnlineTalkThemeDetails onlineTalkThemeDetails = this.listInfo.get(position);
    // actionType selects the presenter call. Cases 0 and 1 call setLike with 1 and 0, cases 7 and
    // 8 call setReplyTop with 1 and 0, and case 6 only closes the reply input.
    switch (actionType) {
      case 0:
        Log.e(TAG, "点赞");
        this.mPresenter.setLike(this, onlineTalkThemeDetails, 1, position, replyPosition);
        return;
      case 1:
        Log.e(TAG, "取消点赞");
        this.mPresenter.setLike(this, onlineTalkThemeDetails, 0, position, replyPosition);
        return;
      case 2:
        Log.e("123221", "回复");
        // The height is read before the reply input opens, so onSoftInputShow can measure how much
        // the keyboard shrank the list.
        final int listHeightBefore = this.mRecyclerView.getHeight();
        this.mPresenter.showReplyInputLayout(this, onlineTalkThemeDetails, position, replyPosition, new OnlineTalkReplyCallBack() { 
          @Override
          public void onSendReply(String reply, List<String> images) {
            OnlineTalkMainActivity.this.mPresenter.saveReply(OnlineTalkMainActivity.this, onlineTalkThemeDetails, position, replyPosition, reply, images);
          }

          @Override
          public void onSoftInputShow() {
            // after the keyboard has resized the list, scroll the clicked item above it
            Single.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(OnlineTalkMainActivity.this)).subscribe(new Consumer<Long>() {
              @Override
              public final void accept(Long l) {
                // listHeightBefore is the list height taken before the keyboard opened. The
                // difference is how far the list shrank. For example, 1600 before and 1000 after
                // gives 600.
                int listShrink = listHeightBefore - OnlineTalkMainActivity.this.mRecyclerView.getHeight();
                // For example, with height 1900, getHeightInPx returning 1800 and a shrink of 600,
                // the list scrolls by 1900 − 1800 + 600 = 700 pixels.
                OnlineTalkMainActivity.this.mRecyclerView.scrollBy(0, (height - ToolsUtils.getHeightInPx(OnlineTalkMainActivity.this)) + listShrink);
              }
            }, new Consumer<Throwable>() { 
              @Override
              public final void accept(Throwable it) {
              }
            });
          }
        });
        return;
      case 3:
        Log.e(TAG, "置顶");
        this.mPresenter.showTopDialog(this, onlineTalkThemeDetails, position);
        return;
      case 4:
        Log.e(TAG, "取消置顶");
        this.mPresenter.showCancelTopDialog(this, onlineTalkThemeDetails, position);
        return;
      case 5:
        Log.e(TAG, "删除");
        this.mPresenter.deleteReply(this, onlineTalkThemeDetails, position, replyPosition);
        return;
      case 6:
        this.mPresenter.hideReplyInputLayout(this);
        return;
      case 7:
        this.mPresenter.setReplyTop(this, onlineTalkThemeDetails, 1, position, replyPosition);
        return;
      case 8:
        this.mPresenter.setReplyTop(this, onlineTalkThemeDetails, 0, position, replyPosition);
        return;
      default:
        return;
    }
  }

  @Override
  public void onLikeCallBack(boolean success, int oldLike, int position) {
    if (success) {
      // On success only the touched row is updated in place; on failure oldLike chooses which of
      // the two messages is shown.
      this.mAdapter.onLikeStateUpdate(position);
      return;
    }
    ToastHelper.showToast(this, 2, oldLike == 0 ? "取消点赞失败" : "点赞失败");
  }

  @Override
  public void onTopCallBack(boolean success, int oldLike, int position) {
    if (success) {
      // A successful top change reloads the whole list instead of updating a single row.
      reloadRequest();
    } else {
      ToastHelper.showToast(this, 2, oldLike == 0 ? "取消置顶失败" : "置顶失败");
    }
  }

  @Override
  public void onReplyCallBack(boolean success, int position) {
    if (success) {
      this.mAdapter.onReplyDataUpdate(position);
      return;
    }
    ToastHelper.showToast(this, 2, "回复失败");
  }

  @Override
  public void onDeleteReplyCallBack(boolean success, int themePosition, int replyPosition) {
    if (success) {
      // A negative replyPosition means the whole theme was deleted, so the theme item is removed.
      // Otherwise only that reply is removed from the theme's reply list.
      if (replyPosition < 0) {
        this.listInfo.remove(themePosition);
        this.mAdapter.notifyItemRemoved(themePosition);
      } else {
        this.listInfo.get(themePosition).getReplyList().remove(replyPosition);
        this.mAdapter.onReplyDataUpdate(themePosition);
      }
      this.mAdapter.onReplyDataUpdate(themePosition);
      return;
    }
    ToastHelper.showToast(this, 2, "删除失败");
  }

  @Override
  public void onUpdateChoiceStyle(int number, String resName, boolean isArrowUp) {
    findViewById(R.id.rl_choice).setVisibility(View.VISIBLE);
    TextView themeCountView = (TextView) findViewById(R.id.tv_theme_count);
    // A negative number leaves the count text unchanged. For example, 12 gives a six-character
    // string, and the spans cover indexes 1 to 3, which is the digits "12" between the
    // one-character prefix and the three-character suffix.
    if (number >= 0) {
      SpannableString spannableString = new SpannableString("共" + number + "组讨论");
      spannableString.setSpan(new ForegroundColorSpan(-16737793), 1, spannableString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new AbsoluteSizeSpan(17, true), 1, spannableString.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      themeCountView.setText(spannableString);
    }
    TextView resNameView = (TextView) findViewById(R.id.tv_res_name);
    if (!TextUtils.isEmpty(resName)) {
      resNameView.setText(resName);
    }
    // isArrowUp switches the text color, the trailing arrow icon and the divider line together, so
    // the header stays consistent with the popup state.
    resNameView.setTextColor(isArrowUp ? -16737793 : -10066330);
    resNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isArrowUp ? R.mipmap.ot_icon_arrow_up : R.mipmap.ot_icon_arrow_down, 0);
    findViewById(R.id.view_line).setVisibility(isArrowUp ? View.INVISIBLE : View.VISIBLE);
    resNameView.setOnClickListener(this);
  }

  @Override 
  protected void onResume() {
    super.onResume();
    // The static flag is cleared after being read, so one request to refresh causes exactly one
    // reload.
    if (OnlineTalkManager.isNeedRefresh) {
      reloadRequest();
    }
    OnlineTalkManager.isNeedRefresh = false;
  }

  @Override 
  public void onClick(View v) {
    // The base handler runs before the debounce check, so it sees every click. Only the
    // resource-name view then opens the change popup.
    super.onClick(v);
    if (System.currentTimeMillis() - this.clickTime < 500L) {
      return;
    }
    this.clickTime = System.currentTimeMillis();
    if (v.getId() == R.id.tv_res_name) {
      this.mPresenter.showResChangePopup(v);
    }
  }
}
