/*
 * Gallery item spacing that passes the PublicVariable.SPAN_SPACE constant to the shared base
 * decoration.
 */
package com.zenreren.ai.test.gallery.widget;

import com.zenreren.ai.test.gallery.dao.PublicVariable;

/**
 * 图库列表的间距：每项右边和下边留出 PublicVariable.SPAN_SPACE
 */
public class SpacesItemDecoration extends com.zenreren.answer.util.SpacesItemDecoration {

    public SpacesItemDecoration() {
        super(PublicVariable.SPAN_SPACE);
    }
}
