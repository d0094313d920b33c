/*
 * Screen that edits one contact field of a Person, chosen by the string resource id passed in
 * FLAG_STRING_ID. onCreate reads the Person and the id, then init fills the edit box with the
 * current value through getAttr and sets its hint and layout. Tapping tvFinish or the menu_alert
 * item runs dealModifyEvent. That method checks the network, rejects an unchanged value, validates
 * the input for that field, writes it into the Person and sends every field to the server in
 * updateBasicInfo. When the server reports success, the updated Person is returned to the caller
 * in the result Intent and the screen closes.
 */
package com.zenreren.useraccount.userinfosetting.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.net.Network;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import com.zenreren.useraccount.R;
import com.zenreren.useraccount.api.UserMsgApi;
import com.zenreren.useraccount.securitysetting.bean.UpdateUserInfoBean;
import com.zenreren.useraccount.userinfosetting.bean.Person;
import com.zenreren.useraccount.userinfosetting.utils.NetworkStateUtil;
import com.zenreren.useraccount.userinfosetting.utils.StringUtil;
import com.zenreren.useraccount.userinfosetting.utils.ToastUtil;
import com.zenreren.useraccount.userinfosetting.utils.WebApiUtil;
import com.zenreren.useraccount.userinfosetting.view.ProDialog;
import com.rxjava.rxlife.RxLife;

