/*
 * Shows a paged list of discussion threads for one assignment, filtered by a source the user picks
 * from a flat popup or a grouped two-level popup. initData reads the intent extras, puts an "all
 * sources" entry in front of the source lists and picks the starting source. loadData fetches the
 * server time first, and only then asks the list to refresh. Page loads go through getData, which
 * builds a JSON body for system id "930" and uses plain parameters otherwise; handleSuccess merges
 * each page into mQuesThemeList and mTalkList. The delete, pin, like and comment callbacks store
 * the row and data indexes in shared fields before their requests read them, and finish reports
 * the elapsed study time in seconds.
 */
package com.zenreren.talk.online.activity2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.zenreren.talk.online.net.bean.QueryThemeListBody;
import com.zenreren.talk.online.net.call.AddCommentOrReply;
import com.zenreren.talk.online.net.call.GetServerTime;
import com.zenreren.talk.online.net.call.GetTutorQuesThemeList;
import com.zenreren.talk.online.net.data.TalkSource;
import com.zenreren.talk.online.net.data.talk.Comment;
import com.zenreren.talk.online.net.data.talk.QuesTheme;
import com.zenreren.talk.online.net.data.talk.QuesThemeList;
import com.zenreren.talk.online.utils.OkHttpUtils;
import com.zenreren.talk.online.utils.Util;
import com.zenreren.talk.online.widget.DoublePopClassify;
import com.zenreren.talk.online.widget.LoadDialog;
import com.zenreren.talk.online.widget.PopClassify;
import com.zenreren.visit.image.global.BaseActivity;
import com.zenreren.visit.image.global.FileManager;
import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the source-popup listener, the list's data pump and its operation callback,
 * so all list events come back to this activity.
 */
public class NewTalkListActivity2 extends BaseActivity implements PopClassify.OnClassifyItemClickListener, DoublePopClassify.OnDoubleClassifyItemClickListener, IDataPump, OperateCallback {

    /**
     * Request code for the publish screen; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE = 50000;

    /**
     * Pages are counted from 1: onRefresh resets mPageIndex to this, and handleSuccess advances it
     * after each non-empty page.
     */
    public static final int PAGE_INDEX_FIRST = 1;
    public static final int PAGE_SIZE = 10;
    private int mPageIndex = PAGE_INDEX_FIRST;

    private String mTitleName;
    private String mSystemId;        // 系统ID
    private String mAssignmentId;    // 作业ID
    private String mAssignmentName;  // 作业名称
    private String mResId;           // 素材资源ID
    private String mResName;         // 素材资源名称
    private String mSubjectId;       // 教师学科ID
    private String mSubjectName;     // 教师学科名称
    private String mTeacherId;       // 教师ID
    private String mTeacherName;     // 教师名称
    /**
     * Sources from the caller. initData inserts an "all sources" entry at index 0, so each index
     * here is one higher than in the caller's list.
     */
    private ArrayList<TalkSource> mTalkSources;  // 讨论来源
    private String mClassID;

    private TextView mTaskNumTv;         // 共 {0} 组讨论
    private TextView mClassifyTv;        // 分类文字
    private ImageView mClassifyIv;        // 分类箭头
    private SmartRefreshLayout smartRefreshLayout;  // 下拉刷新控件

    /**
     * Index into mTalkSources after the "all sources" entry is inserted, so 0 selects all sources.
     */
    private int mCurrentIndex;          // 当前讨论来源选项
    private TalkSource mTalkSource;      // 当前讨论来源
    private LoadDialog mLoadDialog;

    private PopClassify mClassify;
    private DoublePopClassify mDoubleClassify;
    private TalkList mTalkList;
    /**
     * Raw themes received from the server. The talkPos passed to the operation callbacks indexes
     * into this list, while position indexes rows in mTalkList.
     */
    private QuesThemeList mQuesThemeList;
    /**
     * Used only to parse responses into Talk and TalkComment objects; getData creates it the first
     * time a page is loaded.
     */
    private GetTutorQuesThemeList call;
    private int mTotalCount;
    /**
     * mPosition, mTalkPos and mCommentPos are written by each operation callback and read later by
     * the request method and its response handler.
     */
    private int mPosition;
    private int mTalkPos;
    private int mCommentPos;
    /**
     * isGetServerTimeFail records that the last server-time fetch failed. isServerTimeRefresh
     * marks the one refresh posted after that failure, so onRefresh loads data instead of fetching
     * the time again.
     */
    private boolean isGetServerTimeFail;
    private boolean isServerTimeRefresh;

    private ArrayList<String> classIDsCreate;
    private ArrayList<String> classIDsQuery;
    private ArrayList<String> tchIdsCreate;
    private ArrayList<String> tchIdsQuery;

    /**
     * In grouped mode childDoubleList.get(i) holds the children whose group id matches
     * groupList.get(i). All three lists get an "all sources" slot at index 0 so that their indexes
     * stay in line.
     */
    private ArrayList<TalkSource> groupList = new ArrayList<>();
    private ArrayList<TalkSource> childList = new ArrayList<>();
    private ArrayList<ArrayList<TalkSource>> childDoubleList = new ArrayList<>();
    /**
     * Id of the selected child source in grouped mode; "" is the id of the "all sources" entry.
     */
    private String talkSourceId = "";
    private String groupName = "";
    private int groupPos;
    private int childPos;

    /**
     * Most recent network call. onDestroy cancels it if it is still running.
     */
    private Call request;
    private String requestUrl;
    private SharedPreferences sharedPreferences;
    private int unReadMsg;

    private int userType;
    /**
     * Set to true just before the refresh that follows the server-time fetch, and cleared after
     * the first material response, so the unread-message fallback in getMaterialTalkData can run
     * only on that first load.
     */
    private boolean isFirstLoad = false;

    /**
     * Holds the creation time in milliseconds. onDestroy overwrites it with the elapsed duration.
     */
    private long time;

