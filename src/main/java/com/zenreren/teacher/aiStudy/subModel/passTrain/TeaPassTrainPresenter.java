/*
 * Loads one class's self-study statistics for one training subsystem and passes them to a
 * TeaPassTrainIView. The constructor reads the cached course-class list from shared preferences,
 * drops its first entry and picks the class whose ID matches the one passed in, keeping index 0
 * when none matches. choiceClassIndex and currentClassID are set together in the constructor and
 * in setCurrentClassChoicePosition. requestInfo sends the school, current class, subsystem ID and
 * cached term. On a good reply it stores the four per-training student lists in static fields of
 * AiStudyManager before telling the view, so list fragments read them from there.
 */
package com.zenreren.teacher.aiStudy.subModel.passTrain;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.api.AIStudyApi;
import com.zenreren.teacher.entity.data.selfStudy.SelfStudyInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 过关训练（627）与生词训练（624）的自学情况统计。班级列表取自缓存，去掉第一项"全部"。
 */
public class TeaPassTrainPresenter extends BasePresenter {
    /**
     * Receives showLoadingPg, then either loadingSuccess with REFRESH or loadingFailure, with 0
     * for an unusable reply and 1 for a request error.
     */
    private final TeaPassTrainIView teaPassTrainIView;
    private List<CourseClassBean> courseClassBeanList;
    private String currentClassID;
    /**
     * Index into courseClassBeanList after its first entry is removed, so 0 is the first real
     * class; it stays 0 when classID matches no class.
     */
    private int choiceClassIndex = 0;
    /**
     * 子系统ID：627过关训练，624生词训练
     */
    private final String systemID;

    public TeaPassTrainPresenter(Context context, LifecycleOwner lifecycleOwner, TeaPassTrainIView teaPassTrainIView, String classID, String systemID) {
        super(context, lifecycleOwner);
        this.teaPassTrainIView = teaPassTrainIView;
        this.systemID = systemID;
        //从缓存中读取课程班级的数据
        String jsonCourseClassBeanList = sp.getString("key_course_class_ai", "");
        // The TypeToken carries the generic List<CourseClassBean> type, which a plain class
        // literal cannot express because of erasure.
        courseClassBeanList = new Gson().fromJson(jsonCourseClassBeanList, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        //删除全部
        courseClassBeanList.remove(0);
        //找到对应班级，找不到时选第一个班级
        for (int x = 0; x < courseClassBeanList.size(); x++) {
            // TextUtils.equals also counts two nulls as equal, so a null classID matches a class
            // whose ID is null.
            if (TextUtils.equals(classID, courseClassBeanList.get(x).getCourseClassID())) {
                choiceClassIndex = x;
                break;
            }
        }
        // The ID is taken from the chosen entry so that index and ID name the same class.
        this.currentClassID = courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }

    /**
     * 请求自学情况统计：概要信息和各训练的学生列表
     */
    public void requestInfo() {
        teaPassTrainIView.showLoadingPg();
        // The term is read on each request, so a newly cached term is used on the next call; it is
        // an empty string when none was stored.
        String currentUserTerm = sp.getString("currentUserTerm", "");
        Network.getJsonData(AIStudyApi.class, HttpConnectionConstants.p31Url)
                .getSelfStudymModuleInfo(CurrentUser.SchoolID, currentClassID, systemID, currentUserTerm)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<SelfStudyInfo>>() {
                    @Override
                    public void onNext(ApiResponse<SelfStudyInfo> response) {
                        super.onNext(response);
                        SelfStudyInfo data = response.getData();
                        // Status 200 and 201 both count as success, but the summary must be
                        // present too: a 200 reply with a null general summary still ends in
                        // loadingFailure(0) and leaves the stored lists untouched.
                        if ((response.getStatus() == 200 || response.getStatus() == 201) && data != null && data.getGeneralSummaryInfo() != null) {
                            //学生列表交给TeaPassTrainSubSysTemStuListFragment
                            AiStudyManager.listeningTrainStuList = data.getListeningDetailsInfo();
                            AiStudyManager.readingTrainStuList = data.getReadingDetailsInfo();
                            AiStudyManager.writingTrainStuList = data.getWrittingDetailsInfo();
                            AiStudyManager.wordTrainStuList = data.getNewWordLearningStatistics();
                            teaPassTrainIView.loadingSuccess(data, LoadStatus.REFRESH);
                        } else {
                            teaPassTrainIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Any error from the request chain is reported as type 1, separate from
                        // the data-error type 0 above.
                        teaPassTrainIView.loadingFailure(1);
                    }
                });
    }

    /**
     * 返回当前班级名称
     */
    public String getCurrentClassName() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }

    /**
     * 返回当前班级ID
     */
    public String getCurrentClassID() {
        return currentClassID;
    }

    /**
     * 返回当前选择班级在列表中的位置
     */
    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    /**
     * 得到班级列表
     */
    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    /**
     * 设置当前班级的选择
     *
     * @param position 当前要选择的位置
     * @return 若和现在的位置一样返回true
     */
    public boolean setCurrentClassChoicePosition(int position) {
        // Returning true tells the caller nothing changed, for example picking position 2 while 2
        // is already chosen, so no reload is needed. The position must be a valid index, as get
        // throws otherwise.
        if (position == choiceClassIndex) {
            return true;
        }
        choiceClassIndex = position;
        currentClassID = courseClassBeanList.get(position).getCourseClassID();
        return false;
    }
}
