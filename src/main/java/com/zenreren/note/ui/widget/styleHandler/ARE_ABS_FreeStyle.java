/*
 * A base for styles that have no checked state. It keeps a context, a toolbar and an edit text,
 * and getIsChecked always returns false.
 */
package com.zenreren.note.ui.widget.styleHandler;

import android.content.Context;
import android.widget.EditText;

public abstract class ARE_ABS_FreeStyle implements IARE_Style {

    protected EditText mEditText;
    protected Context mContext;
    protected ARE_ToolbarDefault mToolbar;

    /**
     * This constructor leaves the toolbar and edit text null, so getEditText returns null.
     */
    public ARE_ABS_FreeStyle(Context context) {
        mContext = context;
    }

    public ARE_ABS_FreeStyle(ARE_ToolbarDefault toolbar) {
        mToolbar = toolbar;
        if (toolbar != null) {
            mContext = toolbar.getContext();
            mEditText = toolbar.getEditText();
        }
    }

    public EditText getEditText() {
        // Prefers the edit text captured when the object was built. If that is null, it asks the
        // toolbar at call time, and with neither it returns null.
        if (null != mEditText) {
            return mEditText;
        }

        if (null != mToolbar) {
            return mToolbar.getEditText();
        }

        return null;

    }


    @Override
    public boolean getIsChecked() {
        return false;
    }
}
