/*
 * A date header row in the session list. Its type 0 sets it apart from session rows, which are
 * type 1.
 */
package com.zenreren.ai.test.teacher.bean.session;

import com.zenreren.ai.test.teacher.ui.adapter.ISession;

/**
 * 场次列表的日期行
 */
public class DateInfo implements ISession {

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int getDataType() {
        return 0;
    }
}
