/*
 * Message center screen with three tabs (to-do, notifications, system messages). Each tab's
 * fragment is added to fl_main under a tag equal to the tab index. Tab label clicks go through
 * onClick, which ignores rapid repeats, to loadFragment, which reuses a tagged fragment or creates
 * it, then changeTabStyle underlines the chosen label. Each label carries a red QBadgeView filled
 * from AiManager's static counts. Other code refreshes those badges through updateUnReadCount.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.personalCenter.sub.message.fragment.SystemMsgFragment;
import com.zenreren.homepage.ui.main.personalCenter.sub.message.fragment.WaitToDoFragment;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.fragment.notification.NotificationFragment;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BaseFragment;

import q.rorbin.badgeview.QBadgeView;

public class MessageActivity extends BaseActivity {
    private QBadgeView waitToDoBadge;
    private QBadgeView noticeBadge;
    private QBadgeView systemMsgBadge;

    /**
     * -1 means no tab is shown yet, so the first loadFragment(0) is not skipped by its same-tab
     * check.
     */
    private int currentChoiceIndex = -1;

    public static void launcher(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_message_notification;
    }

    /**
     * initQBadgeView must run before the check below, because that branch hides noticeBadge. When
     * notificationUrl equals one fixed address, the notification tab, its badge and two related
     * views are hidden.
     */
    @Override
    protected void setUpViewAndData() {
        findViewById(R.id.tv_system_message).setOnClickListener(this);
        findViewById(R.id.tv_notification).setOnClickListener(this);
        findViewById(R.id.tv_wait_thing).setOnClickListener(this);
        initQBadgeView();
        loadFragment(0);
        if (TextUtils.equals(HttpConnectionConstants.notificationUrl, "http://192.168.3.158:8111/")) {
            findViewById(R.id.tv_notification).setVisibility(View.GONE);
            findViewById(R.id.view_weight_original_content).setVisibility(View.GONE);
            findViewById(R.id.view_weight_courseware).setVisibility(View.GONE);
            noticeBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Each badge is bound to its tab label, and drag handling is turned off by passing a null drag
     * listener. Counts are read once here, so later changes need updateUnReadCount. Only the
     * notification badge gets an extra horizontal offset of 12.
     */
    private void initQBadgeView() {
        waitToDoBadge = new QBadgeView(this);
        waitToDoBadge.bindTarget(findViewById(R.id.tv_wait_thing));
        waitToDoBadge.setOnDragStateChangedListener(null);
        waitToDoBadge.setBadgeBackgroundColor(Color.RED);
        waitToDoBadge.setBadgeTextColor(Color.WHITE);
        waitToDoBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
        waitToDoBadge.setBadgeNumber(AiManager.todoListCount);
        waitToDoBadge.setBadgeTextSize(10f, true);
        waitToDoBadge.setBadgePadding(2f, true);


        //通知提醒
        noticeBadge = new QBadgeView(this);
        noticeBadge.bindTarget(findViewById(R.id.tv_notification));
        noticeBadge.setOnDragStateChangedListener(null);
        noticeBadge.setBadgeBackgroundColor(Color.RED);
        noticeBadge.setBadgeTextColor(Color.WHITE);
        noticeBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
        noticeBadge.setBadgeNumber(AiManager.noticeCount);
        noticeBadge.setGravityOffset(12, 0, true);
        noticeBadge.setBadgeTextSize(10f, true);
        noticeBadge.setBadgePadding(2f, true);

        systemMsgBadge = new QBadgeView(this);
        systemMsgBadge.bindTarget(findViewById(R.id.tv_system_message));
        systemMsgBadge.setOnDragStateChangedListener(null);
        systemMsgBadge.setBadgeBackgroundColor(Color.RED);
        systemMsgBadge.setBadgeTextColor(Color.WHITE);
        systemMsgBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
        systemMsgBadge.setBadgeNumber(AiManager.messageCount);
        systemMsgBadge.setBadgeTextSize(10f, true);
        systemMsgBadge.setBadgePadding(2f, true);
    }

    /**
     * Creates or shows the fragment for a tab index (0 to-do, 1 notifications, 2 system messages)
     * and records it as current. Re-selecting the current tab returns at once, so repeated taps
     * cause no transaction. An index outside 0–2 adds no fragment.
     */
    private void loadFragment(int type) {
        if (currentChoiceIndex == type) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Index 2 gives the tag "2". This lets later calls find the same fragment again instead of
        // creating a duplicate.
        String tagKey = type + "";
        Fragment newFragment = (BaseFragment) fm.findFragmentByTag(tagKey);
        if (newFragment == null) {
            switch (type) {
                case 0:
                    newFragment = WaitToDoFragment.getInstance();
                    break;
                case 1:
                    newFragment = new NotificationFragment();
                    break;
                case 2:
                    newFragment = SystemMsgFragment.getInstance();
                    break;
                default:
                    break;
            }
            if (newFragment != null) {
                ft.add(R.id.fl_main, newFragment, tagKey);
            }
        } else {
            ft.show(newFragment);
        }
        // Commits even if the activity state was already saved, which avoids an
        // IllegalStateException; the change may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
        Fragment currentFragment = fm.findFragmentByTag(currentChoiceIndex + "");
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        currentChoiceIndex = type;
        changeTabStyle(type);
    }

    /**
     * Places the underline image as the bottom compound drawable of the chosen label and clears
     * the other two labels; 0 means no drawable. The indices match loadFragment.
     */
    private void changeTabStyle(int type) {
        TextView tvWaitToDo = findViewById(R.id.tv_wait_thing);
        TextView tvNotification = findViewById(R.id.tv_notification);
        TextView tvMessage = findViewById(R.id.tv_system_message);
        switch (type) {
            case 0:
                tvWaitToDo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.mtm_icon_white_undeline);
                tvNotification.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 1:
                tvWaitToDo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvNotification.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.mtm_icon_white_undeline);
                tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
                tvWaitToDo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvNotification.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.mtm_icon_white_undeline);
                break;
            default:
                break;
        }
    }

    /**
     * clickTime is inherited and is updated only on accepted clicks. For example, a tap at 1000 ms
     * is accepted, one at 1300 ms is dropped, and one at 1600 ms is accepted.
     */
    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        super.onClick(v);
        clickTime = System.currentTimeMillis();
        int viewId = v.getId();
        if (viewId == R.id.tv_wait_thing) {
            loadFragment(0);
        } else if (viewId == R.id.tv_notification) {
            loadFragment(1);
        } else if (viewId == R.id.tv_system_message) {
            loadFragment(2);
        }
    }

    @Override
    protected String getTitleName() {
        return "消息通知";
    }

    /**
     * The type uses the tab indices. Types 0 and 2 clear their badge to zero, while type 1
     * re-reads AiManager.noticeCount. The null checks cover calls made before initQBadgeView has
     * run.
     */
    public void updateUnReadCount(int type) {
        switch (type) {
            case 0:
                if (waitToDoBadge != null)
                    waitToDoBadge.setBadgeNumber(0);
                break;
            case 1:
                if (noticeBadge != null)
                    noticeBadge.setBadgeNumber(AiManager.noticeCount);
                break;
            case 2:
                if (systemMsgBadge != null)
                    systemMsgBadge.setBadgeNumber(0);
                break;
            default:
                break;
        }
    }
}
