/*
 * Shows recommended exam-room booking options for one test and books the room the user picks.
 * loadData asks GetBestOrderInfo for the recommended list, then loadServerTime fetches the server
 * clock. loadDuration then gets that day's open time slots, and loadMoreByDuration and loadMore
 * fetch rooms for a slot into the shared adapter. mSearchDate, mStartTime and mEndTime carry the
 * current query between these steps, and the date and slot pickers rerun the later part of the
 * chain. Confirming in AppointmentEnsureDialog calls order, which on success notifies other
 * screens through EventBus, opens AppointmentOkActivity and closes this one.
 */
package com.zenreren.ai.test.student.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.base.BaseUiActivity;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.view.sticky.StickyRecyclerHeadersDecoration;
import com.zenreren.ai.test.base.view.sticky.StickyRecyclerHeadersTouchListener;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.base.widget.ScreenDataAdapter;
import com.zenreren.ai.test.student.R;
import com.zenreren.ai.test.student.bean.OrderOk;
import com.zenreren.ai.test.student.bean.TimeIndex;
import com.zenreren.ai.test.student.bean.intellect.IntellectAppointment;
import com.zenreren.ai.test.student.call.GetBestOrderInfo;
import com.zenreren.ai.test.student.call.GetMoreOrderInfo;
import com.zenreren.ai.test.student.call.GetOpenTimeIndex;
import com.zenreren.ai.test.student.call.GetServerTime;
import com.zenreren.ai.test.student.call.OrderRoom;
import com.zenreren.ai.test.student.ui.adapter.AppointmentIntellectAdapter;
import com.zenreren.ai.test.student.ui.adapter.IIntellect;
import com.zenreren.ai.test.student.widget.AppointmentEnsureDialog;
import com.zenreren.ai.test.student.widget.IntellectDate;
import com.zenreren.ai.test.student.widget.IntellectDuration;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 智能预约
 */
public class AppointmentIntellectActivity extends BaseUiActivity implements IntellectDate.OnDateSelectedCallback, IntellectDuration.OnDurationSelectedCallback_, AppointmentIntellectAdapter.OnWindowOpenListener, EventBus.OnEventHandleCallback {
    /**
     * Test details read from the launching intent in initData; they are shown in the header and
     * passed on to AppointmentOkActivity after booking.
     */
    private String mTestId;
    private String mStartDate;
    private String mEndDate;
    private String mTestName;
    private String mTeacherName;
    /**
     * A value of 1, which is also the default when the extra is missing, shows the "doing" icon;
     * any other value shows the "did" icon.
     */
    private int mTestState;
    /**
     * Set by loadServerTime; it is split at the first space to get the date part, and it gives the
     * start of the date picker's range.
     */
    private String mServerTime;

    private TextView mSubjectTv;
    private ImageView mStateIv;
    private TextView mTaskTv;
    private TextView mMsgTv;

    private Loader mLoader;
    private RecyclerView mRv;
    private AppointmentIntellectAdapter mAdapter;
    private View m2TopIv;

    private View mBottomLayout;

