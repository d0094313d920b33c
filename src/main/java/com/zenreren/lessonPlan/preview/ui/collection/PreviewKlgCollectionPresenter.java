/*
 * Loads and cancels collected knowledge points for one preview task and resource. Each request is
 * signed with a key built from reverseMD5 of MD5_PREVIEW, taskID and the current timestamp.
 * requestInfo turns each PreviewCollectKlgInfo into a KlgCommonBean, splitting pronunciations and
 * audio paths at "|" and decoding numeric entities with convertToChinese. It reports the list, or
 * failure code 1, to the view. removeKlgCollect sends a removal bean signed the same way and
 * reports the result through onDeleteCollectionSuccess. Both subscriptions are bound to this
 * presenter through RxLife.
 */
package com.zenreren.lessonPlan.preview.ui.collection;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.manager.KlgCourseWareManager;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.api.PreviewApi;
import com.zenreren.lessonPlan.preview.entity.PreviewResponseSmallBean;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewCollectKlgInfo;
import com.zenreren.lessonPlan.preview.entity.collection.PreviewRemoveKlgCollectBean;
import com.zenreren.lessonPlan.preview.manager.PreviewConstance;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 知识点收藏类
 */
public class PreviewKlgCollectionPresenter extends BasePresenter {

    /**
     * taskID is used both inside the signing key and as a request parameter, so both must use the
     * same value.
     */
    private final String taskID;
    private final String resID;
    private final IPreviewKlgCollectionView iPreviewKlgCollectionView;

    public PreviewKlgCollectionPresenter(Context context, LifecycleOwner lifecycleOwner, String taskID, String resID, IPreviewKlgCollectionView iPreviewKlgCollectionView) {
        super(context, lifecycleOwner);
        this.taskID = taskID;
        this.resID = resID;
        this.iPreviewKlgCollectionView = iPreviewKlgCollectionView;
    }

