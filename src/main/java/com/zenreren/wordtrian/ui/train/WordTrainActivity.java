/*
 * Runs a vocabulary training session in up to three consecutive levels (know = 0, understand = 1,
 * application = 2), each shown as non-swipeable ViewPager2 pages with one fragment per word. The
 * presenter loads the session detail into the static WordTrainManager.trainDetailBean, which this
 * activity, its timers and the per-level lists all share. loadingSuccess restores the saved level
 * and page, and loadVp2 builds the pager for that level. An answer enters through
 * updateAnswerResult, and startNextWordTrain animates the progress bar, waits, then moves to the
 * next page or level, or opens a knowledge card for a wrong, unmastered level-0 word; onResume
 * continues after that card. The collect and master buttons pause the pending countdown while the
 * presenter request runs, and their callbacks restart it; a back press or the end of the last
 * level submits through the presenter.
 */
package com.zenreren.wordtrian.ui.train;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.entity.eventBean.CollectionEventBean;
import com.zenreren.wordtrian.entity.eventBean.MasterEventBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.train.cognitiveKnow.CognitiveKnowFragment;
import com.zenreren.wordtrian.ui.train.emptyklg.EmptyKlgFragment;
import com.zenreren.wordtrian.ui.train.skilledApplication.SkilledApplicationReadingFragment;
import com.zenreren.wordtrian.ui.train.skilledApplication.SkilledApplicationWritingFragment;
import com.zenreren.wordtrian.ui.train.understandMaster.UnderstandMasterFragment;
import com.zenreren.wordtrian.ui.widget.WordTrainProgressView;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 生词训练环节
 */
public class WordTrainActivity extends BaseActivity implements IWordTrianView {
    
    /**
     * Loading popup shown while a collect or master request is pending; it is dismissed in
     * onCollectCallBack and onAddMasterCallBack.
     */
    private BasePopupView operateDialog;
    /**
     * True from the moment an answer starts the countdown until the next page is shown; while it
     * is true, onBackPressed does nothing.
     */
    private boolean isCompleCurrentWordTrain;
    
    @Override
    protected int getContentViewId() {
        return R.layout.wts_activity_train;
    }
    
    @Override
    protected String getTitleName() {
        return null;
    }
    
    @Override
    protected void setUpViewAndData() {
        // Cleared before the request so the study timer, which checks this field for null, skips
        // its ticks until the new detail arrives.
        WordTrainManager.trainDetailBean = null;
        // Without an action bar the method returns here, so the presenter is not created and no
        // load is requested.
        if (getSupportActionBar() == null) {
            return;
        }
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.wts_vector_333_back);
        wtpv = findViewById(R.id.wtpv);
        // Kept invisible until loadVp2 has a non-empty level to show.
        wtpv.setVisibility(View.INVISIBLE);
        View view = findViewById(R.id.rl_top);
        // Pushes the top bar down by the status bar height, so it sits below the status bar.
        int statusHeight = ToolsUtils.getStatusHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = statusHeight;
        
