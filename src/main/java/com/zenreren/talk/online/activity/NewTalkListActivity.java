/*
 * Shows a paged list of discussion topics and their comments for one assignment or for one
 * student, and handles the row operations users can trigger: delete, pin, comment, like and pin a
 * comment. initData reads the intent extras and builds a TalkList with this activity as both its
 * IDataPump and its OperateCallback. loadData fetches the server time and then refreshes the list,
 * and onRefresh and onLoadMore feed getData, whose results are merged by handleSuccess into
 * mQuesThemeList, a local mirror whose indices the operation handlers look up. Each
 * OperateCallback method stores mPosition, mTalkPos and mCommentPos before a dialog or network
 * call, and the reply handlers read those fields later, so a newer operation overwrites the
 * targets of an older one. Leaving the screen returns the seconds spent under the "StudyTime"
 * extra.
 */
package com.zenreren.talk.online.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.ExitBack;
import com.zenreren.cpbase.authentication.base.LoginBack;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.api.IDataPump;
import com.zenreren.talk.online.api.ListConfiguration;
import com.zenreren.talk.online.api.OperateCallback;
import com.zenreren.talk.online.api.UserInfo;
import com.zenreren.talk.online.bean.talk.Talk;
import com.zenreren.talk.online.bean.talk.TalkComment;
import com.zenreren.talk.online.dao.TalkList;
import com.zenreren.talk.online.net.ServerInfo;
import com.zenreren.talk.online.net.api.ApiHelper;
import com.zenreren.talk.online.net.base.JsonUtil;
import com.zenreren.talk.online.net.base.OnResultCallback;
import com.zenreren.talk.online.net.bean.CommentTopResponse;
import com.zenreren.talk.online.net.call.AddCommentOrReply;
import com.zenreren.talk.online.net.call.GetServerTime;
import com.zenreren.talk.online.net.call.GetTutorQuesThemeList;
import com.zenreren.talk.online.net.data.TalkSource;
import com.zenreren.talk.online.net.data.talk.Comment;
import com.zenreren.talk.online.net.data.talk.QuesTheme;
import com.zenreren.talk.online.net.data.talk.QuesThemeList;
import com.zenreren.talk.online.utils.OkHttpUtils;
import com.zenreren.talk.online.utils.Util;
import com.zenreren.talk.online.widget.LoadDialog;
import com.zenreren.visit.image.global.BaseActivity;
import com.zenreren.visit.image.global.FileManager;
import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 主页面
 */
