/*
 * Switches a line-chart area between three tabs (month, week and day), each backed by its own
 * child fragment inside R.id.frame_layout. Clicks on the three labels map to indices 0, 1 and 2.
 * loadSubFragment hides every other child, then shows the child tagged with that index, or creates
 * one and passes it the index as an argument. showStyle restyles the labels so the chosen one
 * stands out, and currentTag remembers the shown index so a repeat click does nothing. The month
 * tab, index 0, is loaded as soon as the view is created.
 */
package com.zenreren.teacher.aiStudy.fragment.lineChart;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.teacher.R;

/**
 * 学生认知积分统计曲线图切换
 */
public class AvgScoreAddLineChartFragment extends Fragment implements View.OnClickListener {
    /**
     * Looked up once the view exists; showStyle reads all three, so they must be assigned before
     * the first loadSubFragment call.
     */
    private TextView tv_week, tv_month, tv_day;
    /**
     * -1 means no tab has been shown yet, so the first loadSubFragment(0) passes the equality
     * check. The first call hides any restored child fragment other than the one being shown.
     */
    private int currentTag = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tea_fragment_avg_score_add_line_char, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("1008","onViewCreated学生作答统计图");
        view.findViewById(R.id.tv_day).setOnClickListener(this);
        view.findViewById(R.id.tv_week).setOnClickListener(this);
        view.findViewById(R.id.tv_month).setOnClickListener(this);
        tv_week = view.findViewById(R.id.tv_week);
        tv_month = view.findViewById(R.id.tv_month);
        tv_day = view.findViewById(R.id.tv_day);
        // Runs after the three label fields are set, because loadSubFragment calls showStyle,
        // which writes to those labels.
        loadSubFragment(0);
    }

    private void loadSubFragment(int fragmentIndex) {
        // Clicking the tab already shown returns before any restyling or fragment transaction.
        if (currentTag == fragmentIndex) {
            Log.e("1009","loadSubFragment1");
            return;
        }
        showStyle(fragmentIndex);

        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

        // Children are tagged with their index as a string, e.g. "1" for the week tab, so a tab
        // created earlier is reused instead of being built again.
        Fragment openFragment = fragmentManager.findFragmentByTag(fragmentIndex + "");
        // Hides every child except the target, including any restored by the fragment manager, so
        // only one chart is visible at a time.
        for (Fragment hideFragment : fragmentManager.getFragments()) {
            if (hideFragment != openFragment) {
                //隐藏当前Fragment
                beginTransaction.hide(hideFragment);
            }
        }
        if (openFragment == null) {
            //如果Fragment为空，则创建一个并添加到界面上
            openFragment = new AvgScoreAddLineChartSubFragment();

            Bundle bundle = new Bundle();
            // The child uses this index to pick its entry from the shared data list, so index 0
            // reads entry 0.
            bundle.putInt("index", fragmentIndex);
            openFragment.setArguments(bundle);

            beginTransaction.add(R.id.frame_layout, openFragment, fragmentIndex + "");
        } else {
            //如果Fragment不为空，则显示出来
            beginTransaction.show(openFragment);
        }
        // Commits even if state has already been saved, accepting that the change may be lost then
        // instead of throwing.
        beginTransaction.commitAllowingStateLoss();
        // Set only after the transaction is committed, so the early-return check compares against
        // the tab just requested.
        currentTag = fragmentIndex;
        Log.e("1009","loadSubFragment2");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Month maps to 0, week to 1 and day to 2, and these indices must match the order of
        // entries the child reads.
        if (i == R.id.tv_week) {
            loadSubFragment(1);
        } else if (i == R.id.tv_month) {
            loadSubFragment(0);
        } else if (i == R.id.tv_day) {
            loadSubFragment(2);
        }
    }

    /**
     * The selected label gets white text and a checked style, and the others get blue text
     * (0xFF0099FF) and unchecked backgrounds; any index other than 0 or 1 styles the day label as
     * selected.
     */
    private void showStyle(int fragmentIndex) {
        if (fragmentIndex == 0) {
            tv_month.setTextColor(Color.WHITE);
            tv_day.setTextColor(0xFF0099FF);
            tv_week.setTextColor(0xFF0099FF);
            tv_month.setBackgroundResource(R.drawable.tea_month_checked_bg);
            tv_day.setBackgroundResource(R.drawable.tea_week_unchecked_bg);
            tv_week.setBackgroundResource(R.drawable.tea_day_unchecked_bg);
        } else if (fragmentIndex == 1) {
            tv_day.setTextColor(0xFF0099FF);
            tv_month.setTextColor(0xFF0099FF);
            tv_month.setBackgroundResource(R.drawable.tea_month_unchecked_bg);
            tv_day.setBackgroundResource(R.drawable.tea_week_unchecked_bg);
            tv_week.setTextColor(Color.WHITE);
            tv_week.setBackgroundColor(0xFF0099FF);
        } else {
            tv_day.setTextColor(Color.WHITE);
            tv_month.setTextColor(0xFF0099FF);
            tv_week.setTextColor(0xFF0099FF);
            tv_month.setBackgroundResource(R.drawable.tea_month_unchecked_bg);
            tv_day.setBackgroundResource(R.drawable.tea_week_checked_bg);
            tv_week.setBackgroundResource(R.drawable.tea_day_unchecked_bg);
        }
    }
}
