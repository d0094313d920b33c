// Stand-in for the oxandon calendar (not served): told which days were picked.
package com.oxandon.calendar.protocol;

import java.util.Date;

public interface OnCalendarSelectListener {

    /** A day was picked alone: in single mode, or as the first end of a range. */
    void onSingleSelect(Date date);

    /** A range was completed; beforeDate is never after afterDate. */
    void onDoubleSelect(Date beforeDate, Date afterDate);
}
