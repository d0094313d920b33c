/*
 * Receives the start and end dates confirmed in the calendar popup.
 */
package com.zenreren.homepage.view;

import java.util.Date;

public interface OnCalendarPopSelectListener {
    //选中回调
    void onSelect(Date start,Date end);
}