    private GetOpenTimeIndex mGetOpenTimeIndex;
    private IntellectDate mIntellectDate;
    /**
     * Replaced on each successful time-slot query; picker positions index into this list.
     */
    private ArrayList<TimeIndex> mTimeIndexList;
    /**
     * Filter entries returned as the extra object of the time-slot query; its size decides whether
     * the slot picker may open.
     */
    private ArrayList<ScreenDataAdapter.ScreenData> mScreenDataList;
    private IntellectDuration mIntellectDuration;
    private GetMoreOrderInfo mGetMoreOrderInfo;
    private LoadDialog mLoadDialog;
    /**
     * Starts as the device's current date in yyyy-MM-dd form, is replaced by the server date once
     * that loads, and then by any date picked by the user.
     */
    private String mSearchDate;
    /**
     * Halves of the chosen slot value split at "~"; they stay null until the first slot list
     * arrives and are sent with each room query.
     */
    private String mStartTime;
    private String mEndTime;
    private OrderRoom mOrderRoom;
    private AppointmentEnsureDialog mEnsureDialog;
    private View mShadowView;
    /**
     * Read from the "ExamDuration" extra, defaulting to 0, and shown in minutes in the header.
     */
    private int mExamDuration;//考试时长

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTestId = intent.getStringExtra("TestId");
        mStartDate = intent.getStringExtra("StartDate");
        mEndDate = intent.getStringExtra("EndDate");
        mTestName = intent.getStringExtra("TestName");
        mTeacherName = intent.getStringExtra("TeacherName");
        mTestState = intent.getIntExtra("TestState", 1);
        mSearchDate = Util.formatDate(new Date(), "yyyy-MM-dd");
        mExamDuration = intent.getIntExtra("ExamDuration", 0);
        // Not cancellable, so the user waits until a request callback dismisses it.
        mLoadDialog = new LoadDialog.Builder(this).setCancelable(false).build();
        // Any event posted to this key finishes the screen (see onEventHandle); the same key is
        // unregistered in onDestroy.
        EventBus.register("TARGET_Student_AppointmentIntellectActivity", this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_student_activity_appointment_intellect;
    }

