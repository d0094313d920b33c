// Stand-in for SmartRefreshLayout 1.1.x (not served): how a header or footer moves with the pull.
// Only Translate (moves along with the content) is drawn by the stand-in layout.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
