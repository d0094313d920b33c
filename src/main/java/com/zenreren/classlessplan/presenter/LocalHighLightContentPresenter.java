/*
 * Fetches the text content for a code and section, and opens knowledge cards for the highlighted
 * words, phrases and sentences in it. getSubjectTextContent passes the result to the view and
 * keeps its intelliLibHost, which showLighKlgDialog later reads to choose how to open cards. With
 * no host, it opens a card by code from the configured knowledge URL. Otherwise it splits the
 * codes, matches each one against the resource's words, phrases and sentences, and builds one card
 * bean per match. Each bean carries an explanation, host-prefixed audio URLs and phonetics.
 */
package com.zenreren.classlessplan.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.model.HighKlgModel;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.bean.TextParamBean;
import com.zenreren.classlessplan.view.ILocalHighTextView;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 重点词汇，短语，例句
 */
public class LocalHighLightContentPresenter extends BasePresenter {
    private static final String TAG = "LocalHighLightContentPr";
    private ILocalHighTextView iLocalHighTextView;
    /**
     * Stays empty until a content request succeeds with data. Its emptiness picks the card-opening
     * path, and it is the prefix of every audio address.
     */
    private String intelliLibHost = "";

    public LocalHighLightContentPresenter(Context context, ILocalHighTextView iLocalHighTextView, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        this.iLocalHighTextView = iLocalHighTextView;
    }

    @Override
    public void removeConnection() {

    }


