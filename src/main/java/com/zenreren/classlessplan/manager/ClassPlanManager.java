/*
 * Process-wide static holder for the current lesson plan context: ids, the selected lesson
 * details, a download flag, reading references, practice records and a TaskSkipEvent, shared by
 * reference with any code that reads them. launchDetails fills classLessonDetailsBean from its
 * arguments and then opens ClassLessonCourseWareDetailsActivity, so that field holds the latest
 * launch's data until something overwrites it.
 */
package com.zenreren.classlessplan.manager;

import android.content.Context;
import android.content.Intent;

import com.zenreren.classlessplan.model.ClassLessonDetailsBean;
import com.zenreren.classlessplan.model.PracticeSaveTrainRecord;
import com.zenreren.classlessplan.model.bean.TeachingPlanLearnBean;
import com.zenreren.classlessplan.ui.details.ClassLessonCourseWareDetailsActivity;

import java.util.List;

public class ClassPlanManager {

    public static String LessonPlanID = "";
    public static String PapaerID = "";
    //资源id
    public static String resID = "";
    public static String classID = "";
    public static String studyCode;
    /**
     * 课程资源
     */
    public static ClassLessonDetailsBean classLessonDetailsBean;
    public static boolean hasDownLoad;
    public static String preparingTarget;
    /**
     * 阅读参考
     */
    public static List<String> referenceList;
    public static PracticeSaveTrainRecord recordTrain;
    public static TeachingPlanLearnBean practiceLearnBean;
    public static TaskSkipEvent taskSkipEvent;
    public static List<String> cancelKlgCollectionList;

    public static String LessonPlanAssignmentName;

    /**
     * resOriginTypeId and classIds are not stored in their own bean fields; they appear only
     * inside the comma-joined thridToolsParams string.
     */
    public static void launchDetails(Context context, String lessonPlanId, String lessonPlanName, String subCoursewareId, String subCoursewareName, String teacherId, String classIds, String resOriginTypeId, String titleName) {
        ClassLessonDetailsBean classLessonDetailsBean = new ClassLessonDetailsBean();
        classLessonDetailsBean.setLessonPlanID(lessonPlanId);
        classLessonDetailsBean.setLessonPlanName(lessonPlanName);
        classLessonDetailsBean.setSubCoursewareID(subCoursewareId);
        classLessonDetailsBean.setSubCoursewareName(subCoursewareName);
        classLessonDetailsBean.setTitleName(titleName);
        classLessonDetailsBean.setTeacherID(teacherId);
        // Items join in a fixed order with a constant last item; for arguments N, P, T, R and C1
        // the result is "N,P,T,R,C1,626". A null argument becomes the text null, and a comma
        // inside any argument adds an extra item.
        classLessonDetailsBean.setThridToolsParams(lessonPlanName + "," + lessonPlanId + "," + teacherId + "," + resOriginTypeId + "," + classIds + ",626");
        Intent intent = new Intent(context, ClassLessonCourseWareDetailsActivity.class);
        // The intent carries no extras, so the bean is handed over through this static field,
        // which is assigned before startActivity.
        ClassPlanManager.classLessonDetailsBean = classLessonDetailsBean;
        context.startActivity(intent);
    }
}
