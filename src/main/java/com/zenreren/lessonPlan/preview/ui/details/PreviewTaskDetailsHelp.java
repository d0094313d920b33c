/*
 * Turns a preview task's server data into display objects, and turns its pass-requirement string
 * into styled text. rebuildPreviewResInfoData walks each courseware resource and classifies it by
 * file extension. It attaches original-text and subtitle entries, sub-resources and reference
 * URLs. Then it parses the semicolon-separated "key:value" requirement string to set pass
 * thresholds on the first and/or last resource. getPassRichContent parses a requirement string of
 * the same "key:value;..." form into colored spanned text plus a plain title string. The two
 * methods share no state and can be called in any order.
 */
package com.zenreren.lessonPlan.preview.ui.details;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskDetailsInfo;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewResInfoBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewSubTitleBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewTaskCoursewareRelateResInfo;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewTaskCoursewareResInfo;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewTaskSubResInfoBean;
import com.zenreren.lessonPlan.preview.entity.study.PreviewTaskLearnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder; both methods are static and build new objects on every call.
 */
public class PreviewTaskDetailsHelp {

    /**
     * 重构资源的 数据
     */
    public static PreviewTaskLearnBean rebuildPreviewResInfoData(PreviewTaskDetailsInfo info) {
        // Returned even when info is null; in that case it carries an empty resource list, null
        // ids and names, and studyStyle 0.
        PreviewTaskLearnBean previewTaskLearnBean = new PreviewTaskLearnBean();
        List<PreviewResInfoBean> previewResInfoBeanList = new ArrayList<>();

        // These start null so a null info still yields a bean; resID and resName later take the
        // first resource's values.
        String taskID = null;
        String taskName = null;
        String resID = null;
        String resName = null;
        int studyStyle = 0;
        String standardRequirements = null;
        if (info != null) {
            taskID = info.getPreClassAssignmentID();
            taskName = info.getPreClassAssignmentName();
            studyStyle = info.getStudyStyle();
            standardRequirements = info.getStandardRequirements();


            List<PreviewTaskCoursewareResInfo> resInfoList = info.getCoursewareResInfos();
            //无论是知识卡片还是字幕  存储集合
            List<PreviewSubTitleBean> subTitleList = new ArrayList<>();

            // standardRequirements must be non-null here, and resInfoList must be non-null for the
            // loop below. The split result is only used after the loop, e.g. "StudyTime:10" gives
            // one segment.
            String[] split = standardRequirements.split(";");


            //先构建 资源 list
            for (PreviewTaskCoursewareResInfo resInfo : resInfoList) {
                // A fresh list for every resource, so subtitle entries are never shared between
                // resource beans.
                subTitleList = new ArrayList<>();
                // Only the first resource's id and name become the task-level resID and resName.
                if (resID == null) {
                    resID = resInfo.getResID();
                    resName = resInfo.getResName();
                }
                PreviewResInfoBean previewResInfoBean = new PreviewResInfoBean();
                previewResInfoBean.setResName(resInfo.getResName());
                previewResInfoBean.setTaskID(taskID);
                previewResInfoBean.setResID(resInfo.getResID());
                previewResInfoBean.setResPath(resInfo.getHttpPath());
                // Default icon; only the json case below replaces it.
                previewResInfoBean.setResTypeIcon(R.mipmap.preview_icon_res_type_kewen);


                // Codes set in this method: 0 plain, 1 highlighted, 2 audio, 3 video, 4 json. A
                // video or audio file overwrites 1, so 1 only survives for highlighted files with
                // other extensions.
                int resType = 0;
                if (resInfo.getHasHighLight() == 1) {
                    resType = 1;
                }

                // getHttpPath must be non-null, since this call sits outside the try. Lowercasing
                // lets "Clip.MP4" match the "mp4" case.
                String httpPath = resInfo.getHttpPath().toLowerCase();

                //通过后缀名
                try {
                    // Text after the last dot, e.g. ".../b/clip.mp4" gives "mp4". With no dot,
                    // lastIndexOf returns -1 and the whole path is kept, which falls to default.
                    String format = httpPath.substring(httpPath.lastIndexOf(".") + 1);
                    Log.e("eee", "format:" + format);

                    switch (format) {

                        case "json":
                            previewResInfoBean.setResTypeIcon(R.mipmap.preview_icon_res_type_zuoye);
                            resType = 4;
                            break;


                        case "avi":
                        case "flv":
                        case "mp4":
                        case "mkv":
                        case "wmv":
                        case "mov":
                            if (resInfo.getHasHighLight() == 1) { //如果 有 高亮 原文 url ,那么 此 视频 是 有 原文的
                                PreviewSubTitleBean bean = new PreviewSubTitleBean();
                                bean.setSubTitleType(0);
                                // Uses the original-case path: ".../lesson.mp4" becomes
                                // ".../lessonknowledge.html", the same rule used for highlighted
                                // sub-resources below.
                                String path = resInfo.getHttpPath().substring(0, resInfo.getHttpPath().lastIndexOf("."));
                                bean.setHighContentPath(path + "knowledge.html");
                                bean.setTitle("原文");
                                subTitleList.add(bean);
                            }
                            // subtitlefile is a JSON array of file names relative to the
                            // resource's folder. Each one becomes an entry titled 字幕1, 字幕2 and so
                            // on.
                            if (!TextUtils.isEmpty(resInfo.getSubtitlefile())) {
                                Gson gson = new Gson();
                                List<String> strings = gson.fromJson(resInfo.getSubtitlefile(), new TypeToken<List<String>>() {
                                }.getType());
                                int subTitleIndex = 1;
                                for (String subTitle : strings) {
                                    // Folder of the resource: ".../v/clip.mp4" with "a.srt" yields
                                    // ".../v/a.srt".
                                    String srtPath = resInfo.getHttpPath().substring(0, resInfo.getHttpPath().lastIndexOf("/"));
                                    subTitle = srtPath + "/" + subTitle;
                                    Log.e("srtPath", "srtPath:" + subTitle);
                                    PreviewSubTitleBean subTitleBean = new PreviewSubTitleBean();
                                    // Video subtitles get type 2, while audio subtitles below get
                                    // type 1.
                                    subTitleBean.setSubTitleType(2);
                                    subTitleBean.setLoadLoadFilePath(subTitle);
                                    subTitleBean.setTitle("字幕" + subTitleIndex);
                                    subTitleList.add(subTitleBean);
                                    subTitleIndex++;
                                }
                            }
                            // Overrides the highlight value 1 set earlier.
                            resType = 3;
                            break;

                        case "mp3":
                        case "wav":
                            if (resInfo.getHasHighLight() == 1) {
                                PreviewSubTitleBean bean = new PreviewSubTitleBean();
                                bean.setSubTitleType(0);
                                String path = resInfo.getHttpPath().substring(0, resInfo.getHttpPath().lastIndexOf("."));
                                bean.setHighContentPath(path + "knowledge.html");
                                bean.setTitle("原文");
                                subTitleList.add(bean);
                            }


                            if (!TextUtils.isEmpty(resInfo.getSubtitlefile())) {
                                Gson gson = new Gson();
                                List<String> strings = gson.fromJson(resInfo.getSubtitlefile(), new TypeToken<List<String>>() {
                                }.getType());
                                int subTitleIndex = 1;
                                for (String subTitle : strings) {
                                    //路径 拼接
                                    String lrc = resInfo.getHttpPath().substring(0, resInfo.getHttpPath().lastIndexOf("/"));
                                    subTitle = lrc + "/" + subTitle;
                                    Log.e("lrc", "lrc:" + subTitle);
                                    PreviewSubTitleBean subTitleBean = new PreviewSubTitleBean();
                                    // Audio subtitles get type 1, in contrast to type 2 for video.
                                    subTitleBean.setSubTitleType(1);
                                    subTitleBean.setLoadLoadFilePath(subTitle);
                                    subTitleBean.setTitle("字幕" + subTitleIndex);
                                    subTitleList.add(subTitleBean);
                                    subTitleIndex++;
                                }
                            }
                            resType = 2;
                            break;

                        default:
                            break;

                    }
                } catch (Exception e) {
                    // Malformed subtitle JSON or other errors land here. resType keeps whatever
                    // value was reached, and entries already added to subTitleList remain.
                    e.printStackTrace();
                }


                //资源类型
                previewResInfoBean.setResType(resType);
                // 资源类别：YXKW=预习课文、YXZY=预习作业
                // 获取资源分类
                String modeName = "预习作业";
                // Only "YXKW" maps to 预习课文; any other value, including null, keeps 预习作业.
                if (TextUtils.equals(resInfo.getContentTypeID(), "YXKW")) {
                    modeName = "预习课文";
                }
                previewResInfoBean.setModeName(modeName);


                // A task state of 5 is treated as ended.
                boolean isTaskEnd = info.getState() == 5;
                previewResInfoBean.setTaskEnd(isTaskEnd);
                // studyStyle becomes the pass type; a "Content" requirement later resets it to 0.
                previewResInfoBean.setPassType(info.getStudyStyle());

                previewResInfoBean.setSubTitleList(subTitleList);


                // The list always starts with the resource itself, followed by any related
                // resources and an optional translation entry.
                List<PreviewTaskSubResInfoBean> subCoursewareList = new ArrayList<>();
                PreviewTaskSubResInfoBean subResInfoBean = new PreviewTaskSubResInfoBean();
                subResInfoBean.setSubResID(previewResInfoBean.getResID());
                subResInfoBean.setSubResName(previewResInfoBean.getResName());
                // Reached with type 1 only for highlighted non-media files. Their path is swapped
                // for the knowledge.html page built by the same rule as the original-text entry.
                if (previewResInfoBean.getResType() == 1) {//有高亮
                    //高亮资源的路径 直接替换成 可用路径
                    subResInfoBean.setSubResPath(previewResInfoBean.getResPath().substring(0, previewResInfoBean.getResPath().lastIndexOf(".")) + "knowledge.html");
                } else {
                    subResInfoBean.setSubResPath(previewResInfoBean.getResPath());
                }
                subResInfoBean.setSubResType(previewResInfoBean.getResType());
                subCoursewareList.add(subResInfoBean);


                if (resInfo.getCoursewareResInfoRelate() != null) {
                    for (PreviewTaskCoursewareRelateResInfo previewTaskCoursewareRelateResInfoList : resInfo.getCoursewareResInfoRelate()) {
                        PreviewTaskSubResInfoBean previewTaskSubResInfoBean = new PreviewTaskSubResInfoBean();
                        previewTaskSubResInfoBean.setSubResPath(previewTaskCoursewareRelateResInfoList.getHttpPath());
                        // Related resources are always typed 0, whatever their file kind.
                        previewTaskSubResInfoBean.setSubResType(0);
                        previewTaskSubResInfoBean.setSubResName(previewTaskCoursewareRelateResInfoList.getResName());
                        previewTaskSubResInfoBean.setSubResID(previewTaskCoursewareRelateResInfoList.getID());
                        subCoursewareList.add(previewTaskSubResInfoBean);
                    }
                }

                if (!TextUtils.isEmpty(resInfo.getExtFilePath())) {
                    PreviewTaskSubResInfoBean previewTaskSubResInfoBean = new PreviewTaskSubResInfoBean();
                    // The fixed id "EXT" marks the Chinese translation entry.
                    previewTaskSubResInfoBean.setSubResID("EXT");
                    previewTaskSubResInfoBean.setSubResName("中文译文");
                    previewTaskSubResInfoBean.setSubResType(0);
                    previewTaskSubResInfoBean.setSubResPath(resInfo.getExtFilePath());
                    subCoursewareList.add(previewTaskSubResInfoBean);
                }
                previewResInfoBean.setSubCoursewareList(subCoursewareList);

                List<ReferenceBean> referenceBeanList = new ArrayList<>();
                // AVReference is a JSON array of URLs, each becoming a reference with empty
                // content. This parse is outside any try, so malformed JSON throws out of the
                // method.
                if (!TextUtils.isEmpty(resInfo.getAVReference())) {
                    String av = resInfo.getAVReference();
                    Gson gson = new Gson();
                    List<String> avList = gson.fromJson(av, new TypeToken<List<String>>() {
                    }.getType());
                    for (String avStr : avList) {
                        ReferenceBean avReferenceBean = new ReferenceBean();
                        avReferenceBean.setContent("");
                        avReferenceBean.setUrl(avStr);
                        referenceBeanList.add(avReferenceBean);
                    }
                }
                previewResInfoBean.setReferenceList(referenceBeanList);

                previewResInfoBeanList.add(previewResInfoBean);

            }

            // 机考：首项为学习时长，末项为 作答时长,测验题完成比例
            if (split.length > 1) { //机考  只适用于  首尾
                // A non-numeric value, a missing ":" part or an empty resource list throws here.
                // Assignments made before the failure are kept.
                try {
                    String studyTimeNode = split[0];
                    String[] s = studyTimeNode.split(":");
                    String studyMinutes = s[1];
                    int passLearnTime = Integer.parseInt(studyMinutes) * 60; //秒数
                    // Same list, not a copy, so updates go straight into the beans returned.
                    List<PreviewResInfoBean> previewResInfoBeans = previewResInfoBeanList;
                    previewResInfoBeans.get(0).setPassLearTime(passLearnTime);


                    String answerNode = split[split.length - 1];

                    String[] split1 = answerNode.split(",");

                    // A last segment without exactly two comma parts leaves the last resource's
                    // values unchanged.
                    if (split1.length == 2) {
                        String answerMinutes = split1[0].split(":")[1];
                        String answerRate = split1[1].split(":")[1];
                        int studyTime = Integer.parseInt(answerMinutes) * 60;
                        int studyRate = Integer.parseInt(answerRate);

                        previewResInfoBeans.get(previewResInfoBeans.size() - 1).setPassLearTime(studyTime);
                        previewResInfoBeans.get(previewResInfoBeans.size() - 1).setPassAnswerCountRate(studyRate);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // For a single "Content" segment, the value is applied to every resource as-is,
                // not multiplied by 60, e.g. "Content:80" gives 80. This path has no try, so a bad
                // number throws; with no resources nothing is parsed.
                if (standardRequirements.contains("Content")) {
                    for (PreviewResInfoBean resInfoBean : previewResInfoBeanList) {
                        String replace = split[0];
                        String[] split1 = replace.split(":");
                        String content = split1[1];
                        int passLearnTime = Integer.parseInt(content);
                        resInfoBean.setPassLearTime(passLearnTime);
                        resInfoBean.setPassType(0);
                    }
                } else { //仅需学习 时长
                    // Otherwise the single segment is minutes, converted to seconds on the first
                    // resource only: "StudyTime:10" gives 600.
                    try {
                        String s = split[0];
                        String[] split1 = s.split(":");
                        String studyMinutes = split1[1];
                        int passLearnTime = Integer.parseInt(studyMinutes) * 60; //秒数
                        Log.e("eeee", "passLearnTime:" + passLearnTime);
                        previewResInfoBeanList.get(0).setPassLearTime(passLearnTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Filled in both paths; with null info these are the initial null, zero and empty values.
        previewTaskLearnBean.setResInfoBeanList(previewResInfoBeanList);
        previewTaskLearnBean.setTaskName(taskName);
        previewTaskLearnBean.setTaskID(taskID);
        previewTaskLearnBean.setResID(resID);
        previewTaskLearnBean.setResName(resName);

        previewTaskLearnBean.setStandardRequirements(standardRequirements);
        previewTaskLearnBean.setStudyStyle(studyStyle);
        return previewTaskLearnBean;
    }


    /**
     * 返回学习详情 要求
     *
     * @return <富文本内容 ，纯文本>
     */
    public static Pair<Spanned, String> getPassRichContent(String passContent, int studyStyle) {

        // Styled text shown to the user; titleStringBuilder collects the matching plain titles.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        StringBuilder titleStringBuilder = new StringBuilder();
        // Style 2 reads a multi-segment string, and every segment containing "-1" is skipped.
        if (studyStyle == 2) {
            String[] split = passContent.split(";");
            for (String content : split) {
                if (!content.contains("-1")) {
                    // Puts a newline only between titles, never before the first.
                    if (!TextUtils.isEmpty(titleStringBuilder)) {
                        titleStringBuilder.append("\n");
                    }
                    if (content.contains("YXKW")) {

                        // The colon is appended but colored transparent, so it takes up space
                        // without showing.
                        SpannableString maoHao = new SpannableString(":");
                        maoHao.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, maoHao.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String title = "课前预习:";
                        titleStringBuilder.append(title);
                        spannableStringBuilder.append("每篇学习");
                        spannableStringBuilder.append(maoHao);
                        spannableStringBuilder.append(content.split(":")[1]);
                        spannableStringBuilder.append("分钟");
                        // Indexes are absolute positions in the builder; 4 is the length of 每篇学习
                        // and 2 is the length of 分钟. For "YXKW:10" on an empty builder, the text
                        // is "每篇学习:10分钟" and the blue span covers ":10".
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF0099FF), 4, spannableStringBuilder.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append("\n");
                    } else if (content.contains("YXZY")) {


                        SpannableString maoHao = new SpannableString(":");
                        maoHao.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, maoHao.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String title = "课后作业:";
                        titleStringBuilder.append(title);


                        // Expects "key:minutes,key:rate". "YXZY:5,R:80" renders
                        // "每篇作答:5分钟\n作答题数:80%\n" with 5 and 80 in blue.
                        String[] splitNode = content.split(",");
                        spannableStringBuilder.append("每篇作答");
                        spannableStringBuilder.append(maoHao);
                        SpannableString minutesSpan = new SpannableString(splitNode[0].split(":")[1]);
                        minutesSpan.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, minutesSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(minutesSpan);
                        spannableStringBuilder.append("分钟\n作答题数:");

                        SpannableString spannableString = new SpannableString(splitNode[1].split(":")[1]);
                        spannableString.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spannableString);

                        spannableStringBuilder.append("%\n");


                        // The red tip line always follows the homework requirement.
                        SpannableString tip = new SpannableString("(提交后方可过关)\n");
                        tip.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(tip);


                    }
                }
            }
        } else {
            // Other styles take one "key:value" segment. "Content" renders a percentage,
            // "StudyTime" renders minutes, and anything else leaves the text empty. The title
            // string stays empty in this branch.
            String[] split = passContent.split(":");
            if (passContent.contains("Content")) {

                spannableStringBuilder.append("资料学习率:");
                {
                    SpannableString valueSpan = new SpannableString(split[1]);
                    valueSpan.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, valueSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(valueSpan);
                }
                spannableStringBuilder.append("%");

            } else if (passContent.contains("StudyTime")) {


                spannableStringBuilder.append("学习时长:");

                SpannableString valueSpan = new SpannableString(split[1]);
                valueSpan.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, valueSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(valueSpan);
                spannableStringBuilder.append("分钟");
            }
        }

        // The builder is returned as the Spanned half. Titles are joined by newlines, e.g.
        // "课前预习:\n课后作业:".
        return new Pair<>(spannableStringBuilder, titleStringBuilder.toString());
    }
}