    @Override
    protected void initData() {
        // Start of the study-time measurement reported by finish and onDestroy.
        time = System.currentTimeMillis();
        FileManager.init(this, "ZenrerenLjjFileSystem");
        sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The URL is committed under key "661" and read back at once, so requestUrl always equals
        // the stored system661Url.
        editor.putString("661", HttpConnectionConstants.system661Url);
        editor.commit();
        requestUrl = sharedPreferences.getString("661", "");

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
        mTalkSources = intent.getParcelableArrayListExtra("TalkSources");
        // -1 means the caller named no source; the range check below maps it to "all sources".
        int selectIndex = intent.getIntExtra("TalkSourceIndex", -1);
        talkSourceId = intent.getStringExtra("TalkSouceID");
        mClassID = intent.getStringExtra("classID");
        childList = intent.getParcelableArrayListExtra("ChildSources");
        groupList = intent.getParcelableArrayListExtra("GroupSources");
        classIDsCreate = intent.getStringArrayListExtra("ClassID_Create");
        classIDsQuery = intent.getStringArrayListExtra("ClassID_Query");
        tchIdsCreate = intent.getStringArrayListExtra("TchID_Create");
        tchIdsQuery = intent.getStringArrayListExtra("TchID_Query");
        userType = intent.getIntExtra("UserType", 2);
        unReadMsg = intent.getIntExtra("MsgCount", 0);

        if ("1".equals(UserInfo.USER_TYPE)) {
            Log.e("aaaaaaaaaaaaaa","在线讨论当前是教师端" );
        }else {
            Log.e("aaaaaaaaaaaaaa","在线讨论当前是学生端" );
        }

        if (mTalkSources != null) {
            Log.e("jjjjjjjjjjjj", "传进来的索引：" + selectIndex);
            Log.e("aaaa", "tallsource的大小：" + mTalkSources.size());
            // The check runs before the "all sources" entry is inserted, so a valid caller index
            // is shifted by one. For example, selectIndex 2 with 5 sources gives mCurrentIndex 3.
            // An index of -1 or 5 and above gives 0.
            if (selectIndex >= mTalkSources.size() || selectIndex < 0) {
                mCurrentIndex = 0;
            } else {
                mCurrentIndex = selectIndex + 1;
            }
            TalkSource talkSource = new TalkSource();
            talkSource.setId("");
            talkSource.setIndex(-1);
            talkSource.setName("全部来源");
            // Inserting at 0 shifts every caller source up by one, which is why mCurrentIndex was
            // computed with +1.
            mTalkSources.add(0, talkSource);
            mTalkSource = mTalkSources.get(mCurrentIndex);
        }
        Log.e("aaaa", "传进来的talksourceID：" + talkSourceId);

        // Grouped mode is used only when both the group list and the child list are non-empty;
        // otherwise the flat mTalkSources path stays in effect.
        if (groupList != null && groupList.size() > 0) {
            if (childList != null && childList.size() > 0) {
                // Child buckets are built before the "all sources" entries are inserted. The empty
                // bucket added below at index 0 then keeps the indexes lined up: for groups A and
                // B, childDoubleList becomes [[], children of A, children of B].
                creatChildList();
                TalkSource talkSourceAll = new TalkSource();
                talkSourceAll.setIndex(-1);
                talkSourceAll.setName("全部来源");
                talkSourceAll.setId("");

                groupList.add(0, talkSourceAll);
                // The same "all sources" object goes into both lists, so a talkSourceId of ""
                // matches it in the search below.
                childList.add(0, talkSourceAll);

                ArrayList<TalkSource> childListTemp = new ArrayList<>();
                childDoubleList.add(0, childListTemp);

                // The first child whose id equals talkSourceId becomes the current source. If none
                // matches, mTalkSource keeps the value set by the flat path, which may be null.
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).getId().equals(talkSourceId)) {
                        mTalkSource = childList.get(i);
                        Log.e("aaa", "当前传进来的来源：" + mTalkSource.getName());
                        break;
                    }
                }

