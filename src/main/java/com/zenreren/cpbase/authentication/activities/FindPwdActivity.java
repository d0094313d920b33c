/*
 * Runs a three-step password recovery flow in one container, tracked by stepIndex: step 0 shows
 * FindGetQueFragment, step 1 FindAnswerFragment and step 2 FindNewpwdFragment. The single menu
 * action calls the current step's fragment method, while goToAnswer and goToNewPwd store the
 * account, question and answer and swap the fragment in place. The collected values, the question
 * map and the step survive recreation through the saved instance state, and finishByRequest
 * returns the account to the caller. The fragment fields are re-pointed at any restored fragment,
 * so the swaps act on the one actually attached.
 */
package com.zenreren.cpbase.authentication.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.fragment.FindAnswerFragment;
import com.zenreren.cpbase.authentication.fragment.FindGetQueFragment;
import com.zenreren.cpbase.authentication.fragment.FindNewpwdFragment;
import com.zenreren.cpbase.authentication.utils.KeyBordUtil;
import com.zenreren.cpbase.authentication.view.ProDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result extra key under which finishByRequest returns the account.
     */
    public static final String FLAG = "flag";
    private ImageView iv_authentication_Left;
    private ProDialog proDialog;
    //fragment
    private FindGetQueFragment queFragment;
    private FindAnswerFragment answerFragment;
    private FindNewpwdFragment newpwdFragment;
    /**
     * Current step, from 0 to 2; it decides both the menu title and which fragment handles the
     * menu action.
     */
    private int stepIndex;
    /**
     * Question map exposed through getQueMap; init creates it, and onCreate refills it from saved
     * state.
     */
    private Map<String, String> queMap;

    private String account;
    private String que;
    private String answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the restore, because it creates queMap, which the restore below
        // fills.
        init();
        if (savedInstanceState != null) {
            stepIndex = savedInstanceState.getInt("stepIndex");
            account = savedInstanceState.getString("account");
            que = savedInstanceState.getString("que");
            answer = savedInstanceState.getString("answer");
            Serializable savedQueMap = savedInstanceState.getSerializable("queMap");
            // The instanceof check also skips a missing entry, which leaves the map empty.
            if (savedQueMap instanceof Map) {
                queMap.putAll((Map<String, String>) savedQueMap);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stepIndex", stepIndex);
        outState.putString("account", account);
        outState.putString("que", que);
        outState.putString("answer", answer);
        // Saved as a copy, so later changes to queMap do not change the saved state.
        outState.putSerializable("queMap", new HashMap<String, String>(queMap));
    }

    private void init() {
        // Goes through BaseActivity's wrapping, so this layout sits below the default toolbar that
        // setCenterTitle writes into.
        setContentView(R.layout.authentication_activity_authentication_findpwd);
        setCenterTitle(R.string.authentication_login_find);

        // Tapping the background hides the keyboard through onClick.
        findViewById(R.id.linearlayout_authentication).setOnClickListener(this);

        queFragment = new FindGetQueFragment();
        answerFragment = new FindAnswerFragment();
        newpwdFragment = new FindNewpwdFragment();
        // Only the first step's fragment is added here, unless one was restored; later steps swap
        // fragments with remove and then add.
        Fragment current = getFragmentManager().findFragmentById(R.id.fl_authentication_content);
        if (current == null) {
            getFragmentManager().beginTransaction().add(R.id.fl_authentication_content, queFragment).commit();
        } else if (current instanceof FindGetQueFragment) {
            // On recreation the restored fragment replaces the new instance, so later remove calls
            // act on the attached one.
            queFragment = (FindGetQueFragment) current;
        } else if (current instanceof FindAnswerFragment) {
            answerFragment = (FindAnswerFragment) current;
        } else if (current instanceof FindNewpwdFragment) {
            newpwdFragment = (FindNewpwdFragment) current;
        }

        queMap = new HashMap<String, String>();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_authentication_Left) {
            finish();
        } else if (id == R.id.linearlayout_authentication) {
            hideKeyboard();
        }
    }

    public void showDialog() {
        // Reuses one dialog instance; closeDialog only cancels it.
        if (proDialog == null) {
            proDialog = ProDialog.show(FindPwdActivity.this);
        } else {
            proDialog.show();
        }
    }

    public void closeDialog() {
        if (proDialog != null) {
            proDialog.cancel();
        }
    }

    public Map<String, String> getQueMap() {
        return queMap;
    }

    public String getAccount() {
        return account;
    }

    public String getQue() {
        return que;
    }

    public String getAnswer() {
        return answer;
    }

    public void finishByRequest() {
        Intent resultItent = new Intent();
        // The caller receives the account under FLAG with RESULT_OK.
        resultItent.putExtra(FLAG, account);
        setResult(RESULT_OK, resultItent);
        finish();
    }

    public void goToAnswer(String account) {
        this.account = account;
        // From here the menu action goes to answerFragment; the menu title does not change, so no
        // menu refresh is needed.
        stepIndex = 1;
        // Removal and adding are committed as two queued transactions, so the container ends up
        // holding only the answer fragment.
        getFragmentManager().beginTransaction().remove(queFragment).commit();
        getFragmentManager().beginTransaction().add(R.id.fl_authentication_content, answerFragment).commit();
    }

    public void goToNewPwd(String que, String answer) {
        this.que = que;
        this.answer = answer;
        // Step 2 makes onPrepareOptionsMenu label the action as completion once the menu is
        // rebuilt below.
        stepIndex = 2;
        //重新生成Menu
        invalidateOptionsMenu();
        getFragmentManager().beginTransaction().remove(answerFragment).commit();
        getFragmentManager().beginTransaction().add(R.id.fl_authentication_content, newpwdFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.authentication_menu_complete, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_next_step);
        // Step 2 shows the completion label and any other step shows the next-step label; this
        // also holds after a restored step.
        if (stepIndex == 2) {
            menuItem.setTitle("完成");
        } else {
            menuItem.setTitle("下一步");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_next_step) {
            //隐藏键盘
            KeyBordUtil.hintKeyBoard(this);
            // Each step hands validation and the move forward to its fragment; any other step
            // value does nothing.
            switch (stepIndex) {
                case 0:
                    if (queFragment != null) {
                        queFragment.devifyAccount();
                    }
                    break;
                case 1:
                    if (answerFragment != null) {
                        answerFragment.dealAnswerEvent();
                    }
                    break;
                case 2:
                    //校验新密码
                    if (newpwdFragment!=null){
                        newpwdFragment.vertifyNewPadssword();
                    }
                    break;
            }
        }

        // Passing the event on to BaseActivity lets the up arrow still finish the activity.
        return super.onOptionsItemSelected(item);
    }
}
