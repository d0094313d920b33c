/*
 * Switches between a month and a week statistics child fragment inside R.id.frame_layout, driven
 * by two tab TextViews. loadSubFragment hides the child tagged with currentTag and then shows or
 * adds the child tagged with the requested type. Each child is therefore created once and stays
 * alive while hidden. currentTag is saved in onSaveInstanceState, and onViewCreated reads it back
 * to reselect the same tab after recreation, falling back to 0 (month).
 */
package com.zenreren.teacher.follow.chart;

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
import com.zenreren.teacher.follow.chart.sub.StudentAnswerStatisticsMonthFragment;
import com.zenreren.teacher.follow.chart.sub.StudentAnswerStatisticsWeekFragment;

/**
 * @describe : 学生作答统计
 */
public class StudentAnswerStatisticsFragment extends Fragment implements View.OnClickListener {
    /**
     * -1 is never a child tag, so the first loadSubFragment call always goes ahead.
     */
    private int currentTag = -1;
    private TextView tv_week;
    private TextView tv_month;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tea_follow_fragment_student_answer_statistics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("1008", "onViewCreated学生作答统计图");
        view.findViewById(R.id.tv_week).setOnClickListener(this);
        view.findViewById(R.id.tv_month).setOnClickListener(this);
        tv_week = view.findViewById(R.id.tv_week);
        tv_month = view.findViewById(R.id.tv_month);
        int type = 0;
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("currentTag", 0);
        }
        loadSubFragment(type);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Leaving the key out when nothing was shown lets the restore fall back to its default of
        // 0.
        if (currentTag != -1) {
            outState.putInt("currentTag", currentTag);
        }
    }

    // 0 shows the month page, anything else the week page
    private void loadSubFragment(int type) {
        // Tapping the active tab again returns here, so the same fragment is never hidden and
        // re-shown.
        if (currentTag == type) {
            Log.e("1009", "loadSubFragment1");
            return;
        }
        showStyle(type);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tags are the type as a string, "0" or "1"; after recreation the child manager's restored
        // fragments are found here and shown rather than added a second time.
        Fragment targetFragment = fragmentManager.findFragmentByTag("" + type);
        Fragment oldFragment = fragmentManager.findFragmentByTag("" + currentTag);
        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }
        if (targetFragment == null) {
            targetFragment = type == 0 ? new StudentAnswerStatisticsMonthFragment() : new StudentAnswerStatisticsWeekFragment();
            transaction.add(R.id.frame_layout, targetFragment, "" + type);
        } else {
            transaction.show(targetFragment);
        }
        // Unlike commit, this does not throw when state has already been saved, at the cost that
        // the switch may be lost on a later restore.
        transaction.commitAllowingStateLoss();
        currentTag = type;
        Log.e("1009", "loadSubFragment2");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_week) {
            loadSubFragment(1);
        } else if (id == R.id.tv_month) {
            loadSubFragment(0);
        }
    }

    /**
     * Type 0 styles the month tab as selected and the week tab as unselected, and any other value
     * does the opposite, matching loadSubFragment's choice of child.
     */
    private void showStyle(int type) {
        if (type == 0) {
            tv_month.setTextColor(0xFFFFFFFF);
            tv_week.setTextColor(0xFF0099FF);
            tv_month.setBackgroundResource(R.drawable.tea_month_checked_bg);
            tv_week.setBackgroundResource(R.drawable.tea_week_unchecked_bg);
        } else {
            tv_week.setTextColor(0xFFFFFFFF);
            tv_month.setTextColor(0xFF0099FF);
            tv_month.setBackgroundResource(R.drawable.tea_month_unchecked_bg);
            tv_week.setBackgroundResource(R.drawable.tea_week_checked_bg);
        }
    }
}
