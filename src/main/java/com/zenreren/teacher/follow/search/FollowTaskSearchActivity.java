/*
 * Search screen for follow-up tasks, built on SearchActivity. launch opens it for a result and
 * passes the chosen class in Intent extras. toSearch checks the keyword, stores it in history and
 * hides the keyboard. It then swaps the head and scroll views for the result container and puts a
 * fresh FollowTaskSearchFragment there, forwarding the keyword and class as arguments.
 * clearSeachContent undoes only the visibility swap.
 */
package com.zenreren.teacher.follow.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.teacher.R;

import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.view.activity.SearchActivity;

public class FollowTaskSearchActivity extends SearchActivity {

    public static void launch(Activity fromActivity, String keyWord, int typePos, String seleClassID, int seleClassIDIndex) {
        Intent intent = new Intent(fromActivity, FollowTaskSearchActivity.class);
        intent.putExtra("type", typePos);
        intent.putExtra("keyword", keyWord);
        intent.putExtra("classID", seleClassID);
        intent.putExtra("classIDIndex", seleClassIDIndex);
        // The screen is started for a result with request code 7001, so the caller's
        // onActivityResult must check for that value.
        fromActivity.startActivityForResult(intent, 7001);
    }


    @Override
    protected void toSearch(String keyword) {
        // An empty or null keyword only shows a toast and leaves the current views as they are.
        if (TextUtils.isEmpty(keyword)) {
            DialogManager.getInstance().showToast(this, 1, "输入不能为空");
            return;
        }
        setClearIconVisible(true);
        if (null != persenter) {
            persenter.writeHistory(keyword);
        }

        InputManager.getInstances(this).hideALlSoftInput(this);

        // Puts the searched text into the input field and drops its focus so the keyboard stays
        // down.
        if (null != this.keyword) {
            this.keyword.setText(keyword);
            this.keyword.clearFocus();
        }
        findViewById(R.id.framelayout_search_result).requestFocus();
        Log.e("eee", "进行了搜索啦");
        findViewById(R.id.framelayout_search_result).setVisibility(View.VISIBLE);
        findViewById(R.id.scroll_view).setVisibility(View.GONE);
        findViewById(R.id.rl_seach_head).setVisibility(View.GONE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FollowTaskSearchFragment fragment = new FollowTaskSearchFragment();
        Bundle bundle = new Bundle();
        // These argument keys must match the ones FollowTaskSearchFragment reads in initView;
        // classIDIndex falls back to 0 when the extra is missing.
        bundle.putString("keyWords", keyword);
        bundle.putString("classID", getIntent().getStringExtra("classID"));
        bundle.putBoolean("isForceLoad", true);
        bundle.putInt("fromType", 1);
        bundle.putInt("classIDIndex", getIntent().getIntExtra("classIDIndex", 0));
        fragment.setArguments(bundle);
        // replace drops any earlier result fragment in the container; the tag is the current time
        // in milliseconds, so each search gets a new tag.
        ft.replace(R.id.framelayout_search_result, fragment, System.currentTimeMillis() + "");
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void clearSeachContent() {
        //隐藏fragment所在的布局，显示其他布局。
        Log.e("eeee", "clearSeachContent,clearSeachContentclearSeachContent");
        // The result fragment stays attached and is only hidden; the next toSearch replaces it.
        findViewById(R.id.framelayout_search_result).setVisibility(View.GONE);
        //显示其他布局
        findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_seach_head).setVisibility(View.VISIBLE);
    }


}
