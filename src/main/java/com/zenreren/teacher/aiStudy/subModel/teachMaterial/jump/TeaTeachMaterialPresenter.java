/*
 * Fetches one book's catalog after getting a fresh access token from the multimedia web API.
 * requestInfo chains three steps: the inherited token observable, a signed access-token request,
 * and the catalog request for the bookID given at construction. The access token is written to a
 * static field on RequestEncryptInterceptor before the catalog call, making it state shared with
 * every user of that field. On success the lock-point hook runs, then the view receives the
 * catalog as a REFRESH.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.jump;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.api.TeachMaterialApi;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMateriaListlInfo;
import com.rxjava.rxlife.RxLife;

import org.jetbrains.annotations.NotNull;

import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BaseLockPointPresenter;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.learningbaselib.data.model.AuthorizationBean;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.interceptor.RequestEncryptInterceptor;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class TeaTeachMaterialPresenter extends BaseLockPointPresenter {

    protected boolean isLoadSuccess;
    private ITeachMaterialTransparentView iTeachMaterialTransparentView;
    /**
     * Book whose catalog is requested; fixed for the presenter's lifetime.
     */
    private final String bookID;


    protected TeaTeachMaterialPresenter(Context mContext, LifecycleOwner lifecycleOwner, ITeachMaterialTransparentView iTeachMaterialTransparentView, String bookID) {
        super(mContext, lifecycleOwner);
        this.iTeachMaterialTransparentView = iTeachMaterialTransparentView;
        this.bookID = bookID;
    }

    public void requestInfo(Context context) {
        iTeachMaterialTransparentView.showLoadingPg();
        // The string emitted by getTokenObservable is not used; the request sends
        // CurrentUser.Token instead.
        getTokenObservable(context).flatMap((Function<String, ObservableSource<TeachMaterialWebApiResponce<AuthorizationBean>>>) s -> {
                    String appKey = "YOUR_APP_KEY";
                    String uuID = UUID.randomUUID().toString();
                    // Server time is estimated by adding the local time elapsed since
                    // Network.localTime to Network.serverTime. For example, serverTime 1000000,
                    // localTime 400000 and a clock of 405000 give 1005000.
                    String currentServerTimeStr = "" + (Network.serverTime + System.currentTimeMillis() - Network.localTime);
                    // The signature is the MD5 of the app key, the time string and a fresh random
                    // UUID, joined in that order; the time and UUID are also sent as plain
                    // parameters.
                    String md5T = EncryptUtil.MD5(appKey + currentServerTimeStr + uuID);

                    return Network.getJsonData(BaseApi.class, HttpConnectionConstants.multimediaWebApiUrl).
                            getAccesstoken(CurrentUser.Token, md5T, currentServerTimeStr,
                                    uuID, "bookeditormobile");
                })
                .flatMap(new Function<TeachMaterialWebApiResponce<AuthorizationBean>, Observable<TeachMaterialWebApiResponce<TeaMateriaListlInfo>>>() {
                    @Override
                    public Observable<TeachMaterialWebApiResponce<TeaMateriaListlInfo>> apply(@NotNull TeachMaterialWebApiResponce<AuthorizationBean> authorizationBeanTeachMaterialWebApiResponce) throws Exception {
                        // A missing data payload throws here, and RxJava routes that to onError,
                        // giving failure code 1.
                        RequestEncryptInterceptor.Authorization = authorizationBeanTeachMaterialWebApiResponce.getData().getAccessToken();

                        return Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl).
                                getAiBookCatalog(bookID, CurrentUser.Token);
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(context))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TeachMaterialWebApiResponce<TeaMateriaListlInfo>>() {

                    @Override
                    public void onNext(TeachMaterialWebApiResponce<TeaMateriaListlInfo> teaPlanAiMainEntityTeachMaterialWebApiResponce) {
                        super.onNext(teaPlanAiMainEntityTeachMaterialWebApiResponce);
                        // Status 200 and 201 both mean success, and the hook runs before the view
                        // is told; other statuses give failure code 0, errors give code 1.
                        if (teaPlanAiMainEntityTeachMaterialWebApiResponce.getStatus() == 200 || teaPlanAiMainEntityTeachMaterialWebApiResponce.getStatus() == 201) {
                            getTeachMaterialConfigCallBack();
                            iTeachMaterialTransparentView.loadingSuccess(teaPlanAiMainEntityTeachMaterialWebApiResponce.getData(), BasePresenter.LoadStatus.REFRESH);
                        } else {
                            iTeachMaterialTransparentView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iTeachMaterialTransparentView.loadingFailure(1);
                    }
                });

    }

    /**
     * Runs after a successful catalog load and reports the lock point; subclasses may override it.
     */
    protected void getTeachMaterialConfigCallBack() {
        onSuccessLockPoint();
    }

    @Override
    public void removeConnection() {
        super.removeConnection();
    }
}
