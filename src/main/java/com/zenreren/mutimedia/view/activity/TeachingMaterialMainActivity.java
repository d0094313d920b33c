/*
 * Shows TeachMaterialFragment in the framelayout container under the tag "multimedia". The
 * fragment receives "single" set to true and the intent's moduleName. A search keyword returned
 * with request code 7001 and result code 7002 is passed on to the same fragment, which is found
 * again by that tag.
 */
package com.zenreren.mutimedia.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.ui.list.TeachMaterialListActivity;
import com.zenreren.mutimedia.view.fragment.TeachMaterialFragment;

import zenreren.com.learningbaselib.base.BaseActivity;

public class TeachingMaterialMainActivity  extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_multimediateaching_material_main;
    }

    @Override
    protected void setUpViewAndData() {
        loadMutimediaTeachingFragment();
    }

    private void loadMutimediaTeachingFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        TeachMaterialFragment fragment = new TeachMaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("single",true);
        String moduleName = getIntent().getStringExtra("moduleName");
        bundle.putString("moduleName",moduleName);
        fragment.setArguments(bundle);
        transaction.replace(R.id.framelayout, fragment, "multimedia");
        // commitAllowingStateLoss commits even after the state has been saved, so the replace can
        // be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected String getTitleName() {
        return "校本教材";
    }

    public static void launch(Context context){
        Intent intent = new Intent(context, TeachingMaterialMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens TeachMaterialListActivity instead of this activity. Only launch(Context) starts this
     * screen, and the moduleName extra is then null.
     */
    public static void launch(Context context,String moduleName){
        TeachMaterialListActivity.launch(context,moduleName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaaa", "回到教材列表界面了。。。requestCode:" + requestCode + "...resultCode:" + resultCode);
        // Only the 7001/7002 pair carries a search keyword. The fragment lookup uses the same
        // "multimedia" tag as the replace and returns null if the fragment is not attached.
        if(requestCode == 7001 && resultCode == 7002){
            String search = data.getStringExtra("search");
            FragmentManager fragmentManager = getSupportFragmentManager();
            TeachMaterialFragment teachMaterialFragment = (TeachMaterialFragment) fragmentManager.findFragmentByTag("multimedia");
            if(null != teachMaterialFragment){
                teachMaterialFragment.upDateKeyWord(search);
            }
        }
    }
}
