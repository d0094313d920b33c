/*
 * Shows a rationale dialog before a runtime permission request, reusing the confirm dialog layout
 * with its logo hidden. showDialog stores the permission type in the fragment arguments;
 * onViewCreated reads it into permissionType and picks the explanation text. A press on the agree
 * button dismisses the dialog and asks the parent fragment to request the matching permissions. If
 * a result reaches onRequestPermissionsResult with the first permission denied, the app's system
 * settings page is opened.
 */
package com.zenreren.answer.helper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.answer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请对话框，选择并显示文字
 */

public class PermissionDialogHelper extends DialogFragment implements View.OnClickListener {
    private int permissionType;
    /**
     * Time of the last handled click on this instance; clicks less than 500 ms after it are
     * ignored.
     */
    private long clickTime;

    public static void showDialog(FragmentManager manager, int permissionType) {
        PermissionDialogHelper permissionDialogHelper = new PermissionDialogHelper();
        Bundle bundle = new Bundle();
        // Passing the type through arguments instead of a field lets it be restored when the
        // fragment is recreated.
        bundle.putInt("permissionType", permissionType);
        permissionDialogHelper.setArguments(bundle);
        permissionDialogHelper.show(manager, "PermissionDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_dialog_switch_answer_type, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the view keeps its inflated texts and no click listeners are attached.
        if (getArguments() == null) {
            return;
        }
        permissionType = getArguments().getInt("permissionType");
        view.findViewById(R.id.img_logo).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.tv_title)).setText("申请权限");

        TextView tvContent = view.findViewById(R.id.tv_content);
        // Types 1 to 7 each have a text; any other type leaves the content as inflated.
        if (permissionType == 1) {
            tvContent.setText("相机权限使用说明：\n用于拍照场景");
        } else if (permissionType == 2) {
            tvContent.setText("存储权限使用说明：\n用于获取相册图片场景");
        } else if (permissionType == 3) {
            tvContent.setText("相机权限使用说明：\n用于拍照场景\n存储权限使用说明：\n用于获取相册图片场景");
        } else if (permissionType == 4) {
            tvContent.setText("麦克风权限使用说明：\n用于录音场景");
        } else if (permissionType == 5) {
            tvContent.setText("相机权限使用说明：\n用于扫码识别学校信息");
        } else if (permissionType == 6) {
            tvContent.setText("存储权限使用说明：\n用于获取用户图片信息");
        } else if (permissionType == 7) {
            tvContent.setText("存储权限使用说明：\n用于获取用户图片信息\n相机权限使用说明：\n用于拍照获取用户图片信息");
        }
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setText("同意");
        ((TextView)view.findViewById(R.id.tv_cancel)).setText("不同意");
        tvContent.setGravity(Gravity.START);

        tvSure.setOnClickListener(this);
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
        if (getActivity() == null) {
            return;
        }
        List<String> permissionList = new ArrayList<>();
        // Only types 1 to 4 add permissions; for 5, 6, 7 or any other type the array is empty.
        // Types 2 and 3 ask for both read and write storage.
        if (permissionType == 1) {
            permissionList.add(Manifest.permission.CAMERA);
        } else if (permissionType == 2) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (permissionType == 3) {
            permissionList.add(Manifest.permission.CAMERA);
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (permissionType == 4) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        // The request goes to the parent fragment with request code 10, so this dialog must have
        // been shown from a fragment's child manager; getParentFragment is otherwise null.
        getParentFragment().requestPermissions(permissions, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first entry is checked, so for types 2 and 3 the decision rests on the first
        // permission requested, e.g. CAMERA for type 3.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            // Opening the settings page throws if no activity handles the intent; the Throwable is
            // printed and nothing else happens.
            try {
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
