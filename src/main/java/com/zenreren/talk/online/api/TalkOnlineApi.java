/*
 * Opens the online discussion screens and fetches their unread counts. A caller fills a
 * TalkBuilder: the constructor takes the user and server values, and chained setters take the
 * task, resource and source details. The caller then calls build and start. start copies the user
 * values into the static UserInfo and SystemInfo fields and packs everything else into Intent
 * extras. The two static getUnReadNum overloads also write UserInfo before posting a request
 * through ApiHelper, and they deliver a count only on success, through Global.runOnUiThread.
 * Because those static fields are shared, the most recent call to start or getUnReadNum decides
 * what they hold.
 */
package com.zenreren.talk.online.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenreren.talk.online.activity.NewTalkListActivity;
import com.zenreren.talk.online.activity2.NewTalkListActivity2;
import com.zenreren.talk.online.net.api.ApiHelper;
import com.zenreren.talk.online.net.bean.GetUnReadNumBody;
import com.zenreren.talk.online.net.bean.TalkNumberResponce;
import com.zenreren.talk.online.net.data.TalkSource;
import com.zenreren.talk.online.utils.JsonUtil;
import com.zenreren.visit.image.global.Global;

import java.util.ArrayList;

/**
 * 在线讨论入口：各模块用 TalkBuilder 填好任务、资源和来源后 start 打开讨论列表，
 * 或用 getUnReadNum 查询未读消息数。
 * 只有一个讨论来源时打开 NewTalkListActivity；传入来源列表（电子教材 930）时打开 NewTalkListActivity2。
 */
public class TalkOnlineApi {

    /**
     * The builder is kept by reference, so setter calls made on it after build still change what
     * start sends.
     */
    private final TalkBuilder builder;

    /**
     * Only TalkBuilder.build creates instances.
     */
    private TalkOnlineApi(TalkBuilder builder) {
        this.builder = builder;
    }

