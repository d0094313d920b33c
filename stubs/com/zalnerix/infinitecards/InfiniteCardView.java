// Stand-in for InfiniteCards (not served): a card area; the app only lays it out (its children,
// if any, are stacked as in a FrameLayout).
package com.zalnerix.infinitecards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InfiniteCardView extends FrameLayout {

    public InfiniteCardView(Context context) {
        super(context);
    }

    public InfiniteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
