/*
 * Shows the details of the current word-training plan and applies collect and mastery changes to
 * its words. setUpViewAndData registers with EventBus, copies the static
 * WordTrainManager.planListModel and builds a header plus a four-page ViewPager2 whose tabs are
 * learned, unlearned, mastered and collected words. Incoming CollectionEventBean and
 * MasterEventBean events are debounced on the main thread and may trigger a self-study API call,
 * with a loading popup kept in operateDialog. Each outcome ends in onCollectCallBack or
 * onMasterCallBack, which dismiss that popup, push the change to every
 * WordTrainDetailsBaseFragment page and toast the result.
 */
package com.zenreren.wordtrian.ui.details;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.eventBean.CollectionEventBean;
import com.zenreren.wordtrian.entity.eventBean.MasterEventBean;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.details.unStudy.WordTrainDetailsFragment;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tablayout.SlidingTabLayout2;

public class WordTrainDetailsActivity extends BaseActivity {

    /**
     * Snapshot of the plan taken at setup; initView reads it, while the request methods reread
     * WordTrainManager.planListModel each time.
     */
    private PlanListModel planListModel;


    @Override
    protected int getContentViewId() {
        return R.layout.wtd_activity_details;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void setUpViewAndData() {
        // Registration happens before initView can call finish, and onDestroy unregisters, so the
        // subscription is released even when the activity closes at once.
        EventBus.getDefault().register(this);
        planListModel = WordTrainManager.planListModel;
        initView();
    }

    /**
     * The intent carries no extras, so WordTrainManager.planListModel must be set before calling
     * this; if it is null, initView finishes the activity straight away.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WordTrainDetailsActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        if (planListModel == null) {
            finish();
            return;
        }
        ImageView img_book = findViewById(R.id.img_book);
        img_book.setImageResource(getImgFlag(planListModel.getExamTypeCode()));
        TextView tv_book_name = findViewById(R.id.tv_book_name);
        tv_book_name.setText(planListModel.getExamName());

        TextView tv_explain = findViewById(R.id.tv_explain);
        tv_explain.setText(getLevelExplain(planListModel.getExamTypeCode()));

        TextView tv_words_count = findViewById(R.id.tv_words_count);
        // %s prints the count through its toString, so a value of 3500 shows as 词汇量：3500个.
        tv_words_count.setText(String.format("词汇量：%s个", planListModel.getWordCount()));

        ViewPager2 viewPager2 = findViewById(R.id.viewPager2);
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                // Positions 0 to 3 follow the tab title order, so loadFragment must build the
                // pages in that same order.
                return WordTrainDetailsFragment.loadFragment(position);
            }

            @Override
            public int getItemCount() {
                // Must equal the number of titles passed to setViewPager, which pairs titles with
                // pages by index.
                return 4;
            }
        };

        viewPager2.setAdapter(fragmentStateAdapter);
        SlidingTabLayout2 tlIndicator = findViewById(R.id.tl_indicator);
        tlIndicator.setTabSpaceEqual(true);
        tlIndicator.setViewPager(viewPager2, new String[]{"已学词汇", "未学词汇", "掌握词汇", "收藏词汇"});
    }

    /**
     * Known exam codes map to their book icon and any other code falls back to the CET-4 icon; the
     * code must be non-null, because a switch on a null String throws NullPointerException.
     */
    private int getImgFlag(String examTypeCode) {
        switch (examTypeCode) {
            case "D":
                return R.mipmap.wtc_icon_gaozhi_b_book;
            case "E":
                return R.mipmap.wtc_icon_gaozhi_a_book;
            case "F":
                return R.mipmap.wtc_icon_cet_4_book;
            case "G":
                return R.mipmap.wtc_icon_cet_6_book;
            case "I":
                return R.mipmap.wtc_icon_tem_8_book;
            case "H":
                return R.mipmap.wtc_icon_tem_4_book;
            case "J":
                return R.mipmap.wt_icon_kaoyan_1;
            case "M":
                return R.mipmap.wt_icon_kaoyan_2;
        }
        return R.mipmap.wtc_icon_cet_4_book;

    }

    private String getLevelExplain(String examTypeCode) {
        // Unknown codes keep this default; the chosen name is inserted twice into the sentence, so
        // code "G" yields 六级 in both places.
        String levelName = "四级";

        switch (examTypeCode) {
            case "D":
                levelName = "高职英语B级";
                break;
            case "E":
                levelName = "高职英语A级";
                break;
            case "F":
                levelName = "四级";
                break;
            case "G":
                levelName = "六级";
                break;
            case "I":
                levelName = "专八";
                break;
            case "H":
                levelName = "专四";
                break;
            case "M":
                levelName = "考研英语二";
                break;
            case "J":
                levelName = "考研英语一";
                break;
        }


        return "根据" + levelName + "考纲要求，结合星河AI分析，汇总不同掌握要求的英语" + levelName + "考试范围的词汇。";

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionCallBack(CollectionEventBean collectionEventBean) {
        // Debounce with a shared clickTime: an event 300 ms after the last accepted one is
        // dropped, one 600 ms later passes. Only accepted events update clickTime, and collection
        // and master events share it, so one kind can block the other.
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // When no request is needed the change is treated as already done and goes straight to the
        // success path, so pages update and the success toast shows.
        if (collectionEventBean.isNeedRequestApi()) {
            int collectType = collectionEventBean.getCollectType();
            // collectType 0 means collect; every other value cancels the collection through
            // setCancelMaster.
            if (collectType == 0) {
                //收藏
                collectWord(collectionEventBean);
            } else {
                //取消收藏
                setCancelMaster(collectionEventBean);
            }

            ToastHelper.cancelToast();
            // The popup is shown after the request starts and stored so the result handler can
            // dismiss it; its text follows collectType the same way as the request choice.
            operateDialog = LoadDialogHelper.showLoadPopup(this, collectType == 0 ? R.string.wts_collecting : R.string.wts_cancel_collecting, false);


        } else {
            onCollectCallBack(true, collectionEventBean);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMasterCallBack(MasterEventBean masterEventBean) {
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }

        clickTime = System.currentTimeMillis();
        if (masterEventBean.isNeedRequestApi()) {
            // Only masterType 1 asks for confirmation before clearing the mastered state; choosing
            // cancel sends nothing and leaves the pages as they are. Any other masterType is
            // reported as success without a request.
            if (masterEventBean.getMasterType() == 1) {
                ConfirmDialogHelper.showConfirmDialog(this, "温馨提示", "这个生词已掌握？确定要进行重新训练吗?", "确认", "取消", new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();
                        cancelMaster(masterEventBean);
                        ToastHelper.cancelToast();
                        // The loading popup is assigned only after the confirm dialog is accepted,
                        // so onMasterCallBack can dismiss it when the request finishes.
                        operateDialog = LoadDialogHelper.showLoadPopup(WordTrainDetailsActivity.this, 0, false);
                    }
                });
            } else {
                onMasterCallBack(true, masterEventBean);
            }
        } else {
            onMasterCallBack(true, masterEventBean);
        }


    }


    /**
     * One handle shared by the collect and master flows; it is not cleared after dismiss, so a
     * later callback dismisses the last popup shown again.
     */
    private BasePopupView operateDialog;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ToastHelper.cancelToast();
    }


