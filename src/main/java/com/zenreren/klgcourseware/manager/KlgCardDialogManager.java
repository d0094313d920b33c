/*
 * Opens the knowledge card dialog from three kinds of input. openKlgCardByID fetches one card from
 * the knowledge card service, turns the reply into a KlgCommonBean with toCommonBean, and launches
 * the dialog when the reply arrives. opanKlgCardByList launches directly from a given list.
 * showMoreKnowledgeCardDialog and both openKlgDialog overloads only build a
 * KlgCardDialogConfigBean and forward to one of these two. Each route stores the list into the
 * config bean it receives, so the caller's config object is changed.
 */
package com.zenreren.klgcourseware.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.zenreren.klgcourseware.api.KlgEnglishApi;
import com.zenreren.klgcourseware.entity.EnglishCardSource;
import com.zenreren.klgcourseware.entity.KlgApiResponse;
import com.zenreren.klgcourseware.entity.WordExplainModel;
import com.zenreren.klgcourseware.entity.WordKnowledgeModel;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.utils.UniCodeUtils;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 打开知识点卡片弹窗的几种方式：按编码(先向知识卡片服务查询)、按已有的知识点列表、多张卡片
 */
public class KlgCardDialogManager {

    /**
     * 卡片弹窗的操作回调：type 0 关闭，1 笔记，2 自定义按钮，3 收藏；pos 为卡片位置，showTag 为弹窗的 tag
     */
    public interface KlgCardDismissListener {
        /**
         * The dialog calls this with type 0 from onDestroyView, unless a custom button is
         * configured, and with types 1 to 3 from clicks. content may be null when no card is
         * current.
         */
        void onCardDismiss(int type, int pos, KlgCommonBean content, String showTag);
    }

    /**
     * 按知识点编码打开(编码可多个，用 | 分隔)
     */
    public static void openKlgCardByID(Context context, FragmentManager fragmentManager, String klgCode, String klgUrl,
                                       KlgCardDialogConfigBean configBean, KlgCardDismissListener listener) {
        if (TextUtils.isEmpty(klgCode) || fragmentManager == null) {
            return;
        }
        // Only the first code is looked up. "A|B|C" splits into A, B and C, and only A is fetched,
        // so this route always shows one card. The pipe is escaped because split takes a regular
        // expression.
        String firstCode = klgCode.split("\\|")[0];
        Network.getJsonData(KlgEnglishApi.class, klgUrl)
                .getEnglishCardByCode(firstCode)
                .compose(NetworkTransformer.<KlgApiResponse<EnglishCardSource>>commonSchedulers())
                .subscribe(new NormalSubscriber<KlgApiResponse<EnglishCardSource>>() {
                    @Override
                    public void onNext(KlgApiResponse<EnglishCardSource> response) {
                        super.onNext(response);
                        // The reply arrives asynchronously, possibly after the host has saved its
                        // state, when showing a fragment would throw. In that case the card is
                        // dropped, not queued.
                        if (fragmentManager.isStateSaved()) {
                            return;
                        }
                        List<KlgCommonBean> list = new ArrayList<>();
                        if (response.getData() != null) {
                            list.add(toCommonBean(firstCode, response.getData()));
                        } else {
                            KlgCommonBean bean = new KlgCommonBean();
                            bean.setKlgCode(firstCode);
                            list.add(bean);
                        }
                        // Overwrites any list already in the caller's configBean.
                        configBean.setKlgCommonBeanList(list);
                        KlgCardDialogFragment.launchKlgCardDialogFragment(fragmentManager, configBean, listener);
                    }
                });
    }

    /**
     * 按已有的知识点列表打开
     */
    public static void opanKlgCardByList(Context context, FragmentManager fragmentManager, List<KlgCommonBean> klgList, String klgUrl,
                                         KlgCardDialogConfigBean configBean, KlgCardDismissListener listener) {
        if (klgList == null || klgList.isEmpty() || fragmentManager == null) {
            return;
        }
        configBean.setKlgCommonBeanList(klgList);
        KlgCardDialogFragment.launchKlgCardDialogFragment(fragmentManager, configBean, listener);
    }

