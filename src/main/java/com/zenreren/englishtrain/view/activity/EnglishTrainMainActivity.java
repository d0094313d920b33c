/*
 * Hosts the English speaking-training screen as a single fragment. On setup the activity adds one
 * EnglishTrainNewFragment into the frame layout under the tag "englishTrain", so a recreated
 * activity does not add a second copy.
 */
package com.zenreren.englishtrain.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.view.fragment.EnglishTrainNewFragment;

import zenreren.com.learningbaselib.base.BaseActivity;

public class EnglishTrainMainActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_english_train_main;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.et_speek_train);
    }

    @Override
    protected void setUpViewAndData() {
        enterEnglishTrainFragment();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EnglishTrainMainActivity.class));
    }

    private void enterEnglishTrainFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the tagged fragment, so
        // returning here keeps one instance instead of stacking another on top.
        if (fragmentManager.findFragmentByTag("englishTrain") != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        EnglishTrainNewFragment englishTrainFragment = new EnglishTrainNewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("single", true);
        englishTrainFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.framelayout, englishTrainFragment, "englishTrain");
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of the add being lost if the activity is then killed.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
