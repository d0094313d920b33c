/*
 * Compares an old and a new Person list for DiffUtil. A row keeps its identity only while both the
 * student ID and the attempt count match, so a new attempt by the same student appears as a
 * removal plus an insertion. For matched rows, only the avatar URL, cheat type and test state
 * decide whether the row is rebound. getChangePayload records which of these three fields differ,
 * under the keys that TestingSituationAdapter's payload bind reads.
 */
package com.zenreren.ai.test.teacher.ui.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.zenreren.ai.test.teacher.bean.TestMonitorOutside;

import java.util.ArrayList;

public class TestingSituationCallback extends DiffUtil.Callback {

    private ArrayList<TestMonitorOutside.Person> mOldList;
    private ArrayList<TestMonitorOutside.Person> mNewList;

    public TestingSituationCallback(ArrayList<TestMonitorOutside.Person> oldList,
                                    ArrayList<TestMonitorOutside.Person> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        TestMonitorOutside.Person oldItem = mOldList.get(oldItemPosition);
        TestMonitorOutside.Person newItem = mNewList.get(newItemPosition);
        // TextUtils.equals treats two null IDs as equal, so two rows without an ID still match
        // when their attempt counts agree.
        return TextUtils.equals(oldItem.getStuID(), newItem.getStuID()) && oldItem.getTestTimes() == newItem.getTestTimes();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TestMonitorOutside.Person oldItem = mOldList.get(oldItemPosition);
        TestMonitorOutside.Person newItem = mNewList.get(newItemPosition);
        // Only these three fields are compared, so a change to any other field of a matched row
        // triggers no rebind.
        return TextUtils.equals(oldItem.getImgUrl(), newItem.getImgUrl())
                && oldItem.getCheatType() == newItem.getCheatType()
                && oldItem.getTestState() == newItem.getTestState();
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        TestMonitorOutside.Person oldItem = mOldList.get(oldItemPosition);
        TestMonitorOutside.Person newItem = mNewList.get(newItemPosition);

        boolean changed = false;
        Bundle bundle = new Bundle();
        if (!TextUtils.equals(oldItem.getImgUrl(), newItem.getImgUrl())) {
            bundle.putBoolean("0", true);
            changed = true;
        }
        if (oldItem.getCheatType() != newItem.getCheatType()) {
            bundle.putBoolean("1", true);
            changed = true;
        }
        if (oldItem.getTestState() != newItem.getTestState()) {
            bundle.putBoolean("2", true);
            changed = true;
        }
        // Gives null when no flag was set. Otherwise it returns the Bundle; for example, a state
        // change from 2 to 4 alone yields a Bundle holding only "2" = true.
        return changed ? bundle : null;
    }

}
