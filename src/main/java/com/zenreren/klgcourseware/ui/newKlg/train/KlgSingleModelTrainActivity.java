/*
 * Runs a single training mode, picked by index from KlgManager's shared more-training list, and
 * shows it as the only page of a ViewPager2 whose fragment class is chosen by the model's train
 * type. Fragments call the public hooks here to play countdown, drip and result sounds, to report
 * timed results and to move on. The activity owns four sound players, created in onCreate and
 * released in onDestroy. Pause, resume and restart are coordinated through KlgManager.operateType,
 * the enableTrain flag on each model, and KlgTrainHelper calls on the fragment found by its pager
 * tag. Leaving after training copies the pass flag to the recommend list, sets operateType and
 * submits a record, and the screen closes only when that request succeeds.
 */
package com.zenreren.klgcourseware.ui.newKlg.train;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.api.KlgEnglishApi;
import com.zenreren.klgcourseware.api.KlgRecommendApi;
import com.zenreren.klgcourseware.base.BaseKlgActivity;
import com.zenreren.klgcourseware.entity.KlgApiRecommendResponse;
import com.zenreren.klgcourseware.entity.bean.KlgConstant;
import com.zenreren.klgcourseware.entity.bigData.PushResponse;
import com.zenreren.klgcourseware.entity.bigData.PushResponseBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgUIBean;
import com.zenreren.klgcourseware.entity.newKlg.trainData.KlgTrainModelData;
import com.zenreren.klgcourseware.entity.newKlg.trainData.KlgTrainSentenceUnitInfo;
import com.zenreren.klgcourseware.entity.newKlg.trainData.KlgTrainWordToSentenceUnitInfo;
import com.zenreren.klgcourseware.entity.recommend.RecommendCollectBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.klgcourseware.ui.newKlg.cardDialog.KlgCardDialog;
import com.zenreren.klgcourseware.ui.newKlg.feedback.KlgFeedbackDialog;
import com.zenreren.klgcourseware.ui.newKlg.klgList.KlgListDialog;
import com.zenreren.klgcourseware.ui.newKlg.manager.DripSoundPlayer;
import com.zenreren.klgcourseware.ui.newKlg.manager.ResultSoundPlayer;
import com.zenreren.klgcourseware.ui.newKlg.manager.ThreeSecondCountDownPlayer;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTestFragment;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.KlgTrainHelper;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.fillDialogue.KlgReadDialogueFillFragment;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.fillSentence.KlgReadSentenceFillFragment;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.listenRepeat.KlgListenRepeatFragment;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.pronunciation.KlgPhrasePronunciationFragment;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.pronunciation.KlgWordPronunciationFragment;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.speechTranslate.KlgSpeechTranslationFragment;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.spell.KlgSpellDictationFragment;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.spell.KlgSpellFillFragment;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.spell.KlgSpellReadFragment;
import com.zenreren.klgcourseware.ui.newKlg.train.fragment.wordToSentence.KlgListenWordToSentenceFragment;
import com.zenreren.klgcourseware.ui.widget.CustomColorTransitionPagerTitleView;
import com.zenreren.klgcourseware.utils.KlgPopupWindowUtil;
import com.zenreren.klgcourseware.utils.KlgToolUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * trainModelDataList is filled once in onCreate with at most one model, so index 0 is treated as
 * the current model throughout.
 */
public class KlgSingleModelTrainActivity extends BaseKlgActivity {

    private ViewPager2 viewPager2;
    private PopupWindow feedbackPopupWindow;
    /**
     * Holds the one model chosen in onCreate; the pager adapter, the tab navigator and every click
     * handler read from this list.
     */
    private List<KlgTrainModelData> trainModelDataList;

    /**
     * Set once a back press leads to submit, so that onPause stops flagging operateType 4 while
     * the screen is closing.
     */
    private boolean isFinished = false;
    /**
     * Set by the model-change icon; on leaving it makes operateType 6 rather than 5.
     */
    private boolean isGotoRecommend;

    /**
     * Snapshot of KlgManager.klgUIBean taken in onCreate; submit and destroyActivity use it, while
     * pushKnowledgeEvent reads the shared one again.
     */
    private KlgUIBean klgUIBean;

    /**
     * Built lazily on the first pause and reused; its two buttons are routed to onClick.
     */
    private AlertDialog pauseDialog;

