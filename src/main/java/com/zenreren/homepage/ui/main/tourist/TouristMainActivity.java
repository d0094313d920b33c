/*
 * Runs the tourist main screen: a bottom navigation bar with five tabs, each mapped to an index
 * from 0 to 4, and one content frame that shows the fragment for the chosen tab. The item listener
 * sets the status bar mode for the tab and calls loadModuleFragment. That method builds a tab's
 * fragment the first time it is needed and tags it with its index. Later it finds the fragment by
 * that tag, shows it and hides the one at currentPosition. currentPosition is the only state the
 * tabs share, and it also drives the static OpenAiTest.sIsInAiTest flag.
 */
package com.zenreren.homepage.ui.main.tourist;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.personalCenter.PersonFragment;
import com.zenreren.znbkxx.outschool.fragment.AiOfflineFragment;
import com.zenreren.znbkxx.stuanalysis.fragment.NewStudyDiagnosisFragment;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.widget.StatusBarUtils;

public class TouristMainActivity extends BaseActivity {
    /**
     * -1 means no tab is shown yet, so the first loadModuleFragment(0) always goes ahead, and its
     * lookup for the tag "-1" finds nothing to hide.
     */
    private int currentPosition = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_main_activity;
    }

    @Override
    protected void setUpViewAndData() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Passing null removes the tint, so the menu icons draw in their own colours.
        bottomNavigationView.setItemIconTintList(null);
        // The listener returns true for every item, so the bar always marks the tapped item as
        // selected; an id that matches no branch changes nothing else.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.action_main_page) {
                Log.e("ai", "首页");
                // The status bar mode is set per tab: true for tabs 0 and 2, false for tabs 1, 3
                // and 4.
                StatusBarUtils.setStatusBarMode(this, true);
                loadModuleFragment(0);

            } else if (itemId == R.id.action_ai_test) {
                loadModuleFragment(1);
                StatusBarUtils.setStatusBarMode(this, false);
            } else if (itemId == R.id.action_ai_help) {
                Log.e("ai", "AI辅导");
                StatusBarUtils.setStatusBarMode(this, true);
                loadModuleFragment(2);

            } else if (itemId == R.id.action_ai_recognive) {
                Log.e("ai", "AI认知");
                StatusBarUtils.setStatusBarMode(this, false);
                loadModuleFragment(3);

            } else if (itemId == R.id.action_ai_personal) {
                Log.e("ai", "个人中心");
                StatusBarUtils.setStatusBarMode(this, false);
                loadModuleFragment(4);

            }
            return true;
        });
        /** init first fragment */
        loadModuleFragment(0);
    }

    /**
     * Shows the fragment for a tab index and hides the current one, all in one transaction. A
     * fragment is created once and later reused through its tag, which is the index as a string.
     */
    private void loadModuleFragment(int index) {
        // Selecting the tab that is already shown does nothing and starts no transaction.
        if (currentPosition == index) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment hideFragment = fragmentManager.findFragmentByTag("" + currentPosition);
        Fragment currentFragment = fragmentManager.findFragmentByTag("" + index);
        // No fragment has this tag yet, so one is built for the index and added to the frame.
        if (currentFragment == null) {
            switch (index) {
                case 0:
                    currentFragment = new TouristMainPageFragment();
                    break;
                case 1:
                    // The visitor flag is set only when the test fragment is first created, not on
                    // later returns to tab 1.
                    OpenAiTest.sIsVisitorsAiTest = true;
                    currentFragment = OpenAiTest.createFragment("");
                    break;
                case 2:
                    currentFragment = new AiOfflineFragment();
                    break;
                case 3:
                    currentFragment = new NewStudyDiagnosisFragment();
                    break;
                case 4:
                    StatusBarUtils.setStatusBarMode(this, false);
                    currentFragment = TouristScoreEvaluationFragment.getInstance();
                    break;
                default:
                    break;
            }
            // An index outside 0 to 4 leaves currentFragment null, so nothing is added and
            // currentPosition stays as it was.
            if (null != currentFragment) {
                fragmentTransaction.add(R.id.framelayout, currentFragment, "" + index);
            }
        } else {
            // If the reused fragment is a PersonFragment, its exam code is set to an empty string
            // before it is shown again.
            if (currentFragment instanceof PersonFragment) {
                ((PersonFragment) currentFragment).updateExamCode("");
            }
            fragmentTransaction.show(currentFragment);
        }
        // On the first call there is no fragment tagged "-1", so nothing is hidden.
        if (hideFragment != null) {
            fragmentTransaction.hide(hideFragment);
        }
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the change can be lost when the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        if (null != currentFragment) {
            currentPosition = index;
        }

        // Worked after every non-reselect call, so the flag is true exactly while tab 1 is the
        // current position.
        OpenAiTest.sIsInAiTest = currentPosition == 1;
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    /**
     * Called by TouristMainPageFragment when its message icon is tapped inside this activity.
     */
    public void showLoginDialog() {
        TouristMainPageHelper.showLoginDialog(this);
    }
}
