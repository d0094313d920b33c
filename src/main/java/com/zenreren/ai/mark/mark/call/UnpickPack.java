/*
 * Asks the UnpickPack endpoint to release one pack of a task and reports only success or failure
 * to mCallback on the UI thread, skipping a null or cancelled callback.
 */
package com.zenreren.ai.mark.mark.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

public class UnpickPack extends MarkBaseCall<String[], Void, String> {

	@Override
	public void request(String baseUrl, String[] values) {
		// 刷新tokenString
		refreshToken();

		String url = baseUrl + "Page/Tea/MyTask/UnpickPack";
		// values must hold taskId then packId, in the same order as these keys.
		String[] keys = new String[]{"taskId", "packId"};
		String body = JsonUtil.toJson(keys, values);
		OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this);
	}

	@Override
	public void onSucceed(String data) {
		Result result = JsonUtil.parseJson(data, Result.class);
		if (result == null) {
			onFailed("数据为空");
		} else if (!"0".equals(result.getCode())) {
			onFailed(result.getMsg());
		} else {
			Global.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mCallback == null || mCallback.isCancel()) {
						return;
					}

					// Success carries no data; the response's data field is never read.
					mCallback.onSuccess(null, null);
				}
			});
		}
	}

	@Override
	public void onFailed(String error) {
		Global.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mCallback == null || mCallback.isCancel()) {
					return;
				}

				mCallback.onFailure(error);
			}
		});
	}


	private static class Result extends BaseData<String> {
	}
}
