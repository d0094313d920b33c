// Stand-in for LoadSir (com.kingja.loadsir, not served): adjusts a page's view from outside.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
