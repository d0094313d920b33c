/*
 * Shows the student's collected knowledge points for the task and resource passed in the intent
 * extras. setUpViewAndData creates the presenter and requests the list. loadingSuccess then either
 * inflates the empty layout or passes the list to WordListFragment with a click callback. In that
 * callback, action 2 asks the presenter to cancel a collection, and action 1 opens the knowledge
 * point card through KlgManager. Removal results return through onDeleteCollectionSuccess, which
 * updates the local list, PreviewManager.deleteKlgList and the fragment.
 */
package com.zenreren.lessonPlan.preview.ui.collection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.WordListConfigBean;
import zenreren.com.learningbaselib.view.fragment.WordListFragment;

/**
 * 知识点收藏页面
 */
public class PreviewKlgCollectionActivity extends BaseActivity implements IPreviewKlgCollectionView {

    private PreviewKlgCollectionPresenter mPresenter;
    /**
     * Stores the codes of points removed on this screen, and is published to
     * PreviewManager.deleteKlgList after each successful removal.
     */
    private ArrayList<String> cancelCollectKlgCodeList;
    /**
     * This is the list instance handed to WordListFragment, and removals change it in place.
     */
    private List<KlgCommonBean> klgCommonBeanList;

    /**
     * The extra keys "taskID" and "resID" must match the ones read back in setUpViewAndData.
     */
    public static void launcher(Context context, String taskID, String resID) {
        Intent intent = new Intent(context, PreviewKlgCollectionActivity.class);
        intent.putExtra("taskID", taskID);
        intent.putExtra("resID", resID);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_activity_klg_collection;
    }

    @Override
    protected void setUpViewAndData() {
        klgCommonBeanList = new ArrayList<>();
        cancelCollectKlgCodeList = new ArrayList<>();
        String taskID = getIntent().getStringExtra("taskID");
        String resID = getIntent().getStringExtra("resID");
        // The activity is passed three times: as the context, as the lifecycle owner and as the
        // view.
        mPresenter = new PreviewKlgCollectionPresenter(this, this, taskID, resID, this);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(List<KlgCommonBean> entity, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The presenter's map step always returns a list, empty when the response has no data, so
        // an empty result shows the empty layout.
        if (entity.size() == 0) {
            showEmptyLayout();
        } else {
            klgCommonBeanList.addAll(entity);
            WordListConfigBean configBean = new WordListConfigBean();
            //是否包含英语知识点
            configBean.setHasEspKlg(true);
            configBean.setEnableDeletCollectWord(true);
            configBean.setEnableOpenCollection(false);
            // action: 2 取消收藏，1 打开知识点卡片
            WordListFragment.loadWordListFragment(getSupportFragmentManager(), klgCommonBeanList, configBean,
                    (klgCommonBean, position, action) -> {
                // Every click is logged, whatever its action.
                Log.e("aaa", "点击了知识点：" + position);
                if (action == 2) {
                    if (null != mPresenter) {
                        mPresenter.removeKlgCollect(this, klgCommonBean);
                    }
                } else if (action == 1) {
                    // When no user type is stored, it defaults to 2, and 2 is the only value that
                    // keeps basic training open.
                    SharedPreferences preferences = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
                    int currentUserType = preferences.getInt("currentUserType", 2);
                    KlgConfigBean klgConfigBean = new KlgConfigBean();
                    // The card is opened by the old code, while a successful removal records
                    // getKlgCode in the cancelled list.
                    klgConfigBean.setKlgCode(klgCommonBean.getOldKlgCode());
                    klgConfigBean.setKlgName("");
                    klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
                    klgConfigBean.setUserName(CurrentUser.UserName);
                    klgConfigBean.setUserID(CurrentUser.UserID);
                    klgConfigBean.setUniqueCode(klgCommonBean.getUniqueCode());
                    //设置基础训练是否关闭
                    klgConfigBean.setCloseBasicTrain(currentUserType != 2);
                    klgConfigBean.setBasePlateUrl(new AddressOperater(PreviewKlgCollectionActivity.this).getBaseAddress());
                    //打开知识点卡片
                    KlgManager.gotoKlgCardMainActivity(PreviewKlgCollectionActivity.this, klgConfigBean);
                }
            });
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // The request is issued again through the same presenter, so taskID and resID stay the
        // same.
        mPresenter.requestInfo();
    }

    /**
     * A ViewStub can be inflated only once, so the null check skips the work when the stub is no
     * longer found.
     */
    private void showEmptyLayout() {
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (null != viewStub) {
            viewStub.inflate();
            TextView tvDescription = findViewById(R.id.tv_empty_description);
            tvDescription.setText("暂无收藏知识点");
        }
    }

    @Override
    protected String getTitleName() {
        return "我的收藏";
    }

    @Override
    public void onDeleteCollectionSuccess(KlgCommonBean klgCommonBean, boolean isSuccess) {
        // On failure the list is left unchanged, because the presenter has already shown the
        // failure toast.
        if (isSuccess) {
            this.cancelCollectKlgCodeList.add(klgCommonBean.getKlgCode());
            // This shares the same list instance, so later additions are visible through
            // PreviewManager without reassigning it.
            PreviewManager.deleteKlgList = this.cancelCollectKlgCodeList;
            klgCommonBean.setIsCollectWord(0);
            klgCommonBeanList.remove(klgCommonBean);
            //列表已空时显示空布局，否则刷新列表
            if (klgCommonBeanList == null || klgCommonBeanList.size() == 0) {
                showEmptyLayout();
            } else {
                // The fragment is looked up by the tag "WordListFragment". If it is not found, the
                // list is not restyled.
                WordListFragment wordListFragment = (WordListFragment) getSupportFragmentManager().findFragmentByTag("WordListFragment");
                if (wordListFragment != null) {
                    wordListFragment.upDateAdapterStyle(klgCommonBean, 1);
                }
            }
        }
    }
}
