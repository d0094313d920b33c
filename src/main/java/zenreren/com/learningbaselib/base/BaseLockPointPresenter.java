/*
 * Checks whether a module may be used and claims a lock point for it through a chain of requests,
 * showing an error dialog when a step refuses. getModuleStateInfo asks the public library server
 * for the module state, setSubSysLockInfo then queries the subsystem's lock info, and on success
 * requestLock claims the point and restarts RefreshLockPointControlService through the shared
 * serviceIntent. releaseLockPoint stops that service and releases the point. Results end in the
 * onSuccessLockPoint or onFailLockPoint hooks, and the two flags decide whether a failure dialog
 * appears and whether confirming it finishes the Activity.
 */
package zenreren.com.learningbaselib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.PointContrlResponse;
import zenreren.com.learningbaselib.data.model.ModuleLimitBean;
import zenreren.com.learningbaselib.data.model.PointContrlResult;
import zenreren.com.learningbaselib.service.RefreshLockPointControlService;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class BaseLockPointPresenter extends BasePresenter {

    //启动服务的intent
    private Intent serviceIntent;
    /**
     * When true, the lock error dialog cannot be cancelled and its confirm button finishes the
     * Activity. setSysLockInfo and requestLock overwrite this flag before they show the no-class
     * dialog, and the new value stays for later dialogs.
     */
    protected boolean isLockErrorCloseActivity = true;
    /**
     * When false, onFailLockPoint shows no dialog but still calls onErrorLoad.
     */
    protected boolean autoShowErrorDialog = true;

    public BaseLockPointPresenter(Context context, LifecycleOwner owner) {
        super(context, owner);
        // One intent serves the whole presenter, so the "sysID" extra set in setSubSysLockInfo and
        // every stop/start call target the same service instance.
        serviceIntent = new Intent(context, RefreshLockPointControlService.class);
    }

    public BaseLockPointPresenter(Context context) {
        super(context);
        serviceIntent = new Intent(context, RefreshLockPointControlService.class);
    }

    /**
     * 获取某模块状态
     */
    protected void getModuleStateInfo(String sysID, int lockSysId, String LockMethod){
        // The school id comes from the "currentUserSchoolId" key written by
        // BasePresenter.addV2LoginSysInfo.
        Network.getJsonData(BaseApi.class, HttpConnectionConstants.PublicLibUrl)
                .getModuleStateInfo(sysID, sp.getString("currentUserSchoolId", ""))
                .compose(NetworkTransformer.<ApiResponse<ModuleLimitBean>>commonSchedulers())
                .as(RxLife.as(BaseLockPointPresenter.this))
                .subscribeWith(new NormalSubscriber<ApiResponse<ModuleLimitBean>>() {
                    @Override
                    public void onNext(ApiResponse<ModuleLimitBean> responseResponse) {
                        super.onNext(responseResponse);
                        Log.e("aaaaa","onNext");
                        // Only status 1 with data and sysState 1 goes straight on. Any other
                        // sysState fails, except sysState 0 in a debug build. A status other than
                        // 1, or missing data, still goes on to the lock check.
                        if(responseResponse.getStatus()== 1&&responseResponse.getData()!=null) {
                            if(responseResponse.getData().getSysState()==1){
                                setSubSysLockInfo(sysID, lockSysId, LockMethod);
                            }else {
                                //DEBUG模式下，模块不存在时不显示模块不存在
                                if(ToolsUtils.isApkInDebug(mContext)&&responseResponse.getData().getSysState()==0){
                                    setSubSysLockInfo(sysID, lockSysId, LockMethod);
                                }else {
                                    // dialogType 1 makes showErrorLockDialog show the server's
                                    // description text as it is, instead of mapping a code.
                                    onFailLockPoint(responseResponse.getStatusDescription(),1);
                                }
                            }
                        }else {
                            setSubSysLockInfo(sysID, lockSysId, LockMethod);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("aaaa", "onError:"+t.toString());
                        // A failed state request does not block the module; the lock info check
                        // runs anyway.
                        setSubSysLockInfo(sysID, lockSysId, LockMethod);
                    }
                });
    }

    /**
     * 获取单个模块信息
     */
    protected void setSubSysLockInfo(String sysID, int lockSysId, String lockMethod){
        serviceIntent.putExtra("sysID", sysID);
        // Stops any refresh service still running before a new check. The extra set just above is
        // carried into the restart in requestLock.
        mContext.stopService(serviceIntent);
        String times = TimeUtils.getTimeStringAll();
        // The body is lockSysId and the time string joined by "|", and the signature is built from
        // the same two values with no separator. For lockSysId 12 that gives "12|<time>" and a
        // signature over "12<time>".
        Network.getJsonData(BaseApi.class, new AddressOperater(mContext).getBaseAddress())
                .setNewLockerPoint("GetSubSystemLockerInfoByID", lockSysId+"|"+times, EncryptUtil.reverseMD5(lockSysId+times))
                .compose(NetworkTransformer.<PointContrlResponse<PointContrlResult>>commonSchedulers())
                .as(RxLife.as(BaseLockPointPresenter.this))
                .subscribeWith(new NormalSubscriber<PointContrlResponse<PointContrlResult>>() {

                    @Override
                    public void onNext(PointContrlResponse<PointContrlResult> accountResponse) {
                        super.onNext(accountResponse);
                        // Success needs error "0", a result of "1", and non-empty year, month and
                        // day fields. If any one is missing, the failure branch runs.
                        if("0".equals(accountResponse.getError())&&accountResponse.getData()!=null&& "1".equals(accountResponse.getData().getResult())
                                && !TextUtils.isEmpty(accountResponse.getData().getYear()) && !TextUtils.isEmpty(accountResponse.getData().getMonth()) && !TextUtils.isEmpty(accountResponse.getData().getDay())
                        ) {
                            requestLock(sysID, lockMethod);
                        }else {
                            Log.e("aaaa", "1111111111111111");
                            // "-1" covers missing data. It maps to fsbl_lock_point_no and makes
                            // onErrorLoad receive 1.
                            String type = "-1";
                            if (accountResponse.getData()!=null) {
                                type = accountResponse.getData().getResult();
                            }
                            onFailLockPoint(type,0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A network error is reported as "-1", like missing data.
                        onFailLockPoint("-1",0);
                    }

                });
    }

    /**
     * 锁点信息控制
     */
    protected void setSysLockInfo(String sysID, int lockSysId, String lockMethod){
        Log.e("eee", "setSysLockInfo1111 锁控判断 班级："+sp.getString("sp_all_course_class_ids", ""));
        // No request is made here. For the four listed sysIDs, when no class ids are stored, the
        // "-99" dialog is shown and closes the Activity on confirm. onSuccessLockPoint is still
        // called in both cases.
        if((TextUtils.equals("621",sysID)||TextUtils.equals("622",sysID)||TextUtils.equals("624",sysID)||TextUtils.equals("623",sysID))&& TextUtils.isEmpty(sp.getString("sp_all_course_class_ids",""))){
            isLockErrorCloseActivity = true;
            showAddLockPointFailureDialog("-99", 0);
        }
        onSuccessLockPoint();
    }

    private void requestLock(String sysID, String lockMethod){
        // With no base address, this returns quietly, so neither the success hook nor the failure
        // hook runs.
        if(new AddressOperater(mContext).getBaseAddress()==null){
            return;
        }
        // Signed like setSubSysLockInfo: sysID "621" with user "u1" sends "621|u1" and a signature
        // over "621u1".
        Network.getJsonData(BaseApi.class, new AddressOperater(mContext).getBaseAddress())
                .setNewLockerPoint(lockMethod, sysID+"|"+CurrentUser.UserID, EncryptUtil.reverseMD5(sysID+CurrentUser.UserID))
                .compose(NetworkTransformer.<PointContrlResponse<PointContrlResult>>commonSchedulers())
                .as(RxLife.as(BaseLockPointPresenter.this))
                .subscribeWith(new NormalSubscriber<PointContrlResponse<PointContrlResult>>() {

                    @Override
                    public void onNext(PointContrlResponse<PointContrlResult> accountResponse) {
                        super.onNext(accountResponse);
                        if("0".equals(accountResponse.getError())&&accountResponse.getData()!=null&& "1".equals(accountResponse.getData().getResult())) {
                            try {
                                if(mContext!=null){
                                    // Stopping before starting makes the service begin again with
                                    // the intent's current extras. The catch lets the success path
                                    // go on if the service call throws.
                                    mContext.stopService(serviceIntent);
                                    mContext.startService(serviceIntent);
                                }
                            }catch ( Exception e){
                                e.printStackTrace();
                            }
                            Log.e("eee", "锁控判断 班级2222："+sp.getString("sp_all_course_class_ids", ""));
                            if((TextUtils.equals("621",sysID)||TextUtils.equals("622",sysID)||TextUtils.equals("624",sysID)
                                    ||TextUtils.equals("623",sysID))&& TextUtils.isEmpty(sp.getString("sp_all_course_class_ids",""))){
                                // Unlike setSysLockInfo, this leaves the no-class dialog
                                // cancelable and only dismissed on confirm.
                                isLockErrorCloseActivity = false;
                                showAddLockPointFailureDialog("-99", 0);
                            }
                            onSuccessLockPoint();
                        }else {
                            Log.e("aaaa", "222222222222222222222");
                            String type = "-1";
                            if (accountResponse.getData()!=null) {
                                type = accountResponse.getData().getResult();
                            }
                            onFailLockPoint(type,0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        onFailLockPoint("-1", 0);

                    }

                });
    }

    /**
     * 释放降级服务
     */
    protected void releaseLockPoint(String LockMethod, String sysId) {
        // Both constructors set serviceIntent, so the service is always stopped before the release
        // request.
        if(serviceIntent!=null){
            mContext.stopService(serviceIntent);
        }
        // The user id is read from preferences, not from CurrentUser as in requestLock.
        String userId = sp.getString("currentUserId", "");
        Network.getJsonData(BaseApi.class, new AddressOperater(mContext).getBaseAddress())
                .setNewLockerPoint(LockMethod, sysId+"|"+userId, EncryptUtil.reverseMD5(sysId+userId))
                .compose(NetworkTransformer.<PointContrlResponse<PointContrlResult>>commonSchedulers())
                .subscribe(new NormalSubscriber<PointContrlResponse<PointContrlResult>>() {
                    @Override
                    public void onNext(PointContrlResponse<PointContrlResult> accountResponse) {
                        super.onNext(accountResponse);
                        if("0".equals(accountResponse.getError())&&accountResponse.getData()!=null) {
                            Log.e("aaaa", "系统"+sysId+"解除成功");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * 加锁失败
     */
    protected void onFailLockPoint(String type,int dialogType){
        Log.e("aaaa","锁控添加失败");
        if(autoShowErrorDialog){
            showAddLockPointFailureDialog(type,dialogType);
        }
        // onErrorLoad receives 1 only when type is "-1", which means a network error or missing
        // data in the lock steps. Any other type gives 0; for example, "-2" gives 0, and so does a
        // server description passed from getModuleStateInfo.
        onErrorLoad(TextUtils.equals("-1", type)?1:0);

    }

    /**
     * 加锁成功
     */
    protected void onSuccessLockPoint(){
        Log.e("aaaa","锁控添加成功");
    }


    /**
     * 获取锁控失败提示
     */
    private void showAddLockPointFailureDialog(String type, int dialogType){
        // Uses the instance flag, so whoever set it last decides whether confirming finishes the
        // Activity.
        showErrorLockDialog(mContext,type,dialogType, isLockErrorCloseActivity);
    }

    /**
     * 临时测试锁控弹框
     */
    public void showTempErrorLock(){
        // Shows the dialog for code "-1" without making a request.
        showAddLockPointFailureDialog("-1", 0);

    }

    @Override
    public void removeConnection() {
        super.removeConnection();
    }

    /**
     * 锁点错误弹框
     */
    public static void showErrorLockDialog(Context context, String error, int dialogType,boolean isLockErrorCloseActivity) {
        String type = error;
        // dialogType 0 turns the code into a string resource, and codes not listed keep
        // fsbl_lock_point_reach_limit. For example, "-3" becomes fsbl_lock_point_nobuy. Any other
        // dialogType shows error as the message text.
        if(dialogType==0) {
            int msg = R.string.fsbl_lock_point_reach_limit;
            switch (error) {
                case "0":
                    msg = R.string.fsbl_lock_point_reach_limit;
                    break;
                case "-1":
                    msg = R.string.fsbl_lock_point_no;
                    break;
                case "-2":
                    msg = R.string.fsbl_lock_point_overdue;
                    break;
                case "-3":
                    msg = R.string.fsbl_lock_point_nobuy;
                    break;
                case "-4":
                    msg = R.string.fsbl_lock_point_reach_limit;
                    break;
                case "-5":
                    msg = R.string.fsbl_lock_point_reach_limit;
                    break;
                case "-9":
                    msg = R.string.fsbl_lock_point_reach_limit;
                    break;
                case "-99":
                    msg = R.string.fsbl_lock_no_class;
                    break;
            }
            type = context.getString(msg);
        }
        // The dialog is cancelable exactly when confirming will not close the Activity.
        DialogManager.getInstance().showEnsureDialog(context, "温馨提示", type, "我知道了", !isLockErrorCloseActivity, new DialogManager.DialogCallBack() {
            @Override
            public void onEnsure(@NonNull AlertDialog alertDialog) {
                // Finishing casts context to Activity, so a caller passing true must pass an
                // Activity context.
                if(isLockErrorCloseActivity){
                    alertDialog.dismiss();
                    ((Activity)context).finish();
                }else {
                    alertDialog.dismiss();
                }

            }

            @Override
            public void onCancel(@NonNull AlertDialog alertDialog) {
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Hook called from onFailLockPoint with 1 for code "-1" and 0 otherwise; empty here so
     * subclasses can override it.
     */
    protected void onErrorLoad(int errorStatus) {
       
    }

    /**
     * Empty hook for subclasses.
     */
    protected void tryAgain() {
       
    }

    /**
     * Empty hook for subclasses.
     */
    protected void removeBaseConnection() {
    }
}
