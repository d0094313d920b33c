/*
 * Shows a class's score history across exams as a chart and a pop-up with one exam's totals.
 * loadData sends task id, class id, token and mTestType through ClassAllScore. On success it keeps
 * the per-exam list in mScoreHistory and hands the chart data (the extra) to HistoryView, whose
 * point indexes are used to look up mScoreHistory. A chart tap places the mDetailView pop-up next
 * to the point, and a press outside it or any horizontal scroll closes it. The filter button stays
 * unusable while mIsLoading is true; a chosen test type is stored and the data reloaded.
 */
package com.zenreren.ai.test.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.zenreren.ai.test.base.base.BaseUiActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.CutoutUtil;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.view.CompatHorizontalScrollView;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.teacher.R;
import com.zenreren.ai.test.teacher.bean.ScoreHistory;
import com.zenreren.ai.test.teacher.call.ClassAllScore;
import com.zenreren.ai.test.teacher.view.history.HistoryView;
import com.zenreren.ai.test.teacher.view.history.TypeView;
import com.zenreren.ai.test.teacher.widget.HistoryScreen;

import java.util.ArrayList;

public class ScoreHistoryActivity extends BaseUiActivity {
    private String mTaskId, mClassId, mClassName;
    private HistoryView mHistoryView;
    private View mDetailView;
    private Loader mLoader;
    private Rect mRect;
    private ArrayList<ScoreHistory> mScoreHistory;
    /**
     * Sent as the last request parameter and replaced by the filter's choice.
     */
    private String mTestType = "0";
    /**
     * Starts true, so the filter is ignored until the first request ends; both success and failure
     * reset it.
     */
    private boolean mIsLoading = true;

    public static void start(Activity activity, String taskId, String classId, String className) {
        Intent intent = new Intent(activity, ScoreHistoryActivity.class);
        intent.putExtra("TaskId", taskId);
        intent.putExtra("ClassId", classId);
        intent.putExtra("ClassName", className);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the full-screen setting is applied before the base class
        // builds the window.
        CutoutUtil.setFullCompat(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("TaskId");
        mClassId = intent.getStringExtra("ClassId");
        mClassName = intent.getStringExtra("ClassName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_teacher_activity_score_history;
    }

    @Override
    protected void findView() {
        super.findView();
        mHistoryView = findViewById(R.id.v_history);
        mDetailView = findViewById(R.id.v_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv(mClassName + "-历次成绩统计分析");
        mLoader = new Loader.Builder().build(this, findViewById(Loader.getRootId()));
        // Hidden until the first successful load makes it visible.
        findViewById(R.id.btn_screen).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.btn_screen).setOnClickListener(this);
        mHistoryView.setOnShowScoreDetailListener(new HistoryView.OnShowScoreDetailListener() {
            HorizontalScrollView hsv = findViewById(R.id.hsv);
            // Horizontal shift of 43 dp between chart and screen coordinates; if Constant.DP were
            // 2 it would be 86.
            float offset = 40 * Constant.DP + 3 * Constant.DP;
            // Used to decide whether the pop-up fits to the right of the point.
            int sw = ScreenSizeUtil.getScreenWidth(getApplicationContext());
            // Filled on the first pop-up only, and then reused.
            int[] outLocation;
            // Starts at -1 so the first call always measures.
            int lastIndex = -1;
            ArrayList<ScoreHistory> lastHistory;

            @Override
            public boolean onShowScoreDetail(int index, float left, float right, float top) {
                // Returning false while a pop-up is already open keeps it to one at a time.
                if (mDetailView.getVisibility() == View.VISIBLE) {
                    return false;
                }
                if (outLocation == null) {
                    outLocation = new int[2];
                    mHistoryView.getLocationOnScreen(outLocation);
                }
                TextView tv_name = findViewById(R.id.tv_name);
                TextView tv_total = findViewById(R.id.tv_total);
                TextView tv_max = findViewById(R.id.tv_max);
                TextView tv_average = findViewById(R.id.tv_average);
                TextView tv_min = findViewById(R.id.tv_min);
                // The index comes from the chart, so the chart data and mScoreHistory must list
                // the exams in the same order.
                ScoreHistory info = mScoreHistory.get(index);
                tv_name.setText(info.getExamName());
                tv_total.setText("总分 " + Util.format2point(info.getTotalScore()) + "分");
                tv_max.setText("最高分 " + Util.format2point(info.getMaxScore()) + "分");
                tv_average.setText("平均分 " + Util.format2point(info.getAvgScore()) + "分");
                tv_min.setText("最低分 " + Util.format2point(info.getMixScore()) + "分");
                // Remeasuring happens only for a new index or newly loaded data, since the same
                // index of the same data shows the same texts. measure(0, 0) gives the
                // wrap-content size.
                if (index != lastIndex || lastHistory != mScoreHistory) {
                    mDetailView.measure(0, 0);
                    lastHistory = mScoreHistory;
                }
                int dw = mDetailView.getMeasuredWidth();
                int dh = mDetailView.getMeasuredHeight();
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mDetailView.getLayoutParams();
                // Puts the pop-up's bottom at the point: for example top 200 plus a screen y of
                // 300 minus a height of 150 gives a margin of 350.
                mlp.topMargin = (int) (top + outLocation[1] - dh);
                // The right side is tried first and flipped to the left on overflow: right 500,
                // offset 86, scroll 0, width 300 and screen 720 give 886 > 720, so with left 480
                // the margin becomes 266.
                float l = right + offset - hsv.getScrollX();
                if (l + dw > sw) {
                    l = left + offset - dw - hsv.getScrollX();
                }
                mlp.leftMargin = (int) l;
                mDetailView.setLayoutParams(mlp);
                mDetailView.setVisibility(View.VISIBLE);
                lastIndex = index;
                return true;
            }

            @Override
            public void onDismissScoreDetail() {
                mDetailView.setVisibility(View.GONE);
            }
        });
        TypeView typeView = findViewById(R.id.v_type);
        typeView.setOnTypeSelectedListener(new TypeView.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int type) {
                mHistoryView.setShowType(type);
            }

            @Override
            public void onTypeSelectCancel() {
                mHistoryView.setShowType(-1);
            }
        });
        mLoader.setOnLoadStateChangedListener(new Loader.OnLoadStateChangedListener() {
            @Override
            public void onLoad() {
                loadData();
            }

            @Override
            public void onBack() {
            }
        });
        CompatHorizontalScrollView hsv_view = findViewById(R.id.hsv);
        hsv_view.setOnScrollListener(new CompatHorizontalScrollView.OnScrollListener() {
            // The sentinel makes the first callback only record the position, without closing
            // anything.
            int lastX = Integer.MAX_VALUE;
            @Override
            public void onScroll(int x) {
                if (lastX == Integer.MAX_VALUE) {
                    lastX = x;
                    return;
                }
                // Any real scroll closes the pop-up and clears the selection, since its margin was
                // computed for the old scroll.
                if (x != lastX && mDetailView != null && mDetailView.getVisibility() == View.VISIBLE) {
                    mHistoryView.hideSelection();
                    mDetailView.setVisibility(View.GONE);
                }
                lastX = x;
            }
        });
    }

