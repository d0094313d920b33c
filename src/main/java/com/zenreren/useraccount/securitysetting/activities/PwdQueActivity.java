/*
 * Shows the signed-in user's security questions as a list of rows and lets the user add a
 * question, change the answer to one, or delete one, each guarded by the login password. On create
 * it fetches the questions using the user ID and an "X-Token=" header value, copies them into
 * queList, and rebuilds llQueList; enableAdd, recomputed after each load or delete, controls
 * whether the options-menu add item is visible. Add, edit and delete each first fetch a salt
 * through the login API, then send the password joined with that salt and hashed by
 * EncryptUtil.MD5For999 in a second request chained with flatMap. The shared fields que and
 * queView carry the question and row chosen by a click into the later network callbacks, so only
 * one operation's target is held at a time.
 */
package com.zenreren.useraccount.securitysetting.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.entity.SaltBean;
import com.zenreren.cpbase.authentication.net.Network;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import com.zenreren.cpbase.authentication.utils.StringUtil;
import com.zenreren.useraccount.R;
import com.zenreren.useraccount.api.UserMsgApi;
import com.zenreren.useraccount.securitysetting.bean.AddQuestionBean;
import com.zenreren.useraccount.securitysetting.bean.DeleteQuestionBean;
import com.zenreren.useraccount.securitysetting.bean.EditQuestionBean;
import com.zenreren.useraccount.securitysetting.bean.Que;
import com.zenreren.useraccount.securitysetting.bean.QueInfoData;
import com.zenreren.useraccount.userinfosetting.activities.AsBaseActivity;
import com.zenreren.useraccount.userinfosetting.base.CallBackManager;
import com.zenreren.useraccount.userinfosetting.utils.EncryptUtil;
import com.zenreren.useraccount.userinfosetting.utils.ToastUtil;
import com.zenreren.useraccount.userinfosetting.utils.WebApiUtil;
import com.zenreren.useraccount.userinfosetting.view.PickerView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录密码和密保问题
 */
public class PwdQueActivity extends AsBaseActivity implements View.OnClickListener {

    public static final String FLAG_QUELIST = "queList";
    /**
     * Operation codes passed to setSecQADataParse; only TYPE_ADD changes its behaviour there, by
     * copying a returned new ID into que.
     */
    private final int TYPE_ADD = 0;
    private final int TYPE_MODIFY = 1;
    private final int TYPE_DELETE = 2;

    /**
     * Container that holds one inflated row per question, in the same order as queList.
     */
    private LinearLayout llQueList;
    /**
     * Local copy of the server's question list; it is cleared and refilled on every successful
     * load and shrunk by dealResult after a delete.
     */
    private ArrayList<Que> queList;
    private LayoutInflater inflater;
    /**
     * Starts as the most recently inflated row, then is replaced by the row whose delete button
     * was clicked; dealResult removes whatever view this holds.
     */
    private View queView;
    private AlertDialog mModifyDialog;
    private AlertDialog mDeleteDialog;
    private AlertDialog mAddDialog;
    /**
     * Question targeted by the open dialog and read later inside the network callbacks;
     * showAddDialog replaces it with a fresh Que.
     */
    private Que que;
    /**
     * Set to true only by setSecQADataParse when the parsed result is 1.
     */
    private boolean isSueccess = false;
    /**
     * Holds the ID of the question the last built dialog was made for; all three dialogs share it,
     * and it is emptied and refilled each time one of them is rebuilt.
     */
    private StringBuffer sbBeforeQueId;
    private RelativeLayout rl_userinfo_top_hint;
    private TextView tv_userinfo_top_hint;
    /**
     * Read by onPrepareOptionsMenu to show or hide the add item; it is true while fewer than three
     * questions are loaded.
     */
    private boolean enableAdd = true;
    /**
     * System question texts for the picker, filled by getSysSecQue and reused while non-empty, so
     * the request is made only when the list is empty.
     */
    private List<String> ques;
    private AlertDialog mChooseDialog;
    /**
     * Text last chosen in the picker; showSysQue gives it a new, empty buffer on each call, so an
     * empty value means nothing was chosen.
     */
    private StringBuffer sb;
    /**
     * References to the fields of the latest add or modify dialog, kept so showSysQue and
     * dealResult can reach them outside the dialog's listeners.
     */
    private EditText etFirst, etSecond;

