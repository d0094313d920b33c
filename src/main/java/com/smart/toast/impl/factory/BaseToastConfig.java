/*
 * Holds toast settings in public mutable fields; the message defaults to empty text and the
 * duration to Toast.LENGTH_SHORT.
 */
package com.smart.toast.impl.factory;

import android.widget.Toast;

public class BaseToastConfig {
    public CharSequence mMsg = "";
    public int mDuration = Toast.LENGTH_SHORT;
    public boolean mCancelOnActivityExit;
    public int mGravity;
    public int mXOffset;
    public int mYOffset;
    public boolean mTransition;
}
