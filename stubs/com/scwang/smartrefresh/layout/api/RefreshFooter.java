// Stand-in for SmartRefreshLayout 1.1.x (not served): a view shown below the content on pull up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Shows or hides the "no more data" look; returns whether the footer handled it. */
    boolean setNoMoreData(boolean noMoreData);
}
