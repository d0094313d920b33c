/*
 * Gives static entry points for hosting and launching the AI test module. It builds the main pager
 * fragment with its arguments and forwards start parameters to either of two fragment types. It
 * refreshes the head photo path with a timestamp suffix and clears cached directories through
 * Global.submit. Face handling parses a config into SystemConfig.sInstance, and openFace branches
 * on that config's source. The teacher entries show a non-cancellable loading dialog, run
 * base-info initialisation and then open a screen. State is shared through static fields on
 * Constant, CurrentUser and SystemConfig.
 */
package com.zenreren.ai.test;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.ai.mark.mark.PackageListActivity;
import com.zenreren.ai.mark.setting.SettingActivity;
import com.zenreren.ai.test.base.bean.SystemConfig;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.examination.dao.FaceMonitor;
import com.zenreren.ai.test.examination.ui.FaceActivity;
import com.zenreren.ai.test.org.AiTestInit;
import com.zenreren.ai.test.org.MainPagerFragment;
import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.ai.test.org.RefreshPhoto;
import com.zenreren.ai.test.tea.MainTeaFragment;
import com.zenreren.ai.test.teacher.ui.activity.TrackActivity;
import com.zenreren.answer.util.encodeUtils.TextUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;

import java.io.File;

public class OpenAiTest {
    public static boolean sIsInAiTest;
    public static boolean sIsVisitorsAiTest;

    public static Fragment createFragment(String userId) {
        // Delegates with no start parameter, so the bundle carries only IsChild and ClassIds.
        return createFragment(0, null);
    }

