/*
 * Copies server addresses from a list of platform system entries into static URL holders used
 * across modules, and into an InitBean, for the subject the bean names. loadInitDataBean walks the
 * list once and keeps only entries whose SubjectID equals the bean's subject id. It then
 * dispatches on each entry's sysID through a chain of separate if checks. Each match writes the
 * entry's ws or web address into one or more shared statics and the matching bean setter, and for
 * some ids encodes a value through MKUtils. Because the statics are global, code elsewhere sees
 * these addresses only after this method has run, and each call overwrites the values of the call
 * before.
 */
package com.zenreren.homepage.utils.data;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.dictionary.DictionaryHelper;
import com.zenreren.homepage.module.bean.InitBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.SystemInfo;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.utils.MKUtils;

import java.util.List;

import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Holds no state of its own; every effect of loadInitDataBean lands in the passed bean or in
 * static fields of other classes.
 */
public class InitDataUtils {
    /**
     * 装载学校科目id和科目与域名数据
     *
     * @param bean
     */
    public static void loadInitDataBean(InitBean bean, List<CloudPlatformConfigModel.SystemServerMsgModel> msgModelList) {
        // Read once before the loop; the same value is stored in UserInfoConstants.subjectId at
        // the end.
        String subjectid = bean.getSubjectId();
        // Every entry is visited with no early exit, so when two matching entries share a sysID
        // the later one overwrites the statics and bean fields the earlier one set. The list must
        // be non-null, since size() is called on it directly.
        for (int i = 0; i < msgModelList.size(); i++) {
            String SubjectID = msgModelList.get(i).getSubjectID();
            // TextUtils.equals treats two nulls as equal, so a null bean subject id matches
            // entries whose SubjectID is null, but not ones whose SubjectID is an empty string.
            // Example: with subject "S1", an entry with SubjectID "S1" is processed and one with
            // "" is skipped entirely.
            if (TextUtils.equals(subjectid, SubjectID)) {

                // The checks below are separate ifs rather than else-ifs, so one entry can trigger
                // more than one block, as happens for 661.
                if (TextUtils.equals("630", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.previewUrl = msgModelList.get(i).getWsSvrAddr();
                    HttpConnectionConstants.previewWebUrl = msgModelList.get(i).getWebSvrAddr();
                    bean.setPreviewUrl(msgModelList.get(i).getWsSvrAddr());
                    bean.setPreviewWebUrl(msgModelList.get(i).getWebSvrAddr());
                    Log.e("loadInitDataBean", "web:" + msgModelList.get(i).getWebSvrAddr());
                    Log.e("loadInitDataBean", "ws:" + msgModelList.get(i).getWsSvrAddr());
                }

                // The single ws address for 510 feeds two statics, teachPlanEvaluationUrl and
                // homeWorkUrl, while the web address goes only to homeWorkWebUrl.
                if (TextUtils.equals("510", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.teachPlanEvaluationUrl = msgModelList.get(i).getWsSvrAddr();
                    HttpConnectionConstants.homeWorkUrl = msgModelList.get(i).getWsSvrAddr();
                    HttpConnectionConstants.homeWorkWebUrl = msgModelList.get(i).getWebSvrAddr();
                    bean.setHomeWorkUrl(msgModelList.get(i).getWsSvrAddr());
                    bean.setHomeWorkWebUrl(msgModelList.get(i).getWebSvrAddr());
                }

                // The bean field homeWorkCommonUrl and the static taskCommonUrl carry the same 501
                // ws address under different names.
                if (TextUtils.equals("501", msgModelList.get(i).getSysID())) {
                    Log.e("aaa", "拿到的501地址是：" + msgModelList.get(i).getWsSvrAddr());
                    bean.setHomeWorkCommonUrl(msgModelList.get(i).getWsSvrAddr());
                    HttpConnectionConstants.taskCommonUrl = msgModelList.get(i).getWsSvrAddr();
                }

                if (TextUtils.equals("P31", msgModelList.get(i).getSysID())) {
                    Log.e("aaa", "拿到的p31地址是：" + msgModelList.get(i).getWsSvrAddr());
                    bean.setSys_p31(msgModelList.get(i).getWsSvrAddr());
                    HttpConnectionConstants.p31Url = msgModelList.get(i).getWsSvrAddr();
                }


                // Mirrored into both HttpConnectionConstants.noteUrl and URLConstant.NOTE_URL, so
                // readers of either holder get the same address.
                if (TextUtils.equals("S22", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.noteUrl = msgModelList.get(i).getWsSvrAddr();
                    URLConstant.NOTE_URL = msgModelList.get(i).getWsSvrAddr();
                    bean.setNoteUrl(msgModelList.get(i).getWsSvrAddr());
                }


                // The steps below read PublicLibUrl after it is assigned, so they must stay after
                // that assignment or they would pick up the previous call's value. The dictionary
                // setup appends "/api/Resources/GetCourseware" to the base. The answer-sheet link
                // adds no separator, so a ws address of X/ gives
                // X/Pages/QuesNaire/mAnswerQues.html?UserID=…&UserType=…&SchoolID=…, and
                // CurrentUser's fields must already be filled in.
                if (TextUtils.equals("629", msgModelList.get(i).getSysID())) {

                    //公共模块接口地址
                    HttpConnectionConstants.PublicLibUrl = msgModelList.get(i).getWsSvrAddr();

                    KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
                    Log.e("aaaa", "最先拿到的公共模块地址是：" + HttpConnectionConstants.PublicLibUrl);

                    //词典
                    DictionaryHelper.setUp(HttpConnectionConstants.PublicLibUrl + "/api/Resources/GetCourseware", HttpConnectionConstants.PublicLibUrl);

                    //答卷地址
                    bean.setPaperSearchUrl(msgModelList.get(i).getWsSvrAddr() + "Pages/QuesNaire/mAnswerQues.html?UserID="
                            + CurrentUser.UserID + "&UserType=" + CurrentUser.UserType + "&SchoolID=" + CurrentUser.SchoolID);

                    //公共模块接口地址
                    bean.setPublicUrl(HttpConnectionConstants.PublicLibUrl);

                }


                // Besides talkOnlineUrl and the bean, the address becomes SystemInfo.BASE_URL. The
                // same entry also passes the second 661 check further down, which fills
                // system661Url.
                if (TextUtils.equals("661", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.talkOnlineUrl = msgModelList.get(i).getWsSvrAddr();
                    bean.setTalkOnlineUrl(HttpConnectionConstants.talkOnlineUrl);
                    SystemInfo.BASE_URL = HttpConnectionConstants.talkOnlineUrl;
                }


                // The A00 address is mirrored into KlgDbConstant.klg_baseUrl so readers of that
                // holder see the same value.
                if (TextUtils.equals("A00", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.klgUrl = msgModelList.get(i).getWsSvrAddr();
                    KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
                    bean.setKlgUrl(msgModelList.get(i).getWsSvrAddr());
                }

                if (TextUtils.equals("621", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.weikeUrl = msgModelList.get(i).getWsSvrAddr();
                    bean.setWeikeUrl(HttpConnectionConstants.weikeUrl);
                }

                if (TextUtils.equals("662", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.productFeedbackUrl = msgModelList.get(i).getWsSvrAddr();
                    bean.setProductFeedbackUrl(msgModelList.get(i).getWsSvrAddr());
                }


                if (TextUtils.equals("661", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.system661Url = msgModelList.get(i).getWsSvrAddr();
                    bean.setSystem661Url(msgModelList.get(i).getWsSvrAddr());
                }

                if (TextUtils.equals("640", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.wrongProblemUrl = msgModelList.get(i).getWsSvrAddr();
                    // Builds the API base by plain concatenation from the static assigned on the
                    // line above. For example, a wrongProblemUrl of X/ gives X/api/.
                    UserInfoBean.CNT_URL = HttpConnectionConstants.wrongProblemUrl + "api/";
                    bean.setWrongProblemUrl(HttpConnectionConstants.wrongProblemUrl);
                }

                if (TextUtils.equals("831", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.diagnoseURL = msgModelList.get(i).getWsSvrAddr();
                    // Copies the static just set, so URLConstant.DIGNOSE_URL and diagnoseURL hold
                    // the same address.
                    URLConstant.DIGNOSE_URL = HttpConnectionConstants.diagnoseURL;
                    bean.setDignoseUrl(msgModelList.get(i).getWsSvrAddr());
                }

                //小视频网络接口
                if (TextUtils.equals("930", msgModelList.get(i).getSysID())) {
                    // The same ws address feeds both multimediaUrl and multimediaWebApiUrl.
                    HttpConnectionConstants.multimediaUrl = msgModelList.get(i).getWsSvrAddr();
                    HttpConnectionConstants.multimediaWebApiUrl = msgModelList.get(i).getWsSvrAddr();
                    bean.setMultimediaUrl(msgModelList.get(i).getWsSvrAddr());
                }

                //备课系统接口
                if (TextUtils.equals("626", msgModelList.get(i).getSysID())) {
                    HttpConnectionConstants.classLessonPlanUrl = msgModelList.get(i).getWsSvrAddr();
                    bean.setClassLessonPlanUrl(msgModelList.get(i).getWsSvrAddr());
                }

                if (TextUtils.equals("D00", msgModelList.get(i).getSysID())) {
                    //在线直播系统接口
                    HttpConnectionConstants.liveOnlineUrl = msgModelList.get(i).getWsSvrAddr();
                    Log.e("aaaa", "在线直播 url:" + HttpConnectionConstants.liveOnlineUrl);
                    bean.setLiveOnlineUrl(msgModelList.get(i).getWsSvrAddr());

                }

                if (TextUtils.equals("627", msgModelList.get(i).getSysID())) {
                    //过关训练接口
                    HttpConnectionConstants.passTrainUrl = msgModelList.get(i).getWsSvrAddr();
                    Log.e("eeeee", "过关训练:" + HttpConnectionConstants.passTrainUrl);
                    bean.setPassTrainUrl(msgModelList.get(i).getWsSvrAddr());
                }


                if (TextUtils.equals("624", msgModelList.get(i).getSysID())) {
                    //自主学习
                    Network.baseUrl = msgModelList.get(i).getWsSvrAddr();
                    Network.baseUrl = msgModelList.get(i).getWsSvrAddr();
                    // selfStudyUrl copies Network.baseUrl after it is set, so both hold this
                    // entry's ws address; the bean receives it through setWordTrainUrl.
                    HttpConnectionConstants.selfStudyUrl = Network.baseUrl;
                    bean.setWordTrainUrl(msgModelList.get(i).getWsSvrAddr());
                }

                if (TextUtils.equals("200", msgModelList.get(i).getSysID())) {
                    //消息推送
                    HttpConnectionConstants.pushUrl = msgModelList.get(i).getWsSvrAddr();
                    Log.e("eeeee", "消息推送:" + HttpConnectionConstants.pushUrl);
                    bean.setPushUrl(msgModelList.get(i).getWsSvrAddr());
                }

                if (TextUtils.equals("P51", msgModelList.get(i).getSysID())) {
                    //消息推送
                    HttpConnectionConstants.messageUrl = msgModelList.get(i).getWsSvrAddr();
                    Log.e("eeeee", "消息推送:" + HttpConnectionConstants.messageUrl);
                    bean.setMessageUrl(msgModelList.get(i).getWsSvrAddr());
                }

                if (TextUtils.equals("400", msgModelList.get(i).getSysID())) {
                    //通知公告
                    if (TextUtils.isEmpty(msgModelList.get(i).getSubjectID())) {
                        HttpConnectionConstants.notificationUrl = msgModelList.get(i).getWsSvrAddr();
                        Log.e("eeeee", "通知公告:" + HttpConnectionConstants.notificationUrl);
                        bean.setNotificationUrl(msgModelList.get(i).getWsSvrAddr());
                    }
                }

                if (TextUtils.equals("753", msgModelList.get(i).getSysID())) {
                    //AI题库
                    HttpConnectionConstants.aiTestUrl = msgModelList.get(i).getWsSvrAddr();
                    bean.setAiTestUrl(msgModelList.get(i).getWsSvrAddr());
                }

                if (TextUtils.equals("812", msgModelList.get(i).getSysID())) {
                    //成绩总评
                    HttpConnectionConstants.overallScoreUrl = msgModelList.get(i).getWebSvrAddr();//812取webSvr
                    // For 812 the bean receives the ws address, while the static above holds the
                    // web address.
                    bean.setOverallScoreUrl(msgModelList.get(i).getWsSvrAddr());
                    Log.e("eeeee", "成绩总评:" + HttpConnectionConstants.overallScoreUrl);
                }

                if (TextUtils.equals("J00", msgModelList.get(i).getSysID())) {
                    //智能阅卷
                    HttpConnectionConstants.markUrl = msgModelList.get(i).getWsSvrAddr();
                    bean.setMarkUrl(msgModelList.get(i).getWsSvrAddr());
                }

                if (TextUtils.equals("P12", msgModelList.get(i).getSysID())) {
                    //考辅系统
                    URLConstant.Companion.setONEONONE_URL(msgModelList.get(i).getWsSvrAddr());
                    // Reads the value back through the getter right after the setter, so what is
                    // encoded under ONEONONE_URL is whatever URLConstant now holds.
                    MKUtils.INSTANCE.encode("ONEONONE_URL", URLConstant.Companion.getONEONONE_URL());
                    bean.setOneOnoneUrl(msgModelList.get(i).getWsSvrAddr());
                    Log.e("eeeee", "考辅系统1:" + bean.getOneOnoneUrl());
                }

                // HTestID is dereferenced directly, so it must be set before this method runs.
                // When it is neither "E" nor "D", P41 entries fill P41Url and KAOFU_URL, and P46
                // entries are ignored. For "E" or "D", only P46 fills KAOFU_URL and P41Url is left
                // untouched. Example: HTestID "D" with both entries present keeps the P46 address.
                if ((!UserInfoBean.HTestID.equals("E")) && (!UserInfoBean.HTestID.equals("D"))) {
                    if (TextUtils.equals("P41", msgModelList.get(i).getSysID())) {
                        //考辅作业
                        HttpConnectionConstants.P41Url = msgModelList.get(i).getWsSvrAddr();
                        URLConstant.Companion.setKAOFU_URL(msgModelList.get(i).getWsSvrAddr());
                        MKUtils.INSTANCE.encode("KAOFU_URL", URLConstant.Companion.getKAOFU_URL());
                        bean.setKaofuUrl(msgModelList.get(i).getWsSvrAddr());
                        Log.e("eeeee", "考辅作业:" + bean.getKaofuUrl());
                    }
                } else {
                    if (TextUtils.equals("P46", msgModelList.get(i).getSysID())) {
                        URLConstant.Companion.setKAOFU_URL(msgModelList.get(i).getWsSvrAddr());
                        MKUtils.INSTANCE.encode("KAOFU_URL", URLConstant.Companion.getKAOFU_URL());
                        bean.setKaofuUrl(msgModelList.get(i).getWsSvrAddr());
                        Log.e("eeeee", "考辅作业高职:" + bean.getKaofuUrl());
                    }
                }

                // The 990 address reaches vipUrl, URLConstant's ENGLISH_URL, the value encoded
                // under ENGLISH_URL and the bean.
                if (TextUtils.equals("990", msgModelList.get(i).getSysID())) {
                    //商务英语
                    HttpConnectionConstants.vipUrl = msgModelList.get(i).getWsSvrAddr();
                    URLConstant.Companion.setENGLISH_URL(msgModelList.get(i).getWsSvrAddr());
                    MKUtils.INSTANCE.encode("ENGLISH_URL", URLConstant.Companion.getENGLISH_URL());
                    bean.setEnglishUrl(msgModelList.get(i).getWsSvrAddr());
                    Log.e("eeeee", "商务英语:" + bean.getEnglishUrl());
                }

                if (TextUtils.equals("U11", msgModelList.get(i).getSysID())) {
                    // U11 is encoded under U11_URL with the value read back from URLConstant.
                    URLConstant.Companion.setU11_URL(msgModelList.get(i).getWsSvrAddr());
                    MKUtils.INSTANCE.encode("U11_URL", URLConstant.Companion.getU11_URL());
                    bean.setU11Url(msgModelList.get(i).getWsSvrAddr());
                }

                if (TextUtils.equals("810", msgModelList.get(i).getSysID())) {
                    //成绩管理
                    HttpConnectionConstants.gradeUrl = msgModelList.get(i).getWebSvrAddr();
                    bean.setGradeUrl(msgModelList.get(i).getWebSvrAddr());
                }

                if (TextUtils.equals("P16", msgModelList.get(i).getSysID())) {
                    //智能考试
                    HttpConnectionConstants.aiTestSelfUrl = msgModelList.get(i).getWebSvrAddr();
                    bean.setAiSelfTestUrl(msgModelList.get(i).getWebSvrAddr());
                }

                if (TextUtils.equals("U11", msgModelList.get(i).getSysID())) {
                    //商务英语
                    URLConstant.Companion.setU11_URL(msgModelList.get(i).getWsSvrAddr());
                    MKUtils.INSTANCE.encode("U11_URL", URLConstant.Companion.getU11_URL());
                    bean.setU11Url(msgModelList.get(i).getWsSvrAddr());
                    Log.e("qwq", "商务英语Url:" + msgModelList.get(i).getWsSvrAddr());
                }

                if (TextUtils.equals("P47", msgModelList.get(i).getSysID())) {
                    //弱点复习
                    URLConstant.Companion.setWEAK_POINT_REVIEW_URL(msgModelList.get(i).getWsSvrAddr());
                    // Encodes the raw ws address directly rather than reading it back from
                    // URLConstant, and sets P47Url last, after the bean.
                    MKUtils.INSTANCE.encode("WEAK_POINT_REVIEW_URL", msgModelList.get(i).getWsSvrAddr());
                    bean.setP47Url(msgModelList.get(i).getWsSvrAddr());

                    Log.e("qwq", "p47Url:" + msgModelList.get(i).getWsSvrAddr());

                    HttpConnectionConstants.P47Url = msgModelList.get(i).getWsSvrAddr();
                }

                if (TextUtils.equals("J21", msgModelList.get(i).getSysID())) {
                    // J21 reaches only the bean; no static holder receives it.
                    bean.setJ21Url(msgModelList.get(i).getWsSvrAddr());
                }

            }
        }
        // Written after the loop whether or not any entry matched, so it records the requested
        // subject rather than a found one.
        UserInfoConstants.subjectId = subjectid;
    }
}
