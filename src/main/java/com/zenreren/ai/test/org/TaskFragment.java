/*
 * Shows the student's exam tasks as a paged list fetched through GetAStudentOrderInfo, or, in
 * visitor mode, parsed from a bundled JSON asset on a worker thread. Tapping a row can run the
 * exam-start checks (face photo source, then a time-conflict request, then ReadyActivity), open an
 * appointment screen, or open a cancel dialog whose confirmation sends CancelOrderRoom and reloads
 * the list. Filter choices from TaskScreen become the subject, test-state and order-state strings
 * sent with every request. loadData, onRefresh, onLoadMore and onSuccess share mCurrentPage and
 * mIsFirstLoad to decide whether a reply replaces or extends the list. EventBus events reload the
 * list at once when the fragment is resumed, or mark it for reload in onResume.
 */
package com.zenreren.ai.test.org;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.bean.StuScreen;
import com.zenreren.ai.test.base.bean.SystemConfig;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.EnsureDialog;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.examination.ui.FaceActivity;
import com.zenreren.ai.test.examination.ui.ReadyActivity;
import com.zenreren.ai.test.student.bean.ExamQueueInfo;
import com.zenreren.ai.test.student.bean.TestBaseInfo;
import com.zenreren.ai.test.student.call.CancelOrderRoom;
import com.zenreren.ai.test.student.call.CheckExamTimeConflict;
import com.zenreren.ai.test.student.call.GetAStudentOrderInfo;
import com.zenreren.ai.test.student.ui.activity.AppointmentActivity;
import com.zenreren.ai.test.student.ui.activity.AppointmentHelperActivity;
import com.zenreren.ai.test.student.ui.adapter.TaskAdapter;
import com.zenreren.ai.test.student.widget.AppointmentCancelDialog;
import com.zenreren.ai.test.student.widget.TaskScreen;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskFragment extends StuBaseFragment
        implements OnResultCallback<GetAStudentOrderInfo.Result, String>,
        TaskScreen.IAppointmentCallback, EventBus.OnEventHandleCallback {

    private static final String TAG = TaskFragment.class.getName();
    /**
     * Sent as the page-size parameter of every list request.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Pages are numbered from 1; onSuccess treats a reply for this page as a full replacement of
     * the list.
     */
    private static final int PAGE_FIRST = 1;
    private GetAStudentOrderInfo mGetAStudentOrderInfo;

    /**
     * Page the next request will ask for. It advances only after a reply that contains items, so
     * an empty page is requested again on the next load-more.
     */
    private int mCurrentPage = PAGE_FIRST;

    private TaskAdapter mAdapter;
    /**
     * Filter values sent as the first six request parameters. onAppointmentSelected writes an
     * empty string for a filter set to its first ("all") entry.
     */
    private String mSubjectId = "";
    private String mTestState = "";
    private String mStartTime = "";
    private String mEndTime = "";
    private String mFindContent = "";
    /**
     * Stays true until the first reply arrives. While it is true onRefresh does nothing, and
     * loadData issues a request itself only while it is true.
     */
    private boolean mIsFirstLoad = true;
    /**
     * True when the fragment is recreated from saved state; the next ordinary loadData call clears
     * it and does nothing else.
     */
    private boolean mIsAutoStart;
    private LoadDialog mLoadDialog;
    /**
     * Set only for the duration of reLoadData, so that loadData takes its forced-refresh branch.
     */
    private boolean mIsLoadDataWhenAutoStart;
    private String mOrderState = "";
    /**
     * Set when an event arrives while the fragment is not resumed; onResume then reloads, and
     * loadData clears it.
     */
    private boolean mIsRefreshOnReceiver;
    private AppointmentCancelDialog mCancelDialog;
    private CancelOrderRoom mCancelOrderRoom;
    /**
     * Set to true when a list reply carries no queue info. Only this class assigns it, and only to
     * true. isNoQueue reads it.
     */
    private volatile boolean mNoQueue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Records whether this is a restore before super.onCreate runs.
        mIsAutoStart = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Visitor mode skips creating the list request, the EventBus registration and the load
        // dialog.
        if (OpenAiTest.sIsVisitorsAiTest) {
            return;
        }
        mGetAStudentOrderInfo = new GetAStudentOrderInfo();
        mGetAStudentOrderInfo.setCallback(this);

        // The key must match the one passed to EventBus.unregister in onDestroy.
        EventBus.register("TARGET_Student_AppointmentFragment", this);

        // Not cancelable, so the user cannot dismiss it while a request is running.
        mLoadDialog = new LoadDialog.Builder(getActivity()).setCancelable(false).build();
        mIsFirstLoad = true;
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new TaskAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // In visitor mode pull-to-refresh and load-more are disabled, because loadData reads the
        // whole list from an asset.
        if (OpenAiTest.sIsVisitorsAiTest) {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRecyclerView.addOnItemTouchListener(
                new OnItemClickListener(mRecyclerView) {
                    // Time of the last accepted tap, kept per listener for debouncing.
                    long lastClickTime;
                    @Override
                    public boolean onItemClick(RecyclerView.ViewHolder holder,
                                               MotionEvent motionEvent) {
                        if (mAdapter.isNull()) {
                            return false;
                        }
                        // The first tap is always accepted. A later tap less than 1500 ms after
                        // the last accepted one is ignored and leaves the time unchanged. For
                        // example, with taps at T, T+1000 and T+1600, the second is ignored and
                        // the third is accepted.
                        if (lastClickTime == 0) {
                            lastClickTime = System.currentTimeMillis();
                        } else {
                            long curTime = System.currentTimeMillis();
                            if (curTime - lastClickTime < 1500) {
                                return false;
                            }
                            lastClickTime = curTime;
                        }
                        if (OpenAiTest.sIsVisitorsAiTest) {
                            OpenAiTest.showVisitorsMsg(requireActivity());
                            return true;
                        }
                        // The tapped row's layout position doubles as the adapter index. It is
                        // also handed to the cancel dialog.
                        int index = holder.getLayoutPosition();
                        TestBaseInfo tbi = mAdapter.getItem(index);
                        int outsideRoomBtn = tbi.getOutsideRoomBtn();
                        int operateCode = tbi.getOperateCode();
                        int type = -1;
                        // A row acts only when exactly one of outsideRoomBtn and operateCode
                        // differs from -1. If both are set the tap is ignored. If both are -1,
                        // type stays -1 and the default branch returns false.
                        if (outsideRoomBtn != -1 && operateCode != -1) {
                            return false;
                        }
                        if (outsideRoomBtn != -1) {
                            type = 0;
                        } else if (operateCode != -1) {
                            type = 1;
                        }
                        switch (type) {
                            case 0:
                                // outsideRoomBtn -2 is excluded, and entry also needs the
                                // adapter's canEnterExam. Only the values 0 and 1 start the
                                // checks; a value of 1 is later passed to ReadyActivity as a true
                                // flag.
                                if (outsideRoomBtn != -2 && mAdapter.canEnterExam()) {
                                    if (outsideRoomBtn == 0
                                            || outsideRoomBtn == 1) {
                                        checkExamTimeAndStart(tbi);
                                        return true;
                                    }
                                }
                                break;
                            case 1:
                                // Code 0 opens AppointmentActivity with the exam's id, dates,
                                // name, creator, state and duration as extras.
                                if (operateCode == 0) {
                                    Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                                    intent.putExtra("TestId", tbi.getExamId());
                                    intent.putExtra("StartDate", tbi.getExamStartDate());
                                    intent.putExtra("EndDate", tbi.getExamEndDate());
                                    intent.putExtra("TestName", tbi.getExamName());
                                    intent.putExtra("TeacherName", tbi.getCreaterName());
                                    intent.putExtra("TestState", tbi.getExamState());
                                    intent.putExtra("ExamDuration", tbi.getExamDuration());
                                    startActivity(intent);
                                    return true;
                                } else if (operateCode == 1) {
                                    // The cancel dialog is created once on first use and reused,
                                    // always with mCancelListener.
                                    if (mCancelDialog == null) {
                                        mCancelDialog = new AppointmentCancelDialog(getActivity());
                                        mCancelDialog.setOnAppointmentCancelListener(mCancelListener);
                                    }
                                    mCancelDialog.show();
                                    // Builds the room text as name plus address in full-width
                                    // parentheses, with empty parts dropped. For example, room
                                    // "A101" with an empty address gives just "A101".
                                    TestBaseInfo.StudentOrderInfo soi = tbi.getStuOrderIn();
                                    String orderId = String.valueOf(soi.getOrderId());
                                    String examRoom = soi.getExamRoomName();
                                    String name = TextUtils.isEmpty(examRoom) ? "" : examRoom;
                                    String address = soi.getRoomAddress();
                                    String addr = TextUtils.isEmpty(address) ? "" : ("（" + address + "）");
                                    String roomInfo = name + addr;
                                    String startTime = soi.getExamStartTime();
                                    String endTime = soi.getExamEndTime();
                                    // Both times are parsed with the server pattern. The text
                                    // shows the start's date and time, then only the end's hour
                                    // and minute after a dash.
                                    Date dateS = Util.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
                                    Date dateE = Util.parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
                                    String timeInfo = Util.formatDate(dateS, "yyyy.MM.dd  HH:mm")
                                            + "-" + Util.formatDate(dateE, "HH:mm");
                                    // The row index and order id are handed to the dialog, which
                                    // passes them back to mCancelListener.onCancel.
                                    mCancelDialog.setMsg(index, orderId, roomInfo, timeInfo);
                                    return true;
                                } else if (operateCode == 5) {
                                    Intent intent = new Intent(getActivity(), AppointmentHelperActivity.class);
                                    intent.putExtra("TestId", tbi.getExamId());
                                    intent.putExtra("SeatHelpID", tbi.getSeatHelpID());
                                    intent.putExtra("TestName", tbi.getExamName());
                                    intent.putExtra("TeacherName", tbi.getCreaterName());
                                    intent.putExtra("StartDate", tbi.getExamStartDate());
                                    intent.putExtra("EndDate", tbi.getExamEndDate());
                                    startActivity(intent);
                                    return true;
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });

    }

    /**
     * Decides which face image the exam will use, or stops with a prompt or toast. It then asks
     * the server about time conflicts and queue state, and starts ReadyActivity only if the reply
     * allows it.
     */
    private void checkExamTimeAndStart(TestBaseInfo tbi) {
        int examMode = tbi.getTaskType();
        // Task type 1 is refused with a fixed toast.
        if (examMode == 1) {
            ToastUtil.forbid("\u6682\u4e0d\u652f\u6301\u96c5\u601d\uff01");
            return;
        }

        int allowCheat = tbi.getAllowCheat();
        // The header image source picks the path. Source 2 uses the image URI, source 0 uses
        // Constant.sPhotoPath, and source 1 or any other value stops here. The chosen value is
        // stored in Constant.sFaceUri.
        SystemConfig.HeaderImage image = SystemConfig.sInstance.getHeaderImage();
        int source = image.getSource();
        switch (source) {
            case 2:
                String uri = image.getImageUri();
                // An empty URI, or one containing "Default", counts as no own photo. With
                // allowCheat > 0 the user is offered FaceActivity and the start is aborted.
                // Otherwise an empty URI falls back to sPhotoPath, while a "Default" URI is kept
                // as it is.
                if (TextUtils.isEmpty(uri) || uri.contains("Default")) {
                    if (allowCheat > 0) {
                        EnsureDialog mEnsureDialog = new EnsureDialog.Builder(getActivity())
                                .setMsg("\u8bf7\u5148\u53bb\u201c\u6211\u7684\u4eba\u8138\u56fe\u5e93\u201d\u4e0a\u4f20\u672c\u4eba\u5934\u50cf\uff01")
                                .setLeft("\u53d6\u6d88")
                                .setRight("\u53bb\u4e0a\u4f20")
                                .build();
                        mEnsureDialog.setOnEnsureListener(
                                new EnsureDialog.OnEnsureListener() {
                                    @Override
                                    public void onRight() {
                                        FaceActivity.start(getActivity());
                                    }

                                    @Override
                                    public void onLeft() {
                                    }
                                });
                        mEnsureDialog.show();
                        return;
                    } else if (TextUtils.isEmpty(uri)) {
                        uri = Constant.sPhotoPath;
                    }
                }
                Constant.sFaceUri = uri;
                break;
            case 0:
                // Same "Default" check on sPhotoPath. Inside MsgMainActivity only a warning toast
                // is shown; in any other host activity a dialog offers to navigate to the upload
                // page.
                if (Constant.sPhotoPath != null && Constant.sPhotoPath.contains("Default")) {
                    if (allowCheat > 0) {
                        if (getActivity() instanceof MsgMainActivity) {
                            ToastUtil.warning("\u8bf7\u5148\u53bb\u201c\u4e2a\u4eba\u4e2d\u5fc3-\u57fa\u672c\u8d44\u6599\u201d\u4e0a\u4f20\u672c\u4eba\u5934\u50cf\uff01");
                            return;
                        } else {
                            EnsureDialog mEnsureDialog = new EnsureDialog.Builder(getActivity())
                                    .setMsg("\u8bf7\u5148\u53bb\u201c\u4e2a\u4eba\u4e2d\u5fc3-\u57fa\u672c\u8d44\u6599\u201d\u4e0a\u4f20\u672c\u4eba\u5934\u50cf\uff01")
                                    .setLeft("\u53d6\u6d88")
                                    .setRight("\u53bb\u4e0a\u4f20")
                                    .build();
                            mEnsureDialog.setOnEnsureListener(
                                    new EnsureDialog.OnEnsureListener() {
                                        @Override
                                        public void onRight() {
                                            // Resources are looked up by name at runtime in the
                                            // host activity. Any failure, such as a missing view
                                            // or a failed cast, is printed and ignored.
                                            try {
                                                Activity activity = requireActivity();
                                                Resources resources = getResources();

                                                String packageName = activity.getPackageName();
                                                View bottomNavigationView = activity.findViewById(
                                                        resources.getIdentifier("bottomNavigationView",
                                                                "id", packageName));
                                                ((BottomNavigationView)bottomNavigationView)
                                                        .setSelectedItemId(resources
                                                                .getIdentifier("action_main_page",
                                                                        "id", packageName));
                                                // The rl_user view is clicked 500 ms after the
                                                // bottom tab has been selected.
                                                Global.postDelay(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            View user = activity.findViewById(
                                                                    resources.getIdentifier(
                                                                            "rl_user",
                                                                            "id", packageName));
                                                            user.performClick();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, 500);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onLeft() {
                                        }
                                    });
                            mEnsureDialog.show();
                            return;
                        }
                    }
                }
                Constant.sFaceUri = Constant.sPhotoPath;
                break;
            case 1:
            default:
                // Source 1 and unknown sources only toast when allowCheat > 0, and return in every
                // case, so the exam does not start.
                if (allowCheat > 0) {
                    ToastUtil.forbid("\u6682\u672a\u5bf9\u63a5\u4eba\u8138\u5e93\uff01");
                }
                return;
        }

        // The load dialog stays up until the conflict check answers in either callback.
        mLoadDialog.setMsg("\u6b63\u5728\u52a0\u8f7d...");
        mLoadDialog.show();
        CheckExamTimeConflict ctc = new CheckExamTimeConflict();
        ctc.setCallback(new OnResultCallback<Boolean, String>() {
            @Override
            public void onSuccess(Boolean data, Object extra) {
                mLoadDialog.dismiss();
                // extra is read as an array holding a message at index 0 and queue info at index
                // 1.
                Object[] result = (Object[]) extra;
                Object msg = result[0];
                Object info = result[1];
                // Queue info is forwarded to the parent. If it reports that entry is not allowed,
                // the method stops with a toast even when data is true.
                if (info != null) {
                    ExamQueueInfo qInfo = (ExamQueueInfo) info;
                    MainPagerFragment parent = getParentFragmentForQueue();
                    if (parent != null) {
                        int seconds = qInfo.getSeconds();
                        parent.showQueueOrNot(qInfo.isShow(), seconds, qInfo.getState(), qInfo.canEnterExam());
                    }
                    if (!qInfo.canEnterExam()) {
                        ToastUtil.fail("\u7cfb\u7edf\u5f53\u524d\u6d4b\u8bd5\u4eba\u6570\u8fc7\u591a\uff01");
                        return;
                    }
                }
                // When data is true, ReadyActivity starts with the user, the exam, the server
                // address, and three flags: outsideRoomBtn == 1, allowCheat > 0 and image answers
                // allowed (config value 1). When data is false and a message came back, the
                // message is shown and the list is reloaded.
                if (data) {
                    StuScreen.ServerAddressAPI addr = StuScreen.sScreen.getServerAddr();
                    ReadyActivity.start(
                            getActivity()
                            , Constant.sUserID
                            , Constant.sUserName
                            , tbi.getExamId()
                            , addr.getNetServerAddr()
                            , tbi.getOutsideRoomBtn() == 1
                            , tbi.getAllowCheat() > 0
                            , SystemConfig.sInstance.getIsAllowImageAnswer() == 1);
                } else if (msg != null) {
                    ToastUtil.info(msg.toString());
                    loadData();
                }
            }

            @Override
            public boolean isCancel() {
                // Results arriving after the fragment finishes or detaches are dropped.
                return isFinishing() || getActivity() == null;
            }

            @Override
            public void onFailure(String errMsg) {
                mLoadDialog.dismiss();
                ToastUtil.fail(errMsg);
            }
        });
        // Parameter order: token, then exam id.
        String[] params = new String[]{Constant.sToken, tbi.getExamId()};
        ctc.request(Constant.sSystemAddress, params);
    }


    @Override
    protected void onScreen() {
        // The filter sheet opens only while the refresh layout is idle, and it receives the
        // current filter values.
        RefreshState state = mRefreshLayout.getState();
        if (state != RefreshState.None) {
            return;
        }
        TaskScreen.getInstance(mSubjectId, mTestState, mOrderState, this)
                .pop(getChildFragmentManager());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ignored until the first reply, because the first load in loadData already issues its own
        // request.
        if (mIsFirstLoad) {
            return;
        }
        // Resetting to page one makes onSuccess replace the list instead of appending to it.
        mCurrentPage = PAGE_FIRST;
        mAdapter.clear();
        call();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for mCurrentPage, which the last non-empty reply has already advanced.
        call();
    }

    /**
     * Forces a refresh that bypasses the restore-skip and first-load checks in loadData. The flag
     * is cleared as soon as loadData returns.
     */
    protected void reLoadData() {
        mIsLoadDataWhenAutoStart = true;
        loadData();
        mIsLoadDataWhenAutoStart = false;
    }

    /**
     * The checks run in order: no refresh layout, then visitor mode, then forced reload, then a
     * one-time skip after a restore, then a normal load.
     */
    @Override
    protected synchronized void loadData() {
        if (mRefreshLayout == null) {
            return;
        }
        if (OpenAiTest.sIsVisitorsAiTest) {
            // The asset is read and parsed on a worker thread through Global.submit. Adapter
            // updates are posted back with Global.runOnUiThread.
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    String json = Util.getContentFromAssets(
                            requireContext().getApplicationContext(), "myTask.json");
                    if (TextUtils.isEmpty(json)) {
                        fail();
                        return;
                    }
                    final ArrayList<TestBaseInfo> infos = JsonUtil.parseJson(json,
                            new TypeToken<ArrayList<TestBaseInfo>>() {
                    });
                    // A missing, unparsable or empty asset leaves the adapter in the same empty
                    // state as an empty first server page.
                    if (infos == null || infos.isEmpty()) {
                        fail();
                    } else {
                        ok(infos);
                    }
                }

                private void fail() {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setNull(false, 0);
                        }
                    });
                }

                private void ok(final ArrayList<TestBaseInfo> infos) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no server total available, the task count is the number of
                            // parsed items.
                            setTaskNumber(infos.size());
                            mAdapter.refreshData(infos);
                        }
                    });
                }
            });
            return;
        }
        if (mIsLoadDataWhenAutoStart) {
            mIsFirstLoad = false;
            onRefresh(mRefreshLayout);
            return;
        }
        if (mIsAutoStart) {
            mIsAutoStart = false;
            return;
        }
        mIsRefreshOnReceiver = false;
        // autoRefresh is attempted only when the layout is idle. After the first load it is the
        // only path to a request, through onRefresh.
        RefreshState state = mRefreshLayout.getState();
        boolean isAutoRef = false;
        if (state == RefreshState.None) {
            isAutoRef = mRefreshLayout.autoRefresh();
        }
        if (mIsFirstLoad) {
            mCurrentPage = PAGE_FIRST;
            if (mAdapter != null) {
                mAdapter.clear();
            }
            // On the first load the request is sent directly, delayed by 800 ms if the auto
            // refresh started, because onRefresh ignores calls until mIsFirstLoad turns false.
            if (isAutoRef) {
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        call();
                    }
                }, 800);
            } else {
                call();
            }
        }
    }

    private void call() {
        // Without a system address no request is sent.
        if (Constant.sSystemAddress == null) {
            return;
        }
        // The parameter order is fixed. For example, the second page with no filters sends six
        // empty strings, then "10", "2", the token, an empty string and the app version.
        String[] params = new String[]{
                mSubjectId, mTestState, mStartTime, mEndTime, mOrderState, mFindContent,
                String.valueOf(PAGE_SIZE), String.valueOf(mCurrentPage), Constant.sToken
                , "", Constant.getAppVersion()
        };
        mGetAStudentOrderInfo.request(Constant.sSystemAddress, params);
    }

    @Override
    public void onSuccess(GetAStudentOrderInfo.Result result, Object extra) {
        // Queue info in extra is forwarded to the parent fragment; its absence sets mNoQueue.
        if (extra != null) {
            ExamQueueInfo info = (ExamQueueInfo) extra;
            MainPagerFragment parent = getParentFragmentForQueue();
            if (parent != null) {
                int seconds = info.getSeconds();
                parent.showQueueOrNot(info.isShow(), seconds, info.getState(), info.canEnterExam());
            }
        } else {
            mNoQueue = true;
        }
        // Paging is driven by the server's total. For example, with a total of 23, page one
        // returns 10 items, load-more is enabled and the page becomes 2. Page two makes 20 items
        // and calls finishLoadMore. Page three adds 3 items, making 23, which equals the total, so
        // no more data is set.
        int totalNum = result.getTotalNum();
        ArrayList<TestBaseInfo> infos = result.getLstTBI();
        boolean isNull = infos.isEmpty();
        if (mCurrentPage == PAGE_FIRST) {
            setTaskNumber(totalNum);
            mRefreshLayout.finishRefresh();
            // When the first page already holds the whole total, for example 7 of 7 or 0 of 0,
            // load-more is disabled.
            if (infos.size() == totalNum) {
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
            }
            if (!isNull) {
                mAdapter.refreshData(infos);
                mCurrentPage++;
            } else {
                // An empty first page puts the adapter in its empty state and leaves the page at
                // 1.
                mAdapter.setNull(false, 0);
            }
        } else {
            if (!isNull) {
                mAdapter.addData(infos);
            }
            if (mAdapter.getItemCount() == totalNum) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            if (!isNull) {
                mCurrentPage++;
            }
        }
        // Any reply ends the first load, which enables onRefresh and switches loadData to the
        // auto-refresh path.
        mIsFirstLoad = false;
    }

    @Override
    public void onFailure(String errMsg) {
        // On failure the indicators are stopped, load-more is disabled and the adapter gets its
        // error state. The page number is left unchanged.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter.setNull(true, 0);
        mIsFirstLoad = false;
    }

    /**
     * Replies that arrive once the fragment is finishing are dropped.
     */
    @Override
    public boolean isCancel() {
        return isFinishing();
    }

    @Override
    public void onAppointmentSelected(int subjectIndex, int testStateIndex, int orderStateIndex) {
        String subjectId = "";
        if (subjectIndex > 0) {
            List<StuScreen.SubjectVM> subjects = StuScreen.sScreen.getLstSubject();
            subjectId = subjects.get(subjectIndex - 1).getSubjectID();
        }

        String testState = "";
        if (testStateIndex > 0) {
            List<StuScreen.ExamState> tests = StuScreen.sScreen.getLstTestState();
            int code = tests.get(testStateIndex - 1).getStateCode();
            testState = String.valueOf(code);
        }

        String orderState = "";
        if (orderStateIndex > 0) {
            List<StuScreen.ExamState> orders = StuScreen.sScreen.getLstOrderState();
            int code = orders.get(orderStateIndex - 1).getStateCode();
            orderState = String.valueOf(code);
        }
        // If all three filters are unchanged, the list is not reloaded.
        if (TextUtils.equals(mSubjectId, subjectId)
                && TextUtils.equals(mTestState, testState)
                && TextUtils.equals(mOrderState, orderState)) {
            return;
        }
        if (!TextUtils.equals(mSubjectId, subjectId)) {
            mSubjectId = subjectId;
        }
        if (!TextUtils.equals(mTestState, testState)) {
            mTestState = testState;
        }
        if (!TextUtils.equals(mOrderState, orderState)) {
            mOrderState = orderState;
        }
        // After the first load this call goes through autoRefresh and onRefresh, which resets to
        // page one with the new filters.
        loadData();
    }

    private AppointmentCancelDialog.OnAppointmentCancelListener mCancelListener
            = new AppointmentCancelDialog.OnAppointmentCancelListener() {

        int position;

        // Shows the load dialog and sends the cancel request, using the token and the order id.
        @Override
        public void onCancel(int pos, String orderId) {
            position = pos;
            mLoadDialog.setMsg("\u6b63\u5728\u53d6\u6d88...");
            mLoadDialog.show();
            // The request object and its callback are created once and reused for every
            // cancellation.
            if (mCancelOrderRoom == null) {
                mCancelOrderRoom = new CancelOrderRoom();
                mCancelOrderRoom.setCallback(new OnResultCallback<Void, String>() {
                    @Override
                    public void onSuccess(Void data, Object extra) {
                        // Success and failure both reload the list, so it shows the server's
                        // current order state.
                        mLoadDialog.dismiss();
                        loadData();
                    }

                    @Override
                    public boolean isCancel() {
                        // Results are always delivered, even after the fragment has left the
                        // screen.
                        return false;
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ToastUtil.fail(errMsg);
                        mLoadDialog.dismiss();
                        loadData();
                    }
                });
            }
            String[] params = new String[]{Constant.sToken, orderId};
            mCancelOrderRoom.request(Constant.sSystemAddress, params);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs the reload that an event deferred while the fragment was not resumed.
        if (mIsRefreshOnReceiver) {
            loadData();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key as the registration in initData.
        EventBus.unregister("TARGET_Student_AppointmentFragment", this);
    }

    @Override
    public boolean isEventAlive() {
        // The bus treats this handler as alive until the fragment is finishing.
        return !isFinishing();
    }

    @Nullable
    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle handle) {
        // When resumed, reloads at once unless a deferred reload is already pending. Otherwise it
        // marks a reload for onResume. It returns null in every case.
        if (isResumed()) {
            if (!mIsRefreshOnReceiver) {
                loadData();
            }
        } else {
            mIsRefreshOnReceiver = true;
        }
        return null;
    }

    private MainPagerFragment getParentFragmentForQueue() {
        // Casts the parent to MainPagerFragment. The result is null when there is no parent, and
        // both callers check for that.
        return (MainPagerFragment) getParentFragment();
    }

    protected TaskAdapter getAdapter(){
        return mAdapter;
    }

    protected boolean isNoQueue(){
        return mNoQueue;
    }
}
