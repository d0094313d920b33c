/*
 * Lists the user's collected words and lets the user remove them or open one as a card. The list
 * comes from the intent when the caller passes one; otherwise the presenter fetches it and
 * loadingSuccess delivers it. initView inflates a ViewStub and loads WordListFragment, set up to
 * allow deletion only. Deletes go through the presenter and come back in onDeletCollectionSuccess,
 * which records the codes of removed words. Leaving the screen returns those codes to the caller
 * in the result intent.
 */
package com.zenreren.mutimedia.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.IWordCollectionView;
import com.zenreren.mutimedia.interfaces.OnCollectItemClick;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.presenters.WordCollectionPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.WordListConfigBean;
import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;
import zenreren.com.learningbaselib.view.fragment.WordListFragment;

/**
 * Describe : 生词收藏夹页面
 */
public class WordsCollectionActivity extends BaseActivity implements IWordCollectionView, OnCollectItemClick {

    private WordCollectionPresenter mPresenter;
    private List<KlgCommonBean> klgCommonBeanList;
    /**
     * Time of the last accepted onItemClick, in milliseconds, used for the 500 ms debounce.
     */
    private long subTime;
    /**
     * Codes of words removed during this visit; onBackPressed returns them under "cancelKlgCode".
     */
    private ArrayList<String> cancelCollectKlgCodeList;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_words_collection;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.fsbl_my_collection);
    }

    @Override
    protected void setUpViewAndData() {
        // With no intent, setup stops early and the presenter stays null; reloadRequest and
        // onDestroy check for that.
        if (getIntent() == null) {
            return;
        }
        if (getIntent() == null) {
            return;
        }
        cancelCollectKlgCodeList = new ArrayList<>();
        // Unchecked cast of the serialized extra; it is null when the caller passed no list.
        klgCommonBeanList = (List<KlgCommonBean>) getIntent().getSerializableExtra("klgCommonBean");
        Log.e("aaaa", "进到收藏界面了。。。");
        mPresenter = new WordCollectionPresenter(this, this, getIntent().getStringExtra("teachMaterialID"), getIntent().getStringExtra("materialID"), getIntent().getIntExtra("from", 0), this);

        // Any non-null list, even an empty one, goes straight to initView, which shows the empty
        // view for size 0; only a missing list starts a request.
        if (klgCommonBeanList != null) {
            initView();
        } else {
            mPresenter.requestInfo();
        }
    }

    public static void launch(Activity activity, List<KlgCommonBean> klgCommonBeanList, String teachMaterialID, String materialID, int wordFrom) {
        Intent intent = new Intent(activity, WordsCollectionActivity.class);
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if the list's runtime class does not implement
        // Serializable.
        bundle.putSerializable("klgCommonBean", (Serializable) klgCommonBeanList);
        intent.putExtra("teachMaterialID", teachMaterialID);
        intent.putExtra("materialID", materialID);
        intent.putExtras(bundle);
        intent.putExtra("from", wordFrom);
        // Started for a result with request code 78; onBackPressed sets the result.
        activity.startActivityForResult(intent, 78);
    }

    private void initView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (klgCommonBeanList != null && klgCommonBeanList.size() != 0) {
            // Once inflated, a ViewStub is removed from the view tree, so a later initView finds
            // null here and loads no second fragment.
            ViewStub stub = findViewById(R.id.viewstub_main_data);
            if (stub != null) {
                stub.inflate();
                WordListConfigBean configBean = new WordListConfigBean();
                // hasEspKlg is true only when MultiMediaManager.sence equals 2.
                configBean.setHasEspKlg(MultiMediaManager.sence == 2);
                //配置只能删除收藏，不能添加收藏
                configBean.setEnableDeletCollectWord(true);
                configBean.setEnableOpenCollection(false);
                WordListFragment.loadWordListFragment(getSupportFragmentManager(), klgCommonBeanList, configBean, new OnWordOperateCallBack() {
                    @Override
                    public void onItemClick(KlgCommonBean bean, int position, int operateType) {
                        // operateType 2 deletes and 1 opens the card; any other value does
                        // nothing.
                        if (operateType == 2) {
                            //删除
                            if (mPresenter != null) {
                                mPresenter.deleteCollectWord(WordsCollectionActivity.this, bean);
                            }
                        } else if (operateType == 1) {
                            //打开卡片
                            SharedPreferences spf = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                            //获取当前用户类型
                            int currentUserType = spf.getInt("currentUserType", 2);
                            //配置打开方式
                            KlgConfigBean klgConfigBean = new KlgConfigBean();
                            // The card is opened by the old code, while the delete result records
                            // getKlgCode.
                            klgConfigBean.setKlgCode(bean.getOldKlgCode());
                            klgConfigBean.setKlgName("");
                            klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
                            klgConfigBean.setUserName(CurrentUser.UserName);
                            klgConfigBean.setUserID(CurrentUser.UserID);
                            klgConfigBean.setUniqueCode(bean.getUniqueCode());
                            //用户类型不为2时关闭基础训练
                            klgConfigBean.setCloseBasicTrain(currentUserType != 2);
                            //设置基础平台地址
                            klgConfigBean.setBasePlateUrl(new AddressOperater(WordsCollectionActivity.this).getBaseAddress());
                            //开始启动卡片
                            KlgManager.gotoKlgCardMainActivity(WordsCollectionActivity.this, klgConfigBean);
                        }
                    }
                });
            }

        } else {
            showEmpty();
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }


    private void showEmpty() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Same rule as the data stub: the empty view is inflated at most once, and later calls
        // find null.
        ViewStub stub = findViewById(R.id.viewstub_empty);
        if (stub != null) {
            stub.inflate();
            TextView textView = findViewById(R.id.tv_empty_description);
            textView.setText("暂无收藏知识点");
        }
    }

    @Override
    public void loadingSuccess(List<KlgCommonBean> collectList, BasePresenter.LoadStatus status) {
        // Only null shows the empty view directly; an empty list reaches it through initView.
        if (collectList == null) {
            Log.e("aaaa", "空界面");
            showEmpty();
        } else {
            this.klgCommonBeanList = collectList;
            initView();
        }
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.removeConnection();
        }
    }

    @Override
    public void onItemClick(KlgCommonBean bean) {
        Log.e("eeee", "onItemClick，删除收藏生词");
        // Taps within 500 ms of the last accepted tap are dropped: with the last at 10,000 ms, a
        // tap at 10,300 gives 300 < 500 and is ignored; subTime moves only for accepted taps.
        if (System.currentTimeMillis() - subTime < 500) return;
        subTime = System.currentTimeMillis();
        //调用删除接口
        mPresenter.deleteCollectWord(this, bean);
    }

    @Override
    public void onDeletCollectionSuccess(KlgCommonBean bean, boolean isSuccess) {
        if (isSuccess) {
            // The code is recorded before the list changes, so the caller learns of every delete
            // that succeeded.
            cancelCollectKlgCodeList.add(bean.getKlgCode());
            //删除成功
            DialogManager.getInstance().showToast(this, 2, getString(R.string.mtm_cancel_collect_success));
            bean.setIsCollectWord(0);
            // remove(Object) finds the bean by equals().
            klgCommonBeanList.remove(bean);
            // When the last word is gone, the empty view is shown; otherwise the fragment is found
            // by its tag and told to restyle this bean.
            if (klgCommonBeanList == null || klgCommonBeanList.size() == 0) {
                showEmpty();
            } else {
                WordListFragment fragment = (WordListFragment) getSupportFragmentManager().findFragmentByTag("WordListFragment");
                if (fragment != null) {
                    fragment.upDateAdapterStyle(bean, 1);
                }
            }

        } else {
            DialogManager.getInstance().showToast(this, 0, getString(R.string.mtm_cancel_collect_failure));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // onBackPressed then calls setResult(79, intent), and the last setResult before
            // finishing is the one delivered.
            setResult(4002);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("cancelKlgCode", cancelCollectKlgCodeList);
        // Result code 79 carries the removed codes, as an empty list if none were removed.
        setResult(79, intent);
        super.onBackPressed();
    }

}
