/*
 * Base activity that passes activity results on to an open note dialog. The note dialog is a
 * fragment and does not receive the result by itself, so onActivityResult finds the first
 * CreateNoteDialog among the top-level fragments and forwards the request code, result code and
 * data to it.
 */
package com.zenreren.lessonPlan.preview.ui.details;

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
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        List<Fragment> fragments = fm.getFragments();
        // Only the first CreateNoteDialog found gets the result; the break keeps a second instance
        // from handling it again.
        for (Fragment fragment : fragments) {
            if(fragment instanceof CreateNoteDialog){
                CreateNoteDialog dialog = (CreateNoteDialog) fragment;
                dialog.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }

    }
}