    /**
     * Both status 0 and status 1 count as success, and the view gets the data even when it is
     * null. Other statuses give failure code 0, and request errors give code 1.
     */
    public void getSubjectTextContent(String code, String sectID) {
        iLocalHighTextView.showLoadingPg();
        TextParamBean textParamBean = new TextParamBean(code, sectID);
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getSubjectTextContent(textParamBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<ResModel>>() {
                    @Override
                    public void onNext(ApiResponse<ResModel> response) {
                        super.onNext(response);
                        Log.e(TAG, "onNext: " );
                        if (response.getStatus() == 0 || response.getStatus() == 1) {
                            iLocalHighTextView.loadingSuccess(response.getData(), BasePresenter.LoadStatus.REFRESH);
                            if (response.getData() != null) {
                                // The host is updated only when data is present, so a later null
                                // response keeps the previous host.
                                intelliLibHost = response.getData().getIntelliLibHost();
                            }
                        } else {
                            iLocalHighTextView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.e(TAG, "onError: " );
                        iLocalHighTextView.loadingFailure(1);
                    }
                });
    }

    /**
     * Fills a shared static config that the card manager reads, so it is set before either of the
     * open calls below.
     */
    public void showLighKlgDialog(Context context, FragmentManager fragmentManager, ResModel resModel, String kcode) {
        KlgConfigBean klgConfigBean = new KlgConfigBean();
        klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
        klgConfigBean.setUserID(CurrentUser.UserID);
        klgConfigBean.setUserName(CurrentUser.UserName);
        //基础平台url
        AddressOperater operater = new AddressOperater(context);
        String baseAddress = operater.getBaseAddress();
        klgConfigBean.setBasePlateUrl(baseAddress);
        KlgManager.klgConfigBean = klgConfigBean;
        // The user type comes from preferences first and falls back to CurrentUser.
        KlgCardDialogConfigBean dialogConfigBean = new KlgCardDialogConfigBean(sp.getInt("currentUserType", CurrentUser.UserType));

        //intelliLibHost为空时按知识点编码打开知识点卡片
        if (TextUtils.isEmpty(intelliLibHost)) {
            // This path sets only the public URL constant; the list path below sets klg_baseUrl
            // instead.
            KlgDbConstant.klgPublicUrl = sp.getString("publicUrl", HttpConnectionConstants.PublicLibUrl);
            KlgCardDialogManager.openKlgCardByID(context, fragmentManager, kcode, context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getString("klgUrl", HttpConnectionConstants.klgUrl), dialogConfigBean, null);
            return;
        }


        //构建知识点
        List<KlgCommonBean> klgList = new ArrayList<>();
        // An empty code still opens the list dialog, with no cards in it.
        if (TextUtils.isEmpty(kcode)) {
            Log.e("aaaaa", "知识点为空");
            KlgCardDialogManager.opanKlgCardByList(context, fragmentManager, klgList, "", dialogConfigBean, null);
        } else {
            // Codes are separated by '|', so "K1|K2" gives two lookups. Codes with no match are
            // dropped, so the list can be shorter than the split or even empty.
            String[] codeSplit = kcode.split("\\|");
            Log.e("aaaa", "klgCodeSplit length:" + codeSplit.length);
            for (String code : codeSplit) {
                KlgCommonBean klgCommonBean = matchKlgCommonBean(context,resModel, code);
                if (klgCommonBean != null) {
                    klgList.add(klgCommonBean);
                }
            }
            KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
            KlgCardDialogManager.opanKlgCardByList(context, fragmentManager, klgList, "", dialogConfigBean, null);
        }

    }

    /**
     * Searches words, then phrases, then sentences, and returns the first hit, so a code found in
     * both words and phrases is built from the word entry. Matching is by substring: code "K1"
     * also matches an entry coded "K12".
     */
    private KlgCommonBean matchKlgCommonBean(Context context, ResModel resModel, String code) {
        if (resModel.getAllWords() != null && resModel.getAllWords().size() > 0) {//重点单词
            for (HighKlgModel word : resModel.getAllWords()) {
                if (word.getKcode().contains(code)) {
                    Log.e("aaaaa", "在SummaryWords里边找到了知识点详情");
                    return buildCklgCommonBean(context, word);
                }
            }
        }

        if (resModel.getAllPhrases() != null && resModel.getAllPhrases().size() > 0) {//重点短语
            for (HighKlgModel word : resModel.getAllPhrases()) {
                if (word.getKcode().contains(code)) {
                    Log.e("aaaaa", "在AboveLevelWords里边找到了知识点详情");
                    return buildCklgCommonBean(context, word);
                }
            }
        }

        if (resModel.getAllSentences() != null && resModel.getAllSentences().size() > 0) {//重点句型
            for (HighKlgModel word : resModel.getAllSentences()) {
                if (word.getKcode().contains(code)) {
                    Log.e("aaaaa", "在RelateWords里边找到了知识点详情");
                    return buildCklgCommonBean(context, word);
                }
            }
        }

        // A null result tells the caller to skip this code.
        return null;
    }

    /**
     * Audio and phonetic fields stay unset when their source text is empty or splits into more
     * than two parts.
     */
    private KlgCommonBean buildCklgCommonBean(Context context, HighKlgModel highKlgModel) {
        KlgCommonBean klgCommonBean = new KlgCommonBean();
        klgCommonBean.setKlgCode(highKlgModel.getKcode());
        klgCommonBean.setKlgName(highKlgModel.getText());
        if (!TextUtils.isEmpty(highKlgModel.getExplainInDialog())) {
            klgCommonBean.setExplain(highKlgModel.getExplainInDialog());
        } else {
            // Entries without an explanation get placeholder text, and the card's button is
            // hidden.
            klgCommonBean.setExplain(context.getString(com.zenreren.classlessplan.R.string.klg_no_meaning));
            klgCommonBean.setHideBtn(true);
        }

        if (!TextUtils.isEmpty(highKlgModel.getVoiceAddr())) {
            // Two parts give both audio URLs: "a.mp3|b.mp3" sets un_voice to the host plus "a.mp3"
            // and us_voice to the host plus "b.mp3". "a.mp3|" splits into one part, because
            // String.split drops trailing empty strings, so only un_voice is set.
            String[] voiceAddrSplit = highKlgModel.getVoiceAddr().split("\\|");
            if (voiceAddrSplit.length == 2) {
                Log.e("aaaa", "音频url 2截");
                if (!TextUtils.isEmpty(voiceAddrSplit[0])) {
                    klgCommonBean.setUn_voice(intelliLibHost + voiceAddrSplit[0]);
                }
                if (!TextUtils.isEmpty(voiceAddrSplit[1])) {
                    klgCommonBean.setUs_voice(intelliLibHost + voiceAddrSplit[1]);
                }
            } else if (voiceAddrSplit.length == 1) {
                if (!TextUtils.isEmpty(voiceAddrSplit[0])) {
                    klgCommonBean.setUn_voice(intelliLibHost + voiceAddrSplit[0]);
                }
            }
        }


        if (!TextUtils.isEmpty(highKlgModel.getProunce())) {
            // Uses the same split as the audio. With two parts, both phonetics are converted
            // without an empty check; with one part, only a non-empty value is used.
            String[] prounceSplit = highKlgModel.getProunce().split("\\|");
            if (prounceSplit.length == 2) {
                klgCommonBean.setUn_phonetic(UniCodeUtils.convertToChinese(prounceSplit[0]));
                klgCommonBean.setUs_phonetic(UniCodeUtils.convertToChinese(prounceSplit[1]));
            } else if (prounceSplit.length == 1) {
                if (!TextUtils.isEmpty(prounceSplit[0])) {
                    klgCommonBean.setUn_phonetic(UniCodeUtils.convertToChinese(prounceSplit[0]));
                }
            }
        }

        return klgCommonBean;
    }
}
