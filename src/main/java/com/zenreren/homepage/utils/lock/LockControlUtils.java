/*
 * Runs the lock-control check that decides whether a module may open, and keeps or frees a held
 * lock. A check goes from setSubSysLockInfo, which asks the server for the sub-system's lock info,
 * to requestLock, which registers the user's lock point. A failure at either step ends in
 * onFailLockPoint, which dismisses the loading dialog and, unless the request is an initial load,
 * reports false and shows the error dialog; success reports true through the bean's callback.
 * keepLock and releaseLock send separate refresh and free requests and do not act on the replies.
 * Every request is bound to a lifecycle owner through RxLife.
 */
package com.zenreren.homepage.utils.lock;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BaseLockPointPresenter;
import zenreren.com.learningbaselib.data.PointContrlResponse;
import zenreren.com.learningbaselib.data.model.PointContrlResult;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class LockControlUtils {

    /**
     * Set to the subscription of the latest setSubSysLockInfo call; each call overwrites it.
     */
    private static Disposable disposable;
    /**
     * Reports success to the bean's callback at once, with no server call and no dialog; the
     * callback must already be set.
     */
    public static void showLockControlLoading(Activity activity, LockControlBean lockControlBean) {
        lockControlBean.getControlCallBack().onLockControlCallBack(true,lockControlBean);
    }

    /**
     * The activity must implement LifecycleOwner, because it is cast for RxLife; any other
     * activity throws ClassCastException.
     */
    static void setSubSysLockInfo(BasePopupView loadingDailog,Activity activity, LockControlBean lockControlBean){
        String  formatTime=TimeUtils.getTimeStringAll();
        // Queries lock info by lock ID: for lock ID 12 and time string T, the parameter is "12|T"
        // and the digest is EncryptUtil.reverseMD5 of "12T".
        disposable=(Disposable) Network.getJsonData1(BaseApi.class,new AddressOperater(activity).getBaseAddress()).setNewLockerPoint("GetSubSystemLockerInfoByID",lockControlBean.getLockID()+"|"+formatTime,EncryptUtil.reverseMD5(lockControlBean.getLockID()+ formatTime ))
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as((LifecycleOwner)activity)).subscribeWith(new NormalSubscriber<PointContrlResponse<PointContrlResult>>(){
                    @Override
                    public void onNext(PointContrlResponse<PointContrlResult> pointContrlResponseponse) {
                        super.onNext(pointContrlResponseponse);
                            // Passes only when error is "0", data is present and result is "1";
                            // any other reply, and a network error, goes to onFailLockPoint with
                            // readBookLimit 0.
                            if ("0".equals(pointContrlResponseponse.getError())&&pointContrlResponseponse.getData()!=null&&"1".equals(pointContrlResponseponse.getData().getResult())){
                                // A passing reply must also carry a non-empty year, month and day
                                // before the lock point is requested; otherwise it fails with the
                                // server's result code.
                                if (!TextUtils.isEmpty(pointContrlResponseponse.getData().getYear())&&!TextUtils.isEmpty(pointContrlResponseponse.getData().getMonth())&&!TextUtils.isEmpty(pointContrlResponseponse.getData().getDay())){
                                    requestLock(loadingDailog,activity,lockControlBean);
                                }else {
                                    Log.e("aaaa","1111111111111111");
                                    String result=pointContrlResponseponse.getData()!=null?pointContrlResponseponse.getData().getResult():"-1";
                                    onFailLockPoint(lockControlBean,loadingDailog,activity,result,0);
                                }

                            }else {
                                Log.e("aaaa","1111111111111111");
                                // When data is missing, the code sent to the error dialog is "-1",
                                // the same as on a network error.
                                String result=pointContrlResponseponse.getData()!=null?pointContrlResponseponse.getData().getResult():"-1";
                                onFailLockPoint(lockControlBean,loadingDailog,activity,result,0);
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailLockPoint(lockControlBean,loadingDailog,activity,"-1",0);
                    }
                });
    }

    /**
     * Second step of the check, reached only from a passing setSubSysLockInfo reply.
     */
    private static void requestLock(BasePopupView loadingDailog,Activity activity, LockControlBean lockControlBean) {
        // Without a base address it returns silently: neither the callback nor onFailLockPoint
        // runs, so the loading dialog stays as it is.
        if (new AddressOperater(activity).getBaseAddress()==null){
            return;
        }

        // Registers the lock point for the current user: system ID S and user ID U give the
        // parameter "S|U" and a digest of "SU".
        Network.getJsonData1(BaseApi.class,new AddressOperater(activity).getBaseAddress()).setNewLockerPoint("setNewLockPoint",lockControlBean.getSystemID()+ "|"+CurrentUser.UserID ,EncryptUtil.reverseMD5(lockControlBean.getSystemID()+CurrentUser.UserID))
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as((LifecycleOwner)activity)).subscribeWith(new NormalSubscriber<PointContrlResponse<PointContrlResult>>() {
                    @Override
                    public void onNext(PointContrlResponse<PointContrlResult> onlineTeachingContrl) {
                        super.onNext(onlineTeachingContrl);
                        // Uses the same pass rule as the lock-info query; on a pass the dialog is
                        // dismissed first, then the callback gets true.
                        if ("0".equals(onlineTeachingContrl.getError())&& onlineTeachingContrl.getData()!=null && "1".equals(onlineTeachingContrl.getData().getResult())){
                            if(loadingDailog!=null){
                                loadingDailog.dismiss();
                            }
                            lockControlBean.getControlCallBack().onLockControlCallBack(true,lockControlBean);
                            Log.e("aaaa","锁控添加成功");
                        }else {
                            String result=onlineTeachingContrl.getData()!=null?onlineTeachingContrl.getData().getResult():"-1";
                            onFailLockPoint(lockControlBean,loadingDailog,activity,result,0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailLockPoint(lockControlBean,loadingDailog,activity,"-1",0);
                    }
                });

    }

    /**
     * 添加锁控的心跳控制
     * @param context
     * @param lifecycleOwner
     * @param systemID
     */
    public static void keepLock(Context context, LifecycleOwner lifecycleOwner, String systemID){
        MessageDigest md = null;
        try {
            //声明一个MD5对象
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns without sending a heartbeat if the platform provides no MD5 MessageDigest.
        if (md == null){
            return;
        }
        //加密获取加密的系统ID
        md.update(systemID.getBytes());
        // The request carries the system ID, its EncryptUtil.reverseMD5 digest, the school and
        // user IDs, and a digest of system ID plus user ID.
        String systemIDMD5 = EncryptUtil.reverseMD5(systemID);
        String point = systemID + CurrentUser.UserID;
        md.update(point.getBytes());
        point = EncryptUtil.reverseMD5(point);

        // Replies and errors get only the NormalSubscriber defaults, so nothing here checks
        // whether the refresh was accepted.
        Network.getJsonData(LoginApi.class, new AddressOperater(context).getBaseAddress())
                .refreshLockPoint(systemID, systemIDMD5, CurrentUser.SchoolID, CurrentUser.UserID, point)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new NormalSubscriber<LoginBaseResponse<Integer>>() {
                    @Override
                    public void onNext(LoginBaseResponse<Integer> lockResponse) {
                        super.onNext(lockResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /** 释放锁
     *
     * @param context
     * @param lifecycleOwner
     * @param systemID
     */
    public static void releaseLock(Context context, LifecycleOwner lifecycleOwner, String systemID){
        // Builds the same parameters as keepLock, but skips the MD5 availability check, and sends
        // them to freeLockPoint.
        String systemIDMD5 = EncryptUtil.reverseMD5(systemID);
        String point = systemID + CurrentUser.UserID;
        point = EncryptUtil.reverseMD5(point);

        Network.getJsonData(LoginApi.class, new AddressOperater(context).getBaseAddress())
                .freeLockPoint(systemID, systemIDMD5, CurrentUser.SchoolID, CurrentUser.UserID, point)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new NormalSubscriber<LoginBaseResponse<Integer>>() {
                    @Override
                    public void onNext(LoginBaseResponse<Integer> lockResponse) {
                        super.onNext(lockResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Shared failure end of the check. onlineLockInfo is the server's result code, "-1" on a
     * network error or missing data, or the module-limit status description; readBookLimit is 0
     * from the lock steps and 1 from a module-limit rejection.
     */
    static void onFailLockPoint(LockControlBean lockControlBean,BasePopupView loadingDailog,Activity activity,String onlineLockInfo,int readBookLimit){
        Log.e("aaaa","锁控添加失败");
        if (loadingDailog!=null){
            loadingDailog.dismiss();
        }
        // Initial loads fail silently: the dialog is dismissed, but no callback and no error
        // dialog follow.
        if (lockControlBean.isIniteLoad()){
            return;
        }
        // The callback hears false before the error dialog is shown with the given code and limit
        // flag.
        lockControlBean.getControlCallBack().onLockControlCallBack(false,lockControlBean);//普通锁控走对应的弹窗提示
        BaseLockPointPresenter.showErrorLockDialog(activity,onlineLockInfo,readBookLimit,false);
    }

}
