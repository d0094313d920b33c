package com.zenreren.classlessplan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.ClassLessonDetailsBean;
import com.zenreren.classlessplan.ui.collection.KlgCollectionActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.dictionary.activity.DictionaryActivity;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.klgBean.KlgNoteBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;

import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.StudyToolPop;

import q.rorbin.badgeview.QBadgeView;

public abstract class ClassLessonPlanBaseActivity extends ImageAddBaseActivity {

    private MediaManager mediaManager;

    protected boolean isPrepared;

    protected QBadgeView talkNumberSubQv;

    protected View talkView;
    private int talkNum;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_talk_online) {
            gotoTalkOnlineActivity();
        } else if (id == R.id.img_more) {
            Log.e("mmm", "talkNum:" + talkNum);
            new StudyToolPop.Builder()
                    .setShowCollect(true)
                    .setShowDic(true)
                    .setShowNote(true)
                    .setShowKeyPoint(false)
                    .setTranslateX(-ToolsUtils.dip2px(ClassLessonPlanBaseActivity.this, 15))
                    .setUnReadMsgCount(talkNum)
                    .setiStudyToolClickAdapter(new StudyToolPop.IStudyToolClickAdapter() {
                        @Override
                        public void onKeyPointClick() {

                        }

                        @Override
                        public void onCollectClick() {
                            KlgCollectionActivity.launch(ClassLessonPlanBaseActivity.this);
                        }

                        @Override
                        public void onDicClick() {
                            DictionaryActivity.launch(ClassLessonPlanBaseActivity.this, "");
                        }

                        @Override
                        public void onTalkClick() {
                            gotoTalkOnlineActivity();
                        }

                        @Override
                        public void onNoteCLick() {
                            gotoNotBookActivity();
                        }
                    })
                    .build(ClassLessonPlanBaseActivity.this)
                    .show(v, -15, 10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (talkView != null && ClassPlanManager.classLessonDetailsBean != null)
            getUnReadData(ClassLessonPlanBaseActivity.this
                    , ClassPlanManager.classLessonDetailsBean.getLessonPlanID()
                    , talkView);
    }

    private void gotoTalkOnlineActivity() {
        ClassLessonDetailsBean classLessonDetailsBean = ClassPlanManager.classLessonDetailsBean;

        String resourceID = classLessonDetailsBean.getLessonPlanID();
        String resourceName = classLessonDetailsBean.getLessonPlanName();
        String teacherID = classLessonDetailsBean.getTeacherID();
        String teacherName = "";
        TalkSource talkSource = new TalkSource();
        talkSource.setId("");
        talkSource.setIndex(-1);
        talkSource.setName(resourceName);

        String engLanguage="英语";

        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        String currentUserId = sp.getString("currentUserId", "");
        String currentUserName = sp.getString("currentUserName", "");
        int currentUserType = sp.getInt("currentUserType", 2);
        String talkOnlineUrl = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String schoolID = sp.getString("currentUserSchoolId", "");
        String imgPath = sp.getString("currentUserPhoto", "");
        String subjectID = sp.getString("subjectId", "");

        String token = CurrentUser.Token;

        Log.e("eee", "在线讨论url:" + talkOnlineUrl);
        //在线辅导
        TalkOnlineApi talkBuilder = new TalkOnlineApi
                .TalkBuilder(talkOnlineUrl, "626",
                currentUserType + "", currentUserId, currentUserName, imgPath,
                schoolID, token, false)
                .setTitleName(currentUserType == 1
                        ? "在线辅导"
                        : "在线讨论")
                .setAssignmentId(resourceID)
                .setAssignmentName(resourceName)
                .setResId(resourceID)
                .setResName(resourceName)
                .setTeacherId(TextUtils.isEmpty(teacherID) ? currentUserId : teacherID)
                .setTeacherName(TextUtils.isEmpty(teacherName) ? currentUserName : teacherName)
                .setSubjectId(subjectID)
                .setSubjectName(engLanguage)
                .setTalkSource(talkSource)
                .build();

        talkBuilder.start(ClassLessonPlanBaseActivity.this, 2000);
    }

    private void gotoNotBookActivity() {
        ClassLessonDetailsBean currentBean =ClassPlanManager.classLessonDetailsBean;
        String planName = currentBean.getLessonPlanName();
        String classPlanID = currentBean.getLessonPlanID();
        String preCoursewareName = currentBean.getSubCoursewareName();
        String preCoursewareID = currentBean.getSubCoursewareID();

        //笔记课件信息
        NoteBuildParamsBean noteBuildParamsBean = new NoteBuildParamsBean();
        noteBuildParamsBean.setSysID("626");
        noteBuildParamsBean.setResourceName(planName);//资源（预习内容/课本等）
        noteBuildParamsBean.setResourceID(classPlanID);//资源（预习内容/课本等）
        noteBuildParamsBean.setMaterialName(preCoursewareName);//课件名称
        noteBuildParamsBean.setMaterialID(preCoursewareID);//课件ID
        NoteManager.launcherNoteListActivity(ClassLessonPlanBaseActivity.this, noteBuildParamsBean);
    }

    /**
     * 获取在线讨论消息
     *
     * @param context
     * @param assignmentID
     * @param talkView
     */
    protected void getUnReadData(Context context, String assignmentID, View talkView) {
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp"
                , MODE_PRIVATE);
        String talkOnlineUrl = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String userId = sp.getString("currentUserId", "");
        TalkOnlineApi.getUnReadNum(talkOnlineUrl,
                userId, assignmentID, "",
                unReadNum -> {
                    talkNum = unReadNum;
                    if (talkNumberSubQv != null && !isFinishing()) {
                        Log.e("talkNum", "更新消息数:" + talkNum);
                        talkNumberSubQv.setBadgeNumber(talkNum);
                    }
                });
    }

    /**
     * 在线讨论消息显示
     *
     * @param talkView
     */
    protected void initImportKnowledgeBadge(View talkView) {
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv.bindTarget(talkView);
        talkNumberSubQv.setOnDragStateChangedListener(null);
        talkNumberSubQv.setBadgeBackgroundColor(0xffff0000);
        talkNumberSubQv.setBadgeTextColor(Color.WHITE);
        talkNumberSubQv.setBadgeGravity(Gravity.TOP | Gravity.END);
        talkNumberSubQv.setBadgeNumber(talkNum);
        talkNumberSubQv.setBadgeTextSize(9, true);
        talkNumberSubQv.setBadgePadding(2, true);
        talkNumberSubQv.setGravityOffset(10, 8, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mediaManager != null) {
            mediaManager.pause();
        }

        if (isFinishing()) {
            if (mediaManager != null) {
                mediaManager.release();
                mediaManager = null;
            }
        }
    }


    public void openNoteToolDialog(KlgCommonBean klgCommonBean) {
        ClassLessonDetailsBean currentBean = ClassPlanManager.classLessonDetailsBean;
        Gson gson = new Gson();
        KlgNoteBean klgNoteBean = gson.fromJson(gson.toJson(klgCommonBean), KlgNoteBean.class);
        NoteBuildParamsBean mNoteBuildParamsBean = new NoteBuildParamsBean();
        mNoteBuildParamsBean.setSysID("626");
        String resouceName = currentBean.getLessonPlanName();
        String resouceID = currentBean.getLessonPlanID();
        String classMaterial = currentBean.getSubCoursewareName();
        String classMaterialID = currentBean.getSubCoursewareID();
        mNoteBuildParamsBean.setResourceID(resouceID);
        mNoteBuildParamsBean.setResourceName(resouceName);
        mNoteBuildParamsBean.setMaterialID(classMaterialID);
        mNoteBuildParamsBean.setMaterialName(classMaterial);
        NoteManager.launchNoteNewBuildDialog(getSupportFragmentManager(), mNoteBuildParamsBean, klgNoteBean);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        //权限被拒绝
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //进入系统内部Setting页面
            Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri mUri = Uri.fromParts("package", getPackageName(), null);
            mIntent.setData(mUri);
            try {
                startActivity(mIntent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
