/*
 * Shows a loading dialog while an RxJava subscription runs and closes it when the stream ends.
 * onSubscribe shows the dialog after the base class has handled the subscription. onError and
 * onComplete close it before passing the event on.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenreren.znbkk.base.cognitiveNet.retrofit.appUserInfor.DialogLoading;

import io.reactivex.disposables.Disposable;

/**
 * 带加载框的观察者：提示语非空时请求期间显示加载框，结束后关闭
 */
public abstract class MyObserver<T> extends BaseObserver<T> {

    private DialogLoading dialog;

    public MyObserver(Context context, String message) {
        // A null or empty message leaves dialog null, so every later dialog step is skipped and
        // the request runs with no loading view.
        if (!TextUtils.isEmpty(message)) {
            dialog = new DialogLoading(context);
            dialog.setMessage(message);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismiss();
        super.onComplete();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
