// Stand-in for SmartRefreshLayout 1.1.x (not served): the layout side handed to headers and footers.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();
}