        presenter = new WordTrainPresenter(this, this, this);
        // The result comes back through loadingSuccess, or through loadingFailure with an error
        // code.
        presenter.getTrainWordDetail();
    }
    
    /**
     * Starts the activity with no extras; all session data comes from the presenter request.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WordTrainActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // A retry repeats the same detail request used in setUpViewAndData.
        presenter.getTrainWordDetail();
    }
    
    @Override
    public void loadingSuccess(TrainDetailBean trainDetail, BasePresenter.LoadStatus loadStatus) {
        // Must be stored before loadVp2, which reads the lists from this shared field rather than
        // from the parameter.
        WordTrainManager.trainDetailBean = trainDetail;
        initView();
        // Resumes where the user left off: a page index inside the level list, and a level; a
        // level above 2 makes loadVp2 submit straight away.
        currentTrainIndex = trainDetail.getLastTrainIndex();
        trainLevel = trainDetail.getLastTrainLevel();//0,1,2
        loadVp2(true);
    }
    
    @Override
    public void showLoadingPg() {
        showLoadingProgress();
        // The loading view is made transparent so the activity background shows through it.
        loadingView.setBackgroundColor(Color.TRANSPARENT);
    }
    
    @Override
    public void loadingFailure(int code) {
        // Code 3 shows the "no training words" empty layout instead of the retry layout.
        if (code == 3) {
            showEmptyLayout();
            return;
        }
        showFailureLoad(code);
        netTipLayout.setBackgroundColor(Color.TRANSPARENT);
    }
    
    @Override
    public void onClick(View v) {
        Log.e("eee", "点击了");
        // Debounce: a click within 500 ms of the last accepted click is dropped, and clickTime
        // moves only for accepted clicks; e.g. clicks at 1000, 1300 and 1600 ms run at 1000 and
        // 1600.
        if (System.currentTimeMillis() < clickTime + 500) {
            return;
        }
        super.onClick(v);
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_master) {
            masterWord();
        } else if (id == R.id.tv_collect) {
            Log.e("eee", "点击了11");
            collectWord();
        }
    }
    
    /**
     * The ViewStub leaves the view hierarchy once inflated, so a later call finds null and skips
     * the inflate and the listener setup.
     */
    private void initView() {
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub vsMain = findViewById(R.id.viewstub_main_data);
        if (null != vsMain) {
            vsMain.inflate();
            TextView tvMaster = findViewById(R.id.tv_master);
            TextView tvCollect = findViewById(R.id.tv_collect);
            TextView tvBanner = findViewById(R.id.tv_banner);
            // If the asset font fails to load, the exception is caught and the three labels keep
            // their default typeface.
            try {
                Typeface fontFace = Typeface.createFromAsset(getAssets(),
                        "happyZCool.ttf");
                tvMaster.setTypeface(fontFace);
                tvCollect.setTypeface(fontFace);
                tvBanner.setTypeface(fontFace);
            } catch (Exception e) {
                e.printStackTrace();
            }
            findViewById(R.id.tv_master).setOnClickListener(this);
            findViewById(R.id.tv_collect).setOnClickListener(this);
        }
    }
    
    /**
     * Pager rebuilt by each loadVp2 call over trainList.
     */
    private ViewPager2 viewPager2;
    /**
     * Page index inside the current level's list, kept in step with the pager by onPageSelected.
     */
    private int currentTrainIndex;
    /**
     * Streak counters: correctNum counts passes in a row, errorNum counts fails in a row, and each
     * resets the other.
     */
    private int correctNum;
    private int errorNum;
    private WordTrainProgressView wtpv;
    /**
     * Words of the current level only; loadVp2 clears and refills it, and the adapter reads it. It
     * is a separate list, so removeTrianByWordID does not change the pages already shown.
     */
    private final List<WordStudyBean> trainList = new ArrayList<>();
    /**
     * Pending delay before moving to the next page; collect and master dispose it so the page
     * stays put while their request runs.
     */
    private Disposable disposable_nextTrain;
    /**
     * 20 ms ticker that reports study time; it is disposed before each submit.
     */
    private Disposable disposable_studyTime;
    /**
     * Set once any answer, master or skip happens; from then on, back press submits instead of
     * just closing.
     */
    private boolean hasTrain;
    private WordTrainPresenter presenter;
    /**
     * Current level 0, 1 or 2; any larger value means every level is done.
     */
    private int trainLevel;
    /**
     * Set when a wrong answer opens the knowledge card, so onResume continues the session when the
     * user comes back.
     */
    private boolean isGoToKlgPage;
    
    /**
     * needInitProgress is true only for the first load: it restores the progress bar and jumps to
     * the saved page; level changes pass false.
     */
    private void loadVp2(boolean needInitProgress) {
        isCompleCurrentWordTrain = false;
        trainList.clear();
        viewPager2 = findViewById(R.id.viewPager2);
        TrainDetailBean trainDetail = WordTrainManager.trainDetailBean;
        viewPager2.setEnabled(true);
        
        Log.e("train size", "1:" + trainDetail.getKnowTrainList().size());
        Log.e("train size", "2:" + trainDetail.getUnderStandTrainList().size());
        Log.e("train size", "3:" + trainDetail.getApplicationTrainList().size());
        
        wtpv.setVisibility(View.VISIBLE);
        // Each level copies its own list into trainList and reports the active level to the
        // presenter.
        if (trainLevel == 0) {
            trainList.addAll(trainDetail.getKnowTrainList());
            presenter.updateTrainLevelState(0);
        } else if (trainLevel == 1) {
            trainList.addAll(trainDetail.getUnderStandTrainList());
            presenter.updateTrainLevelState(1);
        } else if (trainLevel == 2) {
            trainList.addAll(trainDetail.getApplicationTrainList());
            presenter.updateTrainLevelState(2);
        } else {
            // A level above 2 means all levels are finished: the level resets to 0, the study
            // timer stops, and the result is submitted with the finish flag set.
            trainLevel = 0;
            Log.e("loadVp2", "提交接口需要调用了");
            if (disposable_studyTime != null) {
                disposable_studyTime.dispose();
            }
            presenter.submit(this, true);//三个环节都训练完毕啦，保存数据
            return;
        }
        // A chosen level with no words also ends the session by submitting; startNextWordTrain
        // skips empty levels 1 and 2, but the restored level can still be empty here.
        if (trainList.size() == 0) {//有些环节没有训练的单词
            if (disposable_studyTime != null) {
                disposable_studyTime.dispose();
            }
            presenter.submit(this, true);
            return;
        }
        // Swiping is off, so pages change only through setCurrentItem calls in this activity.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @androidx.annotation.NonNull
            @Override
            public Fragment createFragment(int position) {
                WordStudyBean wordStudyBean = trainList.get(position);
                String cxSPmean = wordStudyBean.getCxSPmean();
                Log.e("eee", position + "cxSPmean:" + cxSPmean);
                // A word with an empty cxSPmean gets EmptyKlgFragment, whatever the level.
                if (TextUtils.isEmpty(cxSPmean)) {
                    return EmptyKlgFragment.loadFragment(position);
                }
                // Maps any level other than 1 or 2 to 0. For example, level 2 with trainType 4
                // gives the reading fragment, and any other trainType gives the writing fragment.
                int i = trainLevel == 1 ? 1 : (trainLevel == 2 ? 2 : 0);
                switch (i) {
                    case 0:
                        return CognitiveKnowFragment.loadFragment(position);
                    case 1:
                        return UnderstandMasterFragment.loadFragment(position);
                    case 2:
                        if (wordStudyBean.getTrainType() == 4) {
                            return SkilledApplicationReadingFragment.loadFragment(position);
                        } else {
                            return SkilledApplicationWritingFragment.loadFragment(position);
                        }
                }
                // The switch covers every value i can take, so this return only satisfies the
                // compiler.
                return CognitiveKnowFragment.loadFragment(position);
            }
            
            @Override
            public int getItemCount() {
                return trainList.size();
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentTrainIndex equal to the shown page, which the buttons, timer and
                // countdown all index by.
                currentTrainIndex = position;
                viewPager2.setEnabled(true);
                Log.e("vp", "onPageSelected:" + position);
                updateBottmStyle();
            }
        });
        
        // Builds a bitmask of non-empty levels: know = 1, understand = 2, application = 4. For
        // example, know and application lists with words give 5. Masks 1, 2 and 4 (a single level)
        // set no progress here.
        if (needInitProgress) {
            int wordTrainLevelCount = 0;
            if (trainDetail.getKnowTrainList().size() > 0) {
                wordTrainLevelCount += 1;
            }
            if (trainDetail.getUnderStandTrainList().size() > 0) {
                wordTrainLevelCount += 2;
            }
            if (trainDetail.getApplicationTrainList().size() > 0) {
                wordTrainLevelCount += 4;
            }
            wtpv.contralModel(wordTrainLevelCount);
            Log.e("loadvp", "currentTrainIndex:" + currentTrainIndex);
            if (wordTrainLevelCount==7){
                if (trainLevel==0) {
                    // Percent of the level already done, using integer division: page 3 of 10
                    // words gives 30. Levels before the current one are set to 100.
                    wtpv.setKnowProgressWithAnimation(currentTrainIndex * 100 / trainList.size(), 2000);
                }else if (trainLevel==1){
                    wtpv.setKnowProgress(100);
                    wtpv.setUnderStandProgress(currentTrainIndex * 100 /trainList.size(), 2000);
                }else{
                    wtpv.setKnowProgress(100);
                    wtpv.setUnderStandProgress(100);
                    wtpv.setApplicationProgress(currentTrainIndex * 100/trainList.size(), 2000);
                }
            }else if (wordTrainLevelCount==6){
                Log.e("loadvp","contralModel =6 进来啦:"+trainLevel);
                if (trainLevel==1){
                    wtpv.setUnderStandProgress(currentTrainIndex * 100 /trainList.size(), 2000);
                }else {
                    wtpv.setUnderStandProgress(100);
                    wtpv.setApplicationProgress(currentTrainIndex * 100/trainList.size(), 2000);
                }
            }else if (wordTrainLevelCount==3){//认知掌握和理解掌握
                if (trainLevel==0) {
                    wtpv.setKnowProgressWithAnimation(currentTrainIndex * 100 / trainList.size(), 2000);
                }else{
                    wtpv.setKnowProgress(100);
                    wtpv.setUnderStandProgress(currentTrainIndex * 100 /trainList.size(), 2000);
                }
            }else if (wordTrainLevelCount==5){//认知掌握和熟练运用
                if (trainLevel==0) {
                    wtpv.setKnowProgressWithAnimation(currentTrainIndex * 100 / trainList.size(), 2000);
                }else{
                    wtpv.setKnowProgress(100);
                    wtpv.setApplicationProgress(currentTrainIndex * 100/trainList.size(), 2000);
                }
            }
            // Jumps to the saved page without animation.
            viewPager2.setCurrentItem(currentTrainIndex,false);
        }
    }
    
    //当前训练答题结果更新
    public void updateAnswerResult(WordStudyBean wordStudyBean) {
        // wtpv is set only after setUpViewAndData gets past the action-bar check, so answers
        // before that are ignored.
        if (wtpv == null) {
            return;
        }
        hasTrain = true;
        // The countdown starts before the streak counters change; the banner below then reads the
        // updated counters.
        startNextWordTrain(wordStudyBean.getIsPassed() == 1, wordStudyBean);
        // Example: three passes in a row give correctNum 3 and errorNum 0; one fail then gives
        // errorNum 1 and correctNum 0.
        if (wordStudyBean.getIsPassed() == 1) {
            correctNum++;
            errorNum = 0;
        } else {
            errorNum++;
            correctNum = 0;
        }
        showResultAlertBanner();
        //更新状态(正确与否)
        presenter.updateTrainAnswer(wordStudyBean);
    }
    
    /**
     * @param isRightAnswer 是否是正确的答案
     */
    private void startNextWordTrain(boolean isRightAnswer, WordStudyBean answered_wordStudyBean) {
        // answered_wordStudyBean is null when no answer was given (a skip, or a return from the
        // knowledge card); this shortens the wait to 300 ms and avoids the knowledge-card branch.
        isCompleCurrentWordTrain = true;
        findViewById(R.id.tv_collect).setEnabled(true);
        findViewById(R.id.tv_master).setEnabled(true);
        // Re-enables collect and master for the answered page, except for empty-meaning words.
        if (null != answered_wordStudyBean && TextUtils.isEmpty(answered_wordStudyBean.getCxSPmean())) {//空生词禁用收藏和掌握
            findViewById(R.id.tv_collect).setEnabled(false);
            findViewById(R.id.tv_master).setEnabled(false);
        }
        
        TrainDetailBean trainDetail = WordTrainManager.trainDetailBean;
        List<WordStudyBean> knowTrainList = trainDetail.getKnowTrainList();
        // The wait before switching matches the progress animation, so the page changes when the
        // bar has finished moving.
        int delayTime = 2000;//进度条动画时间
        if (null == answered_wordStudyBean) {
            delayTime = 300;//没有作答的生词,缩短等待时间
        }
        if (trainLevel == 0) {
            // Progress counts the current page as done: page index 4 of 5 words gives (4 + 1) *
            // 100 / 5 = 100.
            wtpv.setKnowProgressWithAnimation((currentTrainIndex + 1) * 100 / knowTrainList.size(), delayTime);
        } else if (trainLevel == 1) {
            knowTrainList = trainDetail.getUnderStandTrainList();
            wtpv.setUnderStandProgress((currentTrainIndex + 1) * 100 / knowTrainList.size(), delayTime);
        } else if (trainLevel == 2) {
            knowTrainList = trainDetail.getApplicationTrainList();
            wtpv.setApplicationProgress((currentTrainIndex + 1) * 100 / knowTrainList.size(), delayTime);
        }
        //等待结束后切换页或结束训练
        int finalSize = knowTrainList.size();
        // RxLife ties the subscription to the activity lifecycle; collect and master dispose it
        // through disposable_nextTrain.
        disposable_nextTrain = Single.timer(delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(WordTrainActivity.this))
                .subscribe(aLong -> {
                    // Only a wrong answer on an unmastered level-0 word opens the knowledge card.
                    // The return leaves the page as it is, and onResume later calls this method
                    // with a null word to move on.
                    if (!isRightAnswer) {//如果答错啦
                        if (trainLevel == 0) {//认知掌握
                            if (null != answered_wordStudyBean) {//有作答的生词
                                if (answered_wordStudyBean.getIsMaster() == 0) {//还没有掌握了
                                    isGoToKlgPage = true;
                                    String wordId = answered_wordStudyBean.getWordId();
                                    KlgConfigBean klgConfig = new KlgConfigBean();
                                    klgConfig.setKlgCode(wordId);
                                    klgConfig.setKlgName("");
                                    klgConfig.setUserPhoto(CurrentUser.PhotoPath);
                                    klgConfig.setUserName(CurrentUser.UserName);
                                    klgConfig.setUserID(CurrentUser.UserID);
                                    klgConfig.setBasePlateUrl(new AddressOperater(WordTrainActivity.this).getBaseAddress());
                                    KlgManager.gotoKlgCardMainActivity(WordTrainActivity.this, klgConfig);
                                    return;
                                }
                            }
                        }
                    }
                    // Not the last page: clear the completion flag, so back press works again, and
                    // slide to the next page.
                    if (currentTrainIndex < finalSize - 1) {
                        isCompleCurrentWordTrain = false;
                        viewPager2.setCurrentItem(currentTrainIndex + 1, true);
                    } else {
                        Log.e("ee", "理解掌握训练环节");
                        // Last page: move to the next level, skipping empty understand or
                        // application lists. For example, at level 0 with both later lists empty,
                        // trainLevel goes 1, 2, 3 and loadVp2 submits.
                        trainLevel++;
                        if (trainLevel == 1
                                && trainDetail.getUnderStandTrainList().size() == 0) {
                            trainLevel++;
                        }
                        //需要判断下一个环节有没有单词需要学习
                        if (trainLevel == 2
                                && trainDetail.getApplicationTrainList().size() == 0) {
                            trainLevel++;
                        }
                        loadVp2(false);
                    }
                });
        
        // Disables collect and master 100 ms before the switch, at 1900 ms for the normal wait or
        // 200 ms for the short one, so a tap cannot act on the page that is about to be left.
        int collectAndMasterDisableTime = delayTime - 100;//切换前100ms禁用
        Single.timer(collectAndMasterDisableTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(WordTrainActivity.this))
                .subscribe(aLong -> {
                    findViewById(R.id.tv_collect).setEnabled(false);
                    findViewById(R.id.tv_master).setEnabled(false);
                });
    }
    
    private void updateBottmStyle() {
        // Guards against an index past the list, for example after a level change shrinks the
        // list.
        if (trainList.size() <= currentTrainIndex) {
            return;
        }
        WordStudyBean wordStudyBean = trainList.get(currentTrainIndex);
        // Collect and master flags come from the presenter's copy of the word, not from the
        // trainList item.
        int isCollect = presenter.getCurrentTrainWordBean(wordStudyBean).getIsCollect();
        int isMaster = presenter.getCurrentTrainWordBean(wordStudyBean).getIsMaster();
        TextView tv_collect = findViewById(R.id.tv_collect);
        TextView tv_master = findViewById(R.id.tv_master);
        findViewById(R.id.tv_collect).setEnabled(!TextUtils.isEmpty(wordStudyBean.getCxSPmean()));
        findViewById(R.id.tv_master).setEnabled(!TextUtils.isEmpty(wordStudyBean.getCxSPmean()));
        
        // The flags are captured before the 100 ms delay, and errors in the delayed update are
        // ignored.
        Single.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    //首先刷新左右按钮的状态 （图标，文字）
                    int drawableLeftId = isCollect == 0 ? R.mipmap.wts_icon_collect_empty : R.mipmap.wts_icon_collect_fill;
                    tv_collect.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeftId, 0, 0, 0);
                    tv_collect.setText(isCollect == 1 ? R.string.wts_collected : R.string.wts_collect);
                    tv_collect.requestLayout();
                    
                    int drawableRightId = isMaster == 0 ? R.mipmap.wts_icon_desmaster : R.mipmap.wts_icon_master;
                    tv_master.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRightId, 0, 0, 0);
                    tv_master.setText(isMaster == 1 ? R.string.wts_mastered : R.string.wts_desmaster);
                    tv_master.requestLayout();
                }, throwable -> {
                
                });
        
    }
    
    /**
     * 展示连续做对连续作错误的banner
     */
    private void showResultAlertBanner() {
        TextView tv_banner = findViewById(R.id.tv_banner);
        // Shows only for a streak of two or more; correctNum > 1 picks the green, smiling "done
        // right X n" style, and otherwise the fail streak gets the red, crying style. For example,
        // correctNum 3 shows "连续做对 X3".
        if (errorNum > 1 || correctNum > 1) {
            tv_banner.setVisibility(View.VISIBLE);
            tv_banner.setBackgroundResource(correctNum > 1 ? R.drawable.wts_shape_rognitive_know_item_c2f6dd_bg : R.drawable.wts_shape_rognitive_know_item_ffd4d4_bg);
            tv_banner.setCompoundDrawablesWithIntrinsicBounds(correctNum > 1 ? R.mipmap.wts_icon_face_smiling : R.mipmap.wts_icon_face_crying, 0, 0, 0);
            tv_banner.setText(correctNum > 1 ? "连续做对 X" + correctNum : "连续做错了，继续努力~");
            tv_banner.setTextColor(correctNum > 1 ? 0xFF18C67D : 0xFFFF4C4D);
            // Slides in from 1000 px to the right over 300 ms, stays 1500 ms, then slides out and
            // is hidden.
            TranslateAnimation animation = new TranslateAnimation(1000, 0, 0, 0);
            animation.setDuration(300);
            tv_banner.startAnimation(animation);
            Single.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(aLong -> {
                        TranslateAnimation slideOutAnimation = new TranslateAnimation(0, 1000, 0, 0);
                        slideOutAnimation.setDuration(300);
                        tv_banner.startAnimation(slideOutAnimation);
                        tv_banner.setVisibility(View.GONE);
                    });
        } else {
            tv_banner.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * 学习状态记录
     * 开启计时器
     */
    private void startStudyTimer() {
        // Every 20 ms it reports the current word to the presenter as study time. It is bound
        // until ON_PAUSE, so onResume must start it again.
        disposable_studyTime = Observable.interval(20, TimeUnit.MILLISECONDS)
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    TrainDetailBean trainDetail = WordTrainManager.trainDetailBean;
                    if (null == presenter
                            || trainDetail == null) {
                        return;
                    }
                    List<WordStudyBean> knowTrainList = trainDetail.getKnowTrainList();
                    if (trainLevel == 1) {
                        knowTrainList = trainDetail.getUnderStandTrainList();
                    } else if (trainLevel == 2) {
                        knowTrainList = trainDetail.getApplicationTrainList();
                    }
                    // Skips ticks while the index is past the level list, as can happen between a
                    // level change and the next page selection.
                    if (null == knowTrainList || currentTrainIndex >= knowTrainList.size()) {
                        return;
                    }
                    WordStudyBean wordStudyBean = knowTrainList.get(currentTrainIndex);
                    presenter.updateTrainStudyTime(wordStudyBean);
                });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume, because the ticker is disposed at each pause.
        startStudyTimer();
        // Coming back from the knowledge card continues the session after the short 300 ms wait.
        if (isGoToKlgPage) {
            isGoToKlgPage = false;
            startNextWordTrain(true, null);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending toast so none shows after the activity is gone.
        ToastHelper.cancelToast();
    }
    
    
    /**
     * 生词的收藏处理
     */
    private void collectWord() {
        if (currentTrainIndex >= trainList.size()) {
            return;
        }
        // Stops the countdown while the request runs; onCollectCallBack restarts it from the full
        // delay if the word was already answered.
        if (disposable_nextTrain != null) {//暂停倒计时，然后取消收藏操作回来继续
            disposable_nextTrain.dispose();
        }
        WordStudyBean wordStudyBean = trainList.get(currentTrainIndex);
        presenter.collectWord(wordStudyBean);
        // view_fill_parent is made clickable while the request is pending and made unclickable
        // again in onCollectCallBack.
        findViewById(R.id.view_fill_parent).setClickable(true);
        // The popup text uses the collected flag from before the toggle: 0 shows "collecting", and
        // otherwise it shows "cancel collecting".
        operateDialog = LoadDialogHelper.showLoadPopup(this, wordStudyBean.getIsCollected() == 0 ? R.string.wts_collecting : R.string.wts_cancel_collecting, false);
    }
    
    private void masterWord() {
        if (currentTrainIndex >= trainList.size()) {
            return;
        }
        WordStudyBean wordStudyBean = trainList.get(currentTrainIndex);
        int isMaster = presenter.getCurrentTrainWordBean(wordStudyBean).getIsMaster();
        // An already mastered word ignores the tap, and the countdown keeps running.
        if (isMaster == 1) {
            return;
        }
        if (disposable_nextTrain != null) {
            disposable_nextTrain.dispose();
        }
        ConfirmDialogHelper.showConfirmDialog(this, "温馨提示", "这个生词已掌握了吗？确定已掌握以后就不再训练了。", "确认", "取消", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onCancel() {
                super.onCancel();
                findViewById(R.id.view_fill_parent).setClickable(false);
                // Cancel restarts the countdown only for a word already answered; for an
                // unanswered word the page simply waits for the answer.
                if (wordStudyBean.getIsAnswer() == 1) {//如果是之前答过的,就要重新开始开始啦
                    boolean if_next = wordStudyBean.getIsPassed() == 1;
                    startNextWordTrain(if_next, wordStudyBean);
                }
            }
            
            @Override
            public void onSure() {
                super.onSure();
                // The result arrives in onAddMasterCallBack, which dismisses this popup.
                presenter.master(wordStudyBean);
                operateDialog = LoadDialogHelper.showLoadPopup(WordTrainActivity.this, 0, false);
            }
        });
    }
    
    @Override
    public void onCollectCallBack(boolean collectSuccess) {
        // Button icons and text are refreshed from the presenter's copy of the word, which the
        // request has updated.
        updateBottmStyle();
        WordStudyBean wordStudyBean = trainList.get(currentTrainIndex);
        //收藏操作返回后继续倒计时
        if (wordStudyBean.getIsAnswer() == 1) {//如果是之前答过的,就要重新开始开始啦
            boolean if_next = wordStudyBean.getIsPassed() == 1;
            startNextWordTrain(if_next, wordStudyBean);
        }
        operateDialog.dismiss();
        findViewById(R.id.view_fill_parent).setClickable(false);
        ToastHelper.cancelToast();
        if (collectSuccess) {
            CollectionEventBean eventBean = new CollectionEventBean();
            eventBean.setMeaning(wordStudyBean.getCxSPmean());
            eventBean.setWordName(wordStudyBean.getWord());
            eventBean.setWordID(wordStudyBean.getWordId());
            // The word's flag is read after the request: 1 (now collected) sends collectType 0 and
            // the "collected" toast, and 0 sends collectType 1.
            eventBean.setCollectType(wordStudyBean.getIsCollected() == 1 ? 0 : 1);
            // The event has needRequestApi set to false, since the request has already been made
            // here.
            eventBean.setNeedRequestApi(false);
            EventBus.getDefault().post(eventBean);
            ToastHelper.showToast(this, 1, wordStudyBean.getIsCollected() == 1 ? R.string.wts_collection_success : R.string.wts_cancel_collection_success);
        } else {
            ToastHelper.showToast(this, 2, wordStudyBean.getIsCollected() == 1 ? R.string.wts_collection_failure : R.string.wts_cancel_collection_failure);
        }
    }
    
    @Override
    public void onAddMasterCallBack(boolean success) {
        updateBottmStyle();
        WordStudyBean wordStudyBean = trainList.get(currentTrainIndex);
        operateDialog.dismiss();
        findViewById(R.id.view_fill_parent).setClickable(false);
        ToastHelper.cancelToast();
        if (success) {
            hasTrain = true;
            ToastHelper.showToast(this, 1, R.string.wts_master_success);
            MasterEventBean eventBean = new MasterEventBean();
            eventBean.setMeaning(wordStudyBean.getCxSPmean());
            eventBean.setWordName(wordStudyBean.getWord());
            eventBean.setWordID(wordStudyBean.getWordId());
            eventBean.setMasterType(0);
            eventBean.setIsCollect(wordStudyBean.getIsCollected());
            eventBean.setNeedRequestApi(false);
            EventBus.getDefault().post(eventBean);
            // Restarts the countdown, so a mastered page moves on even if it was never answered;
            // setIsAnswer(1) then records it as answered.
            startNextWordTrain(wordStudyBean.getIsPassed() == 1, wordStudyBean);
            wordStudyBean.setIsAnswer(1);//更新成答过
            //禁止写作题继续作答
            int currentItem = viewPager2.getCurrentItem();
            if (viewPager2.getAdapter() == null) {
                return;
            }
            // FragmentStateAdapter tags the fragments it adds as "f" plus the item id, which is
            // how the current page fragment is found. If there is no adapter, the method returns
            // before the removals below.
            long id = viewPager2.getAdapter().getItemId(currentItem);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + id);
            if (fragment instanceof SkilledApplicationWritingFragment) {
                ((SkilledApplicationWritingFragment) fragment).unEnableAnswer();
            }
            //移除当前大环节,移除本环节,会排除后续的环节
            if (trainLevel == 0) {
                // At level 0, each call filters the word out of both later lists, so the second
                // call finds nothing left to remove.
                removeTrianByWordID(wordStudyBean.getWordId());
                removeTrianByWordID(wordStudyBean.getWordId());
            }
            if (trainLevel == 1) {
                // At level 1, only the application list still lies ahead, so only that list is
                // filtered.
                removeTrianByWordID(wordStudyBean.getWordId());//移除运用掌握
            }
            //禁止滑动
            viewPager2.setEnabled(false);
        } else {
            // On failure, only an already answered word gets its countdown back.
            ToastHelper.showToast(this, 2, R.string.wts_master_failure);
            if (wordStudyBean.getIsAnswer() == 1) {//如果是之前答过的,就要重新开始开始啦
                startNextWordTrain(wordStudyBean.getIsPassed() == 1, wordStudyBean);
            }
        }
    }
    
    @Override
    public void onSubmitCallBack(boolean success, boolean needFinish) {
        // needFinish false means an early exit from back press; here only failures need handling.
        if (!needFinish) {//提前退出，给予提示
            if (!success) {
                // With collected words pending training the user just sees a submit-failure toast.
                // Otherwise a save-failure toast appears and the empty-word timer paused in
                // onBackPressed is resumed, since the user stays.
                if (WordTrainManager.collectionWordsTrainCount != 0) {
                    ToastHelper.showToast(this, 2, R.string.wtt_submit_failure);
                } else {
                    ToastHelper.showToast(this, 2, R.string.wtt_save_failure);
                    resumeCurrentWordTrain();
                }
            }
            return;
        }
        // At the end of the session, a failed submit offers a retry dialog.
        if (!success) {
            showSubmitFailureDialog();
        }
    }
    
    /**
     * 从对应的环节移除
     *
     * @param wordID
     */
    private void removeTrianByWordID(String wordID) {
        // Rebuilds the later level lists without the word, using TextUtils.equals, which also
        // matches two null ids, and stores the new lists on the shared bean. Level 2 has no later
        // level, so nothing changes for it.
        TrainDetailBean trainDetail = WordTrainManager.trainDetailBean;
        List<WordStudyBean> underStandTrainList = trainDetail.getUnderStandTrainList();
        List<WordStudyBean> applicationTrainList = trainDetail.getApplicationTrainList();
        if (trainLevel == 0) {
            List<WordStudyBean> understand_removeList = new ArrayList<>();
            for (WordStudyBean wordStudyBean : underStandTrainList) {
                if (!TextUtils.equals(wordID, wordStudyBean.getWordId())) {
                    understand_removeList.add(wordStudyBean);
                }
            }
            trainDetail.setUnderStandTrainList(understand_removeList);
            List<WordStudyBean> application_removeList = new ArrayList<>();
            for (WordStudyBean wordStudyBean : applicationTrainList) {
                if (!TextUtils.equals(wordID, wordStudyBean.getWordId())) {
                    application_removeList.add(wordStudyBean);
                }
            }
            trainDetail.setApplicationTrainList(application_removeList);
        }
        if (trainLevel == 1) {
            List<WordStudyBean> application_removeList = new ArrayList<>();
            for (WordStudyBean wordStudyBean : applicationTrainList) {
                if (!TextUtils.equals(wordID, wordStudyBean.getWordId())) {
                    application_removeList.add(wordStudyBean);
                }
            }
            trainDetail.setApplicationTrainList(application_removeList);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Ignored during the wait after an answer, until the next page is shown.
        if (isCompleCurrentWordTrain) {//如果当前的操作已经完成，不再处理actvity的返回
            return;
        }
        if (hasTrain) {//只要有答案的提交，就退出的时候进行收集，答过题目才收集
            //1,存在收藏后没有训练的
            if (WordTrainManager.collectionWordsTrainCount != 0) {
                // With collected words still untrained, the user must confirm that the unfinished
                // session will be submitted.
                showCollectExitSave();
                return;
            }
            //退出前暂停当前fragment的操作
            pauseCurrentWordTrain();
            //保存记录
            presenter.submit(this, false);
            return;
        }
        // With no answers yet, the activity closes without submitting.
        super.onBackPressed();
    }
    
    private void showSubmitFailureDialog() {
        ConfirmDialogHelper.showConfirmDialog(this, 0, "提交失败，是否重新提交", "提交", "退出训练", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onCancel() {
                super.onCancel();
                // "Exit" goes through onBackPressed, so the rules there decide whether the
                // activity closes or submits again.
                WordTrainActivity.this.onBackPressed();
            }
            
            @Override
            public void onSure() {
                super.onSure();
                // Retries the submit with the finish flag, which leads back to onSubmitCallBack.
                presenter.submit(WordTrainActivity.this, true);
            }
        });
    }
    
    private void showCollectExitSave() {
        ConfirmDialogHelper.showConfirmDialog(this, 0, "本次训练未完成，无法统计成绩，是否继续提交", "确定", "取消", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onCancel() {
                super.onCancel();
            }
            
            @Override
            public void onSure() {
                super.onSure();
                // Confirm submits as an early exit; cancel leaves the session running.
                presenter.submit(WordTrainActivity.this, false);
            }
        });
    }
    
    private void showEmptyLayout() {
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub vsEmpty = findViewById(R.id.viewstub_empty);
        // The stub is inflated only on the first call; later calls find it gone and reuse the
        // inflated layout.
        if (null != vsEmpty) {
            vsEmpty.inflate();
        }
        TextView tvEmptyDescription = findViewById(R.id.tv_empty_description);
        tvEmptyDescription.setText("暂无训练生词");
        findViewById(R.id.now_not_data).setBackgroundColor(Color.TRANSPARENT);
    }
    
    /**
     * Skips the current word: it is marked mastered, dropped from the later levels, and the
     * session moves on after the short 300 ms wait. The null word also keeps the knowledge card
     * from opening.
     */
    public void jumpErrorTrain() {
        hasTrain = true;
        WordStudyBean wordStudyBean = trainList.get(currentTrainIndex);
        // The flag is set on the trainList item before the presenter is told about it.
        wordStudyBean.setIsMaster(1);
        presenter.updateTrainWordMasterState(wordStudyBean);
        //移除当前大环节,移除本环节,会排除后续的环节
        if (trainLevel == 0) {
            removeTrianByWordID(wordStudyBean.getWordId());
            removeTrianByWordID(wordStudyBean.getWordId());
        }
        if (trainLevel == 1) {
            removeTrianByWordID(wordStudyBean.getWordId());//移除运用掌握
        }
        startNextWordTrain(true, null);
    }
    
    /**
     * Disables both buttons; the next updateBottmStyle or startNextWordTrain call enables them
     * again.
     */
    public void diableMasterAndCollectFunction() {
        findViewById(R.id.tv_collect).setEnabled(false);
        findViewById(R.id.tv_master).setEnabled(false);
    }
    
    /**
     * 暂停正在执行的环节
     */
    private void pauseCurrentWordTrain() {
        // Only EmptyKlgFragment has a countdown to pause; other page types are left alone.
        int currentItem = viewPager2.getCurrentItem();
        if (viewPager2.getAdapter() == null) {
            return;
        }
        long id = viewPager2.getAdapter().getItemId(currentItem);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + id);
        if (fragment instanceof EmptyKlgFragment) {//空生词
            ((EmptyKlgFragment) fragment).pauseTimer();//暂停倒计时
        }
    }
    
    /**
     * 恢复当前环节
     */
    private void resumeCurrentWordTrain() {
        // Undoes pauseCurrentWordTrain when an early-exit save fails and the user stays on the
        // page.
        int currentItem = viewPager2.getCurrentItem();
        if (viewPager2.getAdapter() == null) {
            return;
        }
        long id = viewPager2.getAdapter().getItemId(currentItem);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + id);
        if (fragment instanceof EmptyKlgFragment) {//空生词
            ((EmptyKlgFragment) fragment).startTimer();//开始计时
        }
    }
    
}
