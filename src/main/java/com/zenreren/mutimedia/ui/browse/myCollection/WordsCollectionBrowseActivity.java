/*
 * Shows the user's collected knowledge items and lets them remove an entry or open an item's
 * knowledge card. The list either arrives in the launch intent or, when absent, is loaded by
 * WordCollectionBrowsePresenter, whose results come back through the IWordCollectionView methods.
 * Data goes into a WordListFragment inflated from a ViewStub, or into an empty-state stub when
 * there is nothing to show. Codes of entries removed during the visit are collected and handed
 * back to the caller with result code 79 when the screen is left through onBackPressed.
 */
package com.zenreren.mutimedia.ui.browse.myCollection;

import android.app.Activity;
import android.content.Intent;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.WordListConfigBean;
import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;
import zenreren.com.learningbaselib.view.fragment.WordListFragment;

public class WordsCollectionBrowseActivity extends BaseActivity implements IWordCollectionView, OnCollectItemClick {
    private WordCollectionBrowsePresenter mPresenter;
    private List<KlgCommonBean> klgCommonBeanList;
    /**
     * Time of the last accepted removal click, used to ignore repeats within 500 ms.
     */
    private long subTime;
    /**
     * Codes of items removed on the server during this visit, returned as cancelKlgCode. It is
     * created in setUpViewAndData before any deletion can complete.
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

    /**
     * The presenter is created even when a list was passed, so reload and deletion still work. A
     * missing from extra defaults to 0, which selects the summary endpoint.
     */
    @Override
    protected void setUpViewAndData() {
        if (getIntent() != null && getIntent() != null) {
            cancelCollectKlgCodeList = new ArrayList<>();
            // The list is the serializable extra written by launch. When it is null, the presenter
            // loads the list instead.
            klgCommonBeanList = (List<KlgCommonBean>) getIntent().getSerializableExtra("klgCommonBean");
            Log.e("aaaa", "进到收藏界面了。。。");
            mPresenter = new WordCollectionBrowsePresenter(this, this,
                    getIntent().getStringExtra("teachMaterialID"), getIntent().getStringExtra("materialID"),
                    getIntent().getIntExtra("from", 0), this);
            if (klgCommonBeanList != null) {
                initView();

            } else {
                mPresenter.requestInfo();
            }
        }
    }
    /**
     * Starts the screen for a result with request code 78. The list's runtime class must implement
     * Serializable, or the cast throws ClassCastException. A null list is allowed and makes the
     * screen load from the server.
     */
    public static void launch(Activity activity,
                              List<KlgCommonBean> klgCommonBeanList,
                              String teachMaterialID,
                              String materialID,
                              int from) {
        Intent intent = new Intent(activity, WordsCollectionBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("klgCommonBean", (Serializable) klgCommonBeanList);
        intent.putExtra("teachMaterialID", teachMaterialID);
        intent.putExtra("materialID", materialID);
        intent.putExtras(bundle);
        intent.putExtra("from",from);
        activity.startActivityForResult(intent, 78);
    }
    /**
     * Hides the loader and shows the empty state for a null or empty list. An inflated ViewStub
     * leaves the layout, so once the data stub has been inflated later calls find no stub under
     * that id and do not add the fragment again.
     */
    private void initView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (klgCommonBeanList == null || klgCommonBeanList.size() == 0) {
            showEmpty();
            return;
        }

        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            viewStub.inflate();
            WordListConfigBean configBean = new WordListConfigBean();
            // ESP items are enabled only when MultiMediaManager.sence is 2. Deleting a collection
            // is offered here, and collecting is turned off.
            configBean.setHasEspKlg(MultiMediaManager.sence == 2 ? true : false);
            //展示删除收藏
            configBean.setEnableDeletCollectWord(true);

            //禁用收藏
            configBean.setEnableOpenCollection(false);
            WordListFragment.loadWordListFragment(getSupportFragmentManager(),
                    klgCommonBeanList,
                    configBean,
                    new OnWordOperateCallBack() {
                        @Override
                        public void onItemClick(KlgCommonBean item, int position, int operateType) {
                            // operateType 2 removes the collection through the presenter without
                            // the 500 ms click guard. Type 1 opens the knowledge card for the
                            // item's old code.
                            if (operateType == 2) {
                                //删除知识点收藏
                                if (mPresenter != null) {
                                    mPresenter.deleteCollectWord(WordsCollectionBrowseActivity.this,item);
                                }
                            } else if (operateType == 1) {
                                int currentUserType = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE).getInt("currentUserType", 2);
                                KlgConfigBean klgConfigBean = new KlgConfigBean();
                                klgConfigBean.setKlgCode(item.getOldKlgCode());
                                klgConfigBean.setKlgName("");
                                klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
                                klgConfigBean.setUserName(CurrentUser.UserName);
                                klgConfigBean.setUserID(CurrentUser.UserID);
                                klgConfigBean.setUniqueCode(item.getUniqueCode());
                                // Basic training stays open only for user type 2, which is also
                                // the value used when the preference is unset.
                                klgConfigBean.setCloseBasicTrain(currentUserType == 2 ? false : true);
                                klgConfigBean.setBasePlateUrl(new AddressOperater(WordsCollectionBrowseActivity.this).getBaseAddress());
                                KlgManager.gotoKlgCardMainActivity(WordsCollectionBrowseActivity.this,
                                        klgConfigBean);

                            }
                        }
                    });
        }
    }

    /**
     * 展示空界面
     */
    private void showEmpty() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            TextView tv_empty_description = (TextView) findViewById(R.id.tv_empty_description);
            tv_empty_description.setText("暂无收藏知识点");
        }

    }

    /**
     * A null list shows the empty screen. An empty non-null list also ends there, through the size
     * check in initView.
     */
    @Override
    public void loadingSuccess(List<KlgCommonBean> klgCommonBeans, BasePresenter.LoadStatus loadStatus) {
        if (klgCommonBeans == null) {
            Log.e("aaaa", "空界面");
            showEmpty();
        } else {
            this.klgCommonBeanList = klgCommonBeans;
            initView();
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int type) {
        showFailureLoad(type);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter!=null) {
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
    public void onItemClick(KlgCommonBean klgCommonBean) {
        Log.e("eeee", "onItemClick，删除收藏生词");
        // Clicks less than 500 ms after the previous accepted one are dropped, so a double tap
        // sends one delete request.
        if (System.currentTimeMillis() - subTime < 500) {
            return;
        }
        subTime = System.currentTimeMillis();
        mPresenter.deleteCollectWord(this,klgCommonBean);
    }

    /**
     * On success the code is recorded for the caller, and the item is marked uncollected and
     * removed from the list by equals. The fragment tagged WordListFragment is then asked to
     * restyle the item, or the empty screen is shown if the last item was removed.
     */
    @Override
    public void onDeletCollectionSuccess(KlgCommonBean klgCommonBean, boolean isSuccess) {
        if (isSuccess) {
            cancelCollectKlgCodeList.add(klgCommonBean.getKlgCode());
            DialogManager.getInstance().showToast(this,
                    2, getString(R.string.mtm_cancel_collect_success));
            //删除集合知识点
            klgCommonBean.setIsCollectWord(0);
            klgCommonBeanList.remove(klgCommonBean);
            if (klgCommonBeanList==null||klgCommonBeanList.size()==0) {
                showEmpty();
            }else {
                WordListFragment wordListFragment = (WordListFragment)
                        getSupportFragmentManager().findFragmentByTag("WordListFragment");
                if (wordListFragment != null) {
                    wordListFragment.upDateAdapterStyle(klgCommonBean, 1);
                }
            }

        } else {
            DialogManager.getInstance().showToast(this,
                    0, getString(R.string.mtm_cancel_collect_failure));
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
           // This code is overwritten by the 79 that onBackPressed sets right after, so the caller
           // receives 79 with the removed codes.
           setResult(4002);
           onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Every exit through back returns result 79 with the removed codes, and the list is empty
        // when nothing was removed.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("cancelKlgCode", cancelCollectKlgCodeList);
        setResult(79, intent);
        super.onBackPressed();
    }
}