    public static Fragment createFragment(int state, OpenTarget.Param param) {
        MainPagerFragment fragment = new MainPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsChild", true);
        bundle.putString("ClassIds", "classIds");
        // ModuleState is stored only together with a param: createFragment(2, null) puts no
        // ModuleState key.
        if (param != null) {
            bundle.putInt("ModuleState", state);
            bundle.putParcelable("StartParam", param);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The two type checks are independent; a fragment of any other type is left unchanged.
     */
    public static void setStartParam(Fragment fragment, OpenTarget.Param param) {
        if (fragment instanceof MainPagerFragment) {
            ((MainPagerFragment) fragment).setStartParam(param);
        }
        if (fragment instanceof MainTeaFragment) {
            ((MainTeaFragment) fragment).setStartParam(param);
        }
    }

    public static void refreshPhoto(String photoPath) {
        // Does nothing until a photo path, a user id and FileManager are all set. The cached face
        // header is then deleted and the local path gets a fresh timestamp at once. The server
        // request runs only when a base address is known. On success the returned path replaces
        // the local one; a failure keeps the local path.
        if (Constant.sPhotoPath == null || Constant.sUserID == null || !FileManager.isInit()) {
            return;
        }
        FaceMonitor.deleteHeader();
        Constant.sPhotoPath = handleHeadImage(photoPath);
        if (Constant.sBaseSystemAddress == null) {
            return;
        }
        RefreshPhoto request = new RefreshPhoto();
        request.setCallback(new OnResultCallback<String, String>() {
            @Override
            public void onSuccess(String data, Object o) {
                CurrentUser.PhotoPath = data;
                Constant.sPhotoPath = handleHeadImage(CurrentUser.PhotoPath);
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        request.request(Constant.sBaseSystemAddress, Constant.sToken, Constant.sUserID);
    }

    public static String handleHeadImage(String url) {
        // Example: "a.jpg?t=123" is cut at the last "?t=" to "a.jpg" and then gets the current
        // milliseconds, so repeated calls never stack suffixes.
        if (url != null && url.contains("?t=")) {
            url = url.substring(0, url.lastIndexOf("?t="));
        }
        return url + "?t=" + System.currentTimeMillis();
    }

    public static void emptyCache() {
        Global.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    File rootDir = FileManager.getRootDir();
                    if (rootDir == null) {
                        return;
                    }
                    File[] files = rootDir.listFiles();
                    if (files == null || files.length == 0) {
                        return;
                    }
                    // Only entries under the root that are not plain files are deleted; top-level
                    // files stay. Any exception is printed and the remaining entries are skipped.
                    for (int i = 0; i < files.length; i++) {
                        if (!files[i].isFile()) {
                            FileManager.deleteFile(files[i]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean explainFaceData(String data) {
        WsData wsData = JsonUtil.parseJson(data, WsData.class);
        // On success, the config held in the "751" entry becomes the shared SystemConfig that
        // openFace reads. On failure, the toast goes through Global.runOnUiThread and the config
        // is left unchanged.
        if (wsData.isRight()) {
            SystemConfig.sInstance = JsonUtil.parseJson(wsData.getData("751"), SystemConfig.class);
            return true;
        } else {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.forbid("人脸数据异常，请联系管理员！");
                }
            });
            return false;
        }
    }

    public static boolean openFace(Activity activity, String address) {
        // Returns false when no config is stored and when source 2 has no address. Every other
        // path returns true, even when no face screen opens.
        if (SystemConfig.sInstance == null) {
            return false;
        }
        int source = SystemConfig.sInstance.getHeaderImage().getSource();
        switch (source) {
            case 0:
                try {
                    // Source 0 looks up resource ids by name in the activity's package. If a name
                    // or view is missing, the exception is caught and printed.
                    Resources resources = activity.getResources();
                    String packageName = activity.getPackageName();
                    BottomNavigationView view = activity.findViewById(resources.getIdentifier("bottomNavigationView", "id", packageName));
                    view.setSelectedItemId(resources.getIdentifier("action_ai_personal", "id", packageName));
                    // The click on the img view runs 500 ms after the tab switch and looks the
                    // view up only then.
                    Global.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int id = resources.getIdentifier("img", "id", packageName);
                                View view = activity.findViewById(id);
                                view.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Case labels match by value, not by position, so source 2 still reaches its own case.
            // Any source other than 0 and 2 shows this toast and the method returns true.
            default:
                ToastUtil.forbid("暂未对接人脸库！");
                break;
            case 2: {
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.forbid("未获取到人脸服务器，请联系管理员！");
                    return false;
                }
                // The face server address is stored globally before the token request, and
                // FaceActivity starts only after a token arrives.
                Constant.sSystemAddress = address;
                QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                    @Override
                    public void onTokenSuccess(String s) {
                        FaceActivity.start(activity);
                    }

                    @Override
                    public void onTokenFailure(String s) {
                        ToastUtil.forbid("身份认证失败，请重试！");
                    }
                });
            }
            break;
        }
        return true;
    }

    public static void release() {
        // Clears the face config, so openFace returns false until explainFaceData succeeds again.
        SystemConfig.sInstance = null;
    }

    public static void keepToken() {
        // Copies the token from CurrentUser into Constant, the field that refreshPhoto's request
        // sends.
        Constant.sToken = CurrentUser.Token;
    }

    public static void openTeacher(Activity activity) {
        activity.startActivity(MsgMainActivity.createIntent(activity,0,null));
    }
    
    public static void openTeacherForTrack(Activity activity, String taskId, boolean isUnitSystem) {
        // A non-cancellable dialog blocks the screen until the exam base-info call reports back,
        // and either result dismisses it. isUnitSystem true passes 0 to TrackActivity; false
        // passes 1.
        LoadDialog dialog = new LoadDialog.Builder(activity)
                .setCancelable(false)
                .build();
        dialog.show();
        new AiTestInit().initBaseInfoForExam(activity.getApplicationContext(), new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void data, Object o) {
                dialog.dismiss();
                TrackActivity.launcher(activity,isUnitSystem ? 0 : 1, taskId);
            }

            @Override
            public void onFailure(String error) {
                dialog.dismiss();
                ToastUtil.error("出现了一点意外~");
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
    }
    
    public static void openTeacherForSetting(Activity activity, String taskId) {
        // Follows the same flow as openTeacherForTrack, but loads the mark base info and then
        // opens SettingActivity for the task.
        LoadDialog dialog = new LoadDialog.Builder(activity)
                .setCancelable(false)
                .build();
        dialog.show();
        new AiTestInit().initBaseInfoForMark(activity.getApplicationContext(), new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void data, Object o) {
                dialog.dismiss();
                SettingActivity.start(activity,taskId);
            }

            @Override
            public void onFailure(String error) {
                dialog.dismiss();
                ToastUtil.error("出现了一点意外~");
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
    }
    
    public static void openTeacherForMark(Activity activity, String taskId) {
        // Uses the same mark base-info flow as openTeacherForSetting, ending in
        // PackageListActivity for the task.
        LoadDialog dialog = new LoadDialog.Builder(activity)
                .setCancelable(false)
                .build();
        dialog.show();
        new AiTestInit().initBaseInfoForMark(activity.getApplicationContext(), new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void data, Object o) {
                dialog.dismiss();
                PackageListActivity.start(activity, taskId);
            }

            @Override
            public void onFailure(String error) {
                dialog.dismiss();
                ToastUtil.error("出现了一点意外~");
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
    }

    public static void showVisitorsMsg(Activity activity) {
        Util.launch(activity, activity.getClass(), "showLoginDialog", null, null);
    }
}
