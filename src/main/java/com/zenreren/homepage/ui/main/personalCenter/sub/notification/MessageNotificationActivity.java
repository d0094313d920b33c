/*
 * Shows the message centre's three tabs as fragments in one container and keeps each tab's unread
 * badge in step with the counts held in AiManager. setUpViewAndData wires the tab labels to
 * onClick, puts a badge over each label from AiManager's current counts and opens the to-do tab.
 * loadFragment adds each fragment only once, tagged with its index, and after that only shows or
 * hides it. When a fragment calls updateUnReadCount, the matching counter and badge change and
 * AiManager.nofityUnReadCount is recomputed as the sum of the three counts.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification;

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
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.fragment.notification.NotificationFragment;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.fragment.system.SystemMessageFragment;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.fragment.todo.WaitMessageFragment;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import q.rorbin.badgeview.QBadgeView;
import zenreren.com.learningbaselib.base.BaseActivity;

/**
 * 消息中心: three tabs, to-dos (0), notices (1) and system messages (2), each with its unread
 * badge. The fragments report back through updateUnReadCount when they have marked messages read.
 */
public class MessageNotificationActivity extends BaseActivity {
    private QBadgeView waitToDoBadge;
    private QBadgeView noticeBadge;
    private QBadgeView systemMsgBadge;

    /**
     * Starts at -1 so that the first loadFragment(0) is not skipped. Its tag "-1" matches no
     * fragment, so nothing is hidden on that first call.
     */
    private int currentChoiceIndex = -1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageNotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_message_notification;
    }

    @Override
    protected void setUpViewAndData() {
        findViewById(R.id.tv_system_message).setOnClickListener(this);
        findViewById(R.id.tv_notification).setOnClickListener(this);
        findViewById(R.id.tv_wait_thing).setOnClickListener(this);
        initQBadgeView();
        loadFragment(0);
        // The default notice address means the platform has no notice system: its tab is hidden.
        if (TextUtils.equals(HttpConnectionConstants.notificationUrl, "http://192.168.3.158:8111/")) {
            findViewById(R.id.tv_notification).setVisibility(View.GONE);
            findViewById(R.id.view_weight_original_content).setVisibility(View.GONE);
            findViewById(R.id.view_weight_courseware).setVisibility(View.GONE);
            noticeBadge.setVisibility(View.GONE);
        }
    }

    private void initQBadgeView() {
        //待办提醒
        waitToDoBadge = createBadge(R.id.tv_wait_thing, AiManager.todoListCount);
        //通知提醒
        noticeBadge = createBadge(R.id.tv_notification, AiManager.noticeCount);
        // Only the notice badge gets this shift of 12 dp sideways from the label's top-end corner.
        // The last argument makes the offset a dp value rather than pixels.
        noticeBadge.setGravityOffset(12, 0, true);
        //系统消息提醒
        systemMsgBadge = createBadge(R.id.tv_system_message, AiManager.messageCount);
    }

    private QBadgeView createBadge(int targetId, int count) {
        QBadgeView badge = new QBadgeView(this);
        badge.bindTarget(findViewById(targetId));
        badge.setOnDragStateChangedListener(null);
        badge.setBadgeBackgroundColor(Color.RED);
        badge.setBadgeTextColor(Color.WHITE);
        badge.setBadgeGravity(Gravity.TOP | Gravity.END);
        badge.setBadgeNumber(count);
        badge.setBadgeTextSize(10f, true);
        badge.setBadgePadding(2f, true);
        return badge;
    }

    /**
     * A fragment found by its tag is shown; otherwise a new one is created and added under that
     * tag. Then the previous tab's fragment is hidden. Example: going from tab 0 to tab 2 the
     * first time adds SystemMessageFragment as "2" and hides "0". Going back to tab 0 only shows
     * "0" and hides "2".
     */
    private void loadFragment(int type) {
        // Without this check, re-clicking the open tab would show its fragment and then hide it in
        // the same transaction.
        if (currentChoiceIndex == type) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String tagKey = type + "";
        Fragment newFragment = fm.findFragmentByTag(tagKey);
        if (newFragment == null) {
            switch (type) {
                case 0:
                    newFragment = new WaitMessageFragment();
                    break;
                case 1:
                    newFragment = new NotificationFragment();
                    break;
                case 2:
                    newFragment = new SystemMessageFragment();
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
        Fragment currentFragment = fm.findFragmentByTag(currentChoiceIndex + "");
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // Lets the switch go through even after the activity's state has been saved, though the
        // change is then not part of that saved state.
        ft.commitAllowingStateLoss();
        currentChoiceIndex = type;
        changeTabStyle(type);
    }

    private void changeTabStyle(int type) {
        TextView tvWaitToDo = findViewById(R.id.tv_wait_thing);
        TextView tvNotification = findViewById(R.id.tv_notification);
        TextView tvMessage = findViewById(R.id.tv_system_message);
        tvWaitToDo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, type == 0 ? R.mipmap.mtm_icon_white_undeline : 0);
        tvNotification.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, type == 1 ? R.mipmap.mtm_icon_white_undeline : 0);
        tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, type == 2 ? R.mipmap.mtm_icon_white_undeline : 0);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that come less than 500 ms after the last handled one. clickTime is
        // inherited and is reset only for clicks that get past this check, which also keeps
        // super.onClick from running for ignored clicks.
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
     * 0: the to-do page was marked read; 1: one notice was read (AiManager.noticeCount already
     * lowered); 2: the system messages were marked read.
     */
    public void updateUnReadCount(int type) {
        // Example: with to-do 3, system 5 and notice 2, type 2 zeroes the system count and leaves
        // a total of 3 + 0 + 2 = 5.
        switch (type) {
            case 0:
                AiManager.todoListCount = 0;
                if (waitToDoBadge != null)
                    waitToDoBadge.setBadgeNumber(0);
                break;
            case 1:
                if (noticeBadge != null)
                    noticeBadge.setBadgeNumber(AiManager.noticeCount);
                break;
            case 2:
                AiManager.messageCount = 0;
                if (systemMsgBadge != null)
                    systemMsgBadge.setBadgeNumber(0);
                break;
            default:
                // An unknown type returns before the sum is recomputed, so nofityUnReadCount keeps
                // its old value.
                return;
        }
        AiManager.nofityUnReadCount = AiManager.todoListCount + AiManager.messageCount + AiManager.noticeCount;
    }
}