    //收藏生词
    public void collectWord(CollectionEventBean collectionEventBean) {
        PlanListModel planListModel = WordTrainManager.planListModel;
        // Missing ids are read as empty strings and still sent.
        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("currentUserId", "");
        String schoolId = sharedPreferences.getString("currentUserSchoolId", "");
        String subjectId = sharedPreferences.getString("subjectId", "");
        // commonSchedulers sets the threading of the call, and RxLife ties the subscription to
        // this activity's lifecycle.
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .collct(planListModel.getPlanID(), userId, collectionEventBean.getWordID(), "CONTEXT03", schoolId, subjectId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> booleanApiResponse) {
                        super.onNext(booleanApiResponse);
                        // Only status 1 counts as success; any other status is reported as a
                        // failure.
                        if (booleanApiResponse.getStatus() == 1) {
                            onCollectCallBack(true, collectionEventBean);
                        } else {
                            onCollectCallBack(false, collectionEventBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or parsing errors take the same failure path, which still
                        // dismisses the loading popup.
                        onCollectCallBack(false, collectionEventBean);
                    }
                });


    }

    /**
     * Removes a word from the collection; it mirrors collectWord but calls cancelCollct, and its
     * result goes to onCollectCallBack.
     */
    public void setCancelMaster(CollectionEventBean collectionEventBean) {
        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        PlanListModel planListModel = WordTrainManager.planListModel;
        String userId = sharedPreferences.getString("currentUserId", "");
        String schoolId = sharedPreferences.getString("currentUserSchoolId", "");
        String subjectId = sharedPreferences.getString("subjectId", "");

        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .cancelCollct(planListModel.getPlanID(), userId, collectionEventBean.getWordID(), schoolId, "CONTEXT03", subjectId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> booleanApiResponse) {
                        super.onNext(booleanApiResponse);
                        if (booleanApiResponse.getStatus() == 1) {
                            onCollectCallBack(true, collectionEventBean);
                        } else {
                            onCollectCallBack(false, collectionEventBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onCollectCallBack(false, collectionEventBean);
                    }
                });

    }


