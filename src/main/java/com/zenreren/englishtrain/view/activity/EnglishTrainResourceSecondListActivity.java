/*
 * Shows a pull-to-refresh list of English training resources for one training mode and level, and
 * opens the matching exercise screen when an item is tapped. The intent extras "resourceName",
 * "trainModel" and "trainLevel" configure both the presenter and the adapter. Refresh gestures,
 * the two sort headers, EventBus messages and a pending training state in EnglishTrainManager all
 * end in a presenter refresh. The presenter reports back through loadingSuccess or loadingFailure,
 * which rebuild the shared electronicResourcesList that the adapter renders. The item click routes
 * by training mode and resource type, and may first show a VIP limit dialog.
 */
package com.zenreren.englishtrain.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IResDigitalizeView;
import com.zenreren.englishtrain.presenter.EnglishTrainResFolderSecondPresenter;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.englishtrain.ui.speech.audio.preiview.SpeechTrainAudioPreviewActivity;
import com.zenreren.englishtrain.ui.speech.video.preview.SpeechTrainVideoPreviewActivity;
import com.zenreren.englishtrain.view.activity.base.EnglishTrainBaseHeadActivity;
import com.zenreren.englishtrain.view.activity.listening.EnglishTrainListeningChoiceActivity;
import com.zenreren.englishtrain.view.activity.listening.EnglishTrainListeningWriteActivity;
import com.zenreren.englishtrain.view.activity.reading.EnglishTrainReadingActivity;
import com.zenreren.englishtrain.view.adapter.ResSecondAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.ElectronicResources;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnglishTrainResourceSecondListActivity extends EnglishTrainBaseHeadActivity implements IResDigitalizeView, OnRefreshListener, OnRefreshLoadMoreListener,OnItemClickListener {

    private static final String TAG = "EnglishTrainResourceSec";
    protected TextView tv_time,tv_grade;
    protected LoadingLayout mLoadingView;
    /**
     * Backing list shared with mAdapter; it is filled in place, so the adapter must be notified
     * after every change.
     */
    private List<ElectronicResources> electronicResourcesList;
    protected EnglishTrainResFolderSecondPresenter mPresenter;
    protected SmartRefreshLayout mRefreshLayout;
    protected ResSecondAdapter mAdapter;
    /**
     * Time of the last accepted item click, in milliseconds; it starts at 0 so the first click
     * always passes the 500 ms check.
     */
    private long time = 0L;

    /**
     * Request code that launch passes to startActivityForResult.
     */
    public static final int REQUESTCODE = 2030;
    public static final int RESULTCODE = 2031;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_english_train_resource_second_list;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("resourceName");
    }

    @Override
    protected void setUpViewAndData() {
        // The presenter gets this activity three times, once for each role the constructor asks
        // for. A missing "trainModel" or "trainLevel" extra falls back to 0.
        mPresenter = new EnglishTrainResFolderSecondPresenter(this, this, this, getIntent().getIntExtra("trainModel",0)
        ,getIntent().getIntExtra("trainLevel",0), getIntent().getStringExtra("resourceName"));
        initView();
        // autoRefresh shows the header and calls onRefresh, which starts the first load.
        mRefreshLayout.autoRefresh();
    }


    private void initView() {
        // After inflate() the stub leaves the view tree, so a later lookup returns null and this
        // setup runs at most once.
        ViewStub vs = findViewById(R.id.viewstub_main_data);
        if (vs != null) {
            vs.inflate();
            electronicResourcesList = new ArrayList<>();
            mRefreshLayout = findViewById(R.id.refreshLayout);
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setOnLoadMoreListener(this);
            // Load-more stays off until loadingSuccess learns from the presenter that more pages
            // exist.
            mRefreshLayout.setEnableLoadMore(false);

            mLoadingView = findViewById(R.id.loading_layout);
            mLoadingView.setEmpty(R.layout.et_empty_layout);
            mRefreshLayout.setBackgroundColor(0xfff7f7f7);

            RefreshHeader refreshHeader = mRefreshLayout.getRefreshHeader();
            if(refreshHeader instanceof ClassicsHeader){
                ClassicsHeader classicsHeader= (ClassicsHeader)refreshHeader;
                classicsHeader.setAccentColor(0xff666666);
            }

            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setBackgroundColor(0xfff7f7f7);
            // The adapter keeps a reference to electronicResourcesList, which is why the list is
            // created just above, before the adapter.
            mAdapter = new ResSecondAdapter(this, electronicResourcesList, getIntent().getIntExtra("trainModel",0));
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);

            tv_time = findViewById(R.id.tv_time);
            tv_time.setOnClickListener(this);
            tv_grade = findViewById(R.id.tv_grade);
            tv_grade.setOnClickListener(this);
            // Time is the highlighted sort at start, and grade shows the default arrow, matching
            // the tv_time branch of onClick.
            tv_time.setTextColor(getResources().getColor(R.color.color_app_main_blue));
            tv_grade.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.et_icon_time_default), null);

            // Registration happens only when the stub was inflated; onDestroy checks isRegistered
            // before it unregisters.
            EventBus.getDefault().register(this);
        }
    }

    public static void launch(Activity activity, String resourceName, int trainModel, int trainLevel) {
        Intent intent = new Intent(activity, EnglishTrainResourceSecondListActivity.class);
        intent.putExtra("resourceName", resourceName);
        intent.putExtra("trainModel", trainModel);
        intent.putExtra("trainLevel", trainLevel);
        activity.startActivityForResult(intent,REQUESTCODE);
    }

    @Override
    public void loadingSuccess(List<ElectronicResources> listData, BasePresenter.LoadStatus loadStatus) {
        if( loadingView!=null ) {
            loadingView.setVisibility(View.GONE);
        }
        // A refresh replaces the list and a load-more appends to it. Either way the matching
        // indicator is closed, so the gesture does not keep spinning.
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            electronicResourcesList.clear();
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        mRefreshLayout.setEnableLoadMore(mPresenter.isLoadMore());

        // A null page counts as an empty one. After a refresh that returns null, the cleared list
        // leads to the empty layout.
        if (listData != null) {
            electronicResourcesList.addAll(listData);
        }
        if (electronicResourcesList.size() > 0) {
            mLoadingView.showContent();
        } else {
            mLoadingView.showEmpty();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingFailure(int requestCode) {
        // Both indicators are finished because this callback does not say whether a refresh or a
        // load-more failed.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        showFailureLoad(requestCode);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter.isLoadMore()) {
            mPresenter.loadMoreData();
        } else {
            // Turns load-more off when the gesture fires after the presenter has already reported
            // no further pages.
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refreshData();
    }

    @Override
    public void onItemClick(int position) {
        // Debounces double taps. For example, an accepted tap at t=1000 sets time; a tap at 1300
        // is ignored (300 < 500), and a tap at 1600 is accepted.
        if(System.currentTimeMillis() - time <500)
            return;

        time = System.currentTimeMillis();
        ElectronicResources electronicResources = electronicResourcesList.get(position);
        String resourceId = electronicResources.getResCode();
        String resName = electronicResources.getResName();
        String resType = electronicResources.getResType();
        int execStatus = 0;
        // execStatus is 1 for any recorded progress other than 0 or -1. For example, 40 gives 1,
        // and -1 or 0 gives 0. It goes to the listening and reading screens only.
        if(electronicResources.getLastProgress() !=0 && electronicResources.getLastProgress() !=-1){
            execStatus = 1;
        }
        // The VIP check applies only to items with positive progress, outside mode 3, and only
        // when VipPermissionUtils reports a limit. In that case the normal routing below is
        // skipped by the return.
        if(electronicResources.getLastProgress() >0 && getIntent().getIntExtra("trainModel",0) != 3 && VipPermissionUtils.getVipLimitState(this)){
            //如果是vip资源，权限限制所有访问，弹出弹框，取消支付按钮，进入预览界面
            VipPermissionUtils.showVipLimitDialog(this, new VipPermissionUtils.VipPerssionCancelCallBack() {
                @Override
                public void cancelPayForVip() {
                    Log.e("aaaa","取消开通，去预览");
                    // Same routing as the main switch below, but it always passes progress 0
                    // instead of execStatus.
                    switch (getIntent().getIntExtra("trainModel",0)) {
                        case 1:
                        default:
                            //听力
                            if("3".equals(electronicResources.getResType())) {
                                EnglishTrainListeningChoiceActivity.launch(EnglishTrainResourceSecondListActivity.this, resourceId, resName, resType, "", 0,true); //选择题
                            } else {
                                EnglishTrainListeningWriteActivity.launch(EnglishTrainResourceSecondListActivity.this, resourceId, resName, resType, "", 0,true); //填空题
                            }
                            break;
                        case 2:
                            //口语
                            if(!"3".equals(electronicResources.getResType())) {
                                SpeechTrainAudioPreviewActivity.launcher(EnglishTrainResourceSecondListActivity.this, resourceId, resName, resType, "", 0, true);
                            }else {
                                SpeechTrainVideoPreviewActivity.launcher(EnglishTrainResourceSecondListActivity.this, resourceId, resName, 0);
                            }
                            break;
                        case 3:
                            //阅读
                            EnglishTrainReadingActivity.launch(EnglishTrainResourceSecondListActivity.this, resourceId, resName, resType, "", 0,true);
                            break;
                    }
                }
            });
            return;
        }

        // Routes by training mode. Any value other than 2 or 3, including the default 0, is
        // treated as listening (mode 1). Within listening, resource type "3" opens the choice
        // screen and any other type opens the write screen.
        switch (getIntent().getIntExtra("trainModel",0)) {
            case 1:
            default:
                //听力
                if("3".equals(electronicResources.getResType())) {
                    EnglishTrainListeningChoiceActivity.launch(this, resourceId, resName, resType, "", execStatus,true); //选择题
                } else {
                    EnglishTrainListeningWriteActivity.launch(this, resourceId, resName, resType, "", execStatus,true); //填空题
                }
                break;
            case 2:
                //口语
                if(!"3".equals(electronicResources.getResType())) {
                    SpeechTrainAudioPreviewActivity.launcher(this, resourceId, resName, resType, "", 0, true);
                }else {
                    SpeechTrainVideoPreviewActivity.launcher(this, resourceId, resName, 0);
                }
                break;
            case 3:
                //阅读
                EnglishTrainReadingActivity.launch(this, resourceId, resName, resType, "", execStatus,true);
                break;
        }
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Reloading after a failure restarts from the first page, not from where a load-more
        // stopped.
        mPresenter.refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Tapping a header highlights it, resets the other header's icon and colour, and flips
        // that header's order flag in the presenter. The selected state mirrors the new flag, so
        // the selector drawable can show the direction. autoRefresh then reloads from the first
        // page with the new order.
        if (id == R.id.tv_time) {
            tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.et_selector_time), null);
            tv_grade.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.et_icon_time_default), null);
            tv_time.setTextColor(getResources().getColor(R.color.color_app_main_blue));
            tv_grade.setTextColor(getResources().getColor(R.color.fsbl_color_sub_main_txt));
            mPresenter.setOrderTime(!mPresenter.isOrderTime());
            v.setSelected(mPresenter.isOrderTime());
            mRefreshLayout.autoRefresh();
        } else if (id == R.id.tv_grade) {
            tv_grade.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.et_selector_time), null);
            tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.mipmap.et_icon_time_default), null);
            tv_time.setTextColor(getResources().getColor(R.color.fsbl_color_sub_main_txt));
            tv_grade.setTextColor(getResources().getColor(R.color.color_app_main_blue));
            mPresenter.setOrderSoucre(!mPresenter.isOrderSoucre());
            v.setSelected(mPresenter.isOrderSoucre());
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaaa","requestCode:"+requestCode+",resultCode:"+resultCode);
    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs here only when the activity is closing, so the presenter connection and
        // subscription are not dropped on an ordinary pause.
        if(isFinishing()) {
            EventBus.getDefault().unregister(this);
            if (mPresenter != null) {
                mPresenter.removeConnection();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The guard avoids a second unregister when onPause already did it while finishing, or
        // when initView never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * BACKGROUND mode delivers the event off the main thread whenever it is posted from the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEventMainThread(MessageEvent messageEvent) {
        if(messageEvent.getMessage().equals("upDateHistoryTrain")) {  //更新训练的进度
            Log.e("aaaa","EnglishTrainResourceSec,upDateHistoryTrain");
            // mRefreshLayout is null when initView skipped setup; in that case no refresh is
            // requested.
            if( mRefreshLayout != null ) {
                mPresenter.refreshData();
            }
        } else if("updataMsg".equals(messageEvent)) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A positive trainState in the static EnglishTrainManager, set elsewhere, triggers a
        // reload when this screen returns to the front. trainState is reset to 0 so the reload
        // happens once, and refresh1 and refresh2 are set to 1 for other readers of that shared
        // state.
        if(EnglishTrainManager.trainState >0) {
            EnglishTrainManager.refresh1 = 1;
            EnglishTrainManager.refresh2 = 1;
            EnglishTrainManager.trainState = 0;
            if(mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }
}
