/*
 * Base activity that passes activity results on to an open note-creation dialog. When a result
 * arrives, it looks through the current fragments and forwards the result to the first
 * CreateNoteDialog it finds.
 */
package com.zenreren.mutimedia.view.activity;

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
    if (fm != null) {
      List<Fragment> fragmentList = fm.getFragments();
      // 把结果转给第一个笔记弹框
      for (Fragment fragment : fragmentList) {
        if (fragment instanceof CreateNoteDialog) {
          ((CreateNoteDialog)fragment).onActivityResult(requestCode,resultCode,data);
          break;
        }
      }
    }

  }

}
