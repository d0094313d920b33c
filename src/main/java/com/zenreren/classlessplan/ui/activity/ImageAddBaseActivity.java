/*
 * Base activity that hands each activity result, after BaseActivity's own handling, to the first
 * CreateNoteDialog found among the fragments of the support FragmentManager. Activities extending
 * it let that dialog receive results without forwarding them themselves.
 */
package com.zenreren.classlessplan.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.note.ui.create.CreateNoteDialog;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;

public abstract class ImageAddBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fManager = getSupportFragmentManager();
        if (null == fManager) {
            return;
        }
        // Forward the result to the first open note dialog
        List<Fragment> tFragmentList = fManager.getFragments();
        // Only fragments added directly to this manager are searched, not child fragments. When
        // none is a CreateNoteDialog the result goes nowhere else.
        for (Fragment f : tFragmentList) {
            if (f instanceof CreateNoteDialog) {
                ((CreateNoteDialog) f).onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }
}
