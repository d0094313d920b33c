// Stand-in for SmartRefreshLayout 1.1.x (not served): what a header or footer view offers the
// refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    /** Called once the layout has measured the view: height is its pull distance. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** Refresh or load finished; returns how many ms the view stays before it retracts. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
