/*
 * Shows a student's score history as a horizontally scrolling chart, together with the all-time
 * highest and lowest scores. loadData sends the token and the current test type and duration
 * filters through GetTestScoreList. On success it fills the max/min line and the chart, reveals
 * the filter button and marks the loader as done; the filter dialog changes the two filters and
 * reloads. Tapping a chart point shows a floating detail view placed over it, and a scroll or a
 * touch outside that view hides it and clears the chart selection.
 */
package com.zenreren.ai.test.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.zenreren.ai.test.student.R;
import com.zenreren.ai.test.student.bean.ScoreHistory;
import com.zenreren.ai.test.student.call.GetTestScoreList;
import com.zenreren.ai.test.student.view.history.HistoryView;
import com.zenreren.ai.test.student.view.history.TypeView;
import com.zenreren.ai.test.student.widget.HistoryScreen;

import java.util.ArrayList;

/**
 * 历次成绩统计分析
 */
public class ScoreHistoryActivity extends BaseUiActivity {

    private HistoryView mHistoryView;

    private View mDetailView;

    private Loader mLoader;

    private ScoreHistory mScoreHistory;

    /**
     * Filter values sent with each request; they start at "0" and are replaced by what the filter
     * dialog returns.
     */
    private String mTestType = "0";
    private String mDuration = "0";