    {
        // Creates the buffer at construction, before any dialog code, so its delete and append
        // calls always have an object to work on.
        sbBeforeQueId = new StringBuffer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useraccount_activity_userinfo_securitysetting_que);
        // Views must be looked up before getSecInfo, because its callback writes to the hint and
        // list views.
        findView();
        // Both lists are created before the first request so that secInfoDataParse can clear and
        // fill queList without a null check.
        ques = new ArrayList<>();
        queList = new ArrayList<>();
        getSecInfo();
    }

    /**
     * 获取密保问题信息
     */
    private void getSecInfo() {
        //密保问题的用户id和token
        String userID = CurrentUser.UserID;
        // The token goes to the API as the single string "X-Token=" followed by the token, not as
        // a separate name and value.
        String token = "X-Token=" + CurrentUser.Token;
        //获取密保问题的基础地址
        AddressOperater addressOperater = new AddressOperater(this);
        String baseAddress = addressOperater.getBaseAddress();
        // The progress dialog opened here is closed in both the success and error callbacks;
        // addSecAQ depends on this to close its own progress dialog after a reload.
        showProcessDialog();
        //请求数据，获取密保问题
        Network.getJsonData1(UserMsgApi.class, baseAddress)
                .getSecurityInfo(userID, token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    // Status 400 shows the server's message and 401 the token-invalid text; any
                    // other status is treated as success and its data is parsed.
                    if (response.getStatusCode() == 400) {
                        toast(response.getMsg());
                    } else if (response.getStatusCode() == 401) {
                        toast(R.string.manager_token_invalid);
                    } else {
                        QueInfoData data = response.getData();
                        secInfoDataParse(data);
                    }
                    dismissProcessDialog();
                    // When this load was triggered by a successful add, the still-open add dialog
                    // is closed here, after the list is rebuilt.
                    if (mAddDialog != null && mAddDialog.isShowing()) {
                        mAddDialog.dismiss();
                    }
                }, (Consumer<Throwable>) throwable -> {
                    // Any transport error only closes the progress dialog and shows a timeout
                    // message; the current rows stay as they were.
                    dismissProcessDialog();
                    toast(R.string.network_timeout);
                });
    }

    /**
     * Null data shows a failure toast and leaves the list and rows untouched; non-null data with
     * null questions counts as an empty list, so init shows the empty hint.
     */
    private void secInfoDataParse(QueInfoData data) {
        if (data == null) {
            toast(R.string.manager_get_safeuserinfo_failed);
        } else {
            List<Que> questions = data.getQuestions();
            queList.clear();
            if (questions != null) {
                queList.addAll(questions);
            }
            initData();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A null list shows the no-data view with a failure hint; otherwise init rebuilds the rows
        // from queList.
        if (queList == null) {
            noDataView();
            tv_userinfo_top_hint.setText(R.string.pass_params_failed);
        } else {
            init();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every dialog that is still showing before the activity is destroyed, so none
        // stays attached to the closing window.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.cancel();
        }
        if (mAddDialog != null && mAddDialog.isShowing()) {
            mAddDialog.cancel();
        }
        if (mChooseDialog != null && mChooseDialog.isShowing()) {
            mChooseDialog.cancel();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.cancel();
        }
        if (mModifyDialog != null && mModifyDialog.isShowing()) {
            mModifyDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void findView() {
        tv_userinfo_top_hint = findViewById(R.id.tv_userinfo_top_hint);
        llQueList = findViewById(R.id.llQueList);
        rl_userinfo_top_hint = findViewById(R.id.rl_userinfo_top_hint);
        setCenterTitle(R.string.manager_safe_que);
        // One inflater is kept for the question rows and for the add, modify and delete dialogs.
        inflater = LayoutInflater.from(this);
    }

    /**
     * 初始化数据
     */
    private void init() {
        Log.e("pwd", "init 初始化");
        // Existing rows are removed first so a reload does not duplicate them, then one row is
        // added per question; for example 2 questions leave add enabled and 3 disable it.
        if (queList.size() > 0) {
            llQueList.removeAllViews();
            for (Que que : queList) {
                addQueView(que);
            }
            if (queList.size() >= 3) {
                enableAdd = false;
            } else {
                enableAdd = true;
            }
        } else {
            // With no questions, adding stays enabled and the hint area is shown with a text
            // saying there are no security questions.
            enableAdd = true;
            Log.e("pwd", "init 初始化 0");
            tv_userinfo_top_hint.setText(R.string.pass_params_failed);
            findViewById(R.id.rl_userinfo_top_hint).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_userinfo_top_hint).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_userinfo_top_hint)).setText("暂无密保问题");
        }
        // Asks the framework to call onPrepareOptionsMenu again so the add item matches the new
        // enableAdd value.
        invalidateOptionsMenu();
    }

    /**
     * 添加问题数据
     *
     * @param que 问题数据
     */
    private boolean addQueView(Que que) {

        // Each row gets its own listeners, each holding that row's Que, so a click on the modify
        // or delete button knows which question it acts on.
        queView = inflater.inflate(R.layout.useraccount_securitysetting_que_item, null);
        TextView tvQueCon = queView.findViewById(R.id.tvQueCon);
        View queModify = queView.findViewById(R.id.tvQueModify);
        View queDelete = queView.findViewById(R.id.tvQueDelete);
        queModify.setOnClickListener(new QueClickListener(que));
        queDelete.setOnClickListener(new QueClickListener(que));
        tvQueCon.setText(que.getQueCon());
        llQueList.addView(queView);
        // The result is true while the container holds fewer than three rows after this one is
        // added; init does not use it.
        int childCount = llQueList.getChildCount();
        llQueList.setVisibility(View.VISIBLE);
        // Once any row exists, the hint area is hidden and the list is shown.
        if (rl_userinfo_top_hint != null) {
            rl_userinfo_top_hint.setVisibility(View.GONE);
            tv_userinfo_top_hint.setVisibility(View.GONE);
        }
        return childCount < 3;
    }

    /**
     * 点击事件
     *
     * @param v 点击的View
     */
    @Override
    public void onClick(View v) {
        // Only the tvQueAdd id opens the add dialog; clicks on any other view are ignored.
        int id = v.getId();
        if (id == R.id.tvQueAdd) {
            //添加问题
            showAddDialog();
        }
    }

    /**
     * 显示删除问题的对话框
     *
     * @param que 待删除正文
     */
    private void showDeleteDialog(final Que que) {
        // Stores the target for deleteQue and dealResult; the dialog is rebuilt when none exists
        // or when que does not equal the stored ID string, and otherwise the previous dialog is
        // shown again.
        this.que = que;
        if (mDeleteDialog == null || !que.equals(sbBeforeQueId.toString())) {
            // 获取删除密保问题对话框布局
            View dialogView = inflater.inflate(R.layout.useraccount_dialog_delete_que, null);

            TextView tvName = dialogView.findViewById(R.id.tvName);
            tvName.setVisibility(View.VISIBLE);
            // The question text is passed through StringUtil.decode before it is shown in the
            // confirmation message.
            String decodeStr = StringUtil.decode(que.getQueCon());
            tvName.setText("您确定要删除\"" + decodeStr + "\"吗？");
            final EditText etVerifyIdentity = dialogView.findViewById(R.id.etVerifyIdentity);
            TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
            TextView tvSure = dialogView.findViewById(R.id.tvSure);

            tvCancel.setOnClickListener(v -> {
                hideKeyboard();
                mDeleteDialog.cancel();
            });

            tvSure.setOnClickListener(v -> {
                hideKeyboard();
                // An empty password shows a toast and keeps the dialog open; otherwise the trimmed
                // plain password goes to deleteQue, which salts and hashes it.
                String password = etVerifyIdentity.getText().toString().trim();
                EncryptUtil.MD5(password);
                if (TextUtils.isEmpty(password)) {
                    hideSoftKeyboard(PwdQueActivity.this, etVerifyIdentity);
                    toast(R.string.manager_safe_que_toast_vertify_identify);
                    return;
                }

                hideSoftKeyboard(PwdQueActivity.this, etVerifyIdentity);
                deleteQue(password);
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);
            mDeleteDialog = builder.create();
            // Not cancelable, so only the cancel button or a successful delete closes the dialog.
            mDeleteDialog.setCancelable(false);
            if (sbBeforeQueId != null && sbBeforeQueId.length() > 0) {
                sbBeforeQueId.delete(0, sbBeforeQueId.length());
            }
            sbBeforeQueId.append(que.getQueID());
        }
        mDeleteDialog.show();
        // The window is styled after show(): transparent background, 0.4 dim, and width equal to
        // the screen width minus dp_88, so for example a 1080px screen with dp_88 at 264px gives
        // an 816px dialog.
        Window window = mDeleteDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dp_88),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.4f);
        }
    }

    /**
     * 删除数据
     *
     * @param pwd 登录密码
     */
    private void deleteQue(String pwd) {
        // Without a target question there is nothing to delete, so no request is made.
        if (que == null) {
            return;
        }
        showProcessDialog();
        //获取用户id
        String userId = CurrentUser.UserID;
        //获取token
        String usertoken = "X-Token=" + CurrentUser.Token;
        AddressOperater addressOperater = new AddressOperater(this);
        String baseAddress = addressOperater.getBaseAddress();
        // Fetches the salt, then in flatMap builds the delete request; the subscription is bound
        // to this activity through RxLife so it does not outlive it.
        LoginApi loginWebApi = Network.getJsonData(LoginApi.class, baseAddress);
        loginWebApi.getSalt(userId).flatMap(new Function<LoginBaseResponse<SaltBean>, ObservableSource<LoginBaseResponse<Object>>>() {
            @Override
            public ObservableSource<LoginBaseResponse<Object>> apply(LoginBaseResponse<SaltBean> response) throws Exception {
                String tem = pwd;
                // With salt data the value sent is MD5For999(password + salt), for example "abc"
                // with salt "xyz" hashes "abcxyz"; without salt data the plain password is sent.
                if (response.getData() != null) {
                    String salt = response.getData().getSalt();
                    tem = tem + salt;
                    byte[] b_value = tem.getBytes();
                    tem = EncryptUtil.MD5For999(tem);
                }
                DeleteQuestionBean deleteQuestionBean = new DeleteQuestionBean();
                deleteQuestionBean.setUserID(userId);
                // que is read when the salt arrives, so it must still be the question chosen in
                // the delete dialog at that moment.
                deleteQuestionBean.setID(que.getQueID());
                deleteQuestionBean.setPwd(tem);

                return Network.getJsonData1(UserMsgApi.class, addressOperater.getBaseAddress())
                        .deleteSecQA(deleteQuestionBean, usertoken);
            }
        }).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribe(new Consumer<LoginBaseResponse<Object>>() {
            @Override
            public void accept(LoginBaseResponse<Object> response) throws Exception {
                dismissProcessDialog();
                // Status 200 runs dealResult; 400 and 401 are handled first, and only other
                // statuses fall through to the error codes -2 for a wrong login password and -3
                // for a question that does not exist.
                if (response.getStatusCode() == 200) {
                    dealResult();
                } else if (response.getStatusCode() == 400) {
                    toast(response.getMsg());
                } else if (response.getStatusCode() == 401) {
                    toast(R.string.manager_token_invalid);
                } else if (response.getErrCode() == -2) {
                    toast("登录密码回答错误！");
                } else if (response.getErrCode() == -3) {
                    toast("密保问题不存在！");
                } else {
                    toast(R.string.manager_safe_que_update_failed);
                }
            }
        }, (Consumer<Throwable>) throwable -> {
            // A transport error closes the progress dialog and keeps the delete dialog open so the
            // user can retry.
            dismissProcessDialog();
            ToastUtil.show(PwdQueActivity.this, "网络连接失败！", Toast.LENGTH_SHORT);
        });
    }

    /**
     * 显示修改问题的对话框
     *
     * @param que 待修改密保问题正文
     */
    private void showModifyDialog(final Que que) {
        // Only the answer can be changed here: the question text is shown for reference and
        // editSecQA sends que's existing text back unchanged.
        this.que = que;
        if (mModifyDialog == null || !que.equals(sbBeforeQueId.toString())) {
            // 获取修改密保问题对话框布局
            View dialogView = inflater.inflate(R.layout.useraccount_dialog_modify_que, null);
            TextView tvName = dialogView.findViewById(R.id.tvName);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText("问题：" + que.getQueCon());

            final EditText etSecond = dialogView.findViewById(R.id.etSecond);
            dialogView.findViewById(R.id.llSecond).setVisibility(View.VISIBLE);
            final EditText etVerifyIdentity = dialogView.findViewById(R.id.etVerifyIdentity);
            TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
            TextView tvSure = dialogView.findViewById(R.id.tvSure);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    mModifyDialog.cancel();
                }
            });

            TextView tv_first_title = dialogView.findViewById(R.id.tv_first_title);
            ImageView iv_first_circle = dialogView.findViewById(R.id.iv_first_circle);
            ImageView iv_first_line = dialogView.findViewById(R.id.iv_first_line);
            TextView tv_second_title = dialogView.findViewById(R.id.tv_second_title);
            ImageView iv_second_circle = dialogView.findViewById(R.id.iv_second_circle);

            // Focus marks the first step as in progress; on losing focus the step is drawn as
            // complete or incomplete depending on whether the trimmed answer is empty.
            etSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        tv_first_title.setSelected(true);
                        iv_first_circle.setBackgroundResource(R.drawable.useraccount_que_cir_onging);
                        iv_first_line.setBackgroundResource(R.drawable.useraccount_que_line_onging);
                    } else {
                        if (TextUtils.isEmpty(etSecond.getText().toString().trim())) {
                            tv_first_title.setSelected(false);
                            iv_first_circle.setBackgroundResource(R.drawable.useraccount_que_cir_no_complete);
                            iv_first_line.setBackgroundResource(R.drawable.useraccount_que_line_no_complete);
                        } else {
                            tv_first_title.setSelected(true);
                            iv_first_circle.setBackgroundResource(R.drawable.useraccount_que_cir_have_complete);
                            iv_first_line.setBackgroundResource(R.drawable.useraccount_que_line_have_complete);
                        }

                    }
                }
            });

            // Same rule for the password step, which has a circle but no connecting line.
            etVerifyIdentity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        tv_second_title.setSelected(true);
                        iv_second_circle.setBackgroundResource(R.drawable.useraccount_que_cir_onging);
                    } else {
                        if (TextUtils.isEmpty(etVerifyIdentity.getText().toString().trim())) {
                            tv_second_title.setSelected(false);
                            iv_second_circle.setBackgroundResource(R.drawable.useraccount_que_cir_no_complete);
                        } else {
                            tv_second_title.setSelected(true);
                            iv_second_circle.setBackgroundResource(R.drawable.useraccount_que_cir_have_complete);
                        }

                    }
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // Checks run in order, answer first and then password; the first empty one
                    // shows a toast and leaves the dialog open.
                    String newAnswer = etSecond.getText().toString().trim();
                    String password = etVerifyIdentity.getText().toString().trim();
                    EncryptUtil.MD5(password);
                    if (TextUtils.isEmpty(newAnswer)) {
                        toast(R.string.manager_safe_que_toast_ans_null);
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        hideSoftKeyboard(PwdQueActivity.this, etVerifyIdentity);
                        toast(R.string.manager_safe_que_toast_vertify_identify);
                        return;
                    }
                    etFirst = etFirst;
                    // Stores this dialog's answer field on the activity so it can be reached
                    // outside this listener.
                    PwdQueActivity.this.etSecond = etSecond;
                    hideSoftKeyboard(PwdQueActivity.this, etSecond);
                    hideSoftKeyboard(PwdQueActivity.this, etVerifyIdentity);
                    // Sends the plain password; editSecQA adds the salt and hashes it.
                    editSecQA(newAnswer, password);
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);
            mModifyDialog = builder.create();
            mModifyDialog.setCancelable(false);
            if (sbBeforeQueId != null && sbBeforeQueId.length() > 0) {
                sbBeforeQueId.delete(0, sbBeforeQueId.length());
            }
            sbBeforeQueId.append(que.getQueID());
        }
        mModifyDialog.show();
        Window window = mModifyDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dp_88),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.4f);
        }
    }

    /**
     * 显示添加问题对话框
     * 密保问题编辑对话框（对话框布局相同，采用相同的dialog）
     */
    private void showAddDialog() {
        // Each call creates a new Que, so a question chosen earlier by a row click is no longer
        // the target once the add dialog opens.
        que = new Que();
        if (mAddDialog == null || !que.equals(sbBeforeQueId.toString())) {
            // 获取密保问题编辑对话框布局
            View dialogView = inflater.inflate(R.layout.useraccount_dialog_manager_safe_dialog_safe_que, null);
            final EditText etFirst = dialogView.findViewById(R.id.etFirst);
            final ImageView ivChoice = dialogView.findViewById(R.id.ivChoice);
            ivChoice.setVisibility(View.VISIBLE);
            final EditText etSecond = dialogView.findViewById(R.id.etSecond);
            dialogView.findViewById(R.id.llSecond).setVisibility(View.VISIBLE);

            final EditText etVerifyIdentity = dialogView.findViewById(R.id.etVerifyIdentity);
            TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
            TextView tvSure = dialogView.findViewById(R.id.tvSure);
            TextView tv_first_title = dialogView.findViewById(R.id.tv_first_title);
            ImageView iv_first_circle = dialogView.findViewById(R.id.iv_first_circle);
            ImageView iv_first_line = dialogView.findViewById(R.id.iv_first_line);

            TextView tv_second_title = dialogView.findViewById(R.id.tv_second_title);
            ImageView iv_second_circle = dialogView.findViewById(R.id.iv_second_circle);
            ImageView iv_second_line = dialogView.findViewById(R.id.iv_second_line);

            TextView tv_thir_title = dialogView.findViewById(R.id.tv_thir_title);
            ImageView iv_thir_circle = dialogView.findViewById(R.id.iv_thir_circle);

            // Drives the three-step indicator: question, answer and password each switch between
            // in-progress, complete and incomplete drawables as focus moves.
            etFirst.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    tv_first_title.setSelected(true);
                    iv_first_circle.setBackgroundResource(R.drawable.useraccount_que_cir_onging);
                    iv_first_line.setBackgroundResource(R.drawable.useraccount_que_line_onging);
                } else {
                    if (TextUtils.isEmpty(etFirst.getText().toString().trim())) {
                        tv_first_title.setSelected(false);
                        iv_first_circle.setBackgroundResource(R.drawable.useraccount_que_cir_no_complete);
                        iv_first_line.setBackgroundResource(R.drawable.useraccount_que_line_no_complete);

                    } else {
                        tv_first_title.setSelected(true);
                        iv_first_circle.setBackgroundResource(R.drawable.useraccount_que_cir_have_complete);
                        iv_first_line.setBackgroundResource(R.drawable.useraccount_que_line_have_complete);

                    }
                }
            });
            etSecond.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    tv_second_title.setSelected(true);
                    iv_second_circle.setBackgroundResource(R.drawable.useraccount_que_cir_onging);
                    iv_second_line.setBackgroundResource(R.drawable.useraccount_que_line_onging);
                } else {
                    if (TextUtils.isEmpty(etSecond.getText().toString().trim())) {
                        tv_second_title.setSelected(false);
                        iv_second_circle.setBackgroundResource(R.drawable.useraccount_que_cir_no_complete);
                        iv_second_line.setBackgroundResource(R.drawable.useraccount_que_line_no_complete);
                    } else {
                        tv_second_title.setSelected(true);
                        iv_second_circle.setBackgroundResource(R.drawable.useraccount_que_cir_have_complete);
                        iv_second_line.setBackgroundResource(R.drawable.useraccount_que_line_have_complete);
                    }
                }
            });
            // The last step, the password, has only a circle and no line after it.
            etVerifyIdentity.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    tv_thir_title.setSelected(true);
                    iv_thir_circle.setBackgroundResource(R.drawable.useraccount_que_cir_onging);
                } else {
                    if (TextUtils.isEmpty(etVerifyIdentity.getText().toString().trim())) {
                        tv_thir_title.setSelected(false);
                        iv_thir_circle.setBackgroundResource(R.drawable.useraccount_que_cir_no_complete);
                    } else {
                        tv_thir_title.setSelected(true);
                        iv_thir_circle.setBackgroundResource(R.drawable.useraccount_que_cir_have_complete);
                    }
                }
            });
            // Stores the question field on the activity for showSysQue, then opens the picker from
            // the cached list or fetches the list first when it is empty.
            ivChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftKeyboard(PwdQueActivity.this, v);
                    hideKeyboard();
                    PwdQueActivity.this.etFirst = etFirst;
                    if (ques != null && ques.size() > 0) {
                        showSysQue(etFirst);
                    } else {
                        getSysSecQue();
                    }

                }
            });


            // Cancel clears the question and answer fields because the dialog object may be
            // reused; the password field is left as it is.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();
                    mAddDialog.cancel();
                    etFirst.setText("");
                    etSecond.setText("");
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // Validation runs in order: empty question, question format by checkSecQue,
                    // empty answer, empty password; the first failure shows a toast and keeps the
                    // dialog open.
                    String question = etFirst.getText().toString().trim();
                    String newAnswer = etSecond.getText().toString().trim();
                    String password = etVerifyIdentity.getText().toString().trim();
                    EncryptUtil.MD5(password);
                    if (TextUtils.isEmpty(question)) {
                        toast(R.string.manager_safe_que_toast_que_null);
                        return;
                    }

                    if (!com.zenreren.useraccount.userinfosetting.utils.StringUtil.checkSecQue(question)) {
                        toast(R.string.manager_safe_que_toast_que_formaterror);
                        return;
                    }
                    if (TextUtils.isEmpty(newAnswer)) {
                        toast(R.string.manager_safe_que_toast_ans_null);
                        return;
                    }

                    if (TextUtils.isEmpty(password)) {
                        hideSoftKeyboard(PwdQueActivity.this, etVerifyIdentity);
                        toast("登录密码不能为空!");
                        return;
                    }
                    PwdQueActivity.this.etFirst = etFirst;
                    PwdQueActivity.this.etSecond = etSecond;
                    // que keeps the entered text; addSecAQ sends the question string itself, and a
                    // success reloads the whole list.
                    que.setQueCon(question);
                    hideSoftKeyboard(PwdQueActivity.this, etFirst);
                    hideSoftKeyboard(PwdQueActivity.this, etSecond);
                    hideSoftKeyboard(PwdQueActivity.this, etVerifyIdentity);
                    addSecAQ(question, newAnswer, password);
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);
            mAddDialog = builder.create();
            mAddDialog.setCancelable(false);
            if (sbBeforeQueId != null && sbBeforeQueId.length() > 0) {
                sbBeforeQueId.delete(0, sbBeforeQueId.length());
            }
            sbBeforeQueId.append(que.getQueID());
        }
        mAddDialog.show();
        Window window = mAddDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dp_88),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.4f);
        }
    }

    /**
     * 处理结果数据
     */
    private void dealResult() {
        // Runs only after a status-200 delete: removes que from the list and queView from the
        // container, using the row that QueClickListener recorded.
        toast(R.string.manager_safe_que_toast_delete_success);
        queList.remove(que);
        llQueList.removeView(queView);
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.cancel();
        }
        if (etFirst != null) etFirst.setText("");
        // Recomputed from the new size, for example 3 questions down to 2 makes the add item
        // visible again.
        enableAdd = queList.size() < 3;
        Log.e("enableAdd", "dealResult:" + queList.size());
        Log.e("enableAdd", "dealResult llQueList size:" + llQueList.getChildCount());

        // When the last question is gone, the hint with the no-questions text is shown and the
        // empty list is hidden.
        if (queList.size() == 0) {
            findViewById(R.id.rl_userinfo_top_hint).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_userinfo_top_hint).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_userinfo_top_hint)).setText("暂无密保问题");
            llQueList.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    /**
     * Builds a new picker dialog on each call and points mChooseDialog at it; the choice is
     * written to the activity's etFirst field that the caller stored.
     */
    private void showSysQue(EditText etFirst) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.useraccount_dialog_userinfo_securitysetting, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);
        mChooseDialog = builder.create();
        mChooseDialog.setCancelable(false);
        mChooseDialog.show();
        Window window = mChooseDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dp_88),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.4f);
        }
        PickerView pickerView = dialogView.findViewById(R.id.pv_manager_safe_dialog_choosequestion);
        TextView tvSure = dialogView.findViewById(R.id.tvSure);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);

        pickerView.setData(ques);
        sb = new StringBuffer();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection made, the entry at index size/2 is used, for example index 2
                // of 5 questions; otherwise the selected text is used.
                if (TextUtils.isEmpty(sb.toString())) {
                    if (ques.size() >= 0) {
                        PwdQueActivity.this.etFirst.setText(ques.get(ques.size() / 2));
                    } else {
                        PwdQueActivity.this.etFirst.setText("");
                    }
                } else {
                    PwdQueActivity.this.etFirst.setText(sb.toString());
                }
                // Focusing the question field after filling it updates that step's indicator
                // through its focus listener.
                PwdQueActivity.this.etFirst.requestFocus();
                mChooseDialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseDialog.dismiss();
            }
        });
        // Each selection replaces the buffer's contents, so it holds only the most recent text.
        pickerView.setSelectedListener(new PickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String text) {
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                sb.append(text);
            }
        });
    }

    /**
     * 没有数据时的View
     */
    private void noDataView() {
        // Shows the hint with draw_nodata_view above its text, hides the list and allows adding
        // again.
        rl_userinfo_top_hint.setVisibility(View.VISIBLE);
        tv_userinfo_top_hint.setVisibility(View.VISIBLE);
        tv_userinfo_top_hint.setCompoundDrawables(null, draw_nodata_view, null, null);

        llQueList.setVisibility(View.GONE);
        enableAdd = true;

        invalidateOptionsMenu();

    }

    /**
     * 密保问题点击事件
     */
    private class QueClickListener implements View.OnClickListener {

        private Que que;

        public QueClickListener(Que que) {
            this.que = que;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvQueModify) {
                showModifyDialog(que);
            } else if (id == R.id.tvQueDelete) {
                // The grandparent of the delete button is taken as the row to remove once the
                // delete succeeds.
                queView = (View) v.getParent().getParent();
                showDeleteDialog(que);
            }
        }
    }

    /**
     * Loads the system question texts; a non-empty list replaces ques and opens the picker, while
     * a missing or empty list shows a toast, whatever the status code.
     */
    private void getSysSecQue() {
        showProcessDialog();
        //获取用户id
        String userId = CurrentUser.UserID;
        //获取token
        String usertoken = "X-Token=" + CurrentUser.Token;
        AddressOperater addressOperater = new AddressOperater(this);
        String baseAddress = addressOperater.getBaseAddress();
        Network.getJsonData(UserMsgApi.class, baseAddress)
                .getSystemSecQa(userId, usertoken)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Consumer<LoginBaseResponse<List<String>>>() {
                    @Override
                    public void accept(LoginBaseResponse<List<String>> response) throws Exception {
                        dismissProcessDialog();
                        List<String> data = response.getData();
                        if (data != null && data.size() > 0) {
                            ques.clear();
                            ques.addAll(data);
                            showSysQue(etFirst);
                        } else {
                            toast(R.string.manager_safe_que_toast_sysque_no);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProcessDialog();
                        toast(R.string.network_timeout);
                    }
                });
    }

    /**
     * Fetches the salt, then sends question, answer and the salted hash of the password to add a
     * new question.
     */
    private void addSecAQ(String question, String answer, String pwd) {
        showProcessDialog();
        //获取用户id
        String userId = CurrentUser.UserID;
        //获取token
        String usertoken = "X-Token=" + CurrentUser.Token;
        AddressOperater addressOperater = new AddressOperater(this);
        String baseAddress = addressOperater.getBaseAddress();
        LoginApi loginWebApi = Network.getJsonData(LoginApi.class, baseAddress);
        loginWebApi.getSalt(userId)
                .flatMap(new Function<LoginBaseResponse<SaltBean>, ObservableSource<LoginBaseResponse<Integer>>>() {
                    @Override
                    public ObservableSource<LoginBaseResponse<Integer>> apply(LoginBaseResponse<SaltBean> response) throws Exception {
                        String tem = pwd;

                        if (response.getData() != null) {
                            String salt = response.getData().getSalt();
                            tem = EncryptUtil.MD5For999(tem + salt);
                        }
                        AddQuestionBean addQuestionBean = new AddQuestionBean();
                        addQuestionBean.setUserID(CurrentUser.UserID);
                        addQuestionBean.setAnswer(answer);
                        addQuestionBean.setQuestion(question);
                        addQuestionBean.setPwd(tem);
                        return Network.getJsonData(UserMsgApi.class, baseAddress)
                                .addSecQA(addQuestionBean, usertoken);
                    }
                })

                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Consumer<LoginBaseResponse<Integer>>() {
                    @Override
                    public void accept(LoginBaseResponse<Integer> response) throws Exception {
                        int statusCode = response.getStatusCode();
                        int errCode = response.getErrCode();
                        // Error codes are checked before the status, so 12001 or the other unknown
                        // failures show the generic toast, 12002 a wrong login password and 11008
                        // a duplicate question, even with status 200.
                        if (errCode == 12001) {
                            toast(R.string.manager_safe_que_update_failed);
                        } else if (errCode == 12002) {
                            toast("登录密码回答错误！");
                        } else if (errCode == 11008) {
                            toast("密保问题重复！");
                        } else if (statusCode == 200) {
                            // 重新加载列表，由其自行关闭进度框
                            getSecInfo();
                            // On success getSecInfo reloads the list and closes the progress and
                            // add dialogs itself, so this branch returns before the dismissal
                            // below.
                            return;
                        } else {
                            toast(R.string.manager_safe_que_update_failed);
                        }
                        dismissProcessDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProcessDialog();
                        ToastUtil.show(PwdQueActivity.this, "网络连接失败！", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Sends the new answer with the current question ID and text plus the salted password hash;
     * the list is not reloaded because the question text is unchanged.
     */
    private void editSecQA(String newAnswer, String password) {

        showProcessDialog();
        //获取用户id
        String userId = CurrentUser.UserID;
        //获取token
        String usertoken = "X-Token=" + CurrentUser.Token;
        AddressOperater addressOperater = new AddressOperater(this);
        String baseAddress = addressOperater.getBaseAddress();
        LoginApi loginWebApi = Network.getJsonData(LoginApi.class, baseAddress);
        loginWebApi.getSalt(userId)
                .flatMap(new Function<LoginBaseResponse<SaltBean>, ObservableSource<LoginBaseResponse<Integer>>>() {
                    @Override
                    public ObservableSource<LoginBaseResponse<Integer>> apply(LoginBaseResponse<SaltBean> response) throws Exception {
                        String tem = password;
                        if (response.getData() != null) {
                            String salt = response.getData().getSalt();
                            tem = EncryptUtil.MD5For999(tem + salt);
                        }
                        EditQuestionBean editQuestionBean = new EditQuestionBean();
                        editQuestionBean.setUserID(userId);
                        editQuestionBean.setID(que.getQueID());
                        editQuestionBean.setPwd(tem);
                        editQuestionBean.setAnswer(newAnswer);
                        editQuestionBean.setQuestion(que.getQueCon());
                        return Network.getJsonData1(UserMsgApi.class, baseAddress)
                                .editSecQA(editQuestionBean, usertoken);
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Consumer<LoginBaseResponse<Integer>>() {
                    @Override
                    public void accept(LoginBaseResponse<Integer> response) throws Exception {
                        int statusCode = response.getStatusCode();
                        int errCode = response.getErrCode();
                        // Status 200 closes the modify dialog; error code 2 means a wrong login
                        // password, and any other result keeps the dialog open with a generic
                        // failure toast.
                        if (statusCode == 200) {
                            toast("密保问题修改成功！");
                            if (mModifyDialog != null && mModifyDialog.isShowing()) {
                                mModifyDialog.dismiss();
                            }
                        } else if (errCode == 2) {
                            toast("登录密码回答错误！");
                        } else {
                            toast(R.string.manager_safe_que_update_failed);
                        }
                        dismissProcessDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProcessDialog();
                        ToastUtil.show(PwdQueActivity.this, "网络连接失败！", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param view
     */
    public static void hideSoftKeyboard(Activity context, View view) {
        // Hides the keyboard bound to the window that holds the given view, with no extra flags.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 修改，添加，删除解析数据
     */
    private void setSecQADataParse(String response, int type) {
        // Parses a raw JSON reply: error 0 leads to data.result, where -1 is a wrong password, 0
        // shows nothing, 1 marks success, 4 a duplicate and 3 a token failure; error 3 also
        // notifies CallBackManager.
        if (!TextUtils.isEmpty(response)) {
            JsonElement element = WebApiUtil.getResult(response);
            JsonObject obj = element.getAsJsonObject();

            int error = obj.get("error").getAsInt();
            if (error == 0) {
                JsonObject data = obj.get("data").getAsJsonObject();
                int result = data.get("result").getAsInt();
                if (result == -1) {
                    toast("登录密码回答错误！");
                } else if (result == 0) {
                    //更新失败
                } else if (result == 1) {
                    //更新成功
                    if (type == TYPE_ADD) {
                        // Only an add returns "newid"; storing it on que gives the new question an
                        // ID for later edits or deletes.
                        if (data.has("newid")) {
                            String newid = data.get("newid").getAsString();
                            que.setQueID(newid);
                        }
                    }
                    isSueccess = true;
                } else if (result == 4) {
                    toast("密保问题重复！");
                } else if (result == 3) {
                    toast(R.string.manager_safe_que_update_token_fail);
                } else {
                    toast(R.string.manager_safe_que_update_failed);
                }
            } else {
                if (error == 3) {
                    //token失效
                    toast(R.string.manager_token_invalid);
                    CallBackManager.getInstance().invalid(error);
                } else {
                    toast(R.string.manager_safe_que_update_failed);
                }
            }
        } else {
            toast(R.string.manager_safe_que_update_failed);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that contains the menu_alert item used as the add button.
        getMenuInflater().inflate(R.menu.useraccount_menu_complete, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu call: the item is titled "添加问题" and shown only
        // while enableAdd is true.
        menu.findItem(R.id.menu_alert).setTitle("添加问题");
        if (enableAdd) {
            menu.findItem(R.id.menu_alert).setVisible(true);
        } else {
            menu.findItem(R.id.menu_alert).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Choosing the add item opens the same add dialog as the tvQueAdd click; other items go to
        // the superclass.
        if (item.getItemId() == R.id.menu_alert) {
            showAddDialog();
        }

        return super.onOptionsItemSelected(item);
    }
}
