/*
 * Handles the module-limit reply that comes before the lock check, and either goes on to
 * LockControlUtils.setSubSysLockInfo or fails at once. It blocks only when the reply has status 1
 * and data whose sysState is not 1, unless the build is debuggable and sysState is 0. Replies with
 * another status, replies without data, and network errors all let the check continue, so only an
 * explicit state from the server stops it.
 */
package com.zenreren.homepage.utils.lock;

import android.app.Activity;
import android.util.Log;

import com.lxj.xpopup.core.BasePopupView;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.ModuleLimitBean;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

class ModuleLimitSubscriber extends NormalSubscriber<ApiResponse<ModuleLimitBean>> {
    final BasePopupView loadDialog;
    final Activity activity;
    final LockControlBean lockControlBean;

    ModuleLimitSubscriber(BasePopupView loadingDailog,Activity activity, LockControlBean lockControlBean) {
        super();
        this.loadDialog = loadingDailog;
        this.activity = activity;
        this.lockControlBean = lockControlBean;
    }

    @Override
    public void onNext(ApiResponse<ModuleLimitBean> moudleLimitResponse) {
        super.onNext(moudleLimitResponse);
        Log.e("aaaaa","onNext");
        if (moudleLimitResponse.getStatus()==1&&moudleLimitResponse.getData()!=null){
            if(moudleLimitResponse.getData().getSysState()==1){//该模块正常使用
                LockControlUtils.setSubSysLockInfo(loadDialog,activity,lockControlBean);
            }else {
                // Example: sysState 0 proceeds in a debug build but fails in a release build; any
                // state other than 0 or 1 fails in both, reaching onFailLockPoint with
                // readBookLimit 1 and the server's status description.
                if ((ToolsUtils.isApkInDebug(activity)) && moudleLimitResponse.getData().getSysState() == 0) {
                    LockControlUtils.setSubSysLockInfo(loadDialog,activity,lockControlBean);
                } else {
                    LockControlUtils.onFailLockPoint(lockControlBean, loadDialog, activity, moudleLimitResponse.getStatusDescription(), 1);
                }
            }
        }else {
            LockControlUtils.setSubSysLockInfo(loadDialog,activity,lockControlBean);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Log.e("aaaa","onError:"+e.toString());
        // A network error is not treated as a block; the check moves on to the lock-info query.
        LockControlUtils.setSubSysLockInfo(loadDialog,activity,lockControlBean);
    }
}
