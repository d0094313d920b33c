/*
 * Shows an explanation dialog before asking for runtime permissions. The integer type given to
 * showDialog selects both the explanation text and the permission set. The type travels in the
 * fragment's argument bundle, is read back in onViewCreated and is kept in a field for the later
 * click. Agreeing dismisses the dialog and then requests the permissions through the host activity
 * with request code 10, while declining only dismisses. Clicks within 500 ms of the last accepted
 * one are ignored.
 */
package com.mellevia.stu.dialoglib.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mellevia.stu.dialoglib.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Types 1 and 5 mean camera, 2 and 6 mean storage, 3 and 7 mean both, and 4 means microphone.
     * Any other value sets no content text and builds an empty permission list.
     */
    private int permissionType;
    private long clickTime;

    public static void showDialog(FragmentManager manager, int type) {
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        // Keeping the type in the arguments lets it survive when the framework re-creates the
        // fragment.
        args.putInt("permissionType", type);
        dialog.setArguments(args);
        dialog.show(manager, "PermissionDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_switch_answer_type, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the title and content are not set and neither button gets a listener.
        if (getArguments() == null) {
            return;
        }
        permissionType = getArguments().getInt("permissionType");
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("申请权限");
        View img_logo = view.findViewById(R.id.img_logo);
        img_logo.setVisibility(View.GONE);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // Start alignment suits the multi-line explanations.
        tv_content.setGravity(Gravity.START);
        // Paired types share a permission set but differ in wording; for example, 1 and 5 both
        // request only the camera.
        if (permissionType == 1) {
            tv_content.setText("相机权限使用说明：\n用于拍照场景");
        } else if (permissionType == 2) {
            tv_content.setText("存储权限使用说明：\n用于获取相册图片场景");
        } else if (permissionType == 3) {
            tv_content.setText("相机权限使用说明：\n用于拍照场景\n存储权限使用说明：\n用于获取相册图片场景");
        } else if (permissionType == 4) {
            tv_content.setText("麦克风权限使用说明：\n用于录音场景");
        } else if (permissionType == 5) {
            tv_content.setText("相机权限使用说明：\n用于扫码识别学校信息");
        } else if (permissionType == 6) {
            tv_content.setText("存储权限使用说明：\n用于获取用户图片信息");
        } else if (permissionType == 7) {
            tv_content.setText("存储权限使用说明：\n用于获取用户图片信息\n相机权限使用说明：\n用于拍照获取用户图片信息");
        }
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText("同意");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText("不同意");
        tv_sure.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            dismiss();
            requestPermission();
        }
    }

    private void requestPermission() {
        // The request is skipped if the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        if (permissionType == 1 || permissionType == 5) {
            list.add(Manifest.permission.CAMERA);
        } else if (permissionType == 2 || permissionType == 6) {
            // Storage types ask for both read and write access.
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (permissionType == 3 || permissionType == 7) {
            list.add(Manifest.permission.CAMERA);
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (permissionType == 4) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }
        // Type 3 yields a three-element array: camera, read storage, then write storage.
        String[] permissions = list.toArray(new String[list.size()]);
        // The outcome is delivered to the host activity's permission result callback with request
        // code 10.
        ActivityCompat.requestPermissions(getActivity(), permissions, 10);
    }
}
