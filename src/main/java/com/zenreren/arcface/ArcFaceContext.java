/*
 * Wraps an ArcSoft FaceEngine for an Activity. Setting the init callback requests phone-state and
 * storage permissions. Once they are granted, a background thread activates the SDK online,
 * creates the engine in image mode and reports through OnArcContextInitCallback. After init, each
 * recognize call starts one ArcRecognizeTask on its own thread, keeps it in a shared list,
 * converts its raw results into an ArcRecognizeResult and drops the task when it reports that it
 * has finished. onDestroy flags the context, cancels listed tasks and uninitializes the engine.
 */
package com.zenreren.arcface;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.enums.DetectFaceOrientPriority;
import com.arcsoft.face.enums.DetectMode;
import com.arcsoft.face.enums.RuntimeABI;
import com.arcsoft.imageutil.ArcSoftImageUtil;
import com.zenreren.ai.test.base.lib.permission.PermissionsManager;
import com.zenreren.ai.test.base.lib.permission.PermissionsResultAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArcFaceContext {
    private static final String TAG = ArcFaceContext.class.getName();
    //基础配置
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Sent with APP_ID to FaceEngine.activeOnline; activation must succeed, or have happened
     * before, for the engine to be created.
     */
    private static final String SDK_KEY = "YOUR_SDK_KEY";
    private Activity mActivity;
    private Context mContext;

    /**
     * Set by onDestroy; once true, recognize returns without starting a task or calling back.
     */
    private boolean mIsDestroy;

    /**
     * Assigned on the init thread just before init is called, so recognize calls made before that
     * return silently with no callback.
     */
    private FaceEngine mEngine;
    private OnArcContextInitCallback mOnArcContextInitCallback;

    /**
     * Tasks still running, created lazily in recognize as a synchronized list because tasks remove
     * themselves from their own threads while onDestroy may iterate it.
     */
    private volatile List<ArcRecognizeTask> mTasks;

    public ArcFaceContext(Activity activity) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
    }

    /**
     * Stores the callback and starts the permission request that leads to engine init, so this
     * call is what starts initialization and must come before any recognize.
     */
    public void setOnArcContextInitCallback(OnArcContextInitCallback callback) {
        mOnArcContextInitCallback = callback;
        requestAllPermissions();
    }

    private void requestAllPermissions() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Any denied permission sends the user to this app's system settings page instead, and no
        // init callback fires in that case.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // initEngine runs off the calling thread, so both OnArcContextInitCallback methods
                // are invoked on this background thread, not the UI thread.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        initEngine();
                    }
                };
                thread.start();
            }

            @Override
            public void onDenied(String permission) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Must be called from the Activity's own onRequestPermissionsResult so PermissionsManager can
     * resolve the pending request; requestCode is not used.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    private void initEngine() {
        try {
            RuntimeABI runtimeABI = FaceEngine.getRuntimeABI();
            // An unsupported ABI, or a failure to query it, ends init with onArcContextInitError
            // before any activation is attempted.
            if (runtimeABI == RuntimeABI.ANDROID_ABI_UNSUPPORTED) {
                Log.e(TAG, "当前CPU架构为" + runtimeABI + "，不支持！");
                mOnArcContextInitCallback.onArcContextInitError();
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "识别当前CPU架构异常：" + e.getMessage());
            mOnArcContextInitCallback.onArcContextInitError();
            return;
        }
        long start = System.currentTimeMillis();
        int activeCode = FaceEngine.activeOnline(mContext, APP_ID, SDK_KEY);
        // Both a fresh activation and MERR_ASF_ALREADY_ACTIVATED let init continue; any other code
        // reports an error and no engine is created.
        if (activeCode == ErrorInfo.MOK) {
            Log.e(TAG, "引擎在线激活成功，共计耗时：" + (System.currentTimeMillis() - start) + " ms");
        } else if (activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
            Log.e(TAG, "引擎已激活，无需再次激活");
        } else {
            Log.e(TAG, "引擎激活失败，错误码为：" + activeCode);
            mOnArcContextInitCallback.onArcContextInitError();
            return;
        }
        mEngine = new FaceEngine();
        // The feature mask enables detection, age, gender, 3D angle and recognition, which are the
        // engine features ArcRecognizeTask later calls.
        int code = mEngine.init(mContext, DetectMode.ASF_DETECT_MODE_IMAGE, DetectFaceOrientPriority.ASF_OP_0_ONLY,
                32, 6, FaceEngine.ASF_FACE_DETECT | FaceEngine.ASF_AGE | FaceEngine.ASF_GENDER | FaceEngine.ASF_FACE3DANGLE | FaceEngine.ASF_FACE_RECOGNITION);
        if (code != ErrorInfo.MOK) {
            Log.e(TAG, "初始化失败，返回码为" + code);
            mOnArcContextInitCallback.onArcContextInitError();
        } else {
            mOnArcContextInitCallback.onArcContextInit();
        }
    }

    /**
     * Synchronized so the lazy creation of mTasks and the add cannot interleave between two
     * callers.
     */
    public synchronized void recognize(File mainPicture, File itemPicture, final OnArcRecognizeCallback callback) {
        if (mIsDestroy) {
            return;
        }
        if (mEngine == null) {
            return;
        }
        if (mTasks == null) {
            mTasks = Collections.synchronizedList(new ArrayList<ArcRecognizeTask>());
        }

        // These callbacks run on the task's thread, so callback receives its result there too.
        ArcRecognizeTask task = new ArcRecognizeTask(mEngine, mainPicture, itemPicture, new ArcRecognizeTask.OnArcRecognizeTaskStateChangeCallback() {
            @Override
            public void onArcRecognizeOk(List<ArcRecognizeTask.FaceInfoResult> faceInfoResultList, double score) {
                ArcRecognizeResult result = new ArcRecognizeResult();
                result.setScore(score);

                // Copies each face in the task's order, largest area first, into the public result
                // type; score is passed through, and is -1 when only one picture was analysed or
                // comparison failed.
                int size = faceInfoResultList.size();
                List<ArcRecognizeResult.FaceInfo> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    ArcRecognizeTask.FaceInfoResult arcResult = faceInfoResultList.get(i);
                    ArcRecognizeResult.FaceInfo faceInfo = new ArcRecognizeResult.FaceInfo();
                    faceInfo.setRect(arcResult.faceInfo.getRect());
                    faceInfo.setAge(arcResult.ageInfo.getAge());
                    faceInfo.setGender(arcResult.genderInfo.getGender());
                    ArcRecognizeResult.Face3dInfo face3dInfo = new ArcRecognizeResult.Face3dInfo();
                    face3dInfo.setStatus(arcResult.face3DAngle.getStatus());
                    face3dInfo.setYaw(arcResult.face3DAngle.getYaw());
                    face3dInfo.setRoll(arcResult.face3DAngle.getRoll());
                    face3dInfo.setPitch(arcResult.face3DAngle.getPitch());
                    faceInfo.setFace3dInfo(face3dInfo);
                    list.add(faceInfo);
                }
                result.setFaceInfoList(list);

                if (callback != null) {
                    callback.onArcRecognizeSucceed(result);
                }
            }

            @Override
            public void onArcRecognizeFail(String message) {
                Log.e(TAG, message);
                if (callback != null) {
                    callback.onArcRecognizeFail();
                }
            }

            @Override
            public void onArcRecognizeFinished(ArcRecognizeTask task) {
                // Called last by every run, including after a caught exception, so finished tasks
                // do not stay listed.
                mTasks.remove(task);
            }
        });

        mTasks.add(task);
        // Each call gets its own thread; calls are not queued, and all tasks share the one engine.
        new Thread(task).start();
    }

    public void onDestroy() {
        // Flagged first so no new tasks start; cancelled tasks stop at their next cancel check and
        // report neither success nor failure.
        mIsDestroy = true;
        if (mTasks != null && !mTasks.isEmpty()) {
            // Iterating a synchronized list must hold its lock, or a task removing itself at the
            // same time could cause a ConcurrentModificationException.
            synchronized (mTasks) {
                for (ArcRecognizeTask task : mTasks) {
                    task.setCancel();
                }
            }
        }
        if (mEngine != null) {
            int errorCode = mEngine.unInit();
            if (errorCode != ErrorInfo.MOK) {
                Log.e(TAG, "初始化失败，返回码为" + errorCode);
            }
        }
    }

    /**
     * Exposes the same alignment step ArcRecognizeTask applies before building image data, for
     * callers preparing bitmaps themselves.
     */
    public static Bitmap getAlignedBitmap(Bitmap bitmap) {
        return ArcSoftImageUtil.getAlignedBitmap(bitmap, true);
    }

}