public class NewTalkListActivity extends BaseActivity implements
        IDataPump, OperateCallback {


    /* 首次请求第一页 */
    public static final int PAGE_INDEX_FIRST = 1;
    /**
     * Number of topics asked for per page; it is sent as a string with both list requests.
     */
    public static final int PAGE_SIZE = 10;

    /* 页码 */
    private int mPageIndex = PAGE_INDEX_FIRST;
    /**
     * Holds the latest ApiHelper call; each operation below overwrites it, so onDestroy can cancel
     * only the most recent one.
     */
    private Call request;

    /**
     * When this is null, initView picks the title from the user type and stuID instead.
     */
    private String mTitleName;
    private String mSystemId;
    private String mAssignmentId;
    private String mAssignmentName;
    private String mResId;
    private String mResName;
    private String mTeacherId;
    private String mTeacherName;
    private String mSubjectId;
    private String mSubjectName;
    /**
     * Its index is sent as the source parameter of the non-student list request, and the object is
     * passed on to the publish screen.
     */
    private TalkSource mTalkSource;

    /**
     * A single non-cancelable loading dialog, built in initView and shared by every request and
     * operation below.
     */
    private LoadDialog mLoadDialog;
    /**
     * Row index in TalkList of the item being acted on. mTalkPos is the topic index in
     * mQuesThemeList, and mCommentPos is the index in that topic's comment list, negative when the
     * topic itself is the target; the network handlers read all three.
     */
    private int mPosition;
    private int mTalkPos;
    private int mCommentPos;

    /**
     * Request code for the publish screen; onActivityResult refreshes the list only for this code
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE = 60000;
    /**
     * A non-null value switches getData to the per-student endpoint and hides the publish button.
     */
    private String stuID;
    private String stuName;
    /**
     * Starts as the open timestamp in milliseconds; finish and onDestroy turn the elapsed time
     * into whole seconds.
     */
    private long time;
    /**
     * Base URL passed to every server call in this activity.
     */
    private String requestUrl;
    private SharedPreferences sharedPreferences;
    /**
     * Date range sent only by getAllTutorByUser, together with stuID.
     */
    private String startTime;
    private String endTime;

    /**
     * Left empty; views are fetched in initView through the findView(int) helper.
     */
    @Override
    protected void findView() {

    }

    /**
     * Reads the intent extras and builds mTalkList and mQuesThemeList; initView dereferences both
     * mTalkList and mTitleName, so this has to run first.
     */
    @Override
    protected void initData() {
        // Reference point for the StudyTime result.
        time = System.currentTimeMillis();
        startTime = getIntent().getStringExtra("StartTime");
        endTime = getIntent().getStringExtra("EndTime");
        stuID = getIntent().getStringExtra("StuID");
        stuName = getIntent().getStringExtra("StuName");
        FileManager.init(this, "ZenrerenLjjFileSystem");
        sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // The URL is committed synchronously and read back at once, so requestUrl ends up equal to
        // system661Url; the empty default is used only if the key is missing.
        edit.putString("661", HttpConnectionConstants.system661Url);
        edit.commit();
        requestUrl = sharedPreferences.getString("661", "");
        //获取在线讨论所需要的数据
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("TitleName");
        mSystemId = intent.getStringExtra("SystemId");
        mAssignmentId = intent.getStringExtra("AssignmentId");
        mAssignmentName = intent.getStringExtra("AssignmentName");
        mResId = intent.getStringExtra("ResId");
        mResName = intent.getStringExtra("ResName");
        mTeacherId = intent.getStringExtra("TeacherId");
        mTeacherName = intent.getStringExtra("TeacherName");
        mSubjectId = intent.getStringExtra("SubjectId");
        mSubjectName = intent.getStringExtra("SubjectName");
        // getData calls getIndex() on this when stuID is null, so callers on that path must supply
        // the extra.
        mTalkSource = intent.getParcelableExtra("TalkSource");

        // Registers this activity for both data loading and row operations, and passes the current
        // user and assignment to the list.
        ListConfiguration configuration = new ListConfiguration()
                .setCurrentUserType(UserInfo.USER_TYPE)
                .setCurrentUserId(UserInfo.USER_ID)
                .setDataPump(this)
                .setOperateCallback(this)
                .setAssignmentID(mAssignmentId)
                .setForrbit(false)
                .setSystemID(mSystemId);
        // Created here rather than in initView because the configuration needs the extras read
        // above.
        mTalkList = new TalkList(this, configuration);
        // Starts empty; handleSuccess fills it, and every mTalkPos lookup below indexes into it.
        mQuesThemeList = new QuesThemeList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.talk_activity_list;
    }

    @Override
    protected void initView() {
        setStatusBarViewHeight(findView(R.id.statusBarView));
        TextView titleTv = (TextView) findView(R.id.titleTv);
        // Example: mTitleName null and USER_TYPE "2" gives "在线讨论"; USER_TYPE "1" with an empty or
        // null stuID gives "在线辅导"; USER_TYPE "1" with a stuID gives stuName followed by "讨论详情".
        if (mTitleName == null) {
            //获取当前用户身份，学生端从老师那交流老师的讨论
            if ("1".equals(UserInfo.USER_TYPE)) {
                // TextUtils.isEmpty treats null and "" the same.
                if (!TextUtils.isEmpty(stuID)) {
                    titleTv.setText(stuName + "讨论详情");
                } else {
                    titleTv.setText("在线辅导");


                }
            } else {
                titleTv.setText("在线讨论");
            }
        } else {
            titleTv.setText(mTitleName);
        }

        //角色，老师能发起
        if ("2".equals(UserInfo.USER_TYPE) || "1".equals(UserInfo.USER_TYPE)) {
        } else {
            // The publish button stays visible only for user types "2" and "1"; any other type
            // hides it.
            findView(R.id.rightIv).setVisibility(View.GONE);
        }

        //学生从老师那交流的时候，点击讨论详情隐藏发起讨论
        if (stuID != null) {
            // Even for types "1" and "2", any non-null stuID hides the publish button.
            findView(R.id.rightIv).setVisibility(View.GONE);
        }

        // Hands the list container to TalkList before any data arrives.
        mTalkList.onCreate(findView(R.id.listContent));

        // 加载对话框
        mLoadDialog = new LoadDialog.Builder(this)
                .setCancelable(false)
                .build();
    }

    @Override
    protected void setListener() {
        // Both bars are routed to onClick through this activity as the listener.
        findView(R.id.leftIv).setOnClickListener(this);
        findView(R.id.rightIv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The left icon finishes the screen, which sets the StudyTime result. The right icon opens
        // TalkPublishActivity with the same context extras this screen received, except TitleName.
        int vId = v.getId();
        if (vId == R.id.leftIv) {
            finish();
        } else if (vId == R.id.rightIv) {
            // 发起讨论
            Intent intent = new Intent(mActivity, TalkPublishActivity.class);
            intent.putExtra("SystemId", mSystemId);
            intent.putExtra("AssignmentId", mAssignmentId);
            intent.putExtra("AssignmentName", mAssignmentName);
            intent.putExtra("ResId", mResId);
            intent.putExtra("ResName", mResName);
            intent.putExtra("TeacherId", mTeacherId);
            intent.putExtra("TeacherName", mTeacherName);
            intent.putExtra("SubjectId", mSubjectId);
            intent.putExtra("SubjectName", mSubjectName);
            intent.putExtra("TalkSource", mTalkSource);
            // The reply arrives in onActivityResult under REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // TalkList sees every touch first; when it consumes one, the activity's normal dispatch is
        // skipped.
        if (mTalkList.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled publishes or other request codes leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // 延迟刷新列表
                    Global.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            // The list is refreshed 500 ms after a successful publish, not at
                            // once.
                            mTalkList.refresh();
                        }
                    }, 500);
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle is forwarded so TalkList can pause and resume whatever it owns.
        mTalkList.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTalkList.onResume();
    }

    @Override
    protected void loadData() {
        // Loading starts with the server time, and the list refresh runs only after that call
        // answers, whether it succeeds or fails.
        getServerTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the call held in request is cancelled, and only when it has not been cancelled
        // already.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        mTalkList.onDestroy();
        // Releases the shared toast and dialog singletons used by this screen.
        ToastUtil.cancel();
        DialogManager.getInstance().release();
        // time is turned into elapsed milliseconds here, and dividing by 1000 truncates: 95,400 ms
        // becomes 95 seconds.
        time = System.currentTimeMillis() - time;
        Intent i = new Intent();
        i.putExtra("StudyTime", (int) (time / 1000));
        setResult(4444, i);
    }

    @Override
    public void finish() {
        Intent i = new Intent();
        // Computes elapsed seconds without changing time, and sets the result before super.finish
        // so it is the one returned; 12,999 ms gives StudyTime 12.
        i.putExtra("StudyTime", (int) ((System.currentTimeMillis() - time) / 1000));
        setResult(4444, i);
        super.finish();
    }

    /**
     * IDataPump
     */

    @Override
    public void onRefresh() {
        // Page 1 tells handleSuccess to reset the total count and clear the mirror before adding
        // data.
        mPageIndex = PAGE_INDEX_FIRST;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Uses the current mPageIndex, which handleSuccess moves forward only after a non-empty
        // page.
        getData();
    }

    /**
     * Topics loaded so far, in the order used for mTalkPos; operation handlers read and edit it in
     * place.
     */
    private QuesThemeList mQuesThemeList;
    private TalkList mTalkList;

    /**
     * Both branches end in handleSuccess or handleFail, with results parsed the same way by
     * GetTutorQuesThemeList.
     */
    private void getData() {
        // With a stuID, the token is checked first and then the per-student endpoint is called.
        if (stuID != null) {//如果从教师那讨论
            checkTokenAndLoad();
        } else {

            // This instance is used only to convert the parsed Data into Talk items.
            final GetTutorQuesThemeList call = new GetTutorQuesThemeList();
            // Sends assignment, resource, source index, page and page size.
            request = ApiHelper.getInstance().getTutorQuesThemeList(requestUrl, mAssignmentId,
                    mResId, String.valueOf(mTalkSource.getIndex()),
                    String.valueOf(mPageIndex),
                    String.valueOf(PAGE_SIZE),
                    new OkHttpUtils.HttpResponseCallback() {
                        @Override
                        public void onSucceed(String responseText) {
                            GetTutorQuesThemeList.Result result =
                                    JsonUtil.parseJson(responseText,
                                            GetTutorQuesThemeList.Result.class);
                            // "00" means success; a null parse or any other code goes to onFailed
                            // with the fixed text "请求失败" instead of the server's message.
                            if (result != null && result.Code.equals("00")) {
                                Log.e("aaaaaaaaaa", responseText + "");
                                QuesThemeList data = result.Data;
                                ArrayList<Talk> list = call.parse(data);
                                handleSuccess(data, list);
                            } else {
                                onFailed("请求失败");
                            }
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            handleFail(errorMsg);
                        }
                    });
        }
    }

    /**
     * Asks LoginOperate for a token. Result code 0 stores it in CurrentUser.Token and loads at
     * once; any other code opens the login dialog, where both a successful login and exit lead to
     * getAllTutorByUser, so the load runs in all three outcomes.
     */
    private void checkTokenAndLoad() {
        // A new LoginOperate is made on each call, and the listener captures it to open the
        // dialog.
        LoginOperate mLoginOperate = new LoginOperate(getApplicationContext());
        mLoginOperate.getNewToken(new LoginOperate.TokenListener() {
            @Override
            public void newToken(int resultCode, String token) {
                if (resultCode == 0) {
                    Log.e("aaa", "token没失效");
                    CurrentUser.Token = token;
                    getAllTutorByUser();
                } else {
                    Log.e("aaa", "token失效了");
                    mLoginOperate.openLoginDialog(NewTalkListActivity.this, new LoginBack() {
                        @Override
                        public void loginSuccess() {
                            getAllTutorByUser();
                        }
                    }, false, false, new ExitBack() {
                        @Override
                        public void exit() {
                            getAllTutorByUser();
                        }
                    });
                }
            }
        });
    }

    /**
     * Per-student list request with page, page size, start time, end time and stuID, parsed the
     * same way as the tutor path.
     */
    private void getAllTutorByUser() {
        final GetTutorQuesThemeList call = new GetTutorQuesThemeList();
        request = ApiHelper.getInstance().getStuAllTutorInfo(requestUrl, mPageIndex + "", PAGE_SIZE + "", startTime, endTime, stuID,
                new OkHttpUtils.HttpResponseCallback() {
                    @Override
                    public void onSucceed(String responseText) {
                        Log.e("aaaa", "拿到的在线讨论数据：" + responseText);
                        GetTutorQuesThemeList.Result result =
                                JsonUtil.parseJson(responseText,
                                        GetTutorQuesThemeList.Result.class);
                        // A null parse fails with a fixed retry text; a non-"00" code shows the
                        // server's Msg instead.
                        if (result == null) {
                            onFailed("请求失败，请重试！");
                            return;
                        }
                        if (result.Code.equals("00")) {
                            Log.e("aaaaaaaaaa", responseText + "");
                            QuesThemeList data = result.Data;
                            ArrayList<Talk> list = call.parse(data);
                            handleSuccess(data, list);
                        } else {
                            onFailed(result.Msg);
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        handleFail(errorMsg);
                    }
                });
    }

    /**
     * Stops the refresh indicator for page 1 and the load-more indicator otherwise. Page 1 also
     * resets the total count and clears the mirror, so a pull-to-refresh replaces old topics
     * rather than appending to them.
     */
    private void handleSuccess(QuesThemeList quesThemeList, Object list) {
        if (mPageIndex == PAGE_INDEX_FIRST) {
            mTalkList.finishRefresh();
            mQuesThemeList.setTotalCount(quesThemeList.getTotalCount());
            mQuesThemeList.getList().clear();
        } else {
            mTalkList.finishLoadMore();
        }

        // mPageIndex advances only when the page holds topics, so an empty page leaves the next
        // load-more asking for the same page.
        ArrayList<QuesTheme> quesThemeArrayList = quesThemeList.getList();
        if (quesThemeArrayList != null && !quesThemeArrayList.isEmpty()) {
            mQuesThemeList.setList(quesThemeArrayList);
            // The cast holds because both callers pass the ArrayList<Talk> returned by call.parse.
            ArrayList<Talk> talks = (ArrayList<Talk>) list;
            if (mPageIndex == PAGE_INDEX_FIRST) {
                mTalkList.refreshData(talks);
            } else {
                mTalkList.addData(talks);
            }
            mPageIndex++;
        }

        // Load-more stops once the mirror's size equals the server total; that total is updated
        // only by page-1 responses.
        if (mQuesThemeList.getList().size() == mQuesThemeList.getTotalCount()) {
            mTalkList.setNoMore();
        }

        // State 1 marks an empty result after a successful load, while handleFail uses state 2.
        if (mQuesThemeList.getList().isEmpty()) {
            mTalkList.setNull(1);
        }
    }

    /**
     * Both indicators are stopped because the failure may come from either a refresh or a
     * load-more. State 2 is shown only when nothing is loaded, so a failed load-more keeps the
     * existing rows.
     */
    private void handleFail(String errorMsg) {
        ToastUtil.show(mActivity, errorMsg);
        mTalkList.finishRefresh();
        mTalkList.finishLoadMore();
        if (mQuesThemeList.getList().isEmpty()) {
            mTalkList.setNull(2);
        }
    }

    /**
     * OperateCallback
     */

    @Override
    public void onDelete(int position, int talkPos, int commentPos) {
        // Positions are stored first because both delete paths read them later. A comment is
        // deleted right away, while a topic is deleted only after the dialog is confirmed.
        mPosition = position;
        mTalkPos = talkPos;
        mCommentPos = commentPos;
        // 没有回复位置是负数
        if (commentPos >= 0) {
            // 删除评论
            deleteTalkComment();
        } else {
            //删除讨论
            DialogManager.getInstance().showSubmitDialog(this, "提示",
                    new SpannableString("是否删除这条讨论？"),
                    "删除", "我再想想", new DialogManager.DialogCallBack() {
                        @Override
                        public void onEnsure(AlertDialog dialog) {
                            dialog.dismiss();
                            deleteTalkTheme();
                        }

                        @Override
                        public void onCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
        }
    }

    /**
     * 删除回复
     */
    private void deleteTalkComment() {
        mLoadDialog.setMsg("正在删除评论...");
        mLoadDialog.show();

        // Takes the comment's ID from the indices stored in onDelete.
        String id = String.valueOf(mQuesThemeList.getList().get(mTalkPos).getCommentList().get(mCommentPos).getID());
        request = ApiHelper.getInstance().deleteTutorCommentOrReply(requestUrl, id, UserInfo.SCHOOL_ID,
                new OkHttpUtils.HttpResponseCallback() {

                    @Override
                    public void onSucceed(String responseText) throws JSONException {
                        // A reply without a "Code" field makes getString throw a JSONException out
                        // of onSucceed.
                        JSONObject jsonObject = new JSONObject(responseText);
                        String code = jsonObject.getString("Code");
                        if (code.equals("00")) {
                            // On success the comment leaves the mirror and its row leaves
                            // TalkList, so the two stay in step.
                            mLoadDialog.dismiss();
                            //删除回复
                            mQuesThemeList.getList().get(mTalkPos).getCommentList().remove(mCommentPos);
                            //UI
                            mTalkList.deleteItem(mPosition);
                        } else {
                            // A non-"00" code is sent through onFailed with the server's Msg,
                            // which also dismisses the dialog.
                            onFailed(jsonObject.getString("Msg"));
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        mLoadDialog.dismiss();
                        ToastUtil.show(mActivity, errorMsg);
                    }
                });
    }

    /**
     * 删除讨论
     */
    private void deleteTalkTheme() {
        mLoadDialog.setMsg("正在删除讨论...");
        mLoadDialog.show();

        // The topic ID comes from mTalkPos as stored in onDelete.
        String id = String.valueOf(mQuesThemeList.getList().get(mTalkPos).getID());
        request = ApiHelper.getInstance().deleteTutorQuesTheme(requestUrl, id, UserInfo.SCHOOL_ID,
                new OkHttpUtils.HttpResponseCallback() {

            @Override
            public void onSucceed(String responseText) throws JSONException {
                JSONObject jsonObject = new JSONObject(responseText);
                String code = jsonObject.getString("Code");
                if (code.equals("00")) {
                    // After removing the topic from the mirror and its row, state 1 is shown if
                    // this was the last topic.
                    mLoadDialog.dismiss();
                    //删除讨论
                    mQuesThemeList.getList().remove(mTalkPos);
                    //UI
                    mTalkList.deleteItem(mPosition);
                    //空view更新
                    if (mQuesThemeList.getList().isEmpty()) {
                        mTalkList.setNull(1);
                    }
                } else {
                    onFailed(jsonObject.getString("Msg"));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                mLoadDialog.dismiss();
                ToastUtil.show(mActivity, errorMsg);
            }
        });
    }

    @Override
    public void onTop(int position, int talkPos) {
        mPosition = position;
        mTalkPos = talkPos;
        String msg, btn;
        if (mQuesThemeList.getList().get(mTalkPos).isTop()) {
            msg = "是否将这条讨论取消置顶？";
            btn = "取消置顶";
        } else {
            msg = "是否将这条讨论置顶？";
            btn = "置顶";
        }
        DialogManager.getInstance().showSubmitDialog(this, "提示",
                new SpannableString(msg),
                btn, "我再想想", new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        top();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    /**
     * 置顶接口
     */
    private void top() {
        mLoadDialog.setMsg("正在置顶...");
        mLoadDialog.show();

        // One endpoint both pins and unpins: it is sent the inverse of the current state, so a
        // pinned topic sends "false". On success the whole list is refreshed instead of editing
        // the mirror.
        QuesTheme quesTheme = mQuesThemeList.getList().get(mTalkPos);
        String id = String.valueOf(quesTheme.getID());
        boolean isTop = !quesTheme.isTop();//同一接口

        // The user type is sent along with the topic ID and the new state.
        request = ApiHelper.getInstance().updateTutorThemeTopState(requestUrl, id, String.valueOf(isTop), UserInfo.USER_TYPE, new OkHttpUtils.HttpResponseCallback() {
                    @Override
                    public void onSucceed(String responseText) throws JSONException {
                        JSONObject jsonObject = new JSONObject(responseText);
                        String code = jsonObject.getString("Code");
                        if (code.equals("00")) {
                            mLoadDialog.dismiss();
                            mTalkList.refresh();
                        } else {
                            onFailed(jsonObject.getString("Msg"));
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastUtil.show(mActivity, errorMsg);
                        mLoadDialog.dismiss();
                    }
                });

    }

    @Override
    public void onComment(int position, int talkPos, int commentPos, String content, ArrayList<String> imgList) {
        mPosition = position;
        mTalkPos = talkPos;
        mCommentPos = commentPos;

        Comment comment = new Comment();
        QuesTheme quesTheme = mQuesThemeList.getList().get(mTalkPos);
        Comment commentTo = null;

        if (commentPos >= 0) {
            // 回复某条评论
            commentTo = quesTheme.getCommentList().get(commentPos);
        }

        comment.setQuesThemeID(quesTheme.getID());
        comment.setUserID(UserInfo.USER_ID);
        comment.setUserType(UserInfo.USER_TYPE);
        comment.setUserImg(UserInfo.USER_IMAGE_URL);
        comment.setUserName(UserInfo.USER_NAME);
        // Example: a reply to comment 2 takes user ID, image and name from comment 2; a topic
        // comment takes them from the topic.
        comment.setUserIDTo(commentTo == null ? quesTheme.getUserID() : commentTo.getUserID());
        comment.setUserImgTo(commentTo == null ? quesTheme.getUserImg() : commentTo.getUserImg());
        comment.setUserNameTo(commentTo == null ? quesTheme.getUserName() : commentTo.getUserName());
        comment.setContent(content);
        // The flag is true only for a direct topic comment, and the target's user type stays null
        // in that case.
        comment.setComment(commentTo == null);
        //评论接口
        comment.setSchoolID(UserInfo.SCHOOL_ID);
        comment.setUserType(UserInfo.USER_TYPE);
        comment.setUserTypeTo(commentTo != null ? commentTo.getUserType() : null );

        comment.setResID(mQuesThemeList.getList().get(mTalkPos).getResID());
        comment.setImgUrlList(imgList);

        mLoadDialog.setMsg("正在评论...");
        mLoadDialog.show();

        //发表评论
        final AddCommentOrReply call = new AddCommentOrReply();
        // The whole Comment is serialised to JSON and sent as the request body.
        String json = JsonUtil.toJson(comment);

        request = ApiHelper.getInstance().addTutorCommentOrReply(requestUrl,
                json, new OkHttpUtils.HttpResponseCallback() {

                    @Override
                    public void onSucceed(String responseText) throws JSONException {

                        Log.e("aaaaa", "回复成功：" + responseText);
                        AddCommentOrReply.Result result =
                                JsonUtil.parseJson(responseText, AddCommentOrReply.Result.class);

                        // "00" adds the returned comment; "05" shows the similar-content dialog
                        // and adds nothing; any other code or a null parse reports "回复失败！".
                        if (result != null && result.Code.equals("00")) {
                            Comment data = result.Data;
                            // The returned comment is kept for the mirror and converted into a
                            // TalkComment for the list row.
                            TalkComment talkComment = call.parseComment(data);
                            handleCommentSuccess(data, talkComment);
                        } else if (result != null && result.Code.equals("05")) {
                            // 重复发言
                            mLoadDialog.dismiss();
                            DialogManager.getInstance()
                                    .showTalkSameTipDialog(mActivity, "温馨提示",
                                            "发言与他人高度雷同，",
                                            "请认真思考后发言", "我知道了",
                                            true, new DialogManager.DialogCallBack() {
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
                                            });
                        } else {
                            onFailed("回复失败！");
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        handleCommentFail(errorMsg);
                    }
                });
    }

    /**
     * @param isThumbUp true 要点赞
     */
    @Override
    public void onLike(int position, final int talkPos, final int commentPos, final boolean isThumbUp) {
        // Only commentPos -1 counts as a topic like; any other value is treated as a comment
        // index.
        mPosition = position;
        mTalkPos = talkPos;
        mCommentPos = commentPos;
        if (mCommentPos == -1) {
            Log.e("bbb", "点赞的是讨论");
            boolean isTheme = true;
            checkTokenBeforeLike(isTheme, isThumbUp);
        } else {
            boolean isTheme = false;
            checkTokenBeforeLike(isTheme, isThumbUp);
            Log.e("bbb", "点赞的是回复");
        }
    }

    /**
     * @param isTheme   true 讨论点赞   false 回复点赞
     * @param isThumbUp true 要点赞
     */
    private void checkTokenBeforeLike(boolean isTheme, boolean isThumbUp) {
        LoginOperate mLoginOperate = new LoginOperate(getApplicationContext());
        mLoginOperate.getNewToken(new LoginOperate.TokenListener() {
            @Override
            public void newToken(int resultCode, String token) {
                if (resultCode == 0) {
                    Log.e("aaa", "token没失效");
                    CurrentUser.Token = token;
                    like(isTheme, isThumbUp);
                } else {
                    Log.e("aaa", "token失效了");
                    mLoginOperate.openLoginDialog(NewTalkListActivity.this, new LoginBack() {
                        @Override
                        public void loginSuccess() {
                            like(isTheme, isThumbUp);
                        }
                    }, false, false, new ExitBack() {
                        @Override
                        public void exit() {
                            like(isTheme, isThumbUp);
                        }
                    });
                }
            }
        });
    }

    /**
     * The dialog is shown through runOnUiThread because like is called from the token listener and
     * login callbacks.
     */
    private void like(boolean isTheme, boolean isThumbUp) {

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadDialog.setMsg("请稍等...");
                mLoadDialog.show();
            }
        });


        // The ID comes from the topic or from its comment at mCommentPos, depending on isTheme.
        String id = isTheme ? mQuesThemeList.getList().get(mTalkPos).getID() :
                mQuesThemeList.getList().get(mTalkPos).getCommentList().get(mCommentPos).getID();
        Log.e("aaa", "当前操作的位置：mPosition：" + mPosition + "mTalkPos:" + mTalkPos + "mCommentPos：" + mCommentPos + "ID:" + id);
        // 点赞接口
        request = ApiHelper.getInstance().setOrCancelTutorThumbsUp(requestUrl, id, isTheme + "", isThumbUp + "", new OkHttpUtils.HttpResponseCallback() {
            @Override
            public void onSucceed(String responseText) throws JSONException {
                Log.e("aaaa", "点赞：" + responseText);
                JSONObject jsonObject = new JSONObject(responseText);
                String code = jsonObject.getString("Code");
                // Success only dismisses the dialog and shows a toast; neither mQuesThemeList nor
                // TalkList is changed here.
                if (code.equals("00")) {
                    mLoadDialog.dismiss();
                    if (isThumbUp) {
                        DialogManager.getInstance().showToast(getApplicationContext(), 2, "点赞成功！");
                    } else {
                        DialogManager.getInstance().showToast(getApplicationContext(), 2, "取消点赞成功！");
                    }
                } else {
                    onFailed(jsonObject.getString("Msg"));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (isThumbUp) {
                    DialogManager.getInstance().showToast(getApplicationContext(), 0, "点赞失败！");
                } else {
                    DialogManager.getInstance().showToast(getApplicationContext(), 0, "取消点赞失败！");
                }
                mLoadDialog.dismiss();
            }
        });
    }

    @Override
    public void onCommentTop(int position, int talkPos, int commentPos, boolean isTop) {
        mPosition = position;
        mTalkPos = talkPos;
        mCommentPos = commentPos;

        String msg, btn;

        if (isTop) {
            msg = "是否将这回复论置顶？";
            btn = "置顶";
        } else {
            msg = "是否将这条回复取消置顶？";
            btn = "取消置顶";
        }
        DialogManager.getInstance().showSubmitDialog(this, "提示", new SpannableString(msg),
                btn, "我再想想", new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        topComment();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    private void topComment() {
        mLoadDialog.setMsg("请稍等...");
        mLoadDialog.show();

        Log.e("aaa", "当前操作的位置：mPosition：" + mPosition + "mTalkPos:" + mTalkPos + "mCommentPos：" + mCommentPos);
        // The comment is found through the indices stored in onCommentTop.
        Comment comment = mQuesThemeList.getList().get(mTalkPos).getCommentList().get(mCommentPos);

        String id = String.valueOf(comment.getID());
        // Sends the inverse of the comment's current state through one shared pin/unpin endpoint.
        boolean isTop = !comment.isTop();//同一接口
        request = ApiHelper.getInstance().setOrCancelTutorReplyTopAsync(requestUrl, id, isTop + "", new OkHttpUtils.HttpResponseCallback() {
            @Override
            public void onSucceed(String responseText) throws JSONException {
                Log.e("aaa", "置顶是否成功：" + responseText);
                CommentTopResponse response = JsonUtil.parseJson(responseText, CommentTopResponse.class);
                if (response == null) {
                    // A null parse and a non-"00" code both end in the same failure toast.
                    onFailed(isTop ? "置顶失败！" : "取消置顶失败！");
                    return;
                }

                if (response.getCode().equals("00")) {
                    DialogManager.getInstance().showToast(getApplicationContext(), 2, isTop ? "置顶成功！" : "取消置顶成功！");
                    mLoadDialog.dismiss();
                    List<Comment> comments = response.getData();
                    // The mirror's comments for the topic are replaced first, then the row at
                    // mPosition gets the same comments converted to TalkComment.
                    reFreshDataListComments(mTalkPos, comments);
                    mTalkList.rangeNewComments(mPosition, parseComments(comments));
                } else {
                    onFailed(isTop ? "置顶失败！" : "取消置顶失败！");
                }

            }

            @Override
            public void onFailed(String errorMsg) {
                DialogManager.getInstance().showToast(getApplicationContext(), 0, errorMsg);
                mLoadDialog.dismiss();
            }
        });

    }

    //将评论转为列表通用数据
    private List<TalkComment> parseComments(List<Comment> comments) {

        if (comments == null || comments.size() == 0)
            return null;

        List<TalkComment> talkComments = new ArrayList<>();

        for (int i = 0; i < comments.size(); i++) {
            Comment comment = comments.get(i);
            // Copies each server comment into a list item. The two setComment calls are separate
            // overloads, one for the content text and one for the topic-comment flag; every item
            // starts open with an empty temporary image list.
            TalkComment talkComment = new TalkComment();  //构造实体类用来存放即将回复的内容
            talkComment.setUserId(comment.getUserID());//存放userid
            talkComment.setUserType(comment.getUserType());
            talkComment.setToUserType(comment.getUserTypeTo());

            talkComment.setUserName(comment.getUserName());//存放用户名字
            talkComment.setToName(comment.getUserNameTo());//回复的名字

            talkComment.setComment(comment.getContent());//回复的内容
            talkComment.setComment(comment.isComment());
            talkComment.setImgUrlList(comment.getImgUrlList());
            talkComment.setTempImgList(new ArrayList<String>());
            talkComment.setLikeCount(comment.getThumbsUpNum());
            talkComment.setRecom(comment.isOwnThumbsUp());
            talkComment.setTop(comment.isTop());
            talkComment.setOpen(true);
            talkComments.add(talkComment);
        }
        return talkComments;
    }

    //刷新讨论中的评论数据
    private void reFreshDataListComments(int talkPos, List<Comment> comments) {

        if (comments == null || comments.size() == 0)
            return;

        ArrayList<QuesTheme> qThemes = mQuesThemeList.getList();

        if (qThemes != null && qThemes.size() > 0) {
            QuesTheme qTheme = qThemes.get(talkPos);  //找到所在的讨论
            if (qTheme.getCommentList() != null) {
                qTheme.getCommentList().clear();
                qTheme.getCommentList().addAll(comments);
            } else {
                List<Comment> cs = new ArrayList<>();
                cs.clear();
                cs.addAll(comments);
                qTheme.setCommentList((ArrayList<Comment>) cs);
            }
        }
    }

    /**
     * Adds the comment to the first topic whose ID matches its QuesThemeID; if none matches, the
     * mirror is unchanged but the row at mPosition is still updated.
     */
    private void handleCommentSuccess(Comment quesTheme, Object talkComment) {

        ArrayList<QuesTheme> list = mQuesThemeList.getList();
        for (int i = 0; i < list.size(); i++) {
            QuesTheme qTheme = list.get(i);
            if (quesTheme.getQuesThemeID().equals(qTheme.getID())) {
                // This assumes the matching topic already has a non-null comment list.
                qTheme.getCommentList().add(quesTheme);
                break;
            }
        }

        //刷新对应的内容
        TalkComment comment = (TalkComment) talkComment;
        //UI  回复评论
        Log.e("aaa", "回复成功后的talkComment数据：" + comment.getUserType());
        mTalkList.addComment(mPosition, comment);
        mLoadDialog.dismiss();
    }

    /**
     * Failure only closes the dialog and shows the message; nothing in the mirror or the list
     * changes.
     */
    private void handleCommentFail(String msg) {
        mLoadDialog.dismiss();
        ToastUtil.show(mActivity, msg);
    }


    /**
     * 获取服务时间
     */
    private void getServerTime() {

        if (mLoadDialog != null) {
            mLoadDialog.show();
        }

        GetServerTime serverTime = new GetServerTime();
        serverTime.setCallback(new OnResultCallback<String, String>() {
            @Override
            public void onFailure(String errorMsg) {
                Log.e("aaaa", "获取服务器事件失败！！！！");
                if (mLoadDialog != null) {
                    mLoadDialog.dismiss();
                }
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        mTalkList.refresh();
                    }
                }, 200);

            }

            @Override
            public void onSuccess(String serverTime, Object mObj) {
                Log.e("aaaaa", "获取服务器时间成功!!!!");
                ServerInfo.serverTime = Util.getDateMilliSecond(serverTime);
                ServerInfo.localTime = System.currentTimeMillis();
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadDialog != null) {
                            mLoadDialog.dismiss();
                        }
                        mTalkList.refresh();
                    }
                }, 200);
            }
        });
        // This call is not stored in request, so onDestroy does not cancel it.
        serverTime.request(requestUrl, null);
    }

}