    public void requestInfo() {
        iPreviewKlgCollectionView.showLoadingPg();
        // The same timestamp goes into the key and into the request, so both come from this single
        // call.
        long timestamp = System.currentTimeMillis();
        String key = EncryptUtil.reverseMD5(PreviewConstance.MD5_PREVIEW + taskID + timestamp);
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getPreviewCollectKnowInfo(taskID, resID, CurrentUser.UserID, timestamp, key)
                .compose(NetworkTransformer.commonSchedulers())
                .map(previewKlgCollectionListBean -> {
                    List<KlgCommonBean> klgCommonBeanList = new ArrayList<>();
                    // When the response has no data, an empty list is returned, which leads the
                    // view to show its empty layout.
                    if (previewKlgCollectionListBean.getData() == null) {
                        return klgCommonBeanList;
                    }
                    for (PreviewCollectKlgInfo collectKlgInfo : previewKlgCollectionListBean.getData()) {
                        KlgCommonBean klgCommonBean = new KlgCommonBean();
                        klgCommonBean.setKlgName(collectKlgInfo.getKnowledgeContent());
                        klgCommonBean.setKlgCode(collectKlgInfo.getKnowledgeCode());
                        klgCommonBean.setExplain(collectKlgInfo.getMeanings());
                        // Every loaded point is marked collected (1), because this list contains
                        // only collected points.
                        klgCommonBean.setIsCollectWord(1);
                        // The second check strips HTML first, so a value that is only markup skips
                        // the phonetic parsing.
                        if (!TextUtils.isEmpty(collectKlgInfo.getProunce()) && !TextUtils.isEmpty(Html.fromHtml(collectKlgInfo.getProunce()).toString())) {
                            // split takes a regex, so the bar is escaped. For example, "a|b" gives
                            // UK "a" and US "b", and "|b" gives only US "b". "a|" loses its
                            // trailing empty part and becomes length 1, so only UK "a" is set.
                            // Three or more parts set nothing.
                            String[] phonetic = collectKlgInfo.getProunce().split("\\|");
                            if (phonetic.length == 2) {
                                if (!TextUtils.isEmpty(phonetic[1])) {
                                    //美音
                                    klgCommonBean.setUs_phonetic(convertToChinese(phonetic[1]));
                                }
                                if (!TextUtils.isEmpty(phonetic[0])) {
                                    //英音
                                    klgCommonBean.setUn_phonetic(convertToChinese(phonetic[0]));
                                }
                            } else if (phonetic.length == 1) {
                                if (!TextUtils.isEmpty(phonetic[0])) {
                                    //英音
                                    klgCommonBean.setUn_phonetic(convertToChinese(phonetic[0]));
                                }
                            }
                        }
                        //音频地址
                        if (!TextUtils.isEmpty(collectKlgInfo.getVoiceAddr()) && !TextUtils.isEmpty(Html.fromHtml(collectKlgInfo.getVoiceAddr()).toString())) {
                            // Audio paths split the same way as the phonetics, and the media URL
                            // prefix is prepended to each decoded path.
                            String[] voices = collectKlgInfo.getVoiceAddr().split("\\|");
                            if (voices.length == 2) {
                                if (!TextUtils.isEmpty(voices[1])) {
                                    //美音音频地址
                                    klgCommonBean.setUs_voice(KlgCourseWareManager.getMediaUrl(mContext) + convertToChinese(voices[1]));
                                }
                                if (!TextUtils.isEmpty(voices[0])) {
                                    //英音音频地址
                                    klgCommonBean.setUn_voice(KlgCourseWareManager.getMediaUrl(mContext) + convertToChinese(voices[0]));
                                }
                            } else if (voices.length == 1) {
                                if (!TextUtils.isEmpty(voices[0])) {
                                    klgCommonBean.setUn_voice(KlgCourseWareManager.getMediaUrl(mContext) + convertToChinese(voices[0]));
                                }
                            }
                        }
                        klgCommonBeanList.add(klgCommonBean);
                    }
                    return klgCommonBeanList;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<List<KlgCommonBean>>() {
                    @Override
                    public void onNext(List<KlgCommonBean> listPreviewResponseBean) {
                        super.onNext(listPreviewResponseBean);
                        // The list is reported as a REFRESH load.
                        iPreviewKlgCollectionView.loadingSuccess(listPreviewResponseBean, LoadStatus.REFRESH);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Every error is reported to the view as failure code 1.
                        iPreviewKlgCollectionView.loadingFailure(1);
                    }
                });
    }

    /**
     * 将 &#...; 形式的字符实体转换为对应字符
     */
    public String convertToChinese(String text) {
        // Decodes decimal and hex entities. For example, "a&#20013;b" gives "a中b", and "&#x4E2D;"
        // gives "中". Null or empty input is returned as is.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        // The loop ends when no further "&#" is found, which sets i to -1, or when a "&#" has no
        // closing ";".
        while (i > -1) {
            int radix = 10;
            // This branch runs only on the first pass: it finds the first entity, copies any
            // prefix before it, and returns the text unchanged when there is none.
            if (i == 0) {
                i = text.indexOf("&#");
                if (i > 0) {
                    sb.append(text.substring(0, i));
                }
                if (i == -1) {
                    return text;
                }
            }
            // Skips the two characters "&#" so that i points at the digits.
            i += 2;
            // Without a following ";", the rest of the text from "&#" onward is copied verbatim.
            // For example, "&#12" stays "&#12".
            int k = text.indexOf(";", i);
            if (k != -1) {
                String temp = text.substring(i, k);
                // An empty body such as "&#;" leaves start as 0, and the parse below then fails.
                char start = temp.isEmpty() ? 0 : temp.charAt(0);
                if (start == 'x' || start == 'X') {
                    radix = 16;
                    temp = temp.substring(1);
                }
                try {
                    // The cast keeps only the low 16 bits, so code points above 0xFFFF do not
                    // decode to their intended character.
                    char decoded = (char) Integer.parseInt(temp, radix);
                    sb.append(new Character(decoded).toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(text.substring(i - 2));
                break;
            }
            // Searches from the ";" for the next entity. The text between them is copied only when
            // the gap is non-empty, so "&#65;&#66;" becomes "AB" with nothing between.
            i = text.indexOf("&#", k);
            if (i - k > 1) {
                sb.append(text.substring(k + 1, i));
            }
            // With no more entities, the tail after the last ";" is copied. For example,
            // "x&#65;y": k=5, the tail starts at 6, and the result is "xAy".
            if (i == -1) {
                int length = text.length();
                k++;
                if (k != length) {
                    sb.append(text.substring(k, length));
                }
            }
        }
        return sb.toString();
    }

    /**
     * 取消收藏
     */
    public void removeKlgCollect(Context mContext, KlgCommonBean klgCommonBean) {
        // The key is built the same way as in requestInfo, from taskID and this call's own
        // timestamp.
        long timeStamp = System.currentTimeMillis();
        String key = EncryptUtil.reverseMD5(PreviewConstance.MD5_PREVIEW + taskID + timeStamp);
        PreviewRemoveKlgCollectBean collectBean = new PreviewRemoveKlgCollectBean();
        collectBean.setTimeStamp(timeStamp);
        collectBean.setKey(key);
        // The old code is sent here, while the activity records getKlgCode after a successful
        // removal.
        collectBean.setKnowledgeCode(klgCommonBean.getOldKlgCode());
        collectBean.setStudentID(CurrentUser.UserID);
        collectBean.setPreviewAssignmentID(taskID);
        collectBean.setResID(resID);
        // The parameter mContext hides the inherited field of the same name, so toasts use the
        // caller's context.
        Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .removePreviewKlgCollect(collectBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<Integer>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<Integer> previewResponseBean) {
                        super.onNext(previewResponseBean);
                        // Only code 0 counts as success. Any other code, or a network error,
                        // reports false together with the failure toast.
                        if (previewResponseBean.getCode() == 0) {
                            ToastHelper.showToast(mContext, 1, R.string.preview_cancel_save_success);
                            iPreviewKlgCollectionView.onDeleteCollectionSuccess(klgCommonBean, true);
                        } else {
                            ToastHelper.showToast(mContext, 2, R.string.preview_cancel_save_failure);
                            iPreviewKlgCollectionView.onDeleteCollectionSuccess(klgCommonBean, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastHelper.showToast(mContext, 2, R.string.preview_cancel_save_failure);
                        iPreviewKlgCollectionView.onDeleteCollectionSuccess(klgCommonBean, false);
                    }
                });
    }
}
