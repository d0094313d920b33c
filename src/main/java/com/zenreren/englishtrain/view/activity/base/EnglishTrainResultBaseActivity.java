package com.zenreren.englishtrain.view.activity.base;

import zenreren.com.learningbaselib.base.BaseActivity;

public abstract class EnglishTrainResultBaseActivity extends BaseActivity {
    /**
     * Static constants are initialized before any instance field, so using TYPE_FIRST above its
     * declaration works.
     */
    protected int studyType = TYPE_FIRST;
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;


}
