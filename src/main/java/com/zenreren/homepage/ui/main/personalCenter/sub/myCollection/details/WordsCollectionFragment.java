/*
 * Shows the words a user has collected for one textbook and volume, fetched from the multimedia
 * web API, and lets the user open a word's card or remove it from the collection. onViewCreated
 * reads the two IDs from the arguments and calls requestInfo. Inside the stream,
 * buidSummaryWordCommon turns the collected entries into KlgCommonBean objects in the shared
 * klgCommonBeanList; initData then splits them into a common-word section and a proper-noun
 * section and binds them to a swipe-menu list. The adapter calls back here to play pronunciation
 * audio through MediaManager and to handle item events. A successful removal drops the bean from
 * the shared list, then either rebuilds the list or shows the empty page.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.details;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.model.KlgDataModel;
import com.zenreren.mutimedia.model.KlgDataSubModel;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.WordInfoBean;
import com.zenreren.mutimedia.model.requestBean.WordCollectSaveBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;
import zenreren.com.learningbaselib.listener.VolumePlayStateCallBack;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * 课文的生词
 * 可删除收藏
 */
public class WordsCollectionFragment extends BaseFragment implements WordCollectionAdapter.VolumePlayCallBack, OnWordOperateCallBack {
    private String teachMaterialID;                  //教材ID
    private String materialID;                       //教材版本ID
    private List<KlgCommonBean> klgCommonBeanList;   //要显示的数据
    private WordCollectionAdapter mAdapter;         //数据适配器
    /**
     * Plays the pronunciation clips the adapter asks for. It is created in onViewCreated only when
     * arguments are present, and onDestroyView releases it and sets it to null.
     */
    private MediaManager mediaManager;
    /**
     * The layout supplies recycler_view, viewstub_empty, tv_empty_description and now_not_data,
     * which initData and showEmpty look up on convertView.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_words_collection;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there are no IDs to request with, so no media manager, list or request
        // is created.
        if (getArguments() == null) {
            return;
        }
        mediaManager = new MediaManager(getContext());

        //接收教材和具体教材分册ID
        teachMaterialID = getArguments().getString("teachMaterialID");
        materialID = getArguments().getString("materialID");

        // The list must exist before the request starts, because the map step in requestInfo
        // appends to it before the observer runs.
        klgCommonBeanList = new ArrayList<>();
        requestInfo();
    }

    /**
     * 请求已收藏的生词数据
     */
    private void requestInfo() {
        // initData hides this loading view once a response with a non-negative status arrives.
        showLoadingProgress();

        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getWordsInfo(teachMaterialID, materialID)
                .compose(NetworkTransformer.commonSchedulers())
                .map(responce -> {
                    // Entries are added only when the status is non-negative, the data is non-null
                    // and the summary list is non-empty. Otherwise the response passes through
                    // unchanged and the list stays as it was.
                    if (responce.getStatus() >= 0 && responce.getData() != null) {
                        WordInfoBean wordInfoBean = responce.getData();
                        if (wordInfoBean.getSummaryWordsList() != null && wordInfoBean.getSummaryWordsList().size() > 0) {
                            Log.e("eee", "buildWordsListData3");
                            // Appends to the field, so the list initData reads is already filled
                            // by the time onNext runs.
                            klgCommonBeanList.addAll(buidSummaryWordCommon(wordInfoBean.getSummaryWordsList()));
                        }
                    }
                    return responce;
                })
                .as(RxLife.as(this))
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<WordInfoBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<WordInfoBean> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);
                        // A negative status shows failure page 0, the same one used for data
                        // errors; network errors use 1.
                        if (multimediaWebApiResponce.getStatus() >= 0) {
                            initData();
                        } else {
                            showFailureLoad(0);
                        }
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        showFailureLoad(1);
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        showFailureLoad(0);
                    }
                });
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Repeats the request with the same teachMaterialID and materialID read in onViewCreated.
        requestInfo();
    }

    /**
     * 初始化界面
     */
    private void initData() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        // The host activity refreshes its menu every time the list is built, including after each
        // removal.
        if (getActivity() instanceof TeachMaterialCollectionActivity) {
            ((TeachMaterialCollectionActivity) getActivity()).updateMenuState();
        }

        // A new layout manager and adapter are set on every call, because onDeletCollectionSuccess
        // rebuilds the whole list through this method.
        SwipeMenuRecyclerView recyclerView = convertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<KlgCommonBean> comList = new ArrayList<>();//生词
        List<KlgCommonBean> perList = new ArrayList<>();//专有名词
        int b = 0;
        int p = 0;
        for (KlgCommonBean klgCommonBean : klgCommonBeanList) {
            // Only wordType 3 counts as a proper noun. Types 0, 1 and 2 all go into the
            // common-word section.
            if (klgCommonBean.getWordType() == 3) {
                p++;
                perList.add(klgCommonBean);
                // Numbering restarts for each section and overwrites the index set in
                // buidSummaryWordCommon. For wordTypes [0,3,0,3], the common words get 1,2 and the
                // proper nouns get 1,2.
                klgCommonBean.setWordIndex(p);
            } else {
                b++;
                comList.add(klgCommonBean);
                klgCommonBean.setWordIndex(b);
            }
        }
        // Only the first bean of each section carries the header name, the showHead flag and the
        // section total. With three common words and two proper nouns, the first common word gets
        // "生词" with count 3 and the first proper noun gets "专有名词" with count 2.
        if (comList.size() > 0) {
            KlgCommonBean comKlgBean = comList.get(0);
            comKlgBean.setHeadName("生词");
            comKlgBean.setShowHead(true);
            comKlgBean.setTotalCount(comList.size());
        }
        if (perList.size() > 0) {
            KlgCommonBean perKlgBean = perList.get(0);
            perKlgBean.setHeadName("专有名词");
            perKlgBean.setShowHead(true);
            perKlgBean.setTotalCount(perList.size());
        }
        // Common words always come before proper nouns in the list given to the adapter, whatever
        // order the server used.
        List<KlgCommonBean> combPerList = new ArrayList<>();//总词汇
        combPerList.addAll(comList);
        combPerList.addAll(perList);

        mAdapter = new WordCollectionAdapter(combPerList);
        mAdapter.setOnWordOperateCallBack(this);
        mAdapter.setVolumePlayCallBack(this);
        mAdapter.setEnableDeletCollectWord(true);
        recyclerView.setAdapter(mAdapter);
        // The adapter is still attached when the list is empty, and the empty page is then shown
        // over it.
        if (klgCommonBeanList.size() == 0) {
            showEmpty();
        }
    }

    /**
     * 生词汇总，只保留已收藏的生词
     *
     * @param klgDataModelList
     * @return
     */
    private List<KlgCommonBean> buidSummaryWordCommon(List<KlgDataModel> klgDataModelList) {
        List<KlgCommonBean> klgCommonBeanList = new ArrayList<>();
        // The counter starts at 1 and grows only for kept words, so skipped entries leave no gaps:
        // collect flags [1,0,1] give indices 1 and 2. initData later replaces these with
        // per-section numbers.
        int totalWordsCount = 1;
        for (KlgDataModel klgDataModel : klgDataModelList) {
            Log.e("eee", klgDataModelList.size() + "buidSummaryWordCommon" + totalWordsCount);


            KlgDataSubModel klgDataSubModel = klgDataModel.getKlgData();
            // Only a flag of exactly 0 is dropped; any other value keeps the word.
            if (klgDataSubModel.getIsCollectWord() == 0) {//未收藏的生词过滤
                continue;
            }

            KlgCommonBean klgCommonBean = new KlgCommonBean();
            klgCommonBean.setKlgCode(klgDataSubModel.getKlgCode());
            klgCommonBean.setKlgName(klgDataSubModel.getKlgName());
            klgCommonBean.setKlgType(klgDataSubModel.getKlgType());
            klgCommonBean.setIsCollectWord(klgDataSubModel.getIsCollectWord());

            // British phonetics and voice go to the un_ fields and American ones to the us_
            // fields. Both phonetic strings pass through UniCodeUtils.convertToChinese.
            klgCommonBean.setUn_phonetic(UniCodeUtils.convertToChinese(klgDataSubModel.getBritishPhonetic()));
            klgCommonBean.setUn_voice(klgDataSubModel.getBritishVoice());

            klgCommonBean.setUs_phonetic(UniCodeUtils.convertToChinese(klgDataSubModel.getAmericanPhonetic()));
            klgCommonBean.setUs_voice(klgDataSubModel.getAmericanVoice());

            klgCommonBean.setOldKlgCode(klgDataSubModel.getKlgOldCode());
            Log.e("eee", klgDataModelList.size() + "buidSummaryWordCommon1" + totalWordsCount);
            //词性和释义
            if (!TextUtils.isEmpty(klgDataSubModel.getExplain())) {
                klgCommonBean.setExplain(klgDataSubModel.getExplainInDialog());
                klgCommonBean.setExplanInList(klgDataSubModel.getExplain());//存储带html标签的解释
            }

            if (TextUtils.isEmpty(klgCommonBean.getExplain()) && !TextUtils.isEmpty(klgDataSubModel.getUsage())) {//无解释时使用用法
                // Html.fromHtml strips the tags for the dialog text and each "|" becomes a line
                // break, so "a|b" shows as two lines. The list keeps the raw usage markup.
                String usage = Html.fromHtml(klgDataSubModel.getUsage() + "").toString();
                klgCommonBean.setExplain(usage.replace("|", "\n"));
                klgCommonBean.setExplanInList(klgDataSubModel.getUsage() + "");
            }

            if (TextUtils.isEmpty(klgCommonBean.getExplain())) {
                // Only a word with neither an explanation nor a usage gets the no-meaning text and
                // the hidden button.
                klgCommonBean.setExplain(getString(R.string.klg_no_meaning));
                klgCommonBean.setHideBtn(true);
            }

            if (klgDataSubModel.getParaphrase() != null) {
                klgCommonBean.setParaphrase(klgDataSubModel.getParaphrase());
            }

            // Order matters: isEsp is checked before isPer, so a word flagged as both gets type 1.
            // Server word types 1 and 2 both become 2, which initData lists with the common words.
            if (klgDataSubModel.isEsp()) {
                klgCommonBean.setWordType(1);
            } else if (klgDataSubModel.isPer()) {
                klgCommonBean.setWordType(3);
            } else {
                if (klgDataSubModel.getWordType() == 1 || klgDataSubModel.getWordType() == 2) {
                    klgCommonBean.setWordType(2);
                } else {
                    klgCommonBean.setWordType(0);
                }
            }

            Log.e("eee", klgDataModelList.size() + "buidSummaryWordCommon2" + totalWordsCount);
            Log.e("eee", klgDataModelList.size() + "buidSummaryWordCommon3" + totalWordsCount);
            // Post-increment: this word takes the current count, and the next kept word gets one
            // more.
            klgCommonBean.setWordIndex(totalWordsCount++);
            klgCommonBeanList.add(klgCommonBean);
        }
        return klgCommonBeanList;
    }


    /**
     * 列表无数据时 空白页面
     */
    private void showEmpty() {
        // The empty text needs the "position" argument, so nothing is shown without arguments.
        if (getArguments() == null) {
            return;
        }
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
        // An inflated ViewStub leaves the view tree, so later calls find null here. The text is
        // set once and only the container is shown again. Position is zero-based: position 2
        // displays "第3课时".
        if (viewStub != null) {
            viewStub.inflate();
            int position = getArguments().getInt("position");
            TextView tvEmpty = convertView.findViewById(R.id.tv_empty_description);
            tvEmpty.setText("第" + (position + 1) + "课时暂无收藏知识点");
        }
        FrameLayout frameLayout = convertView.findViewById(R.id.now_not_data);
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * =======================================================
     * 听力相关
     */

    @Override
    public void onVolumePlay(String url, VolumePlayStateCallBack volumePlayStateCallBack) {
        // Each call passes a new URL and listener to MediaManager. Completion and prepare have
        // their own callbacks; every other event reports onPauseVolume, so the adapter leaves its
        // playing state.
        mediaManager.setUpMedia(url, new MediaManager.OnPlayListener() {

            @Override
            public void onComplete() {
                volumePlayStateCallBack.onCompleteVolume();
            }

            @Override
            public void onStartError() {
                volumePlayStateCallBack.onPauseVolume();
                // Start and source errors also show the shared error toast.
                musicPlayError();
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }


            @Override
            public void onPausePlay() {
                volumePlayStateCallBack.onPauseVolume();
            }

            @Override
            public void onSourceError() {
                volumePlayStateCallBack.onPauseVolume();
                musicPlayError();
            }

            @Override
            public void onResumePlay() {
                volumePlayStateCallBack.onPauseVolume();
            }

            @Override
            public void onPrepare() {
                // Playback starts only after the source is prepared, and the adapter is told once
                // start has been called.
                mediaManager.start();
                volumePlayStateCallBack.onPraparedVolume();
            }

            @Override
            public void onStopPlay() {
                volumePlayStateCallBack.onPauseVolume();
            }


        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaManager != null) {
            // Audio stops when the fragment leaves the foreground; the null check covers the case
            // where onViewCreated returned early.
            mediaManager.pause();
        }
    }

    /**
     * 停止音频
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaManager != null) {
            // Setting the field to null after release lets the null checks in onPause and here
            // skip a released player.
            mediaManager.release();
            mediaManager = null;
        }
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    /**
     * 音频播放出错提示
     */
    private void musicPlayError() {
        // Toast type 0 is also used for the removal-failure message, and type 2 for the success
        // message.
        DialogManager.getInstance().showToast(getContext(), 0, zenreren.com.learningbaselib.R.string.fsbl_music_url_error);
    }

    /**
     * =======================================================
     * 词汇回调
     */
    @Override
    public void onItemClick(KlgCommonBean klgCommonBean, int position, int eventId) {
        // Both events need a Context, so nothing happens once the fragment is detached.
        if (getContext() == null) {
            return;
        }
        // eventId:1-查看词条;2-取消收藏
        if (eventId == 2) {
            deleteCollectWord(getContext(), klgCommonBean);
        } else if (eventId == 1) {
            // The user type defaults to 2 when it was never stored. Only type 2 leaves basic
            // training open; any other value sets closeBasicTrain to true.
            SharedPreferences pref = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            int currentUserType = pref.getInt("currentUserType", 2);
            KlgConfigBean configBean = new KlgConfigBean();
            // The card is opened with the old code from getOldKlgCode, not the klgCode used for
            // removal.
            configBean.setKlgCode(klgCommonBean.getOldKlgCode());
            configBean.setKlgName("");
            configBean.setUserPhoto(CurrentUser.PhotoPath);
            configBean.setUserName(CurrentUser.UserName);
            configBean.setUserID(CurrentUser.UserID);
            configBean.setUniqueCode(klgCommonBean.getUniqueCode());
            configBean.setCloseBasicTrain(currentUserType == 2 ? false : true);
            configBean.setBasePlateUrl(new AddressOperater(getContext()).getBaseAddress());
            KlgManager.gotoKlgCardMainActivity(getContext(), configBean);
        }

    }

    /**
     * 取消收藏生词
     *
     * @param klgCommonBean
     */
    public void deleteCollectWord(Context context, KlgCommonBean klgCommonBean) {
        List<String> klgCodeList = new ArrayList<>();
        klgCodeList.add(klgCommonBean.getKlgCode());
        SharedPreferences pref = context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // The user ID comes from the shared preferences file rather than from CurrentUser, which
        // the card path uses.
        String currentUserId = pref.getString("currentUserId", "");
        WordCollectSaveBean bean = new WordCollectSaveBean(teachMaterialID, materialID, currentUserId, klgCommonBean.getKlgCode(), klgCommonBean.getKlgName());

        // The blocking dialog is dismissed in both onNext and onError, after the result has been
        // handled.
        AlertDialog dialog = LoadDialogHelper.showLoadDialog(getContext(), 0, false);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .deleteCollectWords(bean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<Integer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<Integer> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);
                        // Only status 200 or 201 counts as removed. Any other status, or a stream
                        // error, leads to the failure toast.
                        onDeletCollectionSuccess(klgCommonBean, multimediaWebApiResponce.getStatus() == 200 || multimediaWebApiResponce.getStatus() == 201);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onDeletCollectionSuccess(klgCommonBean, false);
                        dialog.dismiss();
                    }
                });
    }

    private void onDeletCollectionSuccess(KlgCommonBean klgCommonBean, boolean isSuccess) {
        if (isSuccess) {
            // The host activity records the removed code.
            if (getActivity() instanceof TeachMaterialCollectionActivity) {
                ((TeachMaterialCollectionActivity) getActivity()).addCancelCollectWords(klgCommonBean.getKlgCode());
            }
            DialogManager.getInstance().showToast(getContext(), 2, getString(R.string.mtm_cancel_collect_success));
            // The flag is cleared and the same object is removed from the shared list. If words
            // remain, initData rebuilds a new adapter, renumbers both sections and moves the
            // headers to the new first items.
            klgCommonBean.setIsCollectWord(0);
            klgCommonBeanList.remove(klgCommonBean);
            if (klgCommonBeanList == null || klgCommonBeanList.size() == 0) {
                showEmpty();
            } else {
                if (mAdapter != null) {
                    mAdapter.release();
                }
                initData();
            }
        } else {
            DialogManager.getInstance().showToast(getContext(), 0, getString(R.string.mtm_cancel_collect_failure));
        }
    }
}
