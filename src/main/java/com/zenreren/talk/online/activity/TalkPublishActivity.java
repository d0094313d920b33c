/*
 * Screen where a user writes a discussion post with text and up to three images for an assignment
 * topic, then publishes it. initData reads the assignment, teacher, subject and topic-source
 * extras from the launching Intent and builds the TalkPublish editor; the editor calls back into
 * startUpload when images are picked. startUpload refreshes the token, uploads the images and
 * hands their URLs back to the editor, recording the batch's paths in uploadFailRecord on failure.
 * On publish, onClick first re-uploads the images if any failure is recorded, then publish sends a
 * QuesTheme as JSON. mTalkPublish is created in initData and used by initView and every handler,
 * so initData has to run first.
 */
package com.zenreren.talk.online.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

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
     * Assignment and course context copied from the Intent extras; publish sends them as they are,
     * except that a null teacher id or name becomes "" and a null subject id becomes "S1-English".
     */
    private String mSystemId, mAssignmentId, mAssignmentName, mResId, mResName, mTeacherId, mTeacherName, mSubjectId, mSubjectName;


    /**
     * Topic source built from the TalkSource extra; its id, index and name become the topic fields
     * of the published post.
     */
    private From mFrom;
    private TalkPublish mTalkPublish;
    private LoadDialog mLoadDialog;


    /**
     * Paths of every image in an upload batch that failed. Once any entry is present, each publish
     * click takes the re-upload branch in onClick.
     */
    private List<String> uploadFailRecord = new ArrayList<>();
    /**
     * Publish request kept so onDestroy can cancel it if it is still live.
     */
    private Call request;


    /**
     * Preferences whose "talkOnlineUrl" is copied into SystemInfo.BASE_URL before each upload; a
     * missing key gives "".
     */
    private SharedPreferences sharedPreferences;
    /**
     * 标记重新上传图片时 ，上传失败的情况下是否已经回调过
     */
    private boolean isFailCallback;


    @Override
    protected void initData() {
        sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp",MODE_PRIVATE);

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

        // The TalkSource extra is required: it is dereferenced at once, so launching without it
        // fails here.
        TalkSource talkSource = intent.getParcelableExtra("TalkSource");
        From from = new From();
        from.setId(talkSource.getId());
        from.setIndex(talkSource.getIndex());
        from.setFrom(talkSource.getName());
        mFrom = from;

        // The editor allows at most three images, skips the listed file types, and calls this
        // activity's startUpload to send picked images.
        PublishConfiguration configuration = new PublishConfiguration()
                //最大张数
                .setMaxImageNumber(3)
                //配置过滤类型，这里主要是用于过滤src的webp类型
                .setImageTypeFilter(new String[]{".webp", ".downloading"})
                //配置上传
                .setUpload(this);

        mTalkPublish = new TalkPublish(this, configuration);
        // One non-cancelable dialog is reused for the upload and publish phases by changing its
        // message before each show.
        mLoadDialog = new LoadDialog.Builder(this).setCancelable(false).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.talk_activity_publish;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initView() {
        setStatusBarViewHeight(findView(R.id.statusBarView));
        mTalkPublish.onCreate(findView(R.id.publishContent));
        // The same-content tip is hidden when CurrentUser.UserType is 1 and shown for every other
        // type; it matches the "05" response handled in publish.
        findViewById(R.id.ll_same_tip).setVisibility(CurrentUser.UserType == 1?View.GONE:View.VISIBLE);

    }

    @Override
    protected void setListener() {
        // Both the back icon and the publish text route to onClick.
        findView(R.id.leftIv).setOnClickListener(this);
        findView(R.id.rightTv).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftIv) {
            if (checkBack()) {
                finish();
            }
        } else if (id == R.id.rightTv) {
            // 发布
            PublishMsg publishMsg = mTalkPublish.getPublishMsg();
            // An empty post is rejected with a toast and nothing is sent.
            if (!publishMsg.hasPublishMsg()) {
                ToastUtil.show(this, "你还没有发布内容哦~");
                return;
            }
            //图片中存在上传失败的情况下，发布的时候也要重新上传
            if (checkIsUploadFail()) {
                Log.e("aaaa", "存在图片上传失败的情况，先上传图片后发布");
                // With failures recorded but no original image paths, there is nothing to resend,
                // so the post goes out as it is.
                if (publishMsg.getImageOriUrls() != null && publishMsg.getImageOriUrls().length > 0) {
                    Log.e("aaaa", "发布时重新上传的图片数量为：" + publishMsg.getImageOriUrls().length);

                    // reUploadImgWhenPublish shows its own dialog and calls publish itself once
                    // the uploads end.
                    reUploadImgWhenPublish(publishMsg.getImageOriUrls());
                } else {
                    mLoadDialog.setMsg("正在发布...");
                    mLoadDialog.show();
                    publish(publishMsg);
                }
            } else {
                mLoadDialog.setMsg("正在发布...");
                mLoadDialog.show();
                publish(publishMsg);
            }

        }
    }

    /**
     * 将消息分发给对应的组件进行处理
     *
     * @param ev 屏幕事件
     * @return 是否消费事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The editor sees every touch first; the result comes from the normal dispatch, so the
        // editor never consumes an event here.
        mTalkPublish.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Uploads all original image paths again, puts each returned URL at its path's position,
     * overwrites the editor's http URLs when the counts match, then publishes. If any image fails,
     * the post is published once with the URLs already in the editor.
     */
    private void reUploadImgWhenPublish(final String[] paths) {
        // Reset per round so only the first failure of this round triggers a publish.
        isFailCallback = false;
        mLoadDialog.setMsg("图片上传中...");
        mLoadDialog.show();
        Log.e("aaaa", "准备上传图片");
        final Upload upload = new Upload();
        upload.setCallback(new OnResultCallback<String[], String>() {
            // imgHttps is indexed like paths, and uploadIndex counts successes. For example, with
            // paths [a, b, c], a callback for b with result [u] sets imgHttps[1] = u, and the
            // third success triggers the publish.
            String[] imgHttps = new String[paths.length];
            private int uploadIndex;

            @Override
            public void onSuccess(String[] result, Object o) {
                //result是回调的网络地址
                //o是回调的对应path
                String[] callbackPaths = (String[]) o;
                //通过回调的path来定位对应的索引，得到索引后就可以根据index定义网络地址。
                for (int i = 0; i < paths.length; i++) {
                    //回调的时候依然是一张上传，所以这里不需要遍历。
                    if (TextUtils.equals(callbackPaths[0], paths[i])) {
                        // Each callback carries one file, so only element 0 of the result and of
                        // the callback paths is used.
                        imgHttps[i] = result[0];
                        break;
                    }
                }
                uploadIndex++;
                // A failure never increments uploadIndex, so this point is reached only when every
                // image succeeded.
                if (uploadIndex == imgHttps.length) {
                    //就意味着所有图片上传完毕，可以给发布器赋值了
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PublishMsg publishMsg = mTalkPublish.getPublishMsg();
                            if (publishMsg.getImageHttpUrls() != null && publishMsg.getImageHttpUrls().length > 0) {
                                //如果此时发布器中有http网址了，则需要将该网址进行一个替换。
                                boolean same = publishMsg.getImageHttpUrls().length == imgHttps.length;
                                // When the counts differ, the existing URLs are kept unchanged.
                                if (same) {
                                    for (int i = 0; i < publishMsg.getImageHttpUrls().length; i++) {
                                        //替换掉原始的网址。
                                        publishMsg.getImageHttpUrls()[i] = imgHttps[i];
                                    }
                                }
                            }
                            // The upload dialog is replaced by the publishing message before the
                            // request starts.
                            mLoadDialog.dismiss();
                            mLoadDialog.setMsg("正在发布...");
                            mLoadDialog.show();
                            publish(publishMsg);
                        }
                    });
                }

            }

            @Override
            public void onFailure(String msg) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Several failing images each call onFailure; the flag lets only the first
                        // one publish. With three images of which two fail, the post is sent once.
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
        // Form fields sent with each upload; values[0] holds the token and is overwritten with the
        // refreshed one before uploading.
        final String[] keys = new String[]{"token", "sysID", "assignmentID", "userID"};
        final String[] values = new String[]{CurrentUser.Token, mSystemId, mAssignmentId, CurrentUser.UserID};

        // The base URL is reloaded from preferences before each upload.
        SystemInfo.BASE_URL = sharedPreferences.getString("talkOnlineUrl","");
        final LoginOperate mLoginOperate = new LoginOperate(getApplicationContext());

        mLoginOperate.getNewToken(new LoginOperate.TokenListener() {
            @Override
            public void newToken(int resultCode, String token) {
                // Code 0 means a token was obtained: it is stored and the upload starts on the UI
                // thread. Any other code opens the login dialog.
                if (resultCode == 0) {
                    Log.e("aaa","token没失效");
                    CurrentUser.Token = token;
                    Log.e("aaa","走到了这。。。");
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            values[0] = CurrentUser.Token;
                            upload.upload("661", paths, keys, values);
                        }
                    });
                } else {
                    Log.e("aaa","token失效了");
                    mLoginOperate.openLoginDialog(TalkPublishActivity.this, new LoginBack() {

                        @Override
                        public void loginSuccess() {
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // After login, CurrentUser.Token holds the new token, so it
                                    // replaces the one captured when values was built.
                                    values[0] = CurrentUser.Token;
                                    upload.upload("661", paths, keys, values);
                                }
                            });
                        }
                    },false,false, new ExitBack() {
                        @Override
                        public void exit() {
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // When the login dialog is exited, the upload still runs,
                                    // using the token captured when values was built.
                                    upload.upload("661", paths, keys, values);
                                }
                            });
                        }
                    });
                }
            }
        });
    }


    @Override
    public void startUpload(final String[] paths) {
        isFailCallback = false;
        mLoadDialog.setMsg("正在上传...");
        mLoadDialog.show();
        Log.e("aaaa", "准备上传图片");
        final Upload upload = new Upload();
        upload.setCallback(new OnResultCallback<String[], String>() {
            String[] imgHttps = new String[paths.length];
            private int uploadIndex;

            @Override
            public void onSuccess(String[] result, Object o) {
                //result是回调的网络地址
                //o是回调的对应path
                String[] oo = (String[]) o;
                //通过回调的path来定位对应的索引，得到索引后就可以根据index定义网络地址。
                for (int i = 0; i < paths.length; i++) {
                    //回调的时候依然是一张上传，所以这里不需要遍历。
                    if (TextUtils.equals(oo[0], paths[i])) {
                        imgHttps[i] = result[0];
                        break;
                    }
                }
                uploadIndex++;
                if (uploadIndex == imgHttps.length) {
                    //就意味着所有图片上传完毕，可以给发布器赋值了
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // createPublishImage pairs paths[i] with imgHttps[i].
                            mTalkPublish.addUploadedImage(UploadImageUtil.createPublishImage(paths, imgHttps));
                            mLoadDialog.dismiss();
                        }
                    });
                }

            }

            @Override
            public void onFailure(String msg) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFailCallback) {
                            // Records every path of the batch, not only the failing one.
                            uploadFailRecord.addAll(Arrays.asList(paths));
                            // Entries of imgHttps for paths that have not succeeded are still null
                            // when the images are added.
                            mTalkPublish.addUploadedImage(UploadImageUtil.createPublishImage(paths, imgHttps));
                            mLoadDialog.dismiss();
                            ToastUtil.show(mActivity, "图片上传失败，请重试！");
                            isFailCallback = true;
                        }
                    }
                });
            }
        });
        final String[] keys = new String[]{"token", "sysID", "assignmentID", "userID"};
        final String[] values = new String[]{CurrentUser.Token, mSystemId, mAssignmentId, CurrentUser.UserID};

        SystemInfo.BASE_URL = sharedPreferences.getString("talkOnlineUrl","");
        final LoginOperate mLoginOperate = new LoginOperate(getApplicationContext());

        mLoginOperate.getNewToken(new LoginOperate.TokenListener() {
            @Override
            public void newToken(int resultCode, String token) {
                if (resultCode == 0) {
                    Log.e("aaa","token没失效");
                    CurrentUser.Token = token;
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            values[0] = CurrentUser.Token;
                            upload.upload(HttpConnectionConstants.system661Url, paths, keys, values);
                        }
                    });
                } else {
                    Log.e("aaa","token失效了");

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
                    }, false, false,new ExitBack() {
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
    public void onBackPressed() {
        // The system back key goes through the same exit confirmation as the back icon.
        if (checkBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the editor, closes the dialog and cancels a pending publish request.
        mTalkPublish.onDestroy();
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        ToastUtil.cancel();
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
    }

    @Override
    protected void loadData() {

    }


    /**
     * 检测是否有上传失败的图片存在
     */
    private boolean checkIsUploadFail() {
        mTalkPublish.getPublishMsg();
        // True as soon as one path is recorded as failed.
        if (uploadFailRecord != null && uploadFailRecord.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否退出
     *
     * @return true 退出
     */
    private boolean checkBack() {
        // An empty post returns true so the caller finishes at once. Otherwise a confirmation is
        // shown and false is returned; the dialog's exit button calls finish itself.
        PublishMsg publishMsg = mTalkPublish.getPublishMsg();
        if (!publishMsg.hasPublishMsg()) {
            return true;
        }
        DialogManager.getInstance().showSubmitDialog(this, "提示", new SpannableString("确定退出编辑吗？"), "退出编辑", "我再想想", new DialogManager.DialogCallBack() {
            @Override
            public void onEnsure(AlertDialog dialog) {
                dialog.dismiss();
                finish();
            }


            @Override
            public void onDismiss() {

            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
        return false;
    }

    /**
     * 发布信息
     *
     * @param publishMsg 消息体
     */
    private void publish(PublishMsg publishMsg) {
        // Builds the post from the user info, the Intent context, the topic source and the editor
        // content, then sends it as JSON.
        QuesTheme quesTheme = new QuesTheme();
        quesTheme.setUserID(UserInfo.USER_ID);
        quesTheme.setUserType(UserInfo.USER_TYPE);
        quesTheme.setUserImg(UserInfo.USER_IMAGE_URL);
        quesTheme.setUserName(UserInfo.USER_NAME);
        String contentHtml = "";
        //当发布器的发布内容 getContentSpaned()不空的时候，才会有值。
        if (publishMsg.getContentSpaned() != null) {
            // On API 24 and above each line of the text becomes its own HTML paragraph; older
            // versions use the plain conversion.
            contentHtml = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.toHtml(publishMsg.getContentSpaned(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL) : Html.toHtml(publishMsg.getContentSpaned());
        }
        Log.e("aaaaaaaaaaaa","发布的内容是"+contentHtml);
        quesTheme.setContent(TextUtils.isEmpty(contentHtml) ? "" : contentHtml);
        quesTheme.setAssignmentID(mAssignmentId);
        quesTheme.setAssignmentName(mAssignmentName);
        quesTheme.setResID(mResId);
        quesTheme.setResName(mResName);
        quesTheme.setTeacherID(mTeacherId == null ? "" : mTeacherId);
        quesTheme.setTeacherName(mTeacherName == null ? "" : mTeacherName);
        quesTheme.setSubjectID(mSubjectId == null ? "S1-English" : mSubjectId);
        quesTheme.setSubjectName(mSubjectName);
        quesTheme.setSysID(mSystemId);
        quesTheme.setTopicID(mFrom.getId());
        quesTheme.setFromTopicIndex(mFrom.getIndex());
        quesTheme.setFromTopicInfo(mFrom.getFrom());
        // Creation time comes from the device clock, formatted to the minute.
        quesTheme.setCreateTime(Util.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

        String[] imgUrls = publishMsg.getImageHttpUrls();
        // The image list is set only when the editor holds at least one http URL.
        if (imgUrls != null && imgUrls.length > 0) {
            ArrayList<String> imgUrlsList = new ArrayList<>();
            Collections.addAll(imgUrlsList, imgUrls);
            quesTheme.setImgUrlList(imgUrlsList);
        }
        quesTheme.setSchoolID(UserInfo.SCHOOL_ID);

        String param = JsonUtil.toJson(quesTheme);
        // The call is kept in request so onDestroy can cancel it.
        request = ApiHelper.getInstance().addTutorQuesTheme(HttpConnectionConstants.system661Url, param, new OkHttpUtils.HttpResponseCallback() {
            @Override
            public void onSucceed(String string) throws JSONException {
                Log.e("aaa", "data：" + string);
                JSONObject result = new JSONObject(string);
                // A missing "Code" field makes getString throw JSONException, which onSucceed
                // declares.
                String code = result.getString("Code");
                Log.e("aaaa", "code:" + code);
                //返回00 请求成功  05不允许雷同
                if (code.equals("00")) {
                    //请求成功的时候弹单击窗提示
                    DialogManager.getInstance().showToast(TalkPublishActivity.this.mActivity,2,"发布成功");
                    // RESULT_OK is returned with no data, and the screen closes.
                    setResult(RESULT_OK, null);
                    finish();
                } else if (code.equals("05")) {
                    Log.e("aaaa", "出现雷同");
                    // On "05" the dialog is dismissed and the user stays on the screen to edit the
                    // post.
                    mLoadDialog.dismiss();
                    DialogManager.getInstance().showTalkSameTipDialog(TalkPublishActivity.this.mActivity, "温馨提示", "发言与他人高度雷同，", "请认真思考后发言","我知道了",true, new DialogManager.DialogCallBack() {
                        @Override
                        public void onEnsure(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Any other code passes the server's "Msg" to onFailed, which shows it and
                    // dismisses the dialog.
                    String msg = result.getString("Msg");
                    onFailed(msg);
                }
            }

            @Override
            public void onFailed(String error) {
                DialogManager.getInstance().showToast(mActivity, 0, error);
                mLoadDialog.dismiss();
            }
        });
    }



    /**
     * 话题来源类
     */
    private static class From implements IFrom {
        /**
         * Topic source attached to the post: id, position index and display name, copied from the
         * TalkSource extra in initData.
         */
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
            return "From{" + "id='" + id + '\'' + ", index=" + index + ", from='" + from + '\'' + '}';
        }
    }
}