    private ThreeSecondCountDownPlayer threeSecondCountDownPlayer;
    private ResultSoundPlayer resultSoundPassPlayer;
    private ResultSoundPlayer resultSoundUnPassPlayer;
    private DripSoundPlayer dripSoundPlayer;
    /**
     * Start of the current answer interval in milliseconds; set in onCreate and reset after each
     * result sound.
     */
    private long startTime;

    /**
     * The position is an index into KlgManager.moreTrainDataList; if it is out of range the new
     * screen finishes at once.
     */
    public static void launcher(Context context, int position) {
        Intent intent = new Intent(context, KlgSingleModelTrainActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Timing starts before the model is even looked up, so the first reported interval
        // includes screen setup.
        startTime = System.currentTimeMillis();

        threeSecondCountDownPlayer = new ThreeSecondCountDownPlayer(this);
        resultSoundPassPlayer = new ResultSoundPlayer(this, true);
        resultSoundUnPassPlayer = new ResultSoundPlayer(this, false);
        dripSoundPlayer = new DripSoundPlayer(this);

        trainModelDataList = new ArrayList<>();

        List<KlgTrainModelData> moreTrainDataList = KlgManager.moreTrainDataList;
        klgUIBean = KlgManager.klgUIBean;

        // The guard rejects a null list or any index outside 0 to size-1; e.g. with 3 models a
        // position of 3 finishes. super.onCreate is still called first because Android requires it
        // even when the activity finishes immediately.
        int position = getIntent().getIntExtra("position", 0);
        if (moreTrainDataList == null || position >= moreTrainDataList.size() || position < 0) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        KlgTrainModelData klgTrainModelData = moreTrainDataList.get(position);
        // Clears the trained flag and enables training so a model trained earlier starts fresh;
        // onBackPressed submits only once hasTrained is true again.
        klgTrainModelData.setHasTrained(false);
        klgTrainModelData.setEnableTrain(true);

        List<KlgTrainWordToSentenceUnitInfo> wordToSentenceUnitInfoList = klgTrainModelData.getWordToSentenceUnitInfoList();
        List<KlgTrainSentenceUnitInfo> sentenceTrainInfoList = klgTrainModelData.getSentenceTrainInfoList();
        // Every word-to-sentence and sentence unit loses its pass flag; a null list is skipped.
        if (wordToSentenceUnitInfoList != null) {
            for (KlgTrainWordToSentenceUnitInfo wordToSentenceUnitInfo : wordToSentenceUnitInfoList) {
                wordToSentenceUnitInfo.setPass(false);
            }
        }
        if (sentenceTrainInfoList != null) {
            for (KlgTrainSentenceUnitInfo sentenceTrainInfo : sentenceTrainInfoList) {
                sentenceTrainInfo.setPass(false);
            }
        }

        trainModelDataList.add(klgTrainModelData);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.klg_activity_recommend_train;
    }

    @Override
    protected void setViewAndUpdata() {
        initTabData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground mid-training (model enabled, not finishing, not heading to the
        // recommend list) sets operateType 4, which makes onResume show the pause dialog. If a
        // dialog has already disabled the model, nothing is set here.
        if (trainModelDataList != null && trainModelDataList.get(0).isEnableTrain() && !isFinished && !isGotoRecommend) {
            KlgManager.operateType = 4;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Value 1 finishes and returns before the reset, so it stays set for whatever screen comes
        // next; value 4 opens the pause dialog. Every other path clears operateType to 0.
        switch (KlgManager.operateType) {
            case 1:
                finish();
                return;
            case 4:
                pauseTrain();
                break;
        }
        KlgManager.operateType = 0;
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    @Override
    protected void onDestroy() {
        // Each of the four players is released only if it was created; an early finish in onCreate
        // runs before some exist.
        super.onDestroy();
        if (threeSecondCountDownPlayer != null) {
            threeSecondCountDownPlayer.release();
        }
        if (dripSoundPlayer != null) {
            dripSoundPlayer.release();
        }
        if (resultSoundPassPlayer != null) {
            resultSoundPassPlayer.release();
        }
        if (resultSoundUnPassPlayer != null) {
            resultSoundUnPassPlayer.release();
        }
    }

    private void initTabData() {

        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);

        viewPager2 = findViewById(R.id.viewpager);
        // One page per model; the page count follows the list size, which is one here.
        viewPager2.setAdapter(new FragmentStateAdapter(this) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {

                // Maps train types 1 to 10 to their fragment classes and passes the page position;
                // any other type falls back to KlgTestFragment.
                switch (trainModelDataList.get(position).getTrainType()) {
                    case 1:
                        return KlgSpellReadFragment.getInstance(position);
                    case 2:
                        return KlgSpellDictationFragment.getInstance(position);
                    case 3:
                        return KlgSpellFillFragment.getInstance(position);
                    case 4:
                        return KlgWordPronunciationFragment.getInstance(position);
                    case 5:
                        return KlgPhrasePronunciationFragment.getInstance(position);
                    case 6:
                        return KlgReadSentenceFillFragment.getInstance(position);
                    case 7:
                        return KlgReadDialogueFillFragment.getInstance(position);
                    case 8:
                        return KlgListenRepeatFragment.getInstance(position);
                    case 9:
                        return KlgSpeechTranslationFragment.getInstance(position);
                    case 10:
                        return KlgListenWordToSentenceFragment.getInstance(position);
                }

                return KlgTestFragment.getInstance();
            }

            @Override
            public int getItemCount() {
                return trainModelDataList.size();
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);

        // Adjust mode is switched on whenever there are at most three titles, which always holds
        // with the single model here.
        if (trainModelDataList.size() <= 3) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return trainModelDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                // Fixed normal and selected colours; tapping a title selects its page.
                CustomColorTransitionPagerTitleView simplePagerTitleView = new CustomColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#81c2ee"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#009de6"));
                simplePagerTitleView.setText(trainModelDataList.get(index).getTrainModelName());
                simplePagerTitleView.setOnClickListener(v -> viewPager2.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // Line indicator 50dp wide with 1.5dp rounded corners, raised 2dp from the bottom.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(0);
                linePagerIndicator.setLineWidth(KlgToolUtils.dip2px(context, 50));
                linePagerIndicator.setRoundRadius(KlgToolUtils.dip2px(context, 1.5f));
                linePagerIndicator.setMode(1);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 2));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Equal weight for every title.
                return 1.0f;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // MagicIndicator is not bound to ViewPager2 directly, so each pager callback is forwarded
        // to it by hand to keep the tab line in step.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    /**
     * Public sound hooks; each does nothing when its player is null.
     */
    public void startThreeSecondPlay() {
        if (threeSecondCountDownPlayer != null) {
            threeSecondCountDownPlayer.play();
        }
    }

    public void startDripSoundPlay() {
        if (dripSoundPlayer != null) {
            dripSoundPlayer.player();
        }
    }

    /**
     * Plays the pass or fail sound, then pushes a knowledge event carrying the whole seconds since
     * startTime. For example, startTime 10000 and a current time of 25500 give 15 seconds, because
     * integer division drops the half. startTime is then reset so the next result is timed from
     * now.
     */
    public void startResultSoundPlay(boolean isPass) {
        if (isPass) {
            if (resultSoundPassPlayer != null) {
                resultSoundPassPlayer.player();
            }
        } else {
            if (resultSoundPassPlayer != null) {
                resultSoundUnPassPlayer.player();
            }
        }

        pushKnowledgeEvent(trainModelDataList.get(0), (int) ((System.currentTimeMillis() - startTime) / 1000));

        startTime = System.currentTimeMillis();
    }

    /**
     * Moving on works exactly like a back press: it submits if the model was trained, otherwise it
     * simply leaves.
     */
    public void startNextTrainModel() {
        onBackPressed();
    }

    /**
     * Only the countdown and drip players are paused; the result sound players are left alone.
     */
    public void pauseSoundPlay() {
        if (threeSecondCountDownPlayer != null) {
            threeSecondCountDownPlayer.pause();
        }
        if (dripSoundPlayer != null) {
            dripSoundPlayer.pause();
        }
    }

    /**
     * Returns null only when the list itself is null; with one model the only valid position is 0.
     */
    @Nullable
    public KlgTrainModelData getTrainModelData(int position) {
        if (trainModelDataList == null) {
            return null;
        }
        return trainModelDataList.get(position);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home button goes through onBackPressed so the same submit path runs.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Log.e("submit", "onBackPressed");
        if (trainModelDataList != null) {
            Log.e("submit", "onBackPressed1");
            // Once the model has trained, test mode forces a pass, isFinished is set, and
            // operateType becomes 6 or 5 depending on isGotoRecommend. The pass flag is copied to
            // the first recommend-list model with the same train type, and then the record is
            // submitted.
            KlgTrainModelData klgTrainModelData = trainModelDataList.get(0);
            if (klgTrainModelData.isHasTrained()) {
                Log.e("submit", "onBackPressed2");
                if (KlgManager.isTest) {
                    klgTrainModelData.setPass(true);
                }
                isFinished = true;
                if (isGotoRecommend) {
                    KlgManager.operateType = 6;
                } else {
                    KlgManager.operateType = 5;
                }
                List<KlgTrainModelData> recommendTrainDataList = KlgManager.recommendTrainDataList;
                Log.e("submit", "onBackPressed3");
                if (recommendTrainDataList != null) {
                    for (KlgTrainModelData recommendTrainModelData : recommendTrainDataList) {
                        if (klgTrainModelData.getTrainType() == recommendTrainModelData.getTrainType()) {
                            recommendTrainModelData.setPass(klgTrainModelData.isPass());
                            break;
                        }
                    }
                }
                // Returns without super.onBackPressed, leaving the close to submit's success
                // callback; on a failed request the screen stays open and another back press
                // submits again.
                submit(klgTrainModelData);
                return;
            } else if (isGotoRecommend) {
                KlgManager.operateType = 6;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.klg_menu_basic_train, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the operate and card icons, swaps in the more-models icon, and routes the pause,
        // change and more buttons to onClick.
        View view = menu.findItem(R.id.menu_train).getActionView();
        view.findViewById(R.id.img_operate).setVisibility(View.GONE);
        view.findViewById(R.id.img_card).setVisibility(View.GONE);

        ImageView icon_change = view.findViewById(R.id.klg_icon_model_change);
        icon_change.setImageResource(R.mipmap.klg_icon_model_more);

        view.findViewById(R.id.img_train_pause).setOnClickListener(this);
        view.findViewById(R.id.klg_icon_model_change).setOnClickListener(this);
        view.findViewById(R.id.img_more).setOnClickListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Debounce: the base class's onClick still runs, but any click within 500 ms of the last
        // handled one is ignored, using the inherited time field.
        if (System.currentTimeMillis() - time < 500) return;
        time = System.currentTimeMillis();
        int id = v.getId();
        // Sets isGotoRecommend before the back path so that path records operateType 6.
        if (id == R.id.klg_icon_model_change) {
            isGotoRecommend = true;
            onBackPressed();
        } else if (id == R.id.img_train_pause) {
            //暂停
            KlgManager.operateType = 4;
            // The pause dialog disables the models, and then the visible fragment is told to
            // pause.
            pauseTrain();
            pauseCurrentModelTrainData();
        } else if (id == R.id.tv_dialog_continue_retrain) {
            //继续
            pauseDialog.dismiss();
            // Continue: the dialog is dismissed, then every model is re-enabled and the fragment
            // resumes.
            resumeTrain();
        } else if (id == R.id.tv_dialog_retrain) {
            //取消，重新训练当前模型
            pauseDialog.dismiss();
            KlgManager.operateType = 0;
            // Retrain: operateType is cleared and the current model is reset and started again.
            restartTrain();
        } else if (id == R.id.img_card) {
            //呈现认知卡
            KlgManager.operateType = 4;
            // The card, feedback and list dialogs share a pattern: disable all models, pause the
            // fragment and set operateType 4. That value stays until the next onResume, where it
            // brings up the pause dialog.
            for (KlgTrainModelData klgTrainModelData : trainModelDataList) {
                klgTrainModelData.setEnableTrain(false);
            }
            pauseCurrentModelTrainData();
            KlgCardDialog.show(getSupportFragmentManager());
        } else if (id == R.id.img_more) {
            showMoreListPopupWindow(v);
        } else if (id == R.id.tv_feedback) {
            //反馈
            KlgManager.operateType = 4;
            for (KlgTrainModelData klgTrainModelData : trainModelDataList) {
                klgTrainModelData.setEnableTrain(false);
            }
            pauseCurrentModelTrainData();
            KlgFeedbackDialog.showDialog(getSupportFragmentManager());
            // The popup is dismissed after the feedback dialog is shown; the list branch below
            // dismisses it first.
            feedbackPopupWindow.dismiss();
        } else if (id == R.id.tv_klg_list) {
            //列表
            feedbackPopupWindow.dismiss();
            KlgManager.operateType = 4;
            for (KlgTrainModelData klgTrainModelData : trainModelDataList) {
                klgTrainModelData.setEnableTrain(false);
            }
            pauseCurrentModelTrainData();
            KlgListDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * 暂停训练
     */
    private void pauseTrain() {
        // Every model is disabled before the dialog appears. The dialog cannot be cancelled, so
        // the user has to pick continue or retrain. The isShowing check stops calls from both
        // onClick and onResume from stacking two dialogs.
        for (KlgTrainModelData klgTrainModelData : trainModelDataList) {
            klgTrainModelData.setEnableTrain(false);
        }
        if (pauseDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.klg_NoBgColorStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.klg_dialog_pause_train, null);
            builder.setView(view);
            builder.setCancelable(false);
            pauseDialog = builder.create();
            view.findViewById(R.id.tv_dialog_continue_retrain).setOnClickListener(this);
            view.findViewById(R.id.tv_dialog_retrain).setOnClickListener(this);
        }
        if (!pauseDialog.isShowing()) {
            pauseDialog.show();
        }
    }

    /**
     * 暂停当前模型训练数据
     */
    private void pauseCurrentModelTrainData() {
        // FragmentStateAdapter tags each fragment "f" plus its item id, and the default id equals
        // the position, so the current item gives the tag. The result may be null if the page has
        // not been added yet.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager2.getCurrentItem());
        KlgTrainHelper.pauseCurrentTrain(fragment);
    }

    /**
     * 继续
     */
    public void resumeTrain() {
        //继续训练
        KlgManager.operateType = 0;
        // Clears operateType first so a later onResume does not reopen the pause dialog, then
        // enables the models and resumes the fragment.
        for (KlgTrainModelData klgTrainModelData : trainModelDataList) {
            klgTrainModelData.setEnableTrain(true);
        }
        resumeCurrentModelTrainData();
    }

    /**
     * 恢复当前模型训练数据
     */
    private void resumeCurrentModelTrainData() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager2.getCurrentItem());
        KlgTrainHelper.resumeCurrentTrain(fragment);
    }

    /**
     * 重新训练
     */
    private void restartTrain() {
        //重新训练
        // 重置数据
        resetLastTrainData();

        // The data is reset while the models are still disabled; only then are they enabled and
        // the fragment resumed.
        for (KlgTrainModelData klgTrainModelData : trainModelDataList) {
            klgTrainModelData.setEnableTrain(true);
        }
        resumeCurrentModelTrainData();
    }

    /**
     * 重置当前训练数据
     */
    private void resetLastTrainData() {
        // Uses page 0 directly rather than the current item; with a single page the two are the
        // same.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + 0);
        KlgTrainHelper.resetCurrentTrain(fragment);
    }

    @Override
    protected void destroyActivity(String salt) {
        // Closes this screen when the incoming salt differs from the one stored on the UI bean;
        // nothing happens if the bean is null.
        if (klgUIBean != null && !TextUtils.equals(salt, klgUIBean.getLastSalt())) {
            finish();
        }
    }

    private void showMoreListPopupWindow(View v) {

        // The more menu is not offered while the pause dialog is up.
        if (pauseDialog != null && pauseDialog.isShowing()) {
            return;
        }

        View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.klg_list_item_more, null);
        // A new popup is built on each open. Outside touch, focus and a background drawable
        // together let a tap outside dismiss it.
        feedbackPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedbackPopupWindow.setOutsideTouchable(true);
        feedbackPopupWindow.setFocusable(true);
        feedbackPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // The x offset lines up the popup's right edge with the anchor's, 4dp in: anchor width
        // minus content width minus 4dp. For example, a 48px anchor and 120px content at density 2
        // give 48 - 120 - 8 = -80px, and the popup drops 5dp below.
        KlgPopupWindowUtil.showAsDropDownCompat(feedbackPopupWindow, v, KlgToolUtils.getViewWidth(v) - KlgToolUtils.getViewWidth(contentView) - KlgToolUtils.dip2px(v.getContext(), 4), KlgToolUtils.dip2px(v.getContext(), 5));
        contentView.findViewById(R.id.tv_klg_list).setOnClickListener(this);
        contentView.findViewById(R.id.tv_feedback).setOnClickListener(this);

        // When no knowledge codes are configured, the list entry and its divider are hidden,
        // leaving only feedback.
        if (TextUtils.isEmpty(KlgManager.klgConfigBean.getKlgCodeStrings())) {
            contentView.findViewById(R.id.tv_klg_list).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_line).setVisibility(View.GONE);
        }

    }

    /**
     * 推送完成数据
     */
    private void submit(KlgTrainModelData klgTrainModelData) {
        // Builds the recommend record with fixed behaviour 0 and inlet 1, the knowledge code and
        // type from the stored UI bean, the model name, and the stage and user id from the config.
        Log.e("submit", "start");
        KlgConfigBean klgConfigBean = KlgManager.klgConfigBean;
        RecommendCollectBean recommendCollectBean = new RecommendCollectBean();
        recommendCollectBean.setBehavior(0);
        recommendCollectBean.setInlet(1);
        recommendCollectBean.setKnowledgeCode(klgUIBean.getKlgCode());
        recommendCollectBean.setModelType(klgTrainModelData.getTrainModelName());
        recommendCollectBean.setStage(klgConfigBean.getStageString());
        recommendCollectBean.setType(klgUIBean.getKlgType());
        recommendCollectBean.setUserId(klgConfigBean.getUserID());
        Network.getJsonData1(KlgRecommendApi.class, KlgManager.recommendUrl)
                .submitRecommendTrain(recommendCollectBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<KlgApiRecommendResponse<Object>>() {
                    @Override
                    public void onNext(@NonNull KlgApiRecommendResponse<Object> objectKlgApiRecommendResponse) {
                        super.onNext(objectKlgApiRecommendResponse);
                        Log.e("submit", "onNext");
                        // Only a successful response closes the screen; an error is just logged
                        // and the activity stays.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        Log.e("submit", "onError:" + e.toString());
                    }
                });
    }

    /**
     * Reports one answer: the model's train score out of a fixed 100, the elapsed seconds, and ids
     * from KlgConstant.
     */
    public void pushKnowledgeEvent(KlgTrainModelData klgTrainModelData, int timeInterval) {

        KlgUIBean klgUIBean = KlgManager.klgUIBean;
        KlgConfigBean klgConfigBean = KlgManager.klgConfigBean;
        final PushResponse pushResponse = new PushResponse();
        pushResponse.setUserID(KlgConstant.userID);
        pushResponse.setKnowledgeCode(klgUIBean.getKlgCode());
        pushResponse.setKnowledge(klgUIBean.getKlgName());
        pushResponse.setSysID("A00");
        pushResponse.setSubjectID(KlgConstant.subjectID);
        pushResponse.setStuScore(klgTrainModelData.getTrainScore());
        pushResponse.setQuesScore(100.0f);
        pushResponse.setAnswerTime(timeInterval);
        pushResponse.setSchoolID(KlgConstant.schoolID);
        pushResponse.setMExamTypeCode(KlgConstant.mExamTypeCode);
        String trainModelName = klgTrainModelData.getTrainModelName();
        // Ability type is picked from keywords in the model name, checked in order: the fill-blank
        // keyword gives RS, otherwise the listening or speaking keyword gives LS, and anything
        // else gives LO. A name with both fill-blank and listening keywords therefore gets RS.
        if (trainModelName.contains("填空")) {
            pushResponse.setAbilityType("RS");
        } else if (trainModelName.contains("听音") || trainModelName.contains("口语")) {
            pushResponse.setAbilityType("LS");
        } else {
            pushResponse.setAbilityType("LO");
        }

        Log.e("eee", "pushKnowledgeEvent1");
        // The payload uses KlgConstant.userID, but sending is gated on the config's user id being
        // non-empty; without it nothing is sent.
        if (klgConfigBean.getUserID() != null && !TextUtils.isEmpty(klgConfigBean.getUserID())) {
            Log.e("eee", "pushKnowledgeEvent2");
            // Not bound to the lifecycle, so the push can complete after the screen closes; both
            // callbacks ignore the outcome.
            Network.getJsonData(KlgEnglishApi.class, KlgManager.publicUrl)
                    .pushKnowledgeEvent(pushResponse)
                    .compose(NetworkTransformer.commonSchedulers())
                    .subscribe(new NormalSubscriber<PushResponseBean>() {
                        @Override
                        public void onNext(@NonNull PushResponseBean recommendInfoApiResponse) {
                            super.onNext(recommendInfoApiResponse);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

}