public class OperateActivity extends AsBaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the Person to edit, used both for the input and for the returned
	 * result.
	 */
	public static final String FLAG_PERSON = "person";
	/**
	 * Intent extra key for the string resource id that picks the field; the id is also the title
	 * and is used in the hints and toasts.
	 */
	public static final String FLAG_STRING_ID = "stringID";
	private Person person;
	private EditText editText;
	/**
	 * The value shown when the screen opened, used to detect that nothing was changed.
	 */
	private String currentStr;
	private TextView tvFinish, tv_userinfo_person_operate_hint;
	private int stringID;
	/**
	 * This field hides the proDialog of the base class; showProcesssDialog and
	 * dismissProDialogDialog use only this one.
	 */
	private ProDialog proDialog;

	/*禁止输入表情符号*/
	public InputFilter emojiFilter =(source, start, end, dest, dstart, dend) -> {
        // If any char in the inserted text is half of a surrogate pair, as most emoji are, the
        // whole insertion is replaced by ""; returning null keeps the input unchanged. For
        // example, pasting "a😀" inserts nothing.
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE) {
                return "";
            }
        }
        return null;
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useraccount_activity_userinfo_userinfosetting_person_operate);

		person = getIntent().getParcelableExtra(FLAG_PERSON);
		// The value is -1 when the extra is missing.
		stringID = getIntent().getIntExtra(FLAG_STRING_ID, -1);
		// Runs before the person null check; init copes with a null person by showing an empty
		// value.
		init();

		//设置最大字符和禁止输入emoji字符
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), emojiFilter});


		if (person == null) {
			noDataView();
			// The screen stays open with only the hint and the placeholder image, and the sign
			// layout below is skipped.
			tv_userinfo_person_operate_hint.setText(R.string.pass_params_failed);
			return;
		}

		//设置签名高度
		if (stringID == R.string.manager_person_sign) {
			int heigth = 120;
			LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, dip2px(OperateActivity.this, heigth));
			editText.setLayoutParams(l2);
			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
					// The 30-char LengthFilter stops the text from growing further, so this fires
					// once the text reaches the limit.
					if (s.toString().length() >= 30) {
						ToastUtil.toast(OperateActivity.this, "签名最大长度为30个字符!");
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

		}
	}

	@Override
	protected void onDestroy() {
		// Cancels this class's own dialog if it is still showing when the screen is destroyed.
		if (proDialog!=null&&proDialog.isShowing())
		{
			proDialog.cancel();
		}
		super.onDestroy();
	}

	private void init() {
		setCenterTitle(stringID);
		editText = (EditText) findViewById(R.id.editText);
		try {
			// Generic hint built from the field name; the field-specific branches below replace
			// it. A missing resource is only logged.
			editText.setHint("请输入" + getResources().getString(stringID) + "号码");

		} catch (Resources.NotFoundException e) {
			Log.e("Userinfo", e.getMessage() + e.getCause());
		}

		//设置签名hint
		if (stringID == R.string.manager_person_sign) {
			editText.setHint("请输入"
					+ getResources().getString(stringID));
		}

		//设置邮箱hint
		if (stringID == R.string.manager_person_email) {
			editText.setHint("请输入"
					+ getResources().getString(stringID) + "号码");
		}

		//设置别名hint
		if (stringID == R.string.manager_person_shortName) {
			editText.setHint(""
					+ getResources().getString(R.string.manager_person_hint_shortname_rejust));
		}

		//设置电话hint
		if (stringID == R.string.manager_person_telephone) {
			editText.setHint("请输入"
					+ getResources().getString(stringID));
		}

		editText.setHintTextColor(Color.parseColor("#808080"));

		tvFinish = (TextView) findViewById(R.id.tvFinish);
		tv_userinfo_person_operate_hint = (TextView) findViewById(R.id.tv_userinfo_top_hint);

		// Single-line fields centre their text vertically; the sign field below switches to three
		// lines with the text at the top.
		editText.setGravity(Gravity.CENTER_VERTICAL);

		//设置签名内容居顶
		if (stringID == R.string.manager_person_sign) {
			editText.setLines(3);

			editText.setGravity(Gravity.START | Gravity.TOP);
		}

		// For example, for manager_person_email the box starts with person.getEmail().
		currentStr = person == null ? "" : getAttr();
		editText.setText(currentStr);
		tvFinish.setOnClickListener((View.OnClickListener) this);

		//设置软件盘隐藏事件
		findViewById(R.id.linearlayout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tvFinish) {
			dealModifyEvent();
		} else if (id == R.id.linearlayout) {
			hideKeyboard();
		}
	}

	/**
	 * Maps the field id to the matching Person getter; an unknown id gives "".
	 */
	private String getAttr() {
		if (stringID == R.string.manager_person_shortName)
			return person.getShortName();
		if (stringID == R.string.manager_person_telephone)
			return person.getTelephone();
		if (stringID == R.string.manager_person_email)
			return person.getEmail();
		if (stringID == R.string.manager_person_qq)
			return person.getQQ();
		if (stringID == R.string.manager_person_weixin)
			return person.getWeixin();
		if (stringID == R.string.manager_person_weibo)
			return person.getWeibo();
		if (stringID == R.string.manager_person_renren)
			return person.getRenren();
		if (stringID == R.string.manager_person_sign)
			return person.getSign();
		return "";
	}

	private void dealModifyEvent() {
		hideKeyboard();

		//检查网络
		if (NetworkStateUtil.getNetworkState(this) == 0) {
			toast("请检查网络!");
			return;
		}
		String changedStr = editText.getText().toString().trim();

		//未发生修改
		if (changedStr.equals(currentStr)) {
			toast(R.string.manager_person_toast_nomodify);
			return;
		}
		boolean isModify = false;

		if (stringID == R.string.manager_person_shortName) {
			// Unlike the other fields, a rejected short name returns at once, and so does an empty
			// signature below.
			if (StringUtil.checkShortName(changedStr) == 1) {
				toast(R.string.manager_person_toast_shortname);
				return;
			}
			isModify = true;
			// The Person is changed before the request; it reaches the caller only through the
			// result of a successful save.
			person.setShortName(changedStr);
		}
		// stringID matches at most one of these branches, so isModify shows the result of that
		// branch's check alone; if the id matches none, nothing is sent.
		if (stringID == R.string.manager_person_telephone) {
			if (!StringUtil.checkTelephone(changedStr)) {
				isModify = false;
				toast(R.string.manager_person_toast_telephone);
			} else {
				isModify = true;
				person.setTelephone(changedStr);
			}

		}
		if (stringID == R.string.manager_person_email) {

			if (!StringUtil.checkEmail(changedStr)) {
				isModify = false;
				toast(R.string.manager_person_toast_email);

			} else {
				isModify = true;
				person.setEmail(changedStr);
			}
		}

		if (stringID == R.string.manager_person_qq) {

			if (!StringUtil.checkQQ(changedStr)) {
				isModify = false;
				toast(R.string.manager_person_toast_qq);

			} else {
				isModify = true;
				person.setQQ(changedStr);
			}
		}

		if (stringID == R.string.manager_person_weixin) {
			if (!StringUtil.checkWeiXin(changedStr)) {
				isModify = false;
				toast(R.string.manager_person_toast_weixin);

			} else {
				isModify = true;
				person.setWeixin(changedStr);
			}

		}

		if (stringID == R.string.manager_person_weibo) {
			if (!StringUtil.checkSina(changedStr)) {
				isModify = false;
				toast(R.string.manager_person_toast_weibo);

			} else {
				isModify = true;
				person.setWeibo(changedStr);
			}
		}

		if (stringID == R.string.manager_person_renren) {
			if (!StringUtil.checkRenren(changedStr)) {
				isModify = false;
				toast(R.string.manager_person_toast_renren);

			} else {
				isModify = true;
				person.setRenren(changedStr);
			}
		}

		if (stringID == R.string.manager_person_sign) {
			if (TextUtils.isEmpty(changedStr)) {
				toast(R.string.manager_person_taost_sign);
				return;

			}
			isModify = true;
			person.setSign(changedStr);
		}

		if (isModify) {
			//修改
			UpdateUserInfoBean updateUserInfoBean = new UpdateUserInfoBean();
			updateUserInfoBean.setUserID(CurrentUser.UserID);
			updateUserInfoBean.setUserType(CurrentUser.UserType);
			updateUserInfoBean.setAvatarPath(person.getPhotoPath());
			updateUserInfoBean.setGender(person.getGender());
			updateUserInfoBean.setIntro("");
			updateUserInfoBean.setQQ(person.getQQ());
			updateUserInfoBean.setSign(person.getSign());
			updateUserInfoBean.setTelephone(person.getTelephone());
			updateUserInfoBean.setEmail(person.getEmail());
			updateUserInfoBean.setWeibo(person.getWeibo());
			updateUserInfoBean.setRenren(person.getRenren());
			updateUserInfoBean.setShortName(person.getShortName());
			updateUserInfoBean.setWeixin(person.getWeixin());
			updateBasicInfo(updateUserInfoBean);
		}
	}

	private void noDataView() {
		tv_userinfo_person_operate_hint.setVisibility(View.VISIBLE);
		// Shows the no-data image above the hint; the bounds set by the base class are needed for
		// setCompoundDrawables.
		tv_userinfo_person_operate_hint.setCompoundDrawables(null, draw_nodata_view, null, null);
		editText.setVisibility(View.GONE);
		tvFinish.setVisibility(View.GONE);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10 dp at
		// density 1.5 gives 15.5 and then 15 px.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.useraccount_menu_complete, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The menu action runs the same save flow as tvFinish, and any other item, including home,
		// goes to the base handler.
		if (id == R.id.menu_alert) {
			hideKeyboard();
			dealModifyEvent();
		}
		return super.onOptionsItemSelected(item);
	}

	private void showProcesssDialog() {
		if (proDialog == null) {
			proDialog = ProDialog.show(OperateActivity.this);
		} else {
			proDialog.show();
		}
	}

	private void dismissProDialogDialog() {
		// Called only after showProcesssDialog, so proDialog is set by then.
		if (proDialog.isShowing()) {
			proDialog.cancel();
		}
	}

	private void PersonInfoModify(String strInfo) {
		if (!TextUtils.isEmpty(strInfo)) {
			// Reads the top-level "error" field and, when it is 0, data.result: -1 means the short
			// name was rejected, 0 means failure and 1 means success, which returns the Person and
			// closes the screen.
			JsonObject errObj = WebApiUtil.getResult(strInfo).getAsJsonObject();
			if (errObj.get("error").getAsInt() == 0) {
				JsonObject objData = errObj.get("data").getAsJsonObject();
				int result = objData.get("result").getAsInt();
				if (result == -1) {
					toast(R.string.manager_person_toast_shortname_error);
				} else if (result == 0) {
					toast(getResources().getString(stringID) + getResources().getString(R.string.manager_person_toast_modify_fail));
				} else if (result == 1) {
					toast(getResources().getString(stringID) + getResources().getString(R.string.manager_person_toast_modify));
					Intent intent = new Intent();
					intent.putExtra(FLAG_PERSON, person);
					setResult(RESULT_CANCELED, intent);
					finish();
				}

			} else {
				toast(R.string.manager_person_toast_modify_fail);
			}
		} else {
			toast(R.string.network_timeout);
		}
	}

	private void updateBasicInfo(UpdateUserInfoBean updateUserInfoBean){
		showProcesssDialog();
		// Builds the API client for the base address from AddressOperater; the token is sent as
		// the string "X-Token=" followed by CurrentUser.Token.
		UserMsgApi userMsgApi = Network.getJsonData1(UserMsgApi.class, new AddressOperater(this).getBaseAddress());

		userMsgApi.updateBasicInfo(updateUserInfoBean,"X-Token="+ CurrentUser.Token)
				.compose(NetworkTransformer.commonSchedulers())
				.as(RxLife.as(this))
				.subscribe(responseData -> {
					dismissProDialogDialog();
					// Status 200 returns the Person with RESULT_CANCELED and closes the screen;
					// error code 12005 shows the short-name message, and any other result shows
					// the field name with the failure message.
					if (responseData.getStatusCode()==200){
						toast(getResources().getString(stringID) + getResources().getString(R.string.manager_person_toast_modify));
						Intent intent = new Intent();
						intent.putExtra(FLAG_PERSON, person);
						setResult(RESULT_CANCELED, intent);
						finish();
					}else if(responseData.getErrCode()==12005){
						toast(R.string.manager_person_toast_shortname_error);
					}else {
						toast(getResources().getString(stringID) + getResources().getString(R.string.manager_person_toast_modify_fail));
					}
				},throwable -> {
					// The dialog is dismissed on both the success path and the error path, and
					// every error is reported as a network timeout.
					dismissProDialogDialog();
					toast(R.string.network_timeout);
				});

	}
}
