/*
 * Switches between a month tab and a week tab. Each tab is backed by an
 * AvgStudyTimeBarChartSubFragment kept in the child fragment manager under tag "0" for month or
 * "1" for week. A child is created once, with its tag as the "index" argument, and later switches
 * hide and show it instead of rebuilding it. The month tab loads first, and currentTag skips
 * reselecting the tab that is already visible.
 */
package com.zenreren.teacher.aiStudy.fragment.barChart;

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

public class AvgStudyTimeBarChartFragment extends Fragment implements View.OnClickListener {
    private TextView tv_month;
    private TextView tv_week;

    /**
     * -1 means no child is shown yet, so the first loadSubFragment(0) always runs. The other tab's
     * child, including one restored after recreation, is hidden on each switch.
     */
    private int currentTag = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tea_fragment_avg_study_time_bar_char, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("1008", "onViewCreated" + "学生作答统计图");

        view.findViewById(R.id.tv_week).setOnClickListener(this);
        view.findViewById(R.id.tv_month).setOnClickListener(this);

        tv_week = view.findViewById(R.id.tv_week);
        tv_month = view.findViewById(R.id.tv_month);

        // This call comes after both text views are looked up because showStyle, called inside it,
        // uses them.
        loadSubFragment(0);
    }

    private void loadSubFragment(int tag) {
        if (currentTag == tag) {
            Log.e("1009", "loadSubFragment1");
            return;
        }
        showStyle(tag);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment subFragment = fragmentManager.findFragmentByTag(tag + "");
        // 1 - tag finds the other tab only because the tags are 0 and 1, so tag 1 looks up the
        // child stored under "0".
        Fragment currentFragment = fragmentManager.findFragmentByTag((1 - tag) + "");

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A new child receives its tag as "index", which picks the matching element of the shared
        // study-time list.
        if (subFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", tag);
            subFragment = new AvgStudyTimeBarChartSubFragment();
            subFragment.setArguments(bundle);
            transaction.add(R.id.frame_layout, subFragment, tag + "");
        } else {
            transaction.show(subFragment);
        }
        // Commits even if state was already saved, where a plain commit would throw, so the switch
        // may then be lost.
        transaction.commitAllowingStateLoss();
        currentTag = tag;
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
     * Tag 0 gives the month tab the checked look and the week tab the unchecked look, and any
     * other tag does the reverse.
     */
    private void showStyle(int tag) {
        if (tag == 0) {
            tv_month.setTextColor(Color.WHITE);
            tv_week.setTextColor(0xFF0099FF);
            tv_month.setBackgroundResource(R.drawable.tea_month_checked_bg);
            tv_week.setBackgroundResource(R.drawable.tea_week_unchecked_bg);
        } else {
            tv_week.setTextColor(Color.WHITE);
            tv_month.setTextColor(0xFF0099FF);
            tv_month.setBackgroundResource(R.drawable.tea_month_unchecked_bg);
            tv_week.setBackgroundResource(R.drawable.tea_week_checked_bg);
        }
    }
}