    /**
     * Starts true so the filter button is ignored before the first load finishes.
     */
    private boolean mIsLoading = true;
    /**
     * Reused across touches to hold the detail view's visible bounds.
     */
    private Rect mRect;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ScoreHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CutoutUtil.setFullCompat(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_student_activity_score_history;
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
        setTitleTv("历次成绩统计分析");
        mLoader = new Loader.Builder().build(this, findViewById(Loader.getRootId()));
        // The filter button stays hidden until a load succeeds, where loadData's success callback
        // reveals it.
        findViewById(R.id.btn_screen).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.btn_screen).setOnClickListener(this);
        // 成绩查看
        mHistoryView.setOnShowScoreDetailListener(new HistoryView.OnShowScoreDetailListener() {
            HorizontalScrollView hsv = findViewById(R.id.hsv);
            // The chart's screen position is taken once, on the first detail shown, and reused for
            // later ones.
            int[] outLocation;
            int lastIndex = -1;
            // A horizontal shift of 40 + 3, scaled by Constant.DP, added to the chart's x values
            // when placing the detail view.
            float offset = 40 * Constant.DP + 3 * Constant.DP;
            int sw = ScreenSizeUtil.getScreenWidth(ScoreHistoryActivity.this.getApplicationContext());

            @Override
            public boolean onShowScoreDetail(int index, float detailRight, float left, float top) {
                // No other point can open while a detail is showing; returning false tells the
                // chart nothing was shown.
                if (mDetailView.getVisibility() == View.VISIBLE) {
                    return false;
                }
                if (outLocation == null) {
                    outLocation = new int[2];
                    mHistoryView.getLocationOnScreen(outLocation);
                }
                TextView nameTv = findViewById(R.id.tv_name);
                TextView totalTv = findViewById(R.id.tv_total);
                TextView maxTv = findViewById(R.id.tv_max);
                TextView averageTv = findViewById(R.id.tv_average);
                TextView actTv = findViewById(R.id.tv_act);

                // index selects an entry in the history stored by the last successful load.
                ScoreHistory.History history = mScoreHistory.getHistoryData().get(index);
                nameTv.setText(history.getTaskName());
                totalTv.setText("总分 " + Util.format2point(history.getPaperTotalScore()) + "分");
                maxTv.setText("最高分 " + Util.format2point(history.getTaskMaxScore()) + "分");
                averageTv.setText("平均分 " + Util.format2point(history.getPaperAverageScore()) + "分");
                actTv.setText("我的得分 " + Util.format2point(history.getPaperMaxScore()) + "分");

                if (index != lastIndex) {
                    // Measuring with spec 0 (UNSPECIFIED) gives the view its content size; a
                    // repeat tap on the same index reuses the last measurement.
                    mDetailView.measure(0, 0);
                }
                int detailWidth = mDetailView.getMeasuredWidth();
                int detailHeight = mDetailView.getMeasuredHeight();

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mDetailView.getLayoutParams();
                // The bottom of the detail view sits at the point's top: with the chart at screen
                // y 200, top 150 and height 100, topMargin is 250.
                params.topMargin = (int) (outLocation[1] + top - detailHeight);
                float leftM = left + offset - hsv.getScrollX();
                // If the view would pass the screen's right edge, it is right-aligned to
                // detailRight instead. For example, screen 1080, width 300 and left+offset 900
                // with no scroll give 1200, so leftM becomes detailRight - 300 + offset.
                if (leftM + detailWidth > sw) {
                    leftM = detailRight - detailWidth + offset - hsv.getScrollX();
                }
                params.leftMargin = (int) leftM;
                mDetailView.setLayoutParams(params);
                mDetailView.setVisibility(View.VISIBLE);
                lastIndex = index;
                return true;
            }

            @Override
            public void onDismissScoreDetail() {
                mDetailView.setVisibility(View.GONE);
            }
        });
        // 类型选择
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
        // 加载状态变化
        mLoader.setOnLoadStateChangedListener(new Loader.OnLoadStateChangedListener() {
            @Override
            public void onLoad() {
                // A retry from the loader reruns the same request with the current filters.
                loadData();
            }

            @Override
            public void onBack() {

            }
        });
        // 滚动监听
        CompatHorizontalScrollView compatHorizontalScrollView = findViewById(R.id.hsv);
        compatHorizontalScrollView.setOnScrollListener(new CompatHorizontalScrollView.OnScrollListener() {
            // Sentinel for no position seen yet: the first callback only records x. Any later
            // change of x hides a visible detail, whose margins were computed for the old scroll
            // position.
            int lastX = Integer.MAX_VALUE;

            @Override
            public void onScroll(int x) {
                if (lastX == Integer.MAX_VALUE) {
                    lastX = x;
                    return;
                }
                if (x != lastX) {
                    if (mDetailView != null && mDetailView.getVisibility() == View.VISIBLE) {
                        mHistoryView.hideSelection();
                        mDetailView.setVisibility(View.GONE);
                    }
                }
                lastX = x;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the detail view is showing, a press inside it is consumed here and reaches no
        // view. A press outside hides it and clears the chart selection, then dispatches normally,
        // so the same tap can select another point.
        if (mDetailView != null
                && mDetailView.getVisibility() == View.VISIBLE
                && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mRect == null) {
                mRect = new Rect();
            }
            mDetailView.getGlobalVisibleRect(mRect);
            int rx = (int) ev.getRawX();
            int ry = (int) ev.getRawY();
            if (mRect.contains(rx, ry)) {
                return true;
            } else {
                mHistoryView.hideSelection();
                mDetailView.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_screen) {
            // Ignored while a request runs, so the filters can't change mid-load.
            if (mIsLoading) {
                return;
            }
            // The dialog opens with the current filters; a selection stores both and reloads.
            HistoryScreen.getInstance(mTestType, mDuration, new HistoryScreen.IHistoryCallback() {
                @Override
                public void onDataSelected(String testType, String duration) {
                    mTestType = testType;
                    mDuration = duration;
                    loadData();
                }
            }).pop(getSupportFragmentManager());
        }
    }

    /**
     * Each line is a label, then the value in its own color (blue for max, orange for min), then "
     * 分"; only the value is colored.
     */
    private void setMaxAndMin(String max, String min) {
        TextView maxTv = findViewById(R.id.tv_score_max);
        TextView minTv = findViewById(R.id.tv_score_min);
        SpannableStringBuilder sb1 = new SpannableStringBuilder("历史最高分：");
        SpannableString ss1 = new SpannableString(max);
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#007bf6")), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb1.append(ss1).append(" 分");
        maxTv.setText(sb1);
        SpannableStringBuilder sb2 = new SpannableStringBuilder("历史最低分：");
        SpannableString ss2 = new SpannableString(min);
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb2.append(ss2).append(" 分");
        minTv.setText(sb2);
    }

    @Override
    protected void loadData() {
        // The flag is set before the request, so the filter button stays blocked until success or
        // failure clears it.
        mIsLoading = true;
        mLoader.setLoad();
        GetTestScoreList call = new GetTestScoreList();
        call.setCallback(new OnResultCallback<ScoreHistory, String>() {
            @Override
            public void onSuccess(ScoreHistory scoreHistory, Object other) {
                mScoreHistory = scoreHistory;
                setMaxAndMin(Util.format2point(scoreHistory.getMaxScore()),
                        Util.format2point(scoreHistory.getMinScore()));
                // The chart data comes from the callback's second argument as a raw ArrayList,
                // while the typed ScoreHistory supplies only the max, the min and the detail
                // entries.
                ArrayList list = (ArrayList) other;
                mHistoryView.setData(list);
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
                // Cancellation follows the activity finishing.
                return ScoreHistoryActivity.this.isFinishing();
            }
        });
        // Parameter order is token, test type, duration, sent to Constant.sSystemAddress.
        String[] p = {Constant.sToken, mTestType, mDuration};
        call.request(Constant.sSystemAddress, p);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoader != null) {
            mLoader.recycle();
        }
    }

}
