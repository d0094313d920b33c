/*
 * Tracks recent cursor positions so a caller can find where the cursor was before the latest
 * selection change. onSelectionChanged keeps one early start in selectIndex and a rolling list of
 * the last four starts. getSelectIndex reads the second-newest entry, and resetSelectIndex clears
 * both.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TranslateEditText extends AppCompatEditText {

    private int selectIndex = -1;

    private List<Integer> selectIndexList = new ArrayList<>();

    public TranslateEditText(Context context) {
        super(context);
    }

    public TranslateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // selectIndex is replaced while it is -1 or 0, so a recorded start of 0 is overwritten by
        // the next change.
        if (selectIndex == -1||selectIndex==0) {
            selectIndex = selStart;
        }
        if (selectIndexList == null) {
            selectIndexList = new ArrayList<>();
        }

        // 只保留最近的几次光标位置
        selectIndexList.add(selStart);
        // Dropping the oldest entry caps the list at four positions.
        if (selectIndexList.size() > 4) {
            selectIndexList.remove(0);
        }

        Log.e("eee", "TranslateEditText onSelectionChanged:" + selStart);

    }

    public void resetSelectIndex() {
        selectIndex = -1;
        if (selectIndexList != null) {
            selectIndexList.clear();
        }
    }

    public int getSelectIndex() {
        if (selectIndexList == null || selectIndexList.size() < 2) {
            return selectIndex;
        }
        Log.e("eee", "获取json:" + new Gson().toJson(selectIndexList));
        // Example: with the list [3, 7, 9], this returns 7, the start before the latest change to
        // 9.
        return selectIndexList.get(selectIndexList.size() - 2);
    }
}
