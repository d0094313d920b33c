/*
 * Collects a post (text, up to three images and a chosen source) through a TalkPublish editor and
 * sends it to the server as a QuesTheme. initData turns the intent extras into fields and From
 * entries and builds a PublishConfiguration that registers this activity as the uploader, so the
 * editor calls startUpload when images are added. Every upload first refreshes the token through
 * LoginOperate, possibly through a login dialog. Failed uploads are kept in uploadFailRecord,
 * which makes the publish button re-upload the images before calling publish. publish posts JSON,
 * and leaving the screen with content goes through checkBack's confirmation.
 */
package com.zenreren.talk.online.activity2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.ExitBack;
import com.zenreren.cpbase.authentication.base.LoginBack;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.api.IUpload;
import com.zenreren.talk.online.api.PublishConfiguration;
import com.zenreren.talk.online.api.SystemInfo;
import com.zenreren.talk.online.api.UploadImageUtil;
import com.zenreren.talk.online.api.UserInfo;
import com.zenreren.talk.online.bean.IFrom;
import com.zenreren.talk.online.bean.publish.PublishMsg;
import com.zenreren.talk.online.dao.TalkPublish;
import com.zenreren.talk.online.net.api.ApiHelper;
import com.zenreren.talk.online.net.base.JsonUtil;
import com.zenreren.talk.online.net.base.OnResultCallback;
import com.zenreren.talk.online.net.base.Upload;
import com.zenreren.talk.online.net.base.Util;
import com.zenreren.talk.online.net.data.TalkSource;
import com.zenreren.talk.online.net.data.talk.QuesTheme;
import com.zenreren.talk.online.utils.OkHttpUtils;
import com.zenreren.talk.online.widget.LoadDialog;
import com.zenreren.visit.image.global.BaseActivity;
import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkPublishActivity extends BaseActivity implements IUpload {

    /**
     * Editor component created in initData; initView, touch dispatch, publish and onDestroy all
     * use it, so it must exist before initView runs.
     */
    private TalkPublish mTalkPublish;

    /**
     * Compared with "930" through mSystemId.equals in several places, so the "SystemId" extra must
     * be present or those calls throw.
     */
    private String mSystemId;

    private String mAssignmentId;
    private String mAssignmentName;

    private String mResId;
    private String mResName;

    private String mTeacherId;
    private String mTeacherName;

    private String mSubjectId;
    private String mSubjectName;
    private LoadDialog mLoadDialog;
    /**
     * The in-flight publish call, kept so onDestroy can cancel it if it is still pending.
     */
    private Call request;
    /**
     * Read before each upload to set SystemInfo.BASE_URL from the "talkOnlineUrl" key.
     */
    private SharedPreferences sharedPreferences;

    /**
     * 存在上传失败的文件,此时发布需要重新上传
     */
    private List<String> uploadFailRecord = new ArrayList<>();
    /**
     * Reset to false at the start of each upload batch; the first failure callback of a batch sets
     * it so later failure callbacks in the same batch do nothing.
     */
    private boolean isFailCallback;

    private ArrayList<String> tchIdsCreate;
    /**
     * Sent as the class IDs of the post only when the system is "930" and UserInfo.USER_TYPE is
     * "2".
     */
    private ArrayList<String> classIDsCreate;

    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {
        sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        mSystemId = intent.getStringExtra("SystemId");

        mAssignmentId = intent.getStringExtra("AssignmentId");
        mAssignmentName = intent.getStringExtra("AssignmentName");

        mResId = intent.getStringExtra("ResId");
        mResName = intent.getStringExtra("ResName");

        mTeacherId = intent.getStringExtra("TeacherId");
        mTeacherName = intent.getStringExtra("TeacherName");

        mSubjectId = intent.getStringExtra("SubjectId");
        mSubjectName = intent.getStringExtra("SubjectName");

        // The list must be non-null and non-empty: size() is called on it and the first From entry
        // is read unconditionally below.
        ArrayList<TalkSource> talkSources = intent.getParcelableArrayListExtra("TalkSources");
        classIDsCreate = intent.getStringArrayListExtra("ClassID_Create");
        tchIdsCreate = intent.getStringArrayListExtra("TchID_Create");

        String groupName = intent.getStringExtra("GroupName");

        // The index defaults to -1 when absent. Any value outside the list becomes 0; with three
        // sources, an index of 5 or -1 selects entry 0.
        int talkSourceIndex = intent.getIntExtra("TalkSourceIndex", -1);
        if (talkSourceIndex >= talkSources.size() || talkSourceIndex < 0) {
            talkSourceIndex = 0;
        }

        // Each TalkSource becomes a From keeping its id, index and name, so publish can later read
        // the topic id and index back from the selected source.
        ArrayList<IFrom> fromList = new ArrayList<>();
        for (int i = 0; i < talkSources.size(); i++) {
            TalkSource talkSource = talkSources.get(i);
            From from = new From();
            from.setId(talkSource.getId());
            from.setIndex(talkSource.getIndex());
            from.setFrom(talkSource.getName());
            fromList.add(from);
        }

        fromList.trimToSize();

        // For system "930" the label of the first source is replaced by the assignment name; the
        // id and index stay those of the source.
        if (mSystemId.equals("930")) {
            fromList.get(0).setFrom(mAssignmentName);
        }
        Log.e("aaaaaaaaa", "mAssignmentName" + mAssignmentName);
        Log.e("aaaaaaaaaa", fromList.get(0).getFrom());
        Log.e("aaaaaaaaa", "当前来源：" + fromList.get(talkSourceIndex).getFrom());

        // Limits the post to three images, passes ".webp" and ".downloading" as the image type
        // filter, and registers this activity as the IUpload, which routes image uploads to
        // startUpload.
        PublishConfiguration configuration = new PublishConfiguration()
                .setFromList(fromList)
                .setFromIndex(talkSourceIndex)
                .setMaxImageNumber(3)// 最多发布几张
                .setImageTypeFilter(new String[]{".webp", ".downloading"})
                .setUpload(this)
                .setGroupName(groupName);
        // System "930" uses the constructor that also receives the system ID; all other systems
        // use the two-argument form.
        if (mSystemId.equals("930")) {
            mTalkPublish = new TalkPublish(this, configuration, mSystemId);
        } else {
            mTalkPublish = new TalkPublish(this, configuration);
        }
        // A single non-cancelable loading dialog shared by the upload, re-upload and publish
        // steps; each step changes its message before showing it.
        mLoadDialog = new LoadDialog.Builder(this).setCancelable(false).build();
    }


    /**
     * Splits on the pipe character, escaped because split takes a regex: "c1|c2" gives [c1, c2].
     * Null, empty or pipe-free text gives an empty list, so a single ID such as "c1" with no pipe
     * also yields nothing.
     */
    public ArrayList<String> getClassIds(String classIdText) {
        ArrayList<String> classIds = new ArrayList<>();
        if (!TextUtils.isEmpty(classIdText) && classIdText.contains("|")) {
            String[] classIdArray = classIdText.split("\\|");
            if (classIdArray != null && classIdArray.length > 0) {
                for (int i = 0; i < classIdArray.length; i++) {
                    Log.e("aaaaaaaaaaaaa", "当前学生所在的班级有：" + classIdArray[i]);
                    classIds.add(classIdArray[i]);
                }
            }
        }
        return classIds;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        findView(R.id.leftIv).setOnClickListener(this);
        findView(R.id.rightTv).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.talk_activity_publish;
    }

    @Override
    protected void initView() {
        // Sizes the status bar placeholder, then mounts the editor into the publishContent
        // container.
        setStatusBarViewHeight(findView(R.id.statusBarView));

        mTalkPublish.onCreate(findView(R.id.publishContent));

        // The tip is hidden when CurrentUser.UserType is 1 and shown for all other user types.
        findViewById(R.id.ll_same_tip).setVisibility(CurrentUser.UserType == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftIv) {
            if (checkBack()) {
                finish();
            }
        } else if (id == R.id.rightTv) {
            // Snapshot of the editor's current content; an empty one only produces a toast.
            PublishMsg msg = mTalkPublish.getPublishMsg();
            if (!msg.hasPublishMsg()) {
                ToastUtil.show(this, "你还没有发布内容哦~");
            } else {
                // A non-empty uploadFailRecord means an earlier upload batch failed, so images are
                // uploaded again before publishing.
                if (checkIsUploadFail()) {
                    Log.e("aaaa", "存在图片上传失败的情况，先上传图片后发布");
                    // When the message has no original image paths, the failure record is
                    // cleared and the content is published directly.
                    if (msg.getImageOriUrls() != null && msg.getImageOriUrls().length > 0) {
                        Log.e("aaaa", "发布时重新上传的图片数量为：" + msg.getImageOriUrls().length);
                        // All original image paths of the message are re-uploaded, not only the
                        // paths recorded as failed.
                        reUploadImgWhenPublish(msg.getImageOriUrls());
                    } else {
                        uploadFailRecord.clear();
                        mLoadDialog.setMsg("正在发布...");
                        mLoadDialog.show();

                        publish(msg);
                    }
                } else {
                    // No failure recorded, so the message's existing HTTP URLs are published as
                    // they are.
                    mLoadDialog.setMsg("正在发布...");
                    mLoadDialog.show();

                    publish(msg);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The editor sees every touch event before normal dispatch; the event is never consumed
        // here.
        mTalkPublish.dispatchTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The system back action is allowed only when checkBack reports that nothing needs
        // confirming.
        if (checkBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the editor, the loading dialog, pending toasts and the dialog manager, then
        // cancels an unfinished publish request.
        mTalkPublish.onDestroy();
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }

        ToastUtil.cancel();
        DialogManager.getInstance().release();
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
    }

    /**
     * True only when at least one image path from an earlier batch has been recorded as failed.
     */
    private boolean checkIsUploadFail() {
        PublishMsg publishMsg = mTalkPublish.getPublishMsg();
        return uploadFailRecord != null && uploadFailRecord.size() > 0;
    }

    /**
     * 存在上传失败的图片时，在发布时重新上传图片，上传结束后再去发布内容
     */
    private void reUploadImgWhenPublish(String[] paths) {
        // Re-uploads the given paths and then publishes, taking the failure flag fresh for this
        // batch.
        isFailCallback = false;
        mLoadDialog.setMsg("图片上传中...");
        mLoadDialog.show();
        Log.e("aaaa", "准备上传图片");
        Upload upload = new Upload();
        // Each success callback carries one original path in extra and one URL; the path is
        // matched to its position in paths. With paths [p0, p1, p2], a success for p1 fills
        // imgHttps[1]. With duplicate paths only the first matching slot is filled.
        upload.setCallback(new OnResultCallback<String[], String>() {
            String[] imgHttps = new String[paths.length];
            private int uploadIndex;

            @Override
            public void onSuccess(String[] httpUrls, Object extra) {
                String[] oriPaths = (String[]) extra;
                for (int i = 0; i < paths.length; i++) {
                    if (TextUtils.equals(oriPaths[0], paths[i])) {
                        imgHttps[i] = httpUrls[0];
                        break;
                    }
                }
                // Counts successes only. Once all arrive, publishing happens on the UI thread; if
                // any image fails, the count never reaches the total and only the failure branch
                // publishes.
                uploadIndex++;
                if (uploadIndex == imgHttps.length) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PublishMsg publishMsg = mTalkPublish.getPublishMsg();
                            // The new URLs overwrite the message's URL array in place only when
                            // both arrays have the same length; otherwise the message keeps its
                            // existing URLs.
                            if (publishMsg.getImageHttpUrls() != null && publishMsg.getImageHttpUrls().length > 0 && publishMsg.getImageHttpUrls().length == imgHttps.length) {
                                for (int i = 0; i < publishMsg.getImageHttpUrls().length; i++) {
                                    publishMsg.getImageHttpUrls()[i] = imgHttps[i];
                                }
                            }
                            mLoadDialog.dismiss();
                            mLoadDialog.setMsg("正在发布...");
                            mLoadDialog.show();

                            publish(publishMsg);
                        }
                    });

                }
            }

            @Override
            public void onFailure(String errorMssage) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFailCallback) {
                            PublishMsg publishMsg = mTalkPublish.getPublishMsg();
                            mLoadDialog.dismiss();
                            mLoadDialog.setMsg("正在发布...");
                            mLoadDialog.show();

                            publish(publishMsg);
                            isFailCallback = true;
                        }


                    }
                });
            }
        });

        // Form fields sent with each file. values[0] is replaced with the refreshed token just
        // before the upload starts.
        String[] keys = new String[]{"token", "sysID", "assignmentID", "userID"};
        String[] values = new String[]{CurrentUser.Token, mSystemId, mAssignmentId, CurrentUser.UserID};
        // Missing preference yields an empty base URL.
        SystemInfo.BASE_URL = sharedPreferences.getString("talkOnlineUrl", "");
        LoginOperate mLoginOperate = new LoginOperate(getApplicationContext());
        // A result code of 0 means a usable token came back; it is stored in CurrentUser.Token and
        // the upload starts on the UI thread.
        mLoginOperate.getNewToken(new LoginOperate.TokenListener() {
            @Override
            public void newToken(int i, String s) {
                if (i == 0) {
                    Log.e("aaa", "token没失效");
                    CurrentUser.Token = s;
                    Log.e("aaa", "走到了这。。。");
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            values[0] = CurrentUser.Token;
                            upload.upload(HttpConnectionConstants.system661Url, paths, keys, values);
                        }
                    });
                } else {
                    Log.e("aaa", "token失效了");
                    // Otherwise a login dialog is opened. After a successful login the upload uses
                    // the new CurrentUser.Token; on exit the upload runs with the values built
                    // earlier.
                    mLoginOperate.openLoginDialog(TalkPublishActivity.this, new LoginBack() {
                        @Override
                        public void loginSuccess() {
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    values[0] = CurrentUser.Token;
                                    upload.upload(HttpConnectionConstants.system661Url, paths, keys, values);
                                }
                            });
                        }
                    }, false, false, new ExitBack() {
                        @Override
                        public void exit() {
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    upload.upload(HttpConnectionConstants.system661Url, paths, keys, values);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public void startUpload(String[] paths) {
        isFailCallback = false;
        mLoadDialog.setMsg("正在上传...");
        mLoadDialog.show();
        Upload upload = new Upload();
        upload.setCallback(new OnResultCallback<String[], String>() {
            String[] imgHttps = new String[paths.length];
            private int uploadIndex;

            @Override
            public void onSuccess(String[] httpUrls, Object extra) {
                String[] oriPaths = (String[]) extra;
                for (int i = 0; i < paths.length; i++) {
                    if (TextUtils.equals(oriPaths[0], paths[i])) {
                        imgHttps[i] = httpUrls[0];
                        break;
                    }
                }
                // When every path has a URL, the editor gets images pairing each path with its
                // URL, and the loader closes.
                uploadIndex++;
                if (uploadIndex == imgHttps.length) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTalkPublish.addUploadedImage(UploadImageUtil.createPublishImage(paths, imgHttps));
                            mLoadDialog.dismiss();
                        }
                    });

                }
            }

            @Override
            public void onFailure(String errorMssage) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFailCallback) {
                            // On the first failure, all paths of this batch are recorded for
                            // re-upload, and the images are still handed to the editor with
                            // whatever URLs have arrived, leaving null for unfinished slots.
                            uploadFailRecord.addAll(Arrays.asList(paths));
                            mTalkPublish.addUploadedImage(UploadImageUtil.createPublishImage(paths, imgHttps));
                            mLoadDialog.dismiss();
                            ToastUtil.show(mActivity, "上传失败，请重试！");

                            isFailCallback = true;
                        }
                    }
                });

            }
        });
        // Same form fields and token refresh flow as reUploadImgWhenPublish.
        String[] keys = new String[]{"token", "sysID", "assignmentID", "userID"};
        String[] values = new String[]{CurrentUser.Token, mSystemId, mAssignmentId, CurrentUser.UserID};
        Log.e("aaaa", "sysID:" + mSystemId);
        Log.e("aaaa", "mAssignmentId" + mAssignmentId);
        Log.e("aaaa", "userID:" + CurrentUser.UserID);

        SystemInfo.BASE_URL = sharedPreferences.getString("talkOnlineUrl", "");
        LoginOperate mLoginOperate = new LoginOperate(getApplicationContext());
        mLoginOperate.getNewToken(new LoginOperate.TokenListener() {
            @Override
            public void newToken(int i, String s) {
                if (i == 0) {
                    Log.e("aaa", "token没失效");
                    CurrentUser.Token = s;
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            values[0] = CurrentUser.Token;
                            upload.upload(HttpConnectionConstants.system661Url, paths, keys, values);
                        }
                    });
                } else {
                    Log.e("aaa", "token失效了");
                    mLoginOperate.openLoginDialog(TalkPublishActivity.this, new LoginBack() {
                        @Override
                        public void loginSuccess() {
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    values[0] = CurrentUser.Token;
                                    upload.upload(HttpConnectionConstants.system661Url, paths, keys, values);
                                }
                            });
                        }
                    }, false, false, new ExitBack() {
                        @Override
                        public void exit() {
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    upload.upload(HttpConnectionConstants.system661Url, paths, keys, values);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true when the caller may close at once because there is no content. Otherwise it
     * shows a confirmation and returns false; the dialog's ensure button finishes the activity
     * itself.
     */
    private boolean checkBack() {
        PublishMsg msg = mTalkPublish.getPublishMsg();
        if (!msg.hasPublishMsg()) {
            return true;
        }

        DialogManager.getInstance().showSubmitDialog(this,
                "提示",
                new SpannableString("确定退出编辑吗？"),
                "退出编辑", "我再想想", new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

        return false;
    }


    /**
     * Builds the QuesTheme from UserInfo, the intent fields and the message, serializes it with
     * JsonUtil and posts it, handling the reply in the callback.
     */
    private void publish(PublishMsg msg) {
        QuesTheme theme = new QuesTheme();


        theme.setUserID(UserInfo.USER_ID);
        theme.setUserType(UserInfo.USER_TYPE);

        theme.setUserImg(UserInfo.USER_IMAGE_URL);
        theme.setUserName(UserInfo.USER_NAME);


        String content;
        if (msg.getContentSpaned() != null) {
            // From API 24 each line becomes its own HTML paragraph through
            // TO_HTML_PARAGRAPH_LINES_INDIVIDUAL; older versions use the single-argument
            // conversion. A missing spanned content gives an empty string.
            if (Build.VERSION.SDK_INT >= 24) {
                content = Html.toHtml(msg.getContentSpaned(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
            } else {
                content = Html.toHtml(msg.getContentSpaned());
            }
        } else {
            content = "";
        }
        Log.e("aaaaaaaaaaaa", "发布的内容是" + content);

        theme.setContent(TextUtils.isEmpty(content) ? "" : content);
        theme.setAssignmentID(mAssignmentId);
        theme.setAssignmentName(mAssignmentName);
        theme.setResID(mResId);
        // Missing teacher fields are sent as empty strings, and a missing subject ID defaults to
        // "S1-English"; the subject name is sent as received, even if null.
        theme.setTeacherID(mTeacherId == null ? "" : mTeacherId);
        theme.setTeacherName(mTeacherName == null ? "" : mTeacherName);
        theme.setSubjectID(mSubjectId == null ? "S1-English" : mSubjectId);
        theme.setSubjectName(mSubjectName);
        theme.setSysID(mSystemId);

        // The cast works only when the selected source is one of the From objects given to the
        // configuration in initData.
        From from = (From) msg.getFrom();

        // Both branches send the same topic id, index and label; they differ only in ResName,
        // which is empty for system "930".
        if (mSystemId.equals("930")) {
            theme.setTopicID(from.getId());
            theme.setFromTopicIndex(from.getIndex());
            theme.setFromTopicInfo(from.getFrom());

            theme.setResName("");
        } else {
            theme.setTopicID(from.getId());
            theme.setFromTopicIndex(from.getIndex());
            theme.setFromTopicInfo(from.getFrom());

            theme.setResName(mResName);
        }

        // Creation time is local time, formatted to the minute.
        theme.setCreateTime(Util.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

        String[] imgUrls = msg.getImageHttpUrls();
        // The image list is set only when the message has at least one HTTP URL; otherwise that
        // field is left unset.
        if (imgUrls != null && imgUrls.length > 0) {
            ArrayList<String> imgUrlList = new ArrayList<>();
            Collections.addAll(imgUrlList, imgUrls);
            theme.setImgUrlList(imgUrlList);
        }

        theme.setSchoolID(UserInfo.SCHOOL_ID);

        if (mSystemId.equals("930") && "2".equals(UserInfo.USER_TYPE)) {
            // 用户类型为 2 时传 classIds
            theme.setClassIDs(classIDsCreate);
        }

        String json = JsonUtil.toJson(theme);

        // Reply codes: "00" shows success, returns RESULT_OK and finishes, leaving onDestroy to
        // dismiss the loader. "05" closes the loader and shows the duplicate-content tip, keeping
        // the editor open. Any other code reads "Msg" and goes through onFailed.
        request = ApiHelper.getInstance().addTutorQuesTheme(HttpConnectionConstants.system661Url,
                json, new OkHttpUtils.HttpResponseCallback() {
                    @Override
                    public void onSucceed(String data) throws JSONException {
                        Log.e("aaa", "data：" + data);
                        JSONObject jsb = new JSONObject(data);
                        String code = jsb.getString("Code");
                        if (code.equals("00")) {
                            DialogManager.getInstance().showToast(mActivity, 2, "发布成功！");
                            setResult(RESULT_OK, null);
                            finish();
                        } else if (code.equals("05")) {
                            Log.e("aaaa", "出现雷同");
                            mLoadDialog.dismiss();
                            DialogManager.getInstance().showTalkSameTipDialog(
                                    mActivity,
                                    "温馨提示",
                                    "发言与他人高度雷同，",
                                    "请认真思考后发言",
                                    "我知道了",
                                    true,
                                    new DialogManager.DialogCallBack() {
                                        @Override
                                        public void onEnsure(AlertDialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel(AlertDialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onDismiss() {

                                        }
                                    }
                            );
                        } else {
                            String msg = jsb.getString("Msg");
                            onFailed(msg);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        Log.e("aaaaaaaaaaa", "onError" + msg);
                        DialogManager.getInstance().showToast(mActivity, 0, msg);
                        mLoadDialog.dismiss();
                    }
                });
    }


    /**
     * Source entry given to the editor; besides the label required by IFrom, it carries the topic
     * id and index that publish sends.
     */
    private static class From implements IFrom {

        private String id;
        private int index;
        private String from;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public void setFrom(String from) {
            this.from = from;
        }

        @Override
        public String getFrom() {
            return from;
        }

        @Override
        public String toString() {
            return "From{" +
                    "id='" + id + '\'' +
                    ", index=" + index +
                    ", from='" + from + '\'' +
                    '}';
        }
    }

    /**
     * Only the first grant result is checked; an empty result array is ignored. On denial, the
     * app's system settings page is opened, and any error from starting it is only printed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length == 0) {
            return;
        }

        int grantResult = grantResults[0];
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