    /**
     * A press outside an open pop-up closes it and still passes on, so the same tap can select
     * another point; a press inside is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDetailView != null && mDetailView.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mRect == null) {
                mRect = new Rect();
            }
            mDetailView.getGlobalVisibleRect(mRect);
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (!mRect.contains(x, y)) {
                mHistoryView.hideSelection();
                mDetailView.setVisibility(View.GONE);
            } else {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_screen) {
            if (mIsLoading) {
                return;
            }
            // Opens the filter with the current type, and reloads once a new one is chosen.
            HistoryScreen.getInstance(mTestType, new HistoryScreen.IHistoryCallback() {
                @Override
                public void onDataSelected(String type) {
                    mTestType = type;
                    loadData();
                }
            }).pop(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoader != null) {
            mLoader.recycle();
        }
    }

    @Override
    protected void loadData() {
        // Sets the busy flag and loader state before the request, so the filter is blocked until a
        // callback clears it.
        mIsLoading = true;
        mLoader.setLoad();
        ClassAllScore call = new ClassAllScore();
        call.setCallback(new OnResultCallback<ArrayList<ScoreHistory>, String>() {
            @Override
            public void onSuccess(ArrayList<ScoreHistory> result, Object extra) {
                mScoreHistory = result;
                // The chart data arrives as the extra, separate from the per-exam list in result.
                ArrayList chartData = (ArrayList) extra;
                mHistoryView.setData(chartData);
                findViewById(R.id.btn_screen).setVisibility(View.VISIBLE);
                mLoader.setSucceed();
                mIsLoading = false;
            }

            @Override
            public void onFailure(String msg) {
                mLoader.setFail();
                mIsLoading = false;
            }

            @Override
            public boolean isCancel() {
                // Reports cancelled once the activity is finishing.
                return isFinishing();
            }
        });
        // Parameter order is task id, class id, token, then test type.
        call.request(Constant.sSystemAddress, new String[]{mTaskId, mClassId, Constant.sToken, mTestType});
    }
}
