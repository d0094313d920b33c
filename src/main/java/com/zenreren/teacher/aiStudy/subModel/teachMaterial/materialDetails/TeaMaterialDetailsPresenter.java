/*
 * Shows one teaching material's details for a class chosen from a class list cached in the
 * inherited preferences `sp`, and opens that material's online discussion. The constructor loads
 * the cached list, drops its first entry and finds the index of the class it was given. The
 * getters and `setCurrentClassChoicePosition` share that list and index. `gotoTalkOnlineActivity`
 * and `getUnReadData` both read the current user from `sp` and use the material ID as the
 * discussion key.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;
import com.zenreren.teacher.entry.CourseClassBean;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;

import q.rorbin.badgeview.QBadgeView;

/**
 * AI教材课程详情：班级列表（缓存中去掉第一项"全部"）、在线讨论及其未读数
 */
public class TeaMaterialDetailsPresenter extends BasePresenter {

    /**
     * Never null after the constructor, and always one shorter than the cached list when that list
     * was non-empty.
     */
    private List<CourseClassBean> courseClassBeanList;
    /**
     * Index into `courseClassBeanList`; it stays 0 when no class matches the given ID.
     */
    private int choiceClassIndex = 0;
    private final String materialId;
    private final String materialName;

    public TeaMaterialDetailsPresenter(Context context, LifecycleOwner lifecycleOwner, String classID, String materialId, String materialName) {
        super(context, lifecycleOwner);
        this.materialId = materialId;
        this.materialName = materialName;
        // A missing cache gives an empty string here; the null check below covers a parse that
        // yields nothing.
        String json = sp.getString("key_course_class_ai", "");
        courseClassBeanList = new Gson().fromJson(json, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        if (courseClassBeanList == null) {
            courseClassBeanList = new ArrayList<>();
        }
        //删除全部
        if (courseClassBeanList.size() > 0) {
            // Every index after this is one less than in the cached JSON; for example, cached
            // [all, A, B] becomes [A, B], and A is index 0.
            courseClassBeanList.remove(0);
        }
        // The first class whose ID equals `classID` wins; `TextUtils.equals` also matches two
        // nulls.
        for (int i = 0; i < courseClassBeanList.size(); i++) {
            if (TextUtils.equals(classID, courseClassBeanList.get(i).getCourseClassID())) {
                choiceClassIndex = i;
                break;
            }
        }
    }

    public String getCurrentClassName() {
        // Guards an empty list or an index set past the end, and returns "" instead.
        if (choiceClassIndex < courseClassBeanList.size()) {
            return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
        }
        return "";
    }

    public String getCurrentClassID() {
        if (choiceClassIndex < courseClassBeanList.size()) {
            return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
        }
        return "";
    }

    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    /**
     * Returns the presenter's own list, so a caller that edits it changes what the getters report.
     */
    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    /**
     * @return 若和现在的位置一样返回true
     */
    public boolean setCurrentClassChoicePosition(int position) {
        // Accepts any position without a range check; the getters then return "" for one past the
        // end.
        if (position == choiceClassIndex) {
            return true;
        }
        choiceClassIndex = position;
        return false;
    }

    /**
     * 进入该课程的在线讨论
     */
    public void gotoTalkOnlineActivity(Context context) {
        TalkSource myTalkSource = new TalkSource();
        // The source has an empty ID and index -1, with only the material name set.
        myTalkSource.setId("");
        myTalkSource.setIndex(-1);
        myTalkSource.setName(materialName);

        String uid = sp.getString("currentUserId", "");
        String uName = sp.getString("currentUserName", "");
        // The user type defaults to 2 when it is not stored and is passed on as text.
        String userType = sp.getInt("currentUserType", 2) + "";
        // Falls back to the public library URL when no discussion server address is stored.
        String socketIp = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String schoolId = sp.getString("currentUserSchoolId", "");
        String headIcon = sp.getString("currentUserPhoto", "");
        TalkOnlineApi.TalkBuilder talkBuilder = new TalkOnlineApi.TalkBuilder(socketIp, "930", userType, uid, uName, headIcon, schoolId, CurrentUser.Token, false);
        // The material ID and name fill both the assignment and the resource fields, which
        // `getUnReadData` relies on when it passes the ID twice.
        TalkOnlineApi talkOnlineApi = talkBuilder
                .setTitleName("在线讨论")
                .setAssignmentId(materialId)
                .setAssignmentName(materialName)
                .setResId(materialId)
                .setResName(materialName)
                .setTeacherId(CurrentUser.UserID)
                .setTeacherName(CurrentUser.UserName)
                .setSubjectId(UserInfoConstants.subjectId)
                .setSubjectName("")
                .setTalkSource(myTalkSource)
                .build();
        talkOnlineApi.start(context, 2000);
    }

    /**
     * 获取讨论未读数
     */
    public void getUnReadData(QBadgeView qBadgeView) {
        String uid = sp.getString("currentUserId", "");
        // Passes the material ID as both IDs, matching the assignment and resource ID set in
        // `gotoTalkOnlineActivity`.
        TalkOnlineApi.getUnReadNum(HttpConnectionConstants.system661Url, uid, materialId, materialId, new TalkOnlineApi.TalkGetNumStudentCallBack() {
            @Override
            public void unReadNumCallBack(int num) {
                // A null badge skips the update, so the count is dropped.
                if (qBadgeView != null) {
                    Log.e("talkNum", "更新消息数:" + num);
                    qBadgeView.setBadgeNumber(num);
                }
            }
        });
    }
}
