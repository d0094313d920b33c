/*
 * TextWatcher base with empty before-change and on-change hooks, so subclasses implement only
 * afterTextChanged, which here takes a non-null Editable.
 */
package com.zenreren.ai.mark.mark.adapter

import android.text.Editable
import android.text.TextWatcher

/**
 * 只关心输入完成的 TextWatcher，子类重写 afterTextChanged
 */
abstract class NoteTextWatch : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    abstract override fun afterTextChanged(s: Editable)
}
