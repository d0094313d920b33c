/*
 * Stops copy and paste on an EditText. Long clicks are consumed and text selection is turned off.
 * One callback that refuses to create an action mode is set for both the selection menu and the
 * insertion menu.
 */
package com.zenreren.answer.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * 作答输入框：禁止复制、粘贴(作答内容只能自己输入)
 */
public class EditTextInputUtil {

    public static void disableCopyAndPaste(final EditText editText) {
        if (editText == null) return;
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // Returning true consumes the long press, so no selection or paste popup starts from it.
        editText.setOnLongClickListener(v -> true);
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here cancels the action mode, so no cut, copy or paste toolbar
                // appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setCustomSelectionActionModeCallback(callback);
        editText.setCustomInsertionActionModeCallback(callback);
    }
}
