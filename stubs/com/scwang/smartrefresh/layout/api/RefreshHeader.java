// Stand-in for SmartRefreshLayout 1.1.x (not served): a view shown above the content on pull down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
