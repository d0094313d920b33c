/*
 * A base screen for the training head pages that holds the study type, which starts at TYPE_FIRST,
 * and creates one reusable short Toast in onCreate for subclasses to fill in and show.
 */
package com.zenreren.englishtrain.view.activity.base;

import android.os.Bundle;
import android.widget.Toast;

import zenreren.com.learningbaselib.base.BaseActivity;

public abstract class EnglishTrainBaseHeadActivity extends BaseActivity {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    protected int studyType = TYPE_FIRST;
    protected Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
    }
}
