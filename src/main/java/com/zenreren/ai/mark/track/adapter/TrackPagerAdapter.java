/*
 * Supplies a ViewPager2 with three fixed pages in order: base info, data and package fragments.
 * Each page's fragment is built fresh on request, and every one receives the task id given to the
 * constructor in its arguments under the key "TaskId".
 */
package com.zenreren.ai.mark.track.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenreren.ai.mark.track.fragment.BaseInfoFragment;
import com.zenreren.ai.mark.track.fragment.DataFragment;
import com.zenreren.ai.mark.track.fragment.PackageFragment;

public class TrackPagerAdapter extends FragmentStateAdapter {

    /**
     * Task id copied into each page's arguments; set once in the constructor and never changed.
     */
    private String mTaskId;


    public TrackPagerAdapter(@NonNull FragmentActivity activity,
                             String taskId) {
        super(activity);
        mTaskId = taskId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Passing the id through arguments rather than a constructor lets the fragment get it back
        // after the system recreates it.
        switch (position) {
            case 0:
                BaseInfoFragment baseInfoFragment = new BaseInfoFragment();
                Bundle b0 = new Bundle();
                b0.putString("TaskId", mTaskId);
                baseInfoFragment.setArguments(b0);
                return baseInfoFragment;

            case 1:
                DataFragment dataFragment = new DataFragment();
                Bundle b1 = new Bundle();
                b1.putString("TaskId", mTaskId);
                dataFragment.setArguments(b1);
                return dataFragment;

            case 2:
                PackageFragment packageFragment = new PackageFragment();
                Bundle b2 = new Bundle();
                b2.putString("TaskId", mTaskId);
                packageFragment.setArguments(b2);
                return packageFragment;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // Each page's stable id is its position, which stays within 0 to 2 because the page count
        // is fixed at three.
        return position;
    }
}
