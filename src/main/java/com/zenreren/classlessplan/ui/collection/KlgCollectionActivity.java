/*
 * Shows the current user's collected knowledge points for the lesson plan and lets them be
 * uncollected or opened. On setup it builds a KlgCollectionPresenter with the lesson plan ID from
 * ClassPlanManager and asks it to load. loadingSuccess either shows the empty layout or fills
 * klgCommonBeanList and inflates a WordListFragment over it. Item taps come back through
 * OnWordOperateCallBack: a delete goes to the presenter, whose result returns through
 * onDeletCollectionSuccess, and an open builds a KlgConfigBean and hands it to KlgManager. Codes
 * of points uncollected here are gathered in a list published on
 * ClassPlanManager.cancelKlgCollectionList.
 */
package com.zenreren.classlessplan.ui.collection;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.WordListConfigBean;
import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;
import zenreren.com.learningbaselib.view.fragment.WordListFragment;

/**
 * 收藏知识点列表
 */
public class KlgCollectionActivity extends BaseActivity implements IKlgCollectionView  {

    private KlgCollectionPresenter mPresenter;
    private List<KlgCommonBean>  klgCommonBeanList;

    /**
     * Codes of points uncollected on this screen, in order of success; the same list object is
     * published to ClassPlanManager, so that field sees each later delete too.
     */
    private ArrayList<String> cancelCollectKlgCodeList;//批量取消收藏的知识点Code,

    @Override
    protected int getContentViewId() {
        return  R.layout.clp_activity_words_collection;
    }

    @Override
    protected void setUpViewAndData() {
        // Clears the shared static list first so codes from an earlier visit are not reported; it
        // stays null until the first successful delete here.
        ClassPlanManager.cancelKlgCollectionList = null;
        klgCommonBeanList=new ArrayList<>();
        cancelCollectKlgCodeList=new ArrayList<>();

        // The activity serves as context, lifecycle owner and view;
        // ClassPlanManager.classLessonDetailsBean must already be set or this line cannot read the
        // lesson plan ID.
        mPresenter = new KlgCollectionPresenter(this,this,this,ClassPlanManager.classLessonDetailsBean.getLessonPlanID());
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(List<KlgCommonBean> data, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Null and empty data both lead to the empty layout; otherwise the items are appended to
        // the list the fragment will be given.
        if (data == null || data.size() == 0) {
            showEmptyLayout();
        } else  {
            klgCommonBeanList.addAll(data);
            initView();
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errCode) {
        showFailureLoad(errCode);
    }

    @Override
    protected String getTitleName() {
        return "我的收藏";
    }


    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Reloads through the same presenter, which calls showLoadingPg and then loadingSuccess or
        // loadingFailure again.
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    public static void launch(Activity activity ) {
        // Started for a result, so the caller's onActivityResult receives request code 9 when this
        // screen finishes.
        activity.startActivityForResult(new Intent(activity, KlgCollectionActivity.class),9);
    }

    /**
     * 初始化空布局
     */
    private void showEmptyLayout() {
        // After its first inflate a ViewStub is replaced in the layout, so findViewById returns
        // null and the stub is not inflated twice; the description is then set on the already
        // inflated view.
        ViewStub stub = findViewById(R.id.viewstub_empty);
        if (stub != null) {
            stub.inflate();
        }
        TextView textView = findViewById(R.id.tv_empty_description);
        textView.setText("暂无收藏知识点");
    }

    private void initView(){
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The list fragment is set up only on the first inflate of this stub; later calls only
        // hide the loading view.
        ViewStub stub = findViewById(R.id.viewstub_main_data);
        if (stub != null) {
            stub.inflate();

            WordListConfigBean wordListConfigBean=new WordListConfigBean();
            wordListConfigBean.setEnableDeletCollectWord(true);//允许删除收藏单词
            wordListConfigBean.setEnableOpenCollection(false);//只是查看我的收藏，进入知识点无法操作收藏
            //展示单词/词组列表UI
            WordListFragment.loadWordListFragment(getSupportFragmentManager(),
                    klgCommonBeanList,wordListConfigBean,new OnWordOperateCallBack(){

                        @Override
                        public void onItemClick(KlgCommonBean klgCommonBean, int position, int actionType) {
                            //actionType描述的动作类型 1：点击单个知识点； 2：点击删除收藏
                            if (actionType==2){
                                //点击的删除收藏
                                if (mPresenter != null) {
                                    mPresenter.deleteCollectWord(KlgCollectionActivity.this,klgCommonBean);
                                }
                            }else if (actionType==1){
                                //点击的知识点
                                SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
                                // User type defaults to 2 when nothing is stored; any other value
                                // closes the basic training in the opened card.
                                int curUserType = sp.getInt("currentUserType",2);

                                KlgConfigBean bean = new KlgConfigBean();
                                // The card is opened by the old code, which the presenter fills
                                // with the current code when the server gives none.
                                bean.setKlgCode(klgCommonBean.getOldKlgCode());
                                bean.setKlgName("");
                                bean.setUserPhoto(CurrentUser.PhotoPath);
                                bean.setUserName(CurrentUser.UserName);
                                bean.setUserID(CurrentUser.UserID);
                                bean.setUniqueCode(klgCommonBean.getUniqueCode());
                                if(curUserType!=2){
                                    bean.setCloseBasicTrain(true);
                                }else{
                                    bean.setCloseBasicTrain(false);
                                }
                                bean.setBasePlateUrl(new AddressOperater(KlgCollectionActivity.this).getBaseAddress());
                                KlgManager.gotoKlgCardMainActivity(KlgCollectionActivity.this,bean);

                            }
                        }
                    });
        }
    }

    /**
     * 删除收藏知识点回调
     * @param klgCommonBean
     * @param isDeleteSuccess
     */
    @Override
    public void onDeletCollectionSuccess(KlgCommonBean klgCommonBean, boolean isDeleteSuccess) {
        if (isDeleteSuccess){
            // Only a successful delete records the code; the published field is reassigned to the
            // same list each time.
            cancelCollectKlgCodeList.add(klgCommonBean.getKlgCode());
            ClassPlanManager.cancelKlgCollectionList=cancelCollectKlgCodeList;
            DialogManager.getInstance().showToast(this,2,getString(R.string.clp_cancel_collect_success));
            klgCommonBean.setIsCollectWord(0);
            // When the last item is removed the empty layout replaces the list and the fragment is
            // not refreshed.
            klgCommonBeanList.remove(klgCommonBean);
            if (klgCommonBeanList==null||klgCommonBeanList.size()==0){
                showEmptyLayout();
                return;
            }
            // Relies on the fragment having been added under the tag "WordListFragment"; if it is
            // not found the list on screen is left as is.
            WordListFragment wordListFragment = (WordListFragment) getSupportFragmentManager().findFragmentByTag("WordListFragment");
            if (wordListFragment!=null){
                //刷新列表
                wordListFragment.upDateAdapterStyle(klgCommonBean,1);//更新屏幕List上item的列表状态

            }
        }else{
            //取消收藏知识点失败
            DialogManager.getInstance().showToast(this,0,getString(R.string.clp_cancel_collect_failure));
        }
    }

}