    /**
     * Shared end of both collection requests and of the no-request path; the popup is dismissed
     * and any pending toast cancelled before the result toast appears.
     */
    private void onCollectCallBack(boolean isSuccess, CollectionEventBean collectionEventBean) {
        if (operateDialog != null) {
            operateDialog.dismiss();
        }
        ToastHelper.cancelToast();
        if (isSuccess) {
            // Every page of the ViewPager2 that the fragment manager currently holds is told about
            // the change, so the learned, unlearned and collected lists stay in step.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof WordTrainDetailsBaseFragment) {
                    ((WordTrainDetailsBaseFragment) (fragment)).updateCollectState(collectionEventBean);
                }
            }

            // Toast kind 1 marks success and 2 failure; collectType 0 picks the collect messages
            // and any other value the cancel messages.
            ToastHelper.showToast(WordTrainDetailsActivity.this, 1, collectionEventBean.getCollectType() == 0 ? R.string.wts_collection_success : R.string.wts_cancel_collection_success);
        } else {
            ToastHelper.showToast(WordTrainDetailsActivity.this, 2, collectionEventBean.getCollectType() == 0 ? R.string.wts_collection_failure : R.string.wts_cancel_collection_failure);
        }

    }

    // 取消生词的已掌握状态
    public void cancelMaster(MasterEventBean masterEventBean) {
        // Unlike the collection requests, no subjectId is read or sent here.
        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        PlanListModel planListModel = WordTrainManager.planListModel;
        String userId = sharedPreferences.getString("currentUserId", "");
        String schoolId = sharedPreferences.getString("currentUserSchoolId", "");

        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .cancelMaster(planListModel.getPlanID(), userId, masterEventBean.getWordID(), "CONTEXT03", schoolId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> booleanApiResponse) {
                        super.onNext(booleanApiResponse);
                        if (booleanApiResponse.getStatus() == 1) {
                            onMasterCallBack(true, masterEventBean);
                        } else {
                            onMasterCallBack(false, masterEventBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onMasterCallBack(false, masterEventBean);
                    }
                });


    }

    /**
     * Same steps as onCollectCallBack, but each page receives updateMasterState.
     */
    private void onMasterCallBack(boolean isSuccess, MasterEventBean masterEventBean) {
        if (operateDialog != null) {
            operateDialog.dismiss();
        }
        ToastHelper.cancelToast();
        if (isSuccess) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof WordTrainDetailsBaseFragment) {
                    ((WordTrainDetailsBaseFragment) (fragment)).updateMasterState(masterEventBean);
                }
            }

            // masterType 0 picks the mastered messages; a confirmed type 1 request shows the
            // cancel-master success or failure text.
            ToastHelper.showToast(WordTrainDetailsActivity.this, 1, masterEventBean.getMasterType() == 0 ? R.string.wts_master_success : R.string.wts_cancel_master_success);
        } else {
            ToastHelper.showToast(WordTrainDetailsActivity.this, 2, masterEventBean.getMasterType() == 0 ? R.string.wts_master_failure : R.string.wts_cancel_master_failure);
        }

    }


}
