// Stand-in for the oxandon calendar (not served): told which month a CalendarView shows.
package com.oxandon.calendar.protocol;

import java.util.Date;

public interface OnCalendarScrollListener {

    /**
     * @param dateText    the month as shown in a title, e.g. "2023年06月"
     * @param currentDate the first day of that month
     */
    void onCalendarScroll(String dateText, Date currentDate);
}
