/*
 * Drives the account security screen, with rows for password, security questions and email, and
 * keeps it in step with the server. onCreate wires the rows and calls getSecInfo, which calls
 * showProcessDialog, requests security info and passes the reply string to secInfoDataParse. That
 * method fills pwdState, queList and email, then initData shows a masked email. Child screens
 * start through startActivityForResult, and a SAFE_RESULT_CODE_SUCCESS result triggers a fresh
 * fetch. A token-invalid reply sets isTokenInvalid so that onResume fetches again once, and
 * pending requests sit in mDisposables until onDestroy clears them.
 */
package com.zenreren.useraccount.securitysetting.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreren.useraccount.R;
import com.zenreren.useraccount.securitysetting.bean.Que;
import com.zenreren.useraccount.userinfosetting.activities.AsBaseActivity;
import com.zenreren.useraccount.userinfosetting.base.CallBackManager;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.useraccount.userinfosetting.netrequest.RetrofitServiceManager;
import com.zenreren.useraccount.userinfosetting.netrequest.UserinfoStringLoader;
import com.zenreren.useraccount.userinfosetting.utils.WebApiUtil;
import com.zenreren.useraccount.userinfosetting.utils.ZxGsonUtil;
import com.zenreren.useraccount.userinfosetting.view.ProDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class SafeActivity extends AsBaseActivity implements View.OnClickListener {

    private TextView tHint;

    /**
     * Child screens return this on success, and onActivityResult refetches for this value whatever
     * the request code was.
     */
    public static final int SAFE_RESULT_CODE_SUCCESS =3;   //修改成功后返回码

    /**
     * Request codes only label the launches, because onActivityResult never branches on
     * requestCode.
     */
    private final int REQUEST_EMAIL = 0;
    private final int REQUEST_QUE = 1;
    private final int REQUEST_PWD = 2;
    private final int REQUEST_THIRD = 3;



    private String email;           //邮箱地址
    private ArrayList<Que> queList;
    private TextView mEmailTextView;
    private ProDialog proDialog;
    /**
     * Stays -1 until the first successful parse; a server value of 0 makes tHint show the
     * original-password hint, and any other value clears it.
     */
    private int pwdState = -1;

    private boolean[] mLoginPlatform = new boolean[5];  //判断第三方平台是否登录成功
    /**
     * Set when the server answers error 3, so the next onResume reloads once and clears it again.
     */
    private boolean isTokenInvalid = false;             //是否是Token失效，需要重新请求数据

    /**
     * Collects each request's subscription so that onDestroy can dispose all of them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useraccount_activity_userinfo_securitysetting_safe);
        init();
        for (int i = 0; i < mLoginPlatform.length; i++) {
            mLoginPlatform[i] = false;
        }

        // Created before the first request so that both secInfoDataParse and the PwdQueActivity
        // extra work on a non-null list.
        queList = new ArrayList<>();
        getSecInfo("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isTokenInvalid){
            // getSecInfo is asynchronous, so the flag is reset before the reply arrives; another
            // error 3 reply simply sets it again.
            getSecInfo("");
            isTokenInvalid = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so that no late reply updates views or dialogs of a
        // finished screen.
        mDisposables.clear();
        if(proDialog!=null&&proDialog.isShowing()){
            proDialog.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        setCenterTitle(R.string.manager_safe_actionbar_title);
        findViewById(R.id.llPwd).setOnClickListener(this);
        LinearLayout llQue=(LinearLayout)findViewById(R.id.llQue);
        LinearLayout llEmail=(LinearLayout)findViewById(R.id.llEmail);
        // 用户类型 0 和 6 不显示密保问题和邮箱
        if (Personalset.UserType!=0&&Personalset.UserType!=6){
            // Listeners are attached only when the rows are shown, so for user types 0 and 6 the
            // hidden rows never react.
            findViewById(R.id.llQue).setOnClickListener(this);
            findViewById(R.id.llEmail).setOnClickListener(this);
            llQue.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.VISIBLE);
        }else {
            llQue.setVisibility(View.GONE);
            llEmail.setVisibility(View.GONE);
        }

        tHint = (TextView) findViewById(R.id.tHint);
        mEmailTextView =(TextView)findViewById(R.id.tvEmail);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        // Every child screen gets the same address extra as this screen, and the question list
        // travels as Parcelable Que items.
        if (id == R.id.llPwd) {
            intent = new Intent(this, PwdModifyActivity.class);
            intent.putExtra("address",address);
            this.startActivityForResult(intent, REQUEST_PWD);
        } else if (id == R.id.llQue) {
            intent = new Intent(this, PwdQueActivity.class);
            intent.putParcelableArrayListExtra("queList", queList);
            intent.putExtra("address",address);
            this.startActivityForResult(intent, REQUEST_QUE);
        } else if (id == R.id.llEmail) {
            intent =  new Intent(this, EmailActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("address",address);
            this.startActivityForResult(intent, REQUEST_EMAIL);
        }

    }


    private void initData() {
        // A null or empty email leaves whatever the text view already shows.
        if (!TextUtils.isEmpty(email)){
            String hideEmail=getHideEmail(email);
            mEmailTextView.setText(hideEmail);
        }
    }




    /**
     * 获取加*号的邮箱地址
     * @param email
     * @return
     */
    private String getHideEmail(String email){
        StringBuilder sb=new StringBuilder("");
        if(!TextUtils.isEmpty(email)){
            String[] emailAry = email.split("@");
            if (emailAry.length>=2){
                if (emailAry[0].length()<3){
                    sb.append(emailAry[0].substring(0, 1));
                    sb.append("****");
                }else {
                    sb.append(emailAry[0].substring(0, 3));
                    sb.append("****");
                }
                sb.append("@");
                sb.append(emailAry[1]);
            }
        }
        return sb.toString();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child that reports success causes a full reload of the security info.
        if(resultCode==SAFE_RESULT_CODE_SUCCESS){
            getSecInfo("");
        }
    }

    /**
     * 获取安全信息
     */
    private void getSecInfo(String type){
        // The dialog is dismissed in both the success and the error consumer.
        showProcessDialog();
        Retrofit retrofit=RetrofitServiceManager.getStringRetrofit(address);
        UserinfoStringLoader loader=new UserinfoStringLoader(retrofit);
        mDisposables.add(loader.getUserSecInfo("GetSecInfo", Personalset.token,type)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        secInfoDataParse(s);
                        dismissProcessDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only closes the dialog: no message appears, and the
                        // earlier state and views stay as they were.
                        dismissProcessDialog();
                    }
                }));


    }


    /**
     * 安全信息请求结果解析
     * @param result
     */
    private void secInfoDataParse(String result){
        // An empty reply is treated as a timeout and leaves all fields untouched.
        if(!TextUtils.isEmpty(result)){
            ZxGsonUtil zxGsonUtil=new ZxGsonUtil();
            JsonObject jsonObject=WebApiUtil.getResult(result).getAsJsonObject();
            // Error 0 means success and 3 means an invalid token; any other value only shows a
            // failure toast.
            int errorNo=jsonObject.get("error").getAsInt();
            if(errorNo==0){
                JsonObject dataObj=jsonObject.get("data").getAsJsonObject();
                pwdState=dataObj.get("PwdState").getAsInt();
                if(pwdState==0){
                    tHint.setText(R.string.manager_safe_originalpassword);
                }else {
                    tHint.setText("");
                }

                //密保问题
                String queStr=dataObj.get("SecQue").toString();
                if(!"null".equalsIgnoreCase(queStr)){
                    List queLis = zxGsonUtil.jsonToList(queStr, Que.class);
                    // Both halves together reduce to queLis != null, so an empty server list still
                    // replaces queList and leaves it empty.
                    if ((queLis != null && queLis.size() > 0)
                            || (queLis != null && queLis.size() == 0)) {
                        if(queList!=null&&queList.size()>0){
                            queList.clear();
                        }
                        queList.addAll(queLis);
                    }
                }

                //email
                email=dataObj.get("SecEmail").isJsonNull()?null:dataObj.get("SecEmail").getAsString();
                initData();
            }else if(errorNo==3){
                // Besides the toast, the flag makes the next onResume fetch again, and
                // CallBackManager is told the error number.
                isTokenInvalid = true;
                CallBackManager.getInstance().invalid(errorNo);
                toast(R.string.manager_token_invalid);
            }else {
                toast(R.string.manager_get_safeuserinfo_failed);
            }
        }else {
            toast(R.string.network_timeout);
        }
    }

}