    /**
     * 打开在线讨论。context 是 Activity 时以 requestCode 打开，讨论列表关闭时返回结果。
     */
    public void start(Context context, int requestCode) {
        // These static writes replace whatever a previous start or getUnReadNum call stored, and
        // they happen before either screen is launched.
        UserInfo.USER_ID = builder.userId;
        UserInfo.USER_TYPE = builder.userType;
        UserInfo.USER_NAME = builder.userName;
        UserInfo.USER_IMAGE_URL = builder.userImage;
        UserInfo.SCHOOL_ID = builder.schoolId;
        UserInfo.TOKEN = builder.token;
        // BASE_URL is assigned before SystemInfo.init is called with the context.
        SystemInfo.BASE_URL = builder.baseUrl;
        SystemInfo.init(context);

        Intent intent;
        // Any non-null list, even an empty one, picks the multi-source screen, and talkSource is
        // then not sent at all. The single-source screen receives only talkSource.
        if (builder.talkSources != null) {
            intent = new Intent(context, NewTalkListActivity2.class);
            intent.putParcelableArrayListExtra("TalkSources", builder.talkSources);
            // -1 is sent when setTalkSourceIndex was never called.
            intent.putExtra("TalkSourceIndex", builder.talkSourceIndex);
            intent.putExtra("TalkSouceID", builder.talkSourceId);
            intent.putParcelableArrayListExtra("GroupSources", builder.groupSources);
            intent.putParcelableArrayListExtra("ChildSources", builder.childSources);
            intent.putStringArrayListExtra("ClassID_Create", builder.classIdsCreate);
            intent.putStringArrayListExtra("ClassID_Query", builder.classIdsQuery);
            intent.putStringArrayListExtra("TchID_Create", builder.tchIdsCreate);
            intent.putStringArrayListExtra("TchID_Query", builder.tchIdsQuery);
            intent.putExtra("IsTchHasClass", builder.tchHasClass);
            // talkNum is sent only on this route, under the key MsgCount, and defaults to 0.
            intent.putExtra("MsgCount", builder.talkNum);
            // The multi-source screen receives the user type as an int, while UserInfo keeps the
            // string.
            intent.putExtra("UserType", parseUserType(builder.userType));
        } else {
            intent = new Intent(context, NewTalkListActivity.class);
            intent.putExtra("TalkSource", builder.talkSource);
        }
        // These extras go to both screens. Unset fields are sent as null, and titleName falls back
        // to the builder's preset title.
        intent.putExtra("TitleName", builder.titleName);
        intent.putExtra("SystemId", builder.systemId);
        intent.putExtra("AssignmentId", builder.assignmentId);
        intent.putExtra("AssignmentName", builder.assignmentName);
        intent.putExtra("ResId", builder.resId);
        intent.putExtra("ResName", builder.resName);
        intent.putExtra("TeacherId", builder.teacherId);
        intent.putExtra("TeacherName", builder.teacherName);
        intent.putExtra("SubjectId", builder.subjectId);
        intent.putExtra("SubjectName", builder.subjectName);

        // requestCode is used only when context is an Activity, since no result can be returned to
        // any other context.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Example: "3" gives 3, while null, "" or "abc" fail to parse and give 2.
     */
    private static int parseUserType(String userType) {
        try {
            return Integer.parseInt(userType);
        } catch (Exception e) {
            return 2;
        }
    }

    /**
     * 任务或资源的在线讨论未读数（GetTaskTutorUnReadNum）；失败时不回调。
     */
    public static void getUnReadNum(String url, String userId, String assignmentId, String resId,
                                    final TalkGetNumStudentCallBack callBack) {
        // A null or empty userId leaves the stored USER_ID untouched.
        if (userId != null && !userId.isEmpty()) {
            UserInfo.USER_ID = userId;
        }
        ApiHelper.getInstance().getTaskTutorUnReadNum(url, assignmentId, resId, new com.zenreren.talk.online.utils.OkHttpUtils.HttpResponseCallback() {
            @Override
            public void onSucceed(String result) {
                final TalkNumberResponce response = JsonUtil.parseJson(result, TalkNumberResponce.class);
                // Only the code "00" counts as success. A non-"00" code, unparsable JSON, a null
                // callback or a failed request all end without a callback.
                if (response != null && "00".equals(response.getCode()) && callBack != null) {
                    // The count is read and delivered inside the runnable posted through
                    // Global.runOnUiThread.
                    Global.runOnUiThread(() -> callBack.unReadNumCallBack(response.getData()));
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * 电子教材的在线讨论未读数（GetTutorUnReadNumAsync）。isGetDataByList 为 true 时按所给的班级、老师范围统计。
     */
    public static void getUnReadNum(String url, String userId, String userType, String assignmentId, String resId,
                                    boolean isGetDataByList, ArrayList<String> classIds, ArrayList<String> tchIds,
                                    final talkNumberCallback callback) {
        // Unlike the other overload, both values are written unconditionally, null included.
        UserInfo.USER_ID = userId;
        UserInfo.USER_TYPE = userType;
        GetUnReadNumBody body = new GetUnReadNumBody();
        body.setAssignmentID(assignmentId);
        body.setResID(resId);
        // When isGetDataByList is false, neither list is set on the body. When it is true, a null
        // list becomes an empty one.
        if (isGetDataByList) {
            body.setClassIDs(classIds == null ? new ArrayList<>() : classIds);
            body.setTchIDs(tchIds == null ? new ArrayList<>() : tchIds);
        }
        // The body goes out as JSON text built by JsonUtil.
        ApiHelper.getInstance().getTutorUnReadNumAsync(url, JsonUtil.toJson(body), new com.zenreren.talk.online.utils.OkHttpUtils.HttpResponseCallback() {
            @Override
            public void onSucceed(String result) {
                final TalkNumberResponce response = JsonUtil.parseJson(result, TalkNumberResponce.class);
                if (response != null && "00".equals(response.getCode()) && callback != null) {
                    Global.runOnUiThread(() -> callback.onTalkNum(response.getData()));
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * 离开资源页时丢弃尚未送到界面的未读数回调。
     */
    public static void relase() {
        Global.removeAllCallback();
    }

    /**
     * Receives the count from the task-and-resource overload, through Global.runOnUiThread.
     */
    public interface TalkGetNumStudentCallBack {
        void unReadNumCallBack(int num);
    }

    /**
     * Receives the count from the electronic-textbook overload, through Global.runOnUiThread.
     */
    public interface talkNumberCallback {
        void onTalkNum(int num);
    }

    /**
     * Collects every value that start needs. The constructor values are final, and every other
     * field is optional and keeps its default until a setter runs. Setters return this so that
     * calls can be chained.
     */
    public static class TalkBuilder {
        private final String baseUrl;
        private final String systemId;
        private final String userType;
        private final String userId;
        private final String userName;
        private final String userImage;
        private final String schoolId;
        private final String token;
        private final boolean isForbiddenInput;

        /**
         * Default screen title used when setTitleName is not called.
         */
        private String titleName = "在线讨论";
        private String assignmentId;
        private String assignmentName;
        private String resId;
        private String resName;
        private String teacherId;
        private String teacherName;
        private String subjectId;
        private String subjectName;
        private TalkSource talkSource;
        private ArrayList<TalkSource> talkSources;
        /**
         * -1 marks that no source was chosen by index.
         */
        private int talkSourceIndex = -1;
        private String talkSourceId;
        private ArrayList<TalkSource> groupSources;
        private ArrayList<TalkSource> childSources;
        private ArrayList<String> tchIdsQuery;
        private ArrayList<String> tchIdsCreate;
        private ArrayList<String> classIdsQuery;
        private ArrayList<String> classIdsCreate;
        /**
         * Stays true unless the caller says the teacher has no class, and is sent as
         * IsTchHasClass.
         */
        private boolean tchHasClass = true;
        private int talkNum;

        /**
         * @param baseUrl          交流服务的接口地址
         * @param systemId         平台Code（510 作业、630 预习、626 课堂、930 电子教材、P16 AI测试）
         * @param userType         当前用户类型
         * @param isForbiddenInput 是否禁止发言
         */
        public TalkBuilder(String baseUrl, String systemId, String userType, String userId, String userName,
                           String userImage, String schoolId, String token, boolean isForbiddenInput) {
            this.baseUrl = baseUrl;
            this.systemId = systemId;
            this.userType = userType;
            this.userId = userId;
            this.userName = userName;
            this.userImage = userImage;
            this.schoolId = schoolId;
            this.token = token;
            this.isForbiddenInput = isForbiddenInput;
        }

        public TalkBuilder setTitleName(String titleName) {
            this.titleName = titleName;
            return this;
        }

        public TalkBuilder setAssignmentId(String assignmentId) {
            this.assignmentId = assignmentId;
            return this;
        }

        public TalkBuilder setAssignmentName(String assignmentName) {
            this.assignmentName = assignmentName;
            return this;
        }

        public TalkBuilder setResId(String resId) {
            this.resId = resId;
            return this;
        }

        public TalkBuilder setResName(String resName) {
            this.resName = resName;
            return this;
        }

        public TalkBuilder setTeacherId(String teacherId) {
            this.teacherId = teacherId;
            return this;
        }

        public TalkBuilder setTeacherName(String teacherName) {
            this.teacherName = teacherName;
            return this;
        }

        public TalkBuilder setSubjectId(String subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public TalkBuilder setSubjectName(String subjectName) {
            this.subjectName = subjectName;
            return this;
        }

        /**
         * Used only when setTalkSources is not called or is given null.
         */
        public TalkBuilder setTalkSource(TalkSource talkSource) {
            this.talkSource = talkSource;
            return this;
        }

        /**
         * Passing any non-null list switches start to NewTalkListActivity2.
         */
        public TalkBuilder setTalkSources(ArrayList<TalkSource> talkSources) {
            this.talkSources = talkSources;
            return this;
        }

        public TalkBuilder setTalkSourceIndex(int talkSourceIndex) {
            this.talkSourceIndex = talkSourceIndex;
            return this;
        }

        public TalkBuilder setTalkSourceId(String talkSourceId) {
            this.talkSourceId = talkSourceId;
            return this;
        }

        /**
         * The group, child, class and teacher lists set below reach only the multi-source screen.
         */
        public TalkBuilder setGroupSources(ArrayList<TalkSource> groupSources) {
            this.groupSources = groupSources;
            return this;
        }

        public TalkBuilder setChildSource(ArrayList<TalkSource> childSources) {
            this.childSources = childSources;
            return this;
        }

        /**
         * The _query lists are sent under the *_Query keys and the _create lists under the
         * *_Create keys.
         */
        public TalkBuilder setTchIds_query(ArrayList<String> tchIdsQuery) {
            this.tchIdsQuery = tchIdsQuery;
            return this;
        }

        public TalkBuilder setTchIds_create(ArrayList<String> tchIdsCreate) {
            this.tchIdsCreate = tchIdsCreate;
            return this;
        }

        public TalkBuilder setClassIds_query(ArrayList<String> classIdsQuery) {
            this.classIdsQuery = classIdsQuery;
            return this;
        }

        public TalkBuilder setClassIds_create(ArrayList<String> classIdsCreate) {
            this.classIdsCreate = classIdsCreate;
            return this;
        }

        public TalkBuilder setTchHasClass(boolean tchHasClass) {
            this.tchHasClass = tchHasClass;
            return this;
        }

        public TalkBuilder setTalkNum(int talkNum) {
            this.talkNum = talkNum;
            return this;
        }

        /**
         * Each call returns a separate TalkOnlineApi, but all of them share this same builder.
         */
        public TalkOnlineApi build() {
            return new TalkOnlineApi(this);
        }
    }
}
