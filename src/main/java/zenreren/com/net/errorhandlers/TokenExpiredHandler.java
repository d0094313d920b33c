/*
 * Forces a token refresh before the upstream request runs. It prepends a source that fails with
 * TokenExpiredError unless the token is already marked alive or the context is gone. retryWhen
 * then fetches a new token, falls back to a login dialog when that is allowed, and resubscribes
 * from the start on success, or passes the original error downstream on failure. hasTokenAlive is
 * shared by every stream this instance transforms.
 */
package zenreren.com.net.errorhandlers;

import android.content.Context;
import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.ExitBack;
import com.zenreren.cpbase.authentication.base.LoginBack;
import com.zenreren.cpbase.authentication.base.LoginOperate;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import zenreren.com.net.HttpErrors;

/**
 * 请求前先刷新 token：首次订阅先发出 TokenExpiredError，retryWhen 中用保存的账号重新获取 token
 * 后重新订阅上游；获取失败时打开登录框，登录成功则继续请求，退出则把错误交给下游。
 */
public class TokenExpiredHandler<T> implements ObservableTransformer<T, T> {

    private final WeakReference<Context> mWeakReference;
    /**
     * Set to true after a fetched token or a successful login and never reset, so later
     * subscriptions through this instance skip the prepended refresh.
     */
    private boolean hasTokenAlive;

    public TokenExpiredHandler(Context context) {
        mWeakReference = new WeakReference<>(context);
        hasTokenAlive = false;
    }

    /**
     * token 获取失败时是否打开登录框
     */
    protected boolean openLoginWhenFailed() {
        return true;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Completing lets the upstream run, while failing with TokenExpiredError routes into
        // retryWhen. A collected context also completes, so the request then goes ahead without a
        // refresh.
        return upstream.startWith((ObservableSource<T>) observer -> {
            if (mWeakReference.get() == null || hasTokenAlive) {
                observer.onComplete();
            } else {
                observer.onError(new HttpErrors.TokenExpiredError());
            }
        }).retryWhen(throwableObservable -> throwableObservable.flatMap(throwable ->
                Single.<Boolean>create(emitter -> {
                    final Context context = mWeakReference.get();
                    if (context != null && throwable instanceof HttpErrors.TokenExpiredError) {
                        final LoginOperate loginOperate = new LoginOperate(context);
                        loginOperate.getNewToken((resultCode, token) -> {
                            Log.i("TokenExpiredHandler", "token resultCode:" + resultCode);
                            // A resultCode of 0 means the token was obtained; it is stored in
                            // CurrentUser.Token before the retry.
                            if (resultCode == 0) {
                                hasTokenAlive = true;
                                CurrentUser.Token = token;
                                emitter.onSuccess(true);
                            } else if (openLoginWhenFailed()) {
                                loginOperate.openLoginDialog(new LoginBack() {
                                    @Override
                                    public void loginSuccess() {
                                        // A successful login marks the token alive but does not
                                        // set CurrentUser.Token here.
                                        hasTokenAlive = true;
                                        emitter.onSuccess(true);
                                    }
                                }, false, false, new ExitBack() {
                                    @Override
                                    public void exit() {
                                        // Leaving the dialog fails the stream with the original
                                        // TokenExpiredError.
                                        emitter.onSuccess(false);
                                    }
                                });
                            } else {
                                emitter.onSuccess(false);
                            }
                        });
                    } else {
                        // A missing context or any other error type ends the stream with that
                        // error.
                        emitter.onSuccess(false);
                    }
                }).flatMapObservable(success -> success
                        ? Observable.just(-1).observeOn(Schedulers.io())
                        : Observable.error(throwable))));
    }
}