    @Override
    protected void findView() {
        super.findView();
        mSubjectTv = findViewById(R.id.tv_subject);
        mStateIv = findViewById(R.id.iv_state);
        mTaskTv = findViewById(R.id.tv_task);
        mMsgTv = findViewById(R.id.tv_msg);
        mRv = findViewById(R.id.rv);
        m2TopIv = findViewById(R.id.iv_2top);
        mBottomLayout = findViewById(R.id.layout_bottom);
        mShadowView = findViewById(R.id.view_shadow);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("智能预约");

        // Start and end dates are shown with dots in place of dashes, so yyyy-MM-dd displays as
        // yyyy.MM.dd; empty or null values are kept as they are.
        String startDate = mStartDate;
        String endDate = mEndDate;
        if (!TextUtils.isEmpty(mStartDate)) {
            startDate = mStartDate.replaceAll("-", ".");
        }

        if (!TextUtils.isEmpty(mEndDate)) {
            endDate = mEndDate.replaceAll("-", ".");
        }

        mSubjectTv.setText("考试");

        if (mTestState == 1) {
            mStateIv.setImageResource(R.mipmap.ai_base_ic_main_state_doing);
        } else {
            mStateIv.setImageResource(R.mipmap.ai_base_ic_main_state_did);
        }
        mTaskTv.setText(mTestName);

        // The span covers the whole duration number, so for 90 only the characters "90" are
        // coloured and the rest of the line keeps the default colour.
        SpannableString spannableString = new SpannableString(String.valueOf(mExamDuration));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff7611"));
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mTeacherName).append(" / ").append(startDate).append(" ~ ").append(endDate).append("（时长：").append(spannableString).append("分钟）");
        mMsgTv.setText(builder);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AppointmentIntellectAdapter(mRv);
        // The sticky-header decoration caches header views, so they are invalidated whenever the
        // adapter reports a full data change; range-only notifications do not reach this observer.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(mAdapter);
        mRv.addItemDecoration(decoration);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(mRv, decoration);
        // A header click passes the header id, cast to int, to the adapter and then invalidates
        // the headers so the cached header is redrawn in its new state.
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int position, long headerId) {
                mAdapter.onClick((int) headerId);
                decoration.invalidateHeaders();
            }
        });
        mRv.addOnItemTouchListener(touchListener);
        mAdapter.setOnWindowOpenListener(this);
        mRv.setAdapter(mAdapter);

        mLoader = new Loader(this, findViewById(R.id.layout_load_base));
        // Shown when the recommended-plan request returns an empty list.
        mLoader.getBuilder().setStateNoData("无预约方案推荐");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // View type 1 rows are selectable rooms, and a tap updates the selection and the bottom
        // bar; type 3 rows fetch more rooms. Any other type returns false, leaving the touch
        // unconsumed.
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder holder) {
                int pos = holder.getLayoutPosition();
                int viewType = mAdapter.getItemViewType(pos);
                if (viewType == 1) {
                    mAdapter.setCurrentIndex(pos);
                    showBottomOrNot();
                    return true;
                } else if (viewType == 3) {
                    loadMore();
                    return true;
                }
                return false;
            }
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically with -1 is true when the list is not at the top, so the
                // back-to-top button appears. This is checked only when the scroll state changes,
                // not on every scrolled frame.
                if (SmartUtil.canScrollVertically(recyclerView, -1)) {
                    m2TopIv.setVisibility(View.VISIBLE);
                } else {
                    m2TopIv.setVisibility(View.GONE);
                }
            }
        });

        // Retry from the loader's fail page restarts the whole chain from loadData; back closes
        // the screen.
        mLoader.setOnLoadStateChangedListener(new Loader.OnLoadStateChangedListener() {
            @Override
            public void onLoad() {
                loadData();
            }

            @Override
            public void onBack() {
                finish();
            }
        });

        // Both buttons route to onClick below.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // When the adapter's inverseCurrentIndex returns false the screen closes; otherwise
            // the bottom bar is refreshed to match the new selection.
            if (!mAdapter.inverseCurrentIndex()) {
                finish();
            } else {
                showBottomOrNot();
            }
        } else if (id == R.id.tv_ensure) {
            String selectedPlaceId = mAdapter.getSelectedPlaceId();
            // A null place id means no room is selected.
            if (selectedPlaceId == null) {
                ToastUtil.info("请先选择考场");
                return;
            }
            // The dialog is built once and reused. Its listener reads the selected place again at
            // confirm time, so it books whatever is selected when the user confirms.
            if (mEnsureDialog == null) {
                mEnsureDialog = new AppointmentEnsureDialog(this);
                mEnsureDialog.setOnAppointmentEnsureListener(new AppointmentEnsureDialog.OnAppointmentEnsureListener() {
                    @Override
                    public void onEnsure() {
                        String selectedPlaceId = mAdapter.getSelectedPlaceId();
                        order(selectedPlaceId);
                    }
                });
            }
            // The message is filled in from the adapter's selected item after the dialog is shown.
            mEnsureDialog.show();
            IntellectAppointment intellectAppointment = mAdapter.getSelectItem();
            String place = intellectAppointment.getPlace();
            String duration = intellectAppointment.getDuration_();
            mEnsureDialog.setMsg(place, duration);
        } else if (id == R.id.iv_2top) {
            mRv.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDateOpen() {
        // Built only on first open, so its range uses mServerTime and mEndDate as they stand at
        // that moment.
        if (mIntellectDate == null) {
            mIntellectDate = new IntellectDate(this);
            mIntellectDate.setDuration(mServerTime, mEndDate);
            mIntellectDate.setOnDateSelectedCallback(this);
        }
        mIntellectDate.show();
    }

    @Override
    public void onDurationOpen() {
        // The slot picker only opens when there is more than one slot to choose from.
        int size = mScreenDataList.size();
        if (size <= 1) {
            ToastUtil.info("只有一个筛选条件哦~");
            return;
        }

        // A new picker gets its data right after the first show; later updates come from the
        // time-slot success callback, which calls notifyData whenever the picker exists.
        boolean isNew = true;
        if (mIntellectDuration == null) {
            mIntellectDuration = new IntellectDuration(this);
            mIntellectDuration.setOnDurationSelectedCallback(this);
        } else {
            isNew = false;
        }
        mIntellectDuration.show();
        if (isNew) {
            mIntellectDuration.notifyData(mScreenDataList);
        }
    }

    @Override
    protected void loadData() {
        // The loader stays in its loading state through the whole chain until the first room-list
        // callback in loadMore calls setSucceed.
        mLoader.setLoad();
        GetBestOrderInfo getBestOrderInfo = new GetBestOrderInfo();
        getBestOrderInfo.setCallback(new OnResultCallback<ArrayList<IIntellect>, String>() {
            @Override
            public void onSuccess(ArrayList<IIntellect> iIntellects, Object object) {
                // An empty list stops the chain at the no-data state; otherwise the adapter is
                // filled and the server time is fetched next.
                if (iIntellects.isEmpty()) {
                    mLoader.setNoData();
                } else {
                    mAdapter.refreshData(iIntellects);
                    loadServerTime();
                }
            }

            @Override
            public void onFailure(String msg) {
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        // Argument order for this call is token, then test id.
        String[] args = new String[2];
        args[0] = Constant.sToken;
        args[1] = mTestId;
        getBestOrderInfo.request(Constant.sSystemAddress, args);
    }

    private void loadServerTime() {
        GetServerTime getServerTime = new GetServerTime();
        getServerTime.setCallback(new OnResultCallback<String, String>() {
            @Override
            public void onSuccess(String serverTime, Object object) {
                mServerTime = serverTime;
                // Only the text before the first space is kept, so a value like "<date> 08:00:00"
                // searches by its date part.
                mSearchDate = mServerTime.split(" ")[0];
                loadDuration(mSearchDate);
            }

            @Override
            public void onFailure(String msg) {
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        getServerTime.request(Constant.sSystemAddress);
    }

    private void loadDuration(String searchDate) {
        // The request and its callback are created once and reused, so isFirst is shared by every
        // later call. It is cleared only on success, which means a failure before any success
        // shows the loader's fail page, and later failures only show a toast.
        if (mGetOpenTimeIndex == null) {
            mGetOpenTimeIndex = new GetOpenTimeIndex();
            mGetOpenTimeIndex.setCallback(new OnResultCallback<ArrayList<TimeIndex>, String>() {
                boolean isFirst = true;

                @Override
                public void onSuccess(ArrayList<TimeIndex> timeIndices, Object object) {
                    if (isFirst) {
                        isFirst = false;
                    }
                    mTimeIndexList = timeIndices;
                    // The extra callback object is cast to the filter list and kept alongside the
                    // slots.
                    mScreenDataList = (ArrayList<ScreenDataAdapter.ScreenData>) object;
                    // Each newly loaded slot list resets the query to its first slot and fetches
                    // rooms for it.
                    loadMoreByDuration(0);
                    if (mIntellectDuration != null) {
                        mIntellectDuration.notifyData(mScreenDataList);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Closes the dialog that onDateSelected may have shown.
                    mLoadDialog.dismiss();
                    if (isFirst) {
                        mLoader.setFail();
                    } else {
                        ToastUtil.fail("查询时间段失败~");
                    }
                }

                @Override
                public boolean isCancel() {
                    return isFinishing();
                }
            });
        }
        // This call takes the date first and the token second.
        String[] args = new String[2];
        args[0] = searchDate;
        args[1] = Constant.sToken;
        mGetOpenTimeIndex.request(Constant.sSystemAddress, args);
    }

    private void loadMore() {
        // Created once; its isFirst marks the first room response for the screen's lifetime.
        if (mGetMoreOrderInfo == null) {
            mGetMoreOrderInfo = new GetMoreOrderInfo();
            mGetMoreOrderInfo.setCallback(new OnResultCallback<ArrayList<IIntellect>, String>() {
                boolean isFirst = true;

                @Override
                public void onSuccess(ArrayList<IIntellect> iIntellects, Object object) {
                    // The second flag is false only for the first response and true for every
                    // later one.
                    mAdapter.addData(iIntellects, !isFirst, false);
                    mGetMoreOrderInfo.setOpen(true);
                    mLoadDialog.dismiss();
                    if (isFirst) {
                        isFirst = false;
                        // The first response, success or failure, moves the loader from loading to
                        // showing content.
                        mLoader.setSucceed();
                    }
                    showBottomOrNot();
                }

                @Override
                public void onFailure(String msg) {
                    // A failure appends an empty list with both flags set. Even the first failure
                    // shows content rather than the fail page, so the recommended rows already in
                    // the adapter stay visible.
                    mAdapter.addData(new ArrayList<IIntellect>(), true, true);
                    if (isFirst) {
                        isFirst = false;
                        mLoader.setSucceed();
                    } else {
                        mLoadDialog.dismiss();
                    }
                }

                @Override
                public boolean isCancel() {
                    return isFinishing();
                }
            });
        }
        // Argument order is token, test id, date, slot start, slot end.
        String[] args = new String[5];
        args[0] = Constant.sToken;
        args[1] = mTestId;
        args[2] = mSearchDate;
        args[3] = mStartTime;
        args[4] = mEndTime;
        mGetMoreOrderInfo.request(Constant.sSystemAddress, args);
    }

    @Override
    public void onDateSelected(String date) {
        // The dialog is dismissed by a failure in loadDuration or by a response in loadMore's
        // callback.
        mLoadDialog.setMsg("获取时间段...");
        mLoadDialog.show();
        mSearchDate = date;
        loadDuration(date);
    }

    @Override
    public void onDurationSelected(int position) {
        mLoadDialog.setMsg("获取考场...");
        mLoadDialog.show();
        loadMoreByDuration(position);
    }

    private void loadMoreByDuration(int position) {
        // The slot value is split at "~": for example "08:00~10:00" gives a start of "08:00" and
        // an end of "10:00". The position indexes into the latest mTimeIndexList.
        String[] split = mTimeIndexList.get(position).getValue().split("~");
        mStartTime = split[0];
        mEndTime = split[1];
        // The last argument is true when there is at most one slot, which is the same case in
        // which onDurationOpen refuses to open the picker.
        mAdapter.updateDuration(mSearchDate, mStartTime, mEndTime, mScreenDataList.size() <= 1);
        loadMore();
    }

    private void order(String placeId) {
        mLoadDialog.setMsg("正在预约...");
        mLoadDialog.show();
        // Unlike the other requests, isCancel here always returns false, so the result is handled
        // even if the screen is finishing.
        if (mOrderRoom == null) {
            mOrderRoom = new OrderRoom();
            mOrderRoom.setCallback(new OnResultCallback<OrderOk, String>() {
                @Override
                public void onSuccess(OrderOk orderOk, Object object) {
                    mLoadDialog.dismiss();
                    // Refreshes the other appointment screens and sends AppointmentActivity an
                    // EVENT_finish handle before opening the success page.
                    EventBus.post("TARGET_Student_AppointmentFragment");
                    EventBus.post("TARGET_Student_AppointmentSearchActivity");
                    EventBus.post("TARGET_Student_AppointmentActivity", new EventBus.EventHandle("EVENT_finish", null));
                    Intent intent = new Intent(AppointmentIntellectActivity.this, AppointmentOkActivity.class);
                    intent.putExtra("TestName", mTestName);
                    intent.putExtra("TeacherName", mTeacherName);
                    intent.putExtra("StartDate", mStartDate);
                    intent.putExtra("EndDate", mEndDate);
                    intent.putExtra("OrderOk", orderOk);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    mLoadDialog.dismiss();
                    ToastUtil.fail(msg);
                }

                @Override
                public boolean isCancel() {
                    return false;
                }
            });
        }
        // Argument order is token, place id, test id.
        String[] args = new String[3];
        args[0] = Constant.sToken;
        args[1] = placeId;
        args[2] = mTestId;
        mOrderRoom.request(Constant.sSystemAddress, args);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoader != null) {
            mLoader.recycle();
        }
        // Uses the same key as the registration in initData.
        EventBus.unregister("TARGET_Student_AppointmentIntellectActivity", this);
    }

    private void showBottomOrNot() {
        // INVISIBLE rather than GONE keeps the bar's layout space, so the list does not shift when
        // the selection changes.
        if (mAdapter.getSelectedPlaceId() == null) {
            mBottomLayout.setVisibility(View.INVISIBLE);
            mShadowView.setVisibility(View.INVISIBLE);
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
            mShadowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isEventAlive() {
        return !isFinishing();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle eventHandle) {
        // Every delivered event closes the screen, whatever its content, and no reply handle is
        // returned.
        if (!isFinishing()) {
            finish();
        }
        return null;
    }
}
