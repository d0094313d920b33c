/*
 * Shows a bottom-anchored dialog with camera, gallery and cancel buttons, and turns a button tap
 * into either a permission prompt or the launch of a camera or picture-browser activity. Settings
 * come from a Builder through the public constructor, or from the setters, and are passed
 * unchanged to the launched activity together with mFlag. Two optional listeners get notified:
 * callBack just before an activity is launched, and onImgSeletEvent after the launch and on every
 * dismissal. The dialog is built on the first show() and reused afterwards. When a permission is
 * missing, mContext must be an AppCompatActivity, because it is cast to one to reach its fragment
 * manager.
 */
package com.zenreren.talk.online.widget;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mellevia.stu.dialoglib.fragment.PermissionDialog;
import com.zenreren.talk.online.R;
import com.zenreren.visit.image.activity.CameraActivity;
import com.zenreren.visit.image.activity.ImageHouseActivity;

public class ImageSelect implements View.OnClickListener {

    private Context mContext;
    private String mFlag;
    /**
     * Stays -1 only with the deprecated constructor. The Builder constructor always overwrites it,
     * with 0 if the Builder's setter was never called.
     */
    private int mMaxImageNumber = -1;
    private String[] mImageTypeFilter;
    private String mPromptWhenMaxImageNumber;
    private ImageSelectCallBack callBack;
    private OnImgSeletEvent onImgSeletEvent;
    /**
     * Created on the first show() and kept, so later calls only show it again.
     */
    private AlertDialog mDialog;

    /**
     * 已过时,不推荐使用
     */
    @Deprecated
    public ImageSelect(Context context) {
        this.mContext = context;
        // The filter and prompt stay null here, and the limit keeps its default of -1.
        this.mFlag = "default_flag";
    }

    /**
     * Values are read from the Builder once, so changing the Builder afterwards has no effect on
     * this instance.
     */
    public ImageSelect(Context context, Builder builder) {
        this.mContext = context;
        this.mFlag = builder.flag;
        this.mMaxImageNumber = builder.maxImageNumber;
        this.mImageTypeFilter = builder.imageTypeFilter;
        this.mPromptWhenMaxImageNumber = builder.promptWhenMaxImageNumber;
    }

    private ImageSelect(Context context, String flag) {
        this.mContext = context;
        this.mFlag = flag;
    }

    public void setCallBack(ImageSelectCallBack callBack) {
        this.callBack = callBack;
    }

    public void setOnImgSeletEvent(OnImgSeletEvent onImgSeletEvent) {
        this.onImgSeletEvent = onImgSeletEvent;
    }

    public void setMaxImageNumber(int maxImageNumber) {
        mMaxImageNumber = maxImageNumber;
    }

    public void setPromptWhenMaxImageNumber(String promptWhenMaxImageNumber) {
        mPromptWhenMaxImageNumber = promptWhenMaxImageNumber;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext).create();

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;//显示在底部
            // A transparent decor view lets the inflated layout draw its own shape at the bottom
            // of the screen.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);//去掉默认背景

            View view = LayoutInflater.from(mContext).inflate(R.layout.talk_dialog_image, null);
            initView(view);
            // setContentView runs after show() so the custom layout replaces the content that
            // AlertDialog sets up when it is first shown.
            mDialog.show();
            mDialog.setContentView(view);

            // The listener is fired for every dismissal, including the one that follows each
            // button tap in onClick.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onImgSeletEvent != null)
                        onImgSeletEvent.onDialgDimiss();
                }
            });
        } else mDialog.show();
    }

    private void initView(View view) {
        view.findViewById(R.id.cameraBtn).setOnClickListener(this);
        view.findViewById(R.id.selectBtn).setOnClickListener(this);
        view.findViewById(R.id.cancelBtn).setOnClickListener(this);
    }

    /**
     * The tapped action runs before the dismiss, so a permission dialog or activity launch is
     * already under way when this dialog closes. The cancel button only dismisses.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cameraBtn) {
            gotoCamera();
        } else if (id == R.id.selectBtn) {
            gotoPhoto();
        }
        mDialog.dismiss();
    }

    /**
     * If any one of the three permissions is missing, the permission dialog opens with code 3 and
     * neither listener is called.
     */
    private void gotoCamera() {
        String[] per = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        boolean isPer = false;
        for (String p : per)
            if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                isPer = true;
                break;
            }
        if (isPer) {
            showPermissionRequestDialog();
            return;
        }

        // callBack fires before the activity starts, and onImgSelect fires after openCamera
        // returns.
        if (callBack != null) callBack.onImageChoosing(true);
        CameraActivity.openCamera(mContext, mFlag);
        if (onImgSeletEvent != null) onImgSeletEvent.onImgSelect();

    }

    private void gotoPhoto() {
        String[] per = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        boolean isPer = false;
        for (String p : per)
            if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                isPer = true;
                break;
            }

        // A missing storage permission opens the permission dialog with code 2, which is different
        // from the code 3 used on the camera path.
        if (isPer) {
            PermissionDialog.showDialog((((AppCompatActivity) mContext).getSupportFragmentManager()), 2);
            return;
        }

        if (callBack != null) callBack.onImageChoosing(true);
        // Passes the flag, limit, type filter and limit prompt exactly as they were stored.
        ImageHouseActivity.openPictureHouse(mContext, mFlag, mMaxImageNumber, mImageTypeFilter, mPromptWhenMaxImageNumber);
        if (onImgSeletEvent != null) onImgSeletEvent.onImgSelect();
    }

    private void showPermissionRequestDialog() {
        PermissionDialog.showDialog((((AppCompatActivity) mContext).getSupportFragmentManager()), 3);
    }

    public interface ImageSelectCallBack {
        /**
         * The shown code only ever passes true.
         */
        void onImageChoosing(boolean isStartChoose);
    }

    /**
     * onDialgDimiss runs on every dismissal, and onImgSelect runs only after a camera or gallery
     * launch.
     */
    public interface OnImgSeletEvent {

        void onDialgDimiss();

        void onImgSelect();

    }

    /**
     * Has no build method: pass it together with a Context to the public ImageSelect constructor.
     */
    public static class Builder {
        private String flag;
        private int maxImageNumber;
        private String[] imageTypeFilter;
        private String promptWhenMaxImageNumber;

        public Builder setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        public Builder setMaxImageNumber(int maxImageNumber) {
            this.maxImageNumber = maxImageNumber;
            return this;
        }

        public Builder setImageTypeFilter(String[] imageTypeFilter) {
            this.imageTypeFilter = imageTypeFilter;
            return this;
        }

        public Builder setPromptWhenMaxImageNumber(String promptWhenMaxImageNumber) {
            this.promptWhenMaxImageNumber = promptWhenMaxImageNumber;
            return this;
        }

    }

}