                // Finds the display name of the selected child's group, so the label can read
                // "group child".
                if (mTalkSource != null && mTalkSource.getGroupId() != null) {
                    for (int i = 0; i < groupList.size(); i++) {
                        if (mTalkSource.getGroupId().equals(groupList.get(i).getId())) {
                            groupName = groupList.get(i).getName();
                            Log.e("aaa", "当前传进来的来源00：" + groupName);
                            break;
                        }
                    }
                }
            }
        }

        // The list gets this activity as both data pump and operation callback, together with the
        // current user's type and id and the assignment and system ids.
        mTalkList = new TalkList(this,
                new ListConfiguration()
                        .setCurrentUserType(UserInfo.USER_TYPE)
                        .setCurrentUserId(UserInfo.USER_ID)
                        .setDataPump(this)
                        .setOperateCallback(this)
                        .setAssignmentID(mAssignmentId)
                        .setSystemID(mSystemId));
        mQuesThemeList = new QuesThemeList();  // 问题主题列表
    }


    /**
     * For each group, in order, collects every child whose group id equals the group's id. A child
     * that matches no group is left out of every bucket but stays in childList.
     */
    private void creatChildList() {
        for (int i = 0; i < groupList.size(); i++) {
            ArrayList<TalkSource> childListTemp = new ArrayList<>();
            for (int j = 0; j < childList.size(); j++) {
                if (groupList.get(i).getId().equals(childList.get(j).getGroupId())) {
                    childListTemp.add(childList.get(j));
                }
            }
            childDoubleList.add(childListTemp);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.talk_activity_list2;
    }

    @Override
    protected void findView() {
        mTaskNumTv = (TextView) findView(R.id.tv_task_num);
        mClassifyTv = (TextView) findView(R.id.tv_classify);
        mClassifyIv = (ImageView) findView(R.id.iv_classify);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
    }

    @Override
    protected void initView() {

        // 设置状态栏
        setStatusBarViewHeight(findView(R.id.statusBarView));
        // 设置标题
        TextView titleTv = (TextView) findView(R.id.titleTv);
        // With no title extra, user type "1" gets one fixed title and every other type gets the
        // other.
        if (mTitleName == null) {
            if ("1".equals(UserInfo.USER_TYPE)) {
                titleTv.setText("在线辅导");
            } else {
                titleTv.setText("在线讨论");
            }
        } else titleTv.setText(mTitleName);

        // 右边按钮，发布讨论
        if (!"2".equals(UserInfo.USER_TYPE) && !"1".equals(UserInfo.USER_TYPE)) findView(R.id.rightIv).setVisibility(View.GONE);
        // 设置讨论来源
        if (mTalkSource != null) {
            // In grouped mode the label is prefixed with the group name; for the "all sources"
            // entry groupName stays empty and only the source name is shown.
            if (TextUtils.isEmpty(groupName)) {
                mClassifyTv.setText(mTalkSource.getName());
            } else {
                mClassifyTv.setText(groupName + " " + mTalkSource.getName());
            }
        }
        mClassifyTv.setTextColor(Color.parseColor("#4eb0f0"));
        // 初始化讨论列表
        mTalkList.onCreate(findView(R.id.listContent));

        // The load dialog cannot be cancelled by the user. Its dismiss callback finishes the
        // activity.
        mLoadDialog = new LoadDialog.Builder(this).setCancelable(false).build();
        mLoadDialog.setCallBack(new LoadDialog.OnDismissCallBack() {
            @Override
            public void onDimiss() {
                finish();
            }
        });
    }

    @Override
    protected void setListener() {
        findView(R.id.leftIv).setOnClickListener(this);
        findView(R.id.rightIv).setOnClickListener(this);
        findView(R.id.layout_classify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button goes through finish, so the study-time result is set here too.
        if (id == R.id.leftIv) {            // 返回
            finish();
        } else if (id == R.id.rightIv) {    // 发布
            // Builds the publish screen's extras from the current selection.
            Intent intent = new Intent(mActivity, TalkPublishActivity.class);
            intent.putExtra("classID", mClassID);
            intent.putExtra("SystemId", mSystemId);
            intent.putExtra("AssignmentId", mAssignmentId);
            intent.putExtra("AssignmentName", mAssignmentName);
            intent.putExtra("UserType", userType);
            // For system "930" the resource is the selected source: mTalkSource in grouped mode,
            // or mTalkSources at mCurrentIndex in flat mode. Other systems pass the resource the
            // activity was opened with.
            if ("930".equals(mSystemId)) {
                if (groupList != null && groupList.size() > 0) {
                    intent.putExtra("ResId", mTalkSource.getId());
                    intent.putExtra("ResName", mTalkSource.getName());
                } else {
                    intent.putExtra("ResId", mTalkSources.get(mCurrentIndex).getId());
                    intent.putExtra("ResName", mTalkSources.get(mCurrentIndex).getName());
                }
            } else {
                intent.putExtra("ResId", mResId);
                intent.putExtra("ResName", mResName);
            }

            intent.putExtra("TeacherId", mTeacherId);
            intent.putExtra("TeacherName", mTeacherName);
            intent.putExtra("SubjectId", mSubjectId);
            intent.putExtra("SubjectName", mSubjectName);

            intent.putExtra("ClassID_Create", classIDsCreate);
            intent.putExtra("TchID_Create", tchIdsCreate);

            // System "930" passes the list with its "all sources" entry still at index 0
            // (childList when grouped, mTalkSources when flat). Other systems strip it with
            // subList(1, size), so the publish screen gets the caller's original list.
            ArrayList<TalkSource> talkSources = new ArrayList<>();
            if ("930".equals(mSystemId)) {
                if (groupList != null && groupList.size() > 0) {
                    //含有分组的
                    if (mTalkSources.size() > 0) {
                        Log.e("aaa", "xixixi进来这里");
                        talkSources.addAll(childList);
                    }
                } else {
                    //纯列表
                    if (mTalkSources.size() > 0) {
                        talkSources.addAll(mTalkSources);
                    }
                }
            } else {
                if (mTalkSources.size() > 1) {
                    talkSources.addAll(mTalkSources.subList(1, mTalkSources.size()));
                }
            }
            intent.putParcelableArrayListExtra("TalkSources", talkSources);
            // The index has to match the list passed above. Grouped "930" uses talkSourceId's
            // position in childList, and 0 (the all entry) if it is absent. Flat "930" uses
            // mCurrentIndex as is. Other systems undo the shift, so mCurrentIndex 0 becomes -1.
            if ("930".equals(mSystemId)) {
                if (groupList != null && groupList.size() > 0) {
                    int relativeIndex = 0;
                    for (int i = 0; i < childList.size(); i++) {
                        if (childList.get(i).getId().equals(talkSourceId)) {
                            relativeIndex = i;
                            break;
                        }
                    }
                    Log.e("aaa", "hahahaTalkSourceIndex:" + relativeIndex);
                    intent.putExtra("TalkSourceIndex", relativeIndex);
                    intent.putExtra("GroupName", groupName);
                } else {
                    intent.putExtra("TalkSourceIndex", mCurrentIndex);
                }
            } else {
                intent.putExtra("TalkSourceIndex", mCurrentIndex - 1);
            }
            startActivityForResult(intent, REQUEST_CODE);
        } else if (id == R.id.layout_classify) {   // 选择来源

            // More than one group means at least one real group beside the inserted "all sources"
            // entry. The popup is created once, and its data and selection are loaded only then.
            if (groupList != null && groupList.size() > 1) {
                if (mDoubleClassify == null) {
                    mDoubleClassify = new DoublePopClassify(mActivity);
                    mDoubleClassify.setmDoubleListener(this);
                    mDoubleClassify.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mClassifyIv.setImageResource(R.mipmap.talk_ic_arrow_down);
                        }
                    });
                    mDoubleClassify.refreshData(groupList, childDoubleList, mTalkSource.getId());
                }
                // The popup is not opened while the refresh layout is refreshing or loading, which
                // avoids switching sources in the middle of a load.
                if (smartRefreshLayout.getState() != RefreshState.None) {
                    return;
                }
                // The arrow points up only when show reports that the popup opened; the dismiss
                // listener turns it back down.
                if (mDoubleClassify.show(findView(R.id.view_line))) {
                    mClassifyIv.setImageResource(R.mipmap.talk_ic_arrow_up);
                }


            } else {
                // The flat popup needs at least two entries, meaning the "all sources" entry plus
                // one real source.
                if (mTalkSources.size() < 2) return;
                if (mClassify == null) {
                    mClassify = new PopClassify(mActivity);
                    mClassify.setOnClassifyItemClickListener(this);
                    mClassify.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mClassifyIv.setImageResource(R.mipmap.talk_ic_arrow_down);
                        }
                    });
                    mClassify.refreshData(mTalkSources);
                    mClassify.changeSelectedIndex(mCurrentIndex);
                }
                if (smartRefreshLayout.getState() != RefreshState.None) {
                    return;
                }
                if (mClassify.show(findView(R.id.view_line))) {
                    mClassifyIv.setImageResource(R.mipmap.talk_ic_arrow_up);
                }
            }
        }
    }

    @Override
    public void onClassifyItemClick(int index, String item) {
        Log.e("aaaaaaaaaaaaa", index + "");
        // index counts the "all sources" entry at 0, the same way as mCurrentIndex.
        mCurrentIndex = index;
        mTalkSource = mTalkSources.get(mCurrentIndex);
        mClassifyTv.setText(item);
        // Asks the parent to lay out again, since the new label can have a different width.
        mClassifyTv.getParent().requestLayout();
        mTalkList.refresh();
    }

    @Override
    public void onDoubleClassifyItemClick(int groupPosition, int childPosition, String item, TalkSource talkSource) {
        Log.e("aaa", "groupPosition:" + groupPosition);
        Log.e("aaa", "childPosition:" + childPosition);
        Log.e("aaa", "item:" + item);
        // groupPos and childPos are kept so onActivityResult can replay this selection after a
        // publish.
        this.groupPos = groupPosition;
        this.childPos = childPosition;
        talkSourceId = talkSource.getId();
        mTalkSource = talkSource;
        // Group 0 is the "all sources" entry, so the label shows no group prefix. Other groups get
        // one when the position is inside groupList, e.g. group "A" and child "x" give "A x".
        if (groupPosition == 0) {
            groupName = "";
        } else {
            if (groupPosition < groupList.size()) {
                item = groupList.get(groupPosition).getName() + " " + item;
                groupName = groupList.get(groupPosition).getName();
            }
        }

        mClassifyTv.setText(item);
        mClassifyTv.getParent().requestLayout();
        mTalkList.refresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The list gets the first chance at each touch. If it consumes the event, the window's
        // normal dispatch is skipped.
        if (mTalkList.dispatchTouchEvent(ev)) return true;
        return super.dispatchTouchEvent(ev);
    }

    // 发表后刷新
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload is delayed by 500 ms and then re-applies the current selection through the
        // click handlers, which also refresh the list.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        // System "930" reselects the same grouped or flat source. Other systems
                        // switch to entry 0, "all sources".
                        if ("930".equals(mSystemId)) {
                            if (groupList != null && groupList.size() > 0) {
                                onDoubleClassifyItemClick(groupPos, childPos, mTalkSource.getName(), mTalkSource);
                                if (mDoubleClassify != null)
                                    mDoubleClassify.changeSelectedIndex(mTalkSource.getId());
                            } else {
                                mTalkSource = mTalkSources.get(mCurrentIndex);
                                onClassifyItemClick(mCurrentIndex, mTalkSource.getName());
                                if (mClassify != null) mClassify.changeSelectedIndex(mCurrentIndex);
                            }
                        } else {
                            mTalkSource = mTalkSources.get(0);
                            onClassifyItemClick(0, mTalkSource.getName());
                            if (mClassify != null) mClassify.changeSelectedIndex(mCurrentIndex);
                        }
                    }
                }, 500);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle to the list so it can pause and resume its own work.
        mTalkList.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTalkList.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels the last request, if it is still running, so its callback does not act on a
        // destroyed activity.
        super.onDestroy();
        mTalkList.onDestroy();
        setResult(RESULT_OK);
        DialogManager.getInstance().release();
        if (request != null && !request.isCanceled()) request.cancel();

        // Turns time from a start stamp into an elapsed duration; whole seconds are reported, e.g.
        // 125400 ms gives 125.
        time = System.currentTimeMillis() - time;
        Intent intent = new Intent();
        intent.putExtra("StudyTime", (int) (time / 1000));
        setResult(4444, intent);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Computes elapsed seconds from the start stamp without changing time, and sets result
        // code 4444 before the activity closes.
        intent.putExtra("StudyTime", (int) ((System.currentTimeMillis() - time) / 1000));
        setResult(4444, intent);
        super.finish();
    }

    @Override
    protected void loadData() {
        // The first page load does not start here: getServerTime's callbacks post
        // mTalkList.refresh once the time request settles.
        getServerTime();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1. If the last server-time fetch failed, a user
        // refresh retries it. The refresh posted by that failure handler has isServerTimeRefresh
        // set, so it clears the flag and loads data instead of looping back into the time fetch.
        mPageIndex = PAGE_INDEX_FIRST;
        if (isGetServerTimeFail && !isServerTimeRefresh) {
            getServerTime();
        } else {
            isServerTimeRefresh = false;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests mPageIndex, which handleSuccess has already advanced past the last non-empty
        // page.
        getData();
    }

    // 获取数据
    private void getData() {


        //如果老师没有教学班的话，也是没法提问和查看的
        if ("930".equals(mSystemId) && !getIntent().getBooleanExtra("IsTchHasClass", true) && "1".equals(UserInfo.USER_TYPE)) {
            // For system "930", a teacher whose intent says they have no teaching class gets the
            // empty state with no request. The extra defaults to true when it is absent.
            Log.e("cccccccccccccccc", "该老师没有教学班");
            mTalkList.finishRefresh();  // 完成刷新
            mTalkList.setshowData(false);
            mTalkList.setNull(1);

            if (mLoadDialog != null) mLoadDialog.dismiss();
            return;
        }


        // The parser is created lazily and reused for every later page.
        if (call == null) {
            call = new GetTutorQuesThemeList();
        }

        if ("930".equals(mSystemId))
            getMaterialTalkData();
        else
            getNormalTalkData();
    }

    private void getNormalTalkData() {
        // Sends the source's index as the topic index (-1 for "all sources"), with the page number
        // and PAGE_SIZE. Code "00" is success; any other code or an unparsable result goes to
        // handleFail.
        request = ApiHelper.getInstance().getTutorQuesThemeList(requestUrl, mAssignmentId, mResId,
                String.valueOf(mTalkSource.getIndex()),
                String.valueOf(mPageIndex),
                String.valueOf(PAGE_SIZE)
                , new OkHttpUtils.HttpResponseCallback() {
                    @Override
                    public void onSucceed(String result) {
                        GetTutorQuesThemeList.Result res = JsonUtil.parseJson(result, GetTutorQuesThemeList.Result.class);
                        if (res != null && res.Code.equals("00")) {
                            Log.e("aaaaaaaaaa", "" + result);
                            QuesThemeList list = res.Data;
                            ArrayList<Talk> talkList = call.parse(list);
                            handleSuccess(list, talkList);
                        } else {
                            onFailed("请求失败");
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        handleFail();
                    }
                });
    }

    private void getMaterialTalkData() {
        Log.e("aaaaaaaaaaaaaaaaa", "调用最新的接口");
        // The request body carries the assignment, the selected source id as resource id, the
        // class and teacher id filters, topic index -1, paging and the current token.
        QueryThemeListBody queryThemeListBody = new QueryThemeListBody();
        queryThemeListBody.setAssignmentID(mAssignmentId);
        queryThemeListBody.setResID(mTalkSource.getId());
        // Filters that are missing from the intent are replaced with empty lists, so the body gets
        // a list rather than null.
        if (classIDsQuery == null) {
            classIDsQuery = new ArrayList<>();
            queryThemeListBody.setClassIDs(classIDsQuery);
        }
        queryThemeListBody.setClassIDs(classIDsQuery);
        if (tchIdsQuery == null) {
            tchIdsQuery = new ArrayList<>();
            queryThemeListBody.setTchIDs(tchIdsQuery);
        }
        // A teacher (type "1") only queries their own threads: the shared teacher-id list is
        // cleared and refilled with the user's id, and comment reuses that same list.
        if ("1".equals(UserInfo.USER_TYPE)) {
            tchIdsQuery.clear();
            tchIdsQuery.add(UserInfo.USER_ID);
        }
        queryThemeListBody.setTchIDs(tchIdsQuery);
        queryThemeListBody.setTopicIndex(-1);
        queryThemeListBody.setPageIndex(mPageIndex);
        queryThemeListBody.setPageSize(PAGE_SIZE);
        queryThemeListBody.setToken(CurrentUser.Token);
        String body = JsonUtil.toJson(queryThemeListBody);
        request = ApiHelper.getInstance().getTutorQuesThemeList(requestUrl, body, new OkHttpUtils.HttpResponseCallback() {
            @Override
            public void onSucceed(String result) {
                GetTutorQuesThemeList.Result res = JsonUtil.parseJson(result, GetTutorQuesThemeList.Result.class);
                if (res != null && res.Code.equals("00")) {
                    Log.e("aaaaaaaaaa", "" + result);
                    QuesThemeList list = res.Data;
                    // On the first load opened from an unread message, a specific source may
                    // return no threads, for example because the thread was deleted. The code then
                    // switches to entry 0, relabels the filter and calls getData again with the
                    // same page. isFirstLoad is cleared afterwards, so later empty responses are
                    // shown normally.
                    ArrayList<Talk> talkList = call.parse(list);


                    //在线辅导加了小红点功能，就要判断是不是需要定位到消息的讨论分组
                    if (unReadMsg > 0 && !"".equals(mTalkSource.getId()) && ((talkList == null || talkList.size() == 0)) && isFirstLoad) {
                        //在线讨论分组有消息，定位过去问题被删除了，直接默认定位第一个问题分组
                        mTalkSource = mTalkSources.get(0);
                        mCurrentIndex = 0;
                        mClassifyTv.setText(mTalkSource.getName());
                        getData();
                    } else {
                        handleSuccess(list, talkList);
                    }
                    isFirstLoad = false;
                } else {
                    onFailed("请求失败");
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.e("aaaaaaaaaaaaa", "onError" + errorMsg);
                handleFail();
            }
        });
    }

    /**
     * talks is the parsed ArrayList<Talk> for the same page as list. Page 1 resets the cached
     * themes and the total count; later pages are appended.
     */
    private void handleSuccess(QuesThemeList list, Object talks) {
        // Page 1 replaces the cached themes and the total count and updates the header. Later
        // pages only close the load-more state.
        if (mLoadDialog != null) mLoadDialog.dismiss();
        if (mPageIndex == PAGE_INDEX_FIRST) {
            mTalkList.finishRefresh();  // 完成刷新
            mQuesThemeList.setTotalCount(list.getTotalCount());
            mQuesThemeList.getList().clear();
            setNumber(mTotalCount = list.getTotalCount());
        } else {
            mTalkList.finishLoadMore();     // 完成加载更多
        }
        ArrayList<QuesTheme> quesThemes = list.getList();
        // mPageIndex advances only when the page has themes. An empty page leaves the next
        // load-more asking for the same page number, e.g. page 2 again after an empty page 2.
        if (quesThemes != null && !quesThemes.isEmpty()) {
            mQuesThemeList.setList(quesThemes);
            ArrayList<Talk> talkList = (ArrayList<Talk>) talks;
            if (mPageIndex == PAGE_INDEX_FIRST) mTalkList.refreshData(talkList);
            else mTalkList.addData(talkList);
            mPageIndex++;
        }

        // Load-more is turned off once the cached theme count equals the server total, and an
        // empty cache shows empty state 1.
        if (mQuesThemeList.getList().size() == mQuesThemeList.getTotalCount()) {
            mTalkList.setNoMore();
        }
        if (mQuesThemeList.getList().isEmpty()) mTalkList.setNull(1);
    }

    private void handleFail() {
        // Both refresh and load-more are closed, because this runs for either kind of load. Empty
        // state 2 is shown only when nothing is cached, so rows already loaded stay visible after
        // a failed load-more.
        mTalkList.finishRefresh();  // 完成刷新
        mTalkList.finishLoadMore();     // 完成加载更多
        if (mQuesThemeList.getList().isEmpty()) mTalkList.setNull(2);
        if (mLoadDialog != null) mLoadDialog.dismiss();
    }

    private void setNumber(int number) {
        // Only the number is coloured. For example, 12 is shown as "共 12 组讨论" with just "12" in
        // blue.
        SpannableString ss1 = new SpannableString(String.valueOf(number));
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#33a3eb")), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("共 ").append(ss1).append(" 组讨论");
        mTaskNumTv.setText(stringBuilder);
    }


    @Override
    public void onDelete(int position, int talkPos, int commentPos) {
        mPosition = position;
        mTalkPos = talkPos;
        mCommentPos = commentPos;

        // A commentPos of 0 or more deletes that comment at once. A negative commentPos means the
        // thread itself, and it is deleted only after the confirmation dialog.
        if (commentPos >= 0) {
            deleteTalkComment();
        } else {
            DialogManager.getInstance().showSubmitDialog(this, "提示", new SpannableString("是否删除该条评论？"),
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

    // 删除话题
    private void deleteTalkTheme() {
        mLoadDialog.setMsg("正在删除讨论...");
        mLoadDialog.show();
        // The thread id comes from the cache at mTalkPos, while the visible row to remove is
        // mPosition; the two indexes are kept separately because they can differ.
        String quesThemeId = String.valueOf(mQuesThemeList.getList().get(mTalkPos).getID());
        request = ApiHelper.getInstance().deleteTutorQuesTheme(requestUrl, quesThemeId, UserInfo.SCHOOL_ID,
                new OkHttpUtils.HttpResponseCallback() {
                    @Override
                    public void onSucceed(String result) throws JSONException {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("Code").equals("00")) {
                            mLoadDialog.dismiss();
                            // On code "00" the thread is removed from both the cache and the list,
                            // and the header count goes down by one. Any other code shows the
                            // server's Msg text as a toast.
                            mQuesThemeList.getList().remove(mTalkPos);
                            mTalkList.deleteItem(mPosition);
                            if (mQuesThemeList.getList().isEmpty())
                                mTalkList.setNull(1);
                            mTotalCount--;
                            setNumber(mTotalCount);
                        } else {
                            onFailed(jsonObject.getString("Msg"));
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        mLoadDialog.dismiss();
                        ToastUtil.show(mActivity, msg);
                    }
                });
    }

    // 删除评论
    private void deleteTalkComment() {
        mLoadDialog.setMsg("正在删除评论...");
        mLoadDialog.show();
        // The comment id is looked up as the mCommentPos-th comment of the thread at mTalkPos.
        String commentId = String.valueOf(mQuesThemeList.getList().get(mTalkPos).getCommentList().get(mCommentPos)
                .getID());
        request = ApiHelper.getInstance().deleteTutorCommentOrReply(requestUrl, commentId, UserInfo.SCHOOL_ID,
                new OkHttpUtils.HttpResponseCallback() {
                    @Override
                    public void onSucceed(String result) throws JSONException {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("Code").equals("00")) {
                            mLoadDialog.dismiss();
                            // The theme count is not touched, because it counts threads, not
                            // comments.
                            mQuesThemeList.getList().get(mTalkPos).getCommentList().remove(mCommentPos);
                            mTalkList.deleteItem(mPosition);
                        } else onFailed(jsonObject.getString("Msg"));
                    }

                    @Override
                    public void onFailed(String msg) {
                        mLoadDialog.dismiss();
                        ToastUtil.show(mActivity, msg);
                    }
                });
    }

    @Override
    public void onTop(int position, int talkPos) {
        mPosition = position;
        mTalkPos = talkPos;

        // The current pin state only picks the dialog text. top() reads the state again from the
        // cache when it builds the request.
        final boolean isTop = mQuesThemeList.getList().get(mTalkPos).isTop();
        String hint = isTop ? "是否将这条讨论取消置顶？" : "是否将这条讨论置顶？";
        String confirm = isTop ? "取消置顶" : "置顶";

        DialogManager.getInstance().showSubmitDialog(this, "提示", new SpannableString(hint), confirm,
                "我再想想", new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        if (isTop) mLoadDialog.setMsg("正在取消置顶...");
                        else mLoadDialog.setMsg("正在置顶...");
                        mLoadDialog.show();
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

    // 置顶网络请求
    private void top() {
        QuesTheme quesTheme = mQuesThemeList.getList().get(mTalkPos);
        String quesThemeId = String.valueOf(quesTheme.getID());
        // Sends the inverted pin state as "true" or "false". On success the list is refreshed from
        // the server instead of changing the cached flag in place.
        boolean isTop = !quesTheme.isTop();
        request = ApiHelper.getInstance().updateTutorThemeTopState(requestUrl, quesThemeId, String.valueOf(isTop),
                UserInfo.USER_TYPE, new OkHttpUtils.HttpResponseCallback() {
                    @Override
                    public void onSucceed(String result) throws JSONException {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("Code").equals("00")) {
                            mLoadDialog.dismiss();
                            mTalkList.refresh();
                        } else {
                            onFailed(jsonObject.getString("Msg"));
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtil.show(mActivity, msg);
                        mLoadDialog.dismiss();
                    }
                });
    }

    /**
     * position 列表中的位置，talkPos 讨论在数据中的位置，commentPos 评论在讨论中的位置（-1 表示讨论本身）
     */
    @Override
    public void onComment(int position, int talkPos, int commentPos, String content, ArrayList<String> urls) {
        // The indexes are stored before comment() runs, since it reads the thread and the reply
        // target from them.
        mPosition = position;
        mTalkPos = talkPos;
        mCommentPos = commentPos;
        comment(content, urls);
    }

    @Override
    public void onLike(int position, int talkPos, int commentPos, boolean isSelected) {
        mPosition = position;
        mTalkPos = talkPos;
        mCommentPos = commentPos;

        // A commentPos of -1 marks a like on the thread itself; any other value is a like on that
        // reply.
        if (commentPos == -1) {
            Log.e("bbb", "点赞的是讨论");
            checkTokenBeforeLike(true, isSelected);
        } else {
            checkTokenBeforeLike(false, isSelected);
            Log.e("bbb", "点赞的是回复");
        }
    }

    private void checkTokenBeforeLike(final boolean isTheme, final boolean isLike) {
        LoginOperate loginOperate;
        loginOperate = new LoginOperate(getApplicationContext());
        // Gets a fresh token before liking. Code 0 stores it in CurrentUser.Token and likes at
        // once. Any other code opens the login dialog, and both a successful login and an exit
        // from the dialog go on to the like.
        loginOperate.getNewToken(new LoginOperate.TokenListener() {
            @Override
            public void newToken(int code, String result) {
                if (code == 0) {
                    Log.e("aaa", "token没失效");
                    CurrentUser.Token = result;
                    like(isTheme, isLike);
                }
                //获取的token已失效，需要弹出登录框
                else {
                    Log.e("aaa", "token失效了");
                    loginOperate.openLoginDialog(NewTalkListActivity2.this, new LoginBack() {
                        @Override
                        public void loginSuccess() {
                            like(isTheme, isLike);
                        }
                    }, false, false, new ExitBack() {
                        @Override
                        public void exit() {
                            like(isTheme, isLike);
                        }
                    });
                }
            }
        });
    }

    // 点赞
    private void like(final boolean isTheme, final boolean isLike) {
        // The load dialog is shown through the UI thread, because like is reached from the token
        // and login callbacks.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadDialog.setMsg("请稍等...");
                mLoadDialog.show();
            }
        });

        String id;
        // The id is the thread's id or, for a reply, the id of the comment at mCommentPos. Both
        // flags are sent as the strings "true" or "false".
        if (isTheme) id = mQuesThemeList.getList().get(mTalkPos).getID();
        else id = mQuesThemeList.getList().get(mTalkPos).getCommentList().get(mCommentPos).getID();
        Log.e("aaa", "当前操作的位置：mPosition：" + mPosition + "mTalkPos:" + mTalkPos + "mCommentPos：" + mCommentPos + "ID:" + id);
        request = ApiHelper.getInstance().setOrCancelTutorThumbsUp(requestUrl, id, isTheme + "", isLike + "",
                new OkHttpUtils.HttpResponseCallback() {
                    @Override
                    public void onSucceed(String result) throws JSONException {
                        Log.e("aaaa", "点赞：" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // Success only shows a toast; the cached like counts are not updated here.
                        // Failure toasts use type 0 and success toasts type 2.
                        if (jsonObject.getString("Code").equals("00")) {
                            mLoadDialog.dismiss();
                            if (isLike) {
                                DialogManager.getInstance().showToast(getApplicationContext(), 2, "点赞成功！");
                            } else {
                                DialogManager.getInstance().showToast(getApplicationContext(), 2, "取消点赞成功！");
                            }
                        } else onFailed(jsonObject.getString("Msg"));
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (isLike) {
                            DialogManager.getInstance().showToast(getApplicationContext(), 0, "点赞失败！");
                        } else {
                            DialogManager.getInstance().showToast(getApplicationContext(), 0, "取消点赞失败！");
                        }
                        mLoadDialog.dismiss();
                    }
                });
    }

    @Override
    public void onCommentTop(int position, int talkPos, int commentPos, boolean isSelected) {
        mPosition = position;
        mTalkPos = talkPos;
        mCommentPos = commentPos;

        // isSelected only picks the dialog wording. topComment works out the new state from the
        // cached comment.
        String hint = isSelected ? "是否将这回复论置顶？" : "是否将这条回复取消置顶？";
        String confirm = isSelected ? "置顶" : "取消置顶";

        DialogManager.getInstance().showSubmitDialog(this, "提示", new SpannableString(hint), confirm,
                "我再想想", new DialogManager.DialogCallBack() {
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

    // 评论置顶请求
    private void topComment() {
        mLoadDialog.setMsg("请稍等...");
        mLoadDialog.show();
        Log.e("aaa", "当前操作的位置：mPosition：" + mPosition + "mTalkPos:" + mTalkPos + "mCommentPos：" + mCommentPos);
        Comment comment = mQuesThemeList.getList().get(mTalkPos).getCommentList().get(mCommentPos);
        String commentId = String.valueOf(comment.getID());
        // The new pin state is the opposite of the cached comment's flag, e.g. an unpinned reply
        // is sent "true".
        final boolean isTop = !comment.isTop();

        request = ApiHelper.getInstance().setOrCancelTutorReplyTopAsync(requestUrl, commentId,
                isTop + "", new OkHttpUtils.HttpResponseCallback() {
                    @Override
                    public void onSucceed(String result) throws JSONException {
                        Log.e("aaa", "置顶是否成功：" + result);
                        // A result that cannot be parsed counts as a failure. On code "00" the
                        // server returns the thread's comment list, which replaces the cached
                        // comments and re-renders the row at mPosition.
                        CommentTopResponse response = JsonUtil.parseJson(result, CommentTopResponse.class);
                        if (response == null) {
                            onFailed(isTop ? "置顶失败！" : "取消置顶失败！");
                            return;
                        }
                        if (response.getCode().equals("00")) {
                            DialogManager.getInstance().showToast(getApplicationContext(), 2, isTop ? "置顶成功！" : "取消置顶成功！");
                            mLoadDialog.dismiss();
                            List<Comment> comments = response.getData();
                            reFreshDataListComments(mTalkPos, comments);
                            mTalkList.rangeNewComments(mPosition, parseComments(comments));
                        } else {
                            onFailed(isTop ? "置顶失败！" : "取消置顶失败！");
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        DialogManager.getInstance().showToast(getApplicationContext(), 0, msg);
                        // 置顶失败
                        mLoadDialog.dismiss();
                    }
                });
    }

    /**
     * Maps server comments to the list's TalkComment objects, returning null for a null or empty
     * input. Each comment starts open with an empty temporary image list. setComment is called
     * twice: once with the text and once with the is-comment flag.
     */
    private List<TalkComment> parseComments(List<Comment> response) {
        if (response == null || response.size() == 0) return null;
        List<TalkComment> comments = new ArrayList<>();
        for (int i = 0; i < response.size(); i++) {
            Comment comment = response.get(i);
            TalkComment _comment = new TalkComment();
            _comment.setUserId(comment.getUserID());
            _comment.setUserType(comment.getUserType());
            _comment.setToUserType(comment.getUserTypeTo());
            _comment.setUserName(comment.getUserName());
            _comment.setToName(comment.getUserNameTo());
            _comment.setComment(comment.getContent());
            _comment.setComment(comment.isComment());
            _comment.setImgUrlList(comment.getImgUrlList());
            _comment.setTempImgList(new ArrayList<>());
            _comment.setLikeCount(comment.getThumbsUpNum());
            _comment.setRecom(comment.isOwnThumbsUp());
            _comment.setTop(comment.isTop());
            _comment.setOpen(true);
            comments.add(_comment);
        }
        return comments;
    }

    /**
     * 刷新讨论对应的回复
     *
     * @param talkPos
     * @param comments
     */
    private void reFreshDataListComments(int talkPos, List<Comment> comments) {
        // A null or empty list leaves the cached comments as they are. Otherwise the thread's
        // comments are replaced in place, or a new list is attached when it had none.
        if (comments == null || comments.size() == 0)
            return;
        ArrayList<QuesTheme> quesThemeArrayList = mQuesThemeList.getList();
        if (quesThemeArrayList != null && quesThemeArrayList.size() > 0) {
            QuesTheme temp = quesThemeArrayList.get(talkPos);
            if (temp.getCommentList() != null) {
                temp.getCommentList().clear();
                temp.getCommentList().addAll(comments);
            } else {
                ArrayList<Comment> comm = new ArrayList<>();
                comm.clear();
                comm.addAll(comments);
                temp.setCommentList(comm);
            }
        }
    }

    // 添加评论成功
    private void handleCommentSuccess(Comment newComment, Object talkComment) {
        // The raw comment is appended to the first cached thread whose id matches the comment's
        // thread id. The parsed copy is added to the row at mPosition even if no thread matched.
        ArrayList<QuesTheme> quesThemes = mQuesThemeList.getList();
        for (int i = 0; i < quesThemes.size(); i++) {
            QuesTheme quesTheme = quesThemes.get(i);
            if (newComment.getQuesThemeID().equals(quesTheme.getID())) {
                quesTheme.getCommentList().add(newComment);
                break;
            }
        }
        TalkComment comment = (TalkComment) talkComment;
        mTalkList.addComment(mPosition, comment);
        mLoadDialog.dismiss();
    }

    private void comment(String content, ArrayList<String> urls) {
        final Comment comment = new Comment();
        QuesTheme quesTheme = mQuesThemeList.getList().get(mTalkPos);
        Comment _comment = null;
        // A commentPos of 0 or more replies to that comment, and the target user is its author.
        // Otherwise it is a top-level comment on the thread, addressed to the thread's author with
        // no target user type.
        if (mCommentPos >= 0) _comment = quesTheme.getCommentList().get(mCommentPos);
        comment.setQuesThemeID(quesTheme.getID());
        comment.setUserID(UserInfo.USER_ID);
        comment.setUserType(UserInfo.USER_TYPE);
        comment.setUserImg(UserInfo.USER_IMAGE_URL);
        comment.setUserName(UserInfo.USER_NAME);
        comment.setUserIDTo(_comment == null ? quesTheme.getUserID() : _comment.getUserID());
        comment.setUserImgTo(_comment == null ? quesTheme.getUserImg() : _comment.getUserImg());
        comment.setUserNameTo(_comment == null ? quesTheme.getUserName() : _comment.getUserName());
        comment.setContent(content);
        comment.setComment(_comment == null);
        comment.setSchoolID(UserInfo.SCHOOL_ID);
        comment.setUserType(UserInfo.USER_TYPE);
        comment.setUserTypeTo(_comment == null ? null : _comment.getUserType());
        comment.setImgUrlList(urls);
        // System "930" takes the resource id from the selected source and sends the same class and
        // teacher filters as the page query, with teachers limited to their own id. Other systems
        // use the thread's own resource id.
        if ("930".equals(mSystemId)) {
            if (groupList != null && groupList.size() > 0) {
                comment.setResID(mTalkSource.getId());
            } else {
                comment.setResID(mTalkSources.get(mCurrentIndex).getId());
            }

            if (classIDsQuery == null) classIDsQuery = new ArrayList<>();
            if (tchIdsQuery == null) tchIdsQuery = new ArrayList<>();

            if ("1".equals(UserInfo.USER_TYPE)) {
                tchIdsQuery.clear();
                tchIdsQuery.add(UserInfo.USER_ID);
            }
            comment.setClassIDs(classIDsQuery);
            comment.setTchIDs(tchIdsQuery);
        } else {
            comment.setResID(quesTheme.getResID());
        }
        mLoadDialog.setMsg("正在评论...");
        mLoadDialog.show();
        // A local parser, separate from the field call, turns the returned comment into the
        // TalkComment shown in the list.
        final AddCommentOrReply call = new AddCommentOrReply();
        String body = JsonUtil.toJson(comment);
        request = ApiHelper.getInstance().addTutorCommentOrReply(requestUrl, body, new OkHttpUtils.HttpResponseCallback() {
            @Override
            public void onSucceed(String result) throws JSONException {
                AddCommentOrReply.Result commentResult = JsonUtil.parseJson(result, AddCommentOrReply.Result.class);
                // Code "00" adds the comment. Code "05" closes the load dialog and shows a notice
                // that the text is too similar to others. Any other code or an unparsable result
                // is reported as "评论失败！".
                if (commentResult != null && commentResult.Code.equals("00")) {
                    Comment newComment = commentResult.Data;
                    final TalkComment talkComment = call.parseComment(newComment);
                    handleCommentSuccess(newComment, talkComment);
                } else if (commentResult != null && commentResult.Code.equals("05")) {
                    mLoadDialog.dismiss();
                    DialogManager.getInstance().showTalkSameTipDialog(mActivity, "温馨提示", "发言与他人高度雷同，", "请认真思考后发言", "我知道了", true, new DialogManager.DialogCallBack() {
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
                    onFailed("评论失败！");
                }
            }

            @Override
            public void onFailed(final String msg) {
                // The failure handling is posted to the UI thread because it closes the dialog and
                // shows a toast.
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleCommentFail(msg);
                    }
                });
            }
        });
    }

    private void handleCommentFail(String msg) {
        mLoadDialog.dismiss();
        ToastUtil.show(mActivity, msg);
    }

    private void getServerTime() {
        // The load dialog shows until the time request settles; its dismiss callback is the one
        // set in initView.
        if (mLoadDialog != null) mLoadDialog.show();
        GetServerTime call = new GetServerTime();
        call.setCallback(new OnResultCallback<String, String>() {
            @Override
            public void onFailure(String msg) {
                Log.e("aaaa", "获取服务器事件失败！！！！");
                // After a failure the list still refreshes 200 ms later. isServerTimeRefresh is
                // set so that this refresh loads data instead of retrying the time, and
                // isFirstLoad enables the unread-message fallback.
                isGetServerTimeFail = true;
                if (mLoadDialog != null) mLoadDialog.dismiss();
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        isServerTimeRefresh = true;
                        isFirstLoad = true;
                        mTalkList.refresh();
                    }
                }, 200);
            }

            @Override
            public void onSuccess(String result, Object o) {
                Log.e("aaaaa", "获取服务器时间成功!!!!");
                // The server time and the local clock are recorded together, linking the server's
                // clock to a local instant. The first page load is then posted 200 ms later with
                // isFirstLoad set.
                ServerInfo.serverTime = Util.getDateMilliSecond(result);
                ServerInfo.localTime = System.currentTimeMillis();
                isGetServerTimeFail = false;
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        isFirstLoad = true;
                        mTalkList.refresh();
                    }
                }, 200);
            }
        });
        // The time request uses the same base URL as every other call, with no extra parameters.
        call.request(requestUrl, null);
    }
}
