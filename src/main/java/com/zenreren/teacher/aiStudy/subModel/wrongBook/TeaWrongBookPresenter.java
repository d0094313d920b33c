/*
 * Holds the class selection for a teacher's wrong-question book screen and loads that class's
 * first-screen analysis. The constructor reads a cached JSON class list from shared preferences,
 * removes its first entry, and selects the entry whose ID matches the passed class ID. requestInfo
 * sends the selected class ID and the cached term to the analysis endpoint. On success it stores
 * the per-student list in a static field on AiStudyManager and hands the class summary to the
 * view. setCurrentClassChoicePosition changes the index and ID that the next requestInfo sends.
 */
package com.zenreren.teacher.aiStudy.subModel.wrongBook;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.aiStudy.subModel.wrongBook.bean.WrongBookTopicInfo;
import com.zenreren.teacher.api.AIStudyApi;
import com.zenreren.teacher.entity.TeaApiBaseBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class TeaWrongBookPresenter extends BasePresenter {
    private final TeaWrongBookIView teaWrongBookIView;
    private List<CourseClassBean> courseClassBeanList;
    private String currentClassID;
    private int choiceClassIndex = 0;
    private String systemID;

    public TeaWrongBookPresenter(Context context, LifecycleOwner lifecycleOwner, TeaWrongBookIView teaWrongBookIView, String ClassID, String systemID) {
        super(context, lifecycleOwner);
        this.teaWrongBookIView = teaWrongBookIView;
        //从缓存中读取课程班级的数据
        String jsonCourseClassBeanList = sp.getString("key_course_class_ai", "");
        this.systemID = systemID;

        // The cache must hold a JSON array with at least two entries, because get(0) below and
        // later get(choiceClassIndex) index into the result without a size check.
        courseClassBeanList = new Gson().fromJson(jsonCourseClassBeanList, new TypeToken<List<CourseClassBean>>() {
        }.getType());

        //删除全部
        CourseClassBean courseClassBean = courseClassBeanList.get(0);
        // Removing the first entry shifts every later class down by one, so choiceClassIndex
        // always refers to the list without it.
        courseClassBeanList.remove(courseClassBean);

        //若ClassID非空，那么没有全部班级选项，应该找到对应班级
        this.currentClassID = ClassID;
        // If no entry matches, choiceClassIndex keeps its default 0. For example, ClassID "c2"
        // with [c1, c2, c3] left after removal gives index 1, while "c9" gives 0.
        for (int x = 0; x < courseClassBeanList.size(); x++) {
            if (TextUtils.equals(ClassID, courseClassBeanList.get(x).getCourseClassID())) {
                choiceClassIndex = x;
                break;
            }
        }
        // Overwrites the passed ID with the selected entry's ID, so an unmatched or null ClassID
        // becomes the first remaining class's ID.
        this.currentClassID = courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }

    /**
     * 请求错题本概要分析报告的第一屏数据
     */
    public void requestInfo() {

        teaWrongBookIView.showLoadingPg();
        // An empty string is sent as the term if none has been cached.
        String currentUserTerm = sp.getString("currentUserTerm", "");
        Network.getJsonData(AIStudyApi.class, HttpConnectionConstants.p31Url).getWrongTopicAnalysisInfo(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, currentClassID, currentUserTerm)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TeaApiBaseBean<WrongBookTopicInfo, Integer>>() {
                    @Override
                    public void onNext(TeaApiBaseBean<WrongBookTopicInfo, Integer> wrongBookAnalysisInfoTeaApiBaseBean) {
                        super.onNext(wrongBookAnalysisInfoTeaApiBaseBean);
                        // The request counts as a success only when the code is "00" and data is
                        // present. Any other reply is reported as failure type 0.
                        if (TextUtils.equals("00", wrongBookAnalysisInfoTeaApiBaseBean.getCode()) && (wrongBookAnalysisInfoTeaApiBaseBean.getData() != null)) {
                            // This static list is what TeaWrongBookStuListFragment reads when its
                            // view is created.
                            AiStudyManager.wrongBookStuInfoList = wrongBookAnalysisInfoTeaApiBaseBean.getData().getWrongTopicStuInfos();
                            teaWrongBookIView.loadingSuccess(wrongBookAnalysisInfoTeaApiBaseBean.getData().getWrongTopicGeneraInfos(), LoadStatus.REFRESH);
                        } else {
                            teaWrongBookIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        // Failure type 1 separates a transport or parsing error from a server
                        // reply that was rejected.
                        teaWrongBookIView.loadingFailure(1);
                    }
                });
    }

    /**
     * 返回当前班级名称
     *
     * @return 当前班级名称
     */
    public String getCurrentClassName() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }

    /**
     * 返回当前班级ID
     *
     * @return 当前班级ID
     */
    public String getCurrentClassID() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }

    /**
     * 返回当前选择班级在列表中的位置
     *
     * @return 当前选择班级在列表中的位置
     */
    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    /**
     * 得到班级列表
     *
     * @return 班级列表
     */
    public List<CourseClassBean> getCourseClassBeanList() {
        // Returns the same list the presenter indexes, so changes made by a caller also change
        // what the getters and selection return.
        return courseClassBeanList;
    }

    /**
     * 设置当前班级的选择
     *
     * @param position 当前要选择的位置
     * @return 若和现在的位置一样返回true
     */
    public boolean setCurrentClassChoicePosition(int position) {
        // Returning true on an unchanged position tells the caller that the stored state was left
        // untouched. The position must be a valid index, or get throws.
        if (position == choiceClassIndex) {
            return true;
        }
        choiceClassIndex = position;
        currentClassID = courseClassBeanList.get(position).getCourseClassID();

        return false;
    }
}