    /**
     * 多张卡片：从 startIndex 张开始，hasNote / hasSave 决定笔记与收藏按钮
     */
    public static void showMoreKnowledgeCardDialog(Context context, FragmentManager fragmentManager, List<KlgCommonBean> klgList,
                                                   boolean hasNote, boolean hasSave, int startIndex, int userType,
                                                   KlgCardDismissListener listener) {
        KlgCardDialogConfigBean configBean = new KlgCardDialogConfigBean(userType);
        configBean.setHasNote(hasNote);
        configBean.setHasSave(hasSave);
        configBean.setStartIndex(startIndex);
        // An empty URL is passed because the list route makes no request.
        opanKlgCardByList(context, fragmentManager, klgList, "", configBean, listener);
    }

    /**
     * 旧的知识点弹窗：按编码打开，带一个自定义按钮(如"加入单词本")
     */
    public static void openKlgDialog(Context context, FragmentManager fragmentManager, String klgCode, String klgUrl,
                                     boolean hasSave, String btnText, KlgCardDismissListener listener) {
        KlgCardDialogConfigBean configBean = new KlgCardDialogConfigBean(2);
        configBean.setHasSave(hasSave);
        // A null or empty btnText hides the custom button. A non-empty one also turns off the
        // dialog's type 0 close callback.
        configBean.setHasCustomBtn(!TextUtils.isEmpty(btnText));
        configBean.setCustomBtnText(btnText);
        openKlgCardByID(context, fragmentManager, klgCode, klgUrl, configBean, listener);
    }

    /**
     * 闯关训练里的旧知识点弹窗：另带闯关服务地址、训练体系与用户(加入单词本时由回调使用)
     */
    public static void openKlgDialog(Context context, FragmentManager fragmentManager, String klgCode, String klgUrl,
                                     boolean hasSave, String btnText, KlgCardDismissListener listener,
                                     String passTrainUrl, String trainSystem, String userId) {
        openKlgDialog(context, fragmentManager, klgCode, klgUrl, hasSave, btnText, listener);
    }

    /**
     * Word data takes precedence over syntax data. Phonetics pass through
     * UniCodeUtils.convertToChinese, voices are copied, and each explanation entry becomes one
     * line; entries "n. joy" and "v. enjoy" give "n. joy\nv. enjoy". Only without word data does
     * the explanation come from the syntax data's theme name; with neither, the bean holds just
     * code, name and type.
     */
    private static KlgCommonBean toCommonBean(String klgCode, EnglishCardSource source) {
        KlgCommonBean bean = new KlgCommonBean();
        bean.setKlgCode(klgCode);
        bean.setKlgName(source.getKlgName());
        bean.setKlgType(source.getKlgType());
        WordKnowledgeModel word = source.getWordData();
        if (word != null) {
            bean.setUs_phonetic(UniCodeUtils.convertToChinese(word.getUS_phonetic()));
            bean.setUn_phonetic(UniCodeUtils.convertToChinese(word.getUN_phonetic()));
            bean.setUs_voice(word.getUS_voice());
            bean.setUn_voice(word.getUN_voice());
            StringBuilder explain = new StringBuilder();
            // A null list leaves the explanation empty, and the dialog then hides that label.
            if (word.getExplainList() != null) {
                for (WordExplainModel model : word.getExplainList()) {
                    if (explain.length() > 0) {
                        explain.append('\n');
                    }
                    explain.append(model.getCxAndExplain());
                }
            }
            bean.setExplain(explain.toString());
        } else if (source.getSyntaxData() != null) {
            bean.setExplain(source.getSyntaxData().getThemeName());
        }
        return bean;
    }
}
