/*
 * Background service that sends lock-point refresh requests for one or more system IDs, and a
 * final refreshLockPoint call when it is destroyed. Each start reads the sysID extra and posts one
 * message to a Handler, whose callback sends a setNewLockerPoint request for that ID. When the ID
 * is empty, it sends one request for each of three fixed IDs instead. Any response whose error is
 * not "0" stops the service. onDestroy cancels pending messages and then calls refreshLockPoint
 * with the stored ID, or "000" when none was given.
 */
package zenreren.com.learningbaselib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.data.PointContrlResponse;
import zenreren.com.learningbaselib.data.model.PointContrlResult;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class RefreshLockPointControlService extends Service implements Handler.Callback {
	/**
	 * Opened in onCreate; request reads the currentUserId stored here and falls back to an empty
	 * string.
	 */
	protected SharedPreferences sharedPreferences;

	/**
	 * The what code of the single message this Handler acts on.
	 */
	private final int MESSAGE_RECYCLE = 19921214;
	private Handler mHandler;
	/**
	 * Last system ID passed in, shared by the refresh requests and onDestroy; an empty value
	 * selects the three default IDs.
	 */
	private String sysID = "";

	public RefreshLockPointControlService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created in onCreate, so the Handler binds to the main thread's Looper and handleMessage
		// runs there.
		mHandler = new Handler(this);
		sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The intent is null when the system restarts the service. The resulting
		// NullPointerException is caught, sysID keeps its old value and no message is posted.
		try {
			sysID = intent.getStringExtra("sysID");
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MESSAGE_RECYCLE);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private void refreshLockPoint() {

		// An empty or null ID becomes three separate requests, and a non-"0" error from any one of
		// them stops the whole service.
		if (TextUtils.isEmpty(sysID)) {
			request("622", "RefreshLockPoint");
			request("624", "RefreshLockPoint");
			request("621", "RefreshLockPoint");
			Log.e("aaa", "sysID,all");
		} else {
			Log.e("aaa", "sysID" + sysID);
			request(sysID, "RefreshLockPoint");
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MESSAGE_RECYCLE: {
				refreshLockPoint();
				return true;
			}
		}
		// Unknown what codes return false, so the Handler falls through to its own handleMessage.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending refresh messages are removed before the Handler is dropped, so none of them runs
		// after destruction.
		mHandler.removeMessages(MESSAGE_RECYCLE);
		mHandler = null;
		if (TextUtils.isEmpty(sysID)) {
			refreshLock("000");
		} else {
			refreshLock(sysID);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void request(final String seporatorCharacter, final String object_method_name) {
		// Joins the ID and the stored user ID with "|" (for example "622|u1") and signs them with
		// reverseMD5 of the same two values without the separator ("622u1").
		Network.getJsonData(BaseApi.class, new AddressOperater(this).getBaseAddress())
				.setNewLockerPoint(object_method_name, seporatorCharacter + "|" + (sharedPreferences.getString("currentUserId", "")),
						EncryptUtil.reverseMD5(seporatorCharacter + "" + (sharedPreferences.getString("currentUserId", ""))))
				.compose(NetworkTransformer.<PointContrlResponse<PointContrlResult>>commonSchedulers())
				.subscribe(new NormalSubscriber<PointContrlResponse<PointContrlResult>>() {
					@Override
					public void onNext(PointContrlResponse<PointContrlResult> pointContrlResultPointContrlResponse) {
						super.onNext(pointContrlResultPointContrlResponse);
						if (!"0".equals(pointContrlResultPointContrlResponse.getError())) {
							//停止服务
							stopSelf();
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	private void refreshLock(String sysId) {
		// Takes the user and school from CurrentUser rather than preferences; sign covers the ID
		// alone, and auth covers the ID followed by the user ID.
		final String sign = EncryptUtil.reverseMD5(sysId);
		final String auth = EncryptUtil.reverseMD5(sysId + CurrentUser.UserID);
		Network.getJsonData(LoginApi.class, new AddressOperater(this).getBaseAddress())
				.refreshLockPoint(sysId, sign, CurrentUser.SchoolID, CurrentUser.UserID, auth)
				.compose(NetworkTransformer.<LoginBaseResponse<Integer>>commonSchedulers())
				.subscribe(new NormalSubscriber<LoginBaseResponse<Integer>>() {
					@Override
					public void onNext(LoginBaseResponse<Integer> integerLoginBaseResponse) {
						super.onNext(integerLoginBaseResponse);
						if (integerLoginBaseResponse.getStatusCode() != 200) {
							//停止服务
							stopSelf();
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}
}
