/*
 * Gates an RxJava stream behind a token check and refreshes the token when it has expired. The
 * transformer puts a source in front of the upstream that fails with TokenExpiredError until a
 * refresh has succeeded. retryWhen turns each error into a Single that fetches a new token or, if
 * that fails, opens a login dialog. A true result resubscribes the whole chain, so the front check
 * runs again, and a false result rethrows the original error. hasTokenAlive is shared by every
 * stream this instance transforms, and once set it is never cleared.
 */
package com.zenreren.useraccount.userinfosetting.netrequest;

import android.content.Context;
import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.ExitBack;
import com.zenreren.cpbase.authentication.base.LoginBack;
import com.zenreren.cpbase.authentication.base.LoginOperate;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import zenreren.com.net.HttpErrors;

public class UserInfoTokenExpiredHandler<T> implements ObservableTransformer<T, T> {
    /**
     * Held weakly so a pending stream does not keep the Context alive; once it is cleared, the
     * check lets the upstream run and later token errors are rethrown.
     */
    private WeakReference<Context> mWeakReference;
    /**
     * Starts false, so the first subscription fails the check and fetches a token; it is set only
     * when getNewToken reports result code 0.
     */
    private boolean hasTokenAlive;

    public UserInfoTokenExpiredHandler(Context context) {
        mWeakReference = new WeakReference<>(context);
        hasTokenAlive = false;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Completing here lets the upstream subscribe next; an error goes straight to retryWhen
        // without touching the upstream.
        return upstream.startWith(new ObservableSource<T>() {
            @Override
            public void subscribe(Observer<? super T> observer) {
                if (null == mWeakReference.get()) {
                    Log.e("rrrr", "完了。。。onComplete1111");
                    observer.onComplete();
                } else if (hasTokenAlive) {
                    observer.onComplete();
                } else {
                    // 发射一个错误事件
                    observer.onError(new HttpErrors.TokenExpiredError());
                }
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(final Throwable throwable) throws Exception {
                        // 判断throwable的类型，看看是否是自定义的错误信息
                        return Single.create(new SingleOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
                                final Context context = mWeakReference.get();
                                // Only TokenExpiredError triggers a refresh, whether it came from
                                // the front check or from the upstream; any other error, or a
                                // cleared Context, resolves to false and is rethrown unchanged.
                                if (context != null && throwable instanceof HttpErrors.TokenExpiredError) {

                                    final LoginOperate mLoginOperate = new LoginOperate(context);
                                    Log.e("eeee", "开始获取最新token");
                                    mLoginOperate.getNewToken(new LoginOperate.TokenListener() {
                                        @Override
                                        public void newToken(int resultCode, String token) {
                                            Log.i("TAG", "token resultCode:" + resultCode);

                                            // The flag is set before emitting, so the resubscribe
                                            // passes the front check and reaches the upstream.
                                            if (resultCode == 0) {//获取token成功
                                                hasTokenAlive = true;

                                                CurrentUser.Token = token;

                                                emitter.onSuccess(true);
                                            } else {//获取token失败
                                                // The flag stays false on this path, so after
                                                // loginSuccess the resubscribe fails the check again
                                                // and starts another token fetch; closing the dialog
                                                // through exit resolves to false.
                                                mLoginOperate.openLoginDialog(new LoginBack() {
                                                    @Override
                                                    public void loginSuccess() {
                                                        emitter.onSuccess(true);
                                                    }
                                                }, false, false, new ExitBack() {
                                                    @Override
                                                    public void exit() {
                                                        emitter.onSuccess(false);
                                                    }
                                                });
                                            }
                                        }
                                    });

                                } else {
                                    Log.e("rrrr", "完了。。。onSuccess");
                                    emitter.onSuccess(false);
                                }
                            }
                        }).observeOn(Schedulers.io())
                                .flatMapObservable(new Function<Boolean, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(Boolean mBoolean) throws Exception {
                                        if (mBoolean) {
                                            Log.e("rrrr", "完了。。。just");
                                            // retryWhen ignores the emitted value; any onNext
                                            // resubscribes.
                                            return Observable.just(-1);
                                        } else {
                                            Log.e("rrrr", "完了。。。error");
                                            return Observable.error(throwable);
                                        }
                                    }
                                });
                    }
                });

            }
        });
    }

}
