/*
 * Shows an explanation dialog listing what each permission is used for, then on agreement requests
 * a fixed set of runtime permissions and reports the outcome through OnPermissionCheckedListener.
 * The mode picks the list: 1 and 2 use four-row lists, any other value the five-row one, and mode
 * 2 also relabels the cancel button. Agree first asks canRequest; then, if any permission is
 * missing, the system request is started with code 10086, otherwise onRequestCapture is called at
 * once. The host activity must forward its onRequestPermissionsResult to this class for the result
 * of that request to reach the listener. Cancel reports onCancel and closes the dialog.
 */
package com.zenreren.ai.test.examination.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.examination.R;

public class PermissionManager implements View.OnClickListener {
    private Activity mActivity;
    private int mMode;
    private AlertDialog mDialog;
    private RecyclerView mRv;
    /**
     * Included in the request only on API level 33 and higher.
     */
    public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    private OnPermissionCheckedListener mListener;

    public PermissionManager(Activity activity, int mode) {
        this.mActivity = activity;
        this.mMode = mode;
    }

    public void setPermissionCheckedListener(OnPermissionCheckedListener listener) {
        this.mListener = listener;
    }

    public void show() {
        // Built once; later calls only re-show the same dialog, and nothing is shown while the
        // activity is finishing.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mActivity, 1)
                    .setCancelable(false)
                    .create();

            View view = LayoutInflater.from(mActivity).inflate(R.layout.ai_exam_dialog_permission, null);

            int width = (int) (300 * Constant.DP);

            if (Util.isPad(mActivity.getApplicationContext())) {
                width = (int) (350 * Constant.DP);
            }

            // Width is fixed in dp (350 on pads, 300 otherwise) while height wraps the list.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (isFinish(mActivity)) return;
            mDialog.show();

            mDialog.setContentView(view, layoutParams);

            initView();
        } else {
            if (isFinish(mActivity)) return;
            mDialog.show();
        }
    }

    private void initView() {
        Window window = mDialog.getWindow();

        mRv = window.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        DataAdapter adapter = new DataAdapter(mMode);
        mRv.setAdapter(adapter);

        window.findViewById(R.id.tv_cancel).setOnClickListener(this);
        window.findViewById(R.id.tv_agree).setOnClickListener(this);

        // Mode 2 changes only the cancel button's text; the rows come from DataAdapter.
        if(mMode == 2){
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            tv_cancel.setText("我再想想");
        }
    }

    private boolean isFinish(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (mListener != null) {
                mListener.onCancel();
            }

        } else if (id == R.id.tv_agree) {
            if (mListener != null) {
                // When canRequest returns false this returns before dismiss, so the dialog stays
                // open and nothing is requested.
                if (!mListener.canRequest())
                    return;
            }

            requestPermission();
        }
        // Reached after cancel and after an allowed agree, closing the dialog in both cases.
        dismiss();
    }

    private void requestPermission() {
        String[] PERMISSIONS;
        if(Build.VERSION.SDK_INT >= 33) {
            PERMISSIONS = new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.READ_PHONE_STATE",
                    POST_NOTIFICATIONS
            };
        }else{
            PERMISSIONS = new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.READ_PHONE_STATE"
            };
        }
        boolean needAuthority = false;

        int permissionLength = PERMISSIONS.length;
        // One missing permission is enough; the whole array is then passed to the request, not
        // just the missing entries.
        for (int i = 0; i < permissionLength; i++) {
            if (ContextCompat.checkSelfPermission(mActivity, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                needAuthority = true;
                break;
            }
        }

        if (needAuthority) {
            // This request code must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS, 10086);
        } else {
            if (mListener != null) {
                mListener.onRequestCapture();
            }
        }
    }

    /**
     * Any denied entry reports onRequestDenied. Empty arrays, from an interrupted request, also
     * report onRequestDenied. Other request codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10086:
                boolean granted = permissions.length > 0;
                // grantResults is read at the same index as permissions; the first denied entry
                // ends the loop.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }

                if (granted) {
                    if (mListener != null) {
                        mListener.onRequestCapture();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onRequestDenied();
                    }
                }

                break;

            default:
                break;
        }
    }

    public interface OnPermissionCheckedListener {
        void onRequestCapture();

        void onRequestDenied();

        void onCancel();

        boolean canRequest();
    }

    /**
     * Rows come from three parallel arrays chosen by mode, where index i of ico, type and
     * statement describe one row, so the three must keep equal length; the row count is taken from
     * type.
     */
    static class DataAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Five icons in the same order as TYPE and STATEMENT, including the screen entry that the
         * four-row lists leave out.
         */
        private static final int[] ICO = new int[]{R.mipmap.ai_exam_permission_ic_storage,
                R.mipmap.ai_exam_permission_ic_camera,
                R.mipmap.ai_exam_permission_ic_imei,
                R.mipmap.ai_exam_permission_ic_screen,
                R.mipmap.ai_exam_permission_ic_record};

        private static final int[] ICO_NO_CHEAT = new int[]{R.mipmap.ai_exam_permission_ic_storage,
                R.mipmap.ai_exam_permission_ic_camera,
                R.mipmap.ai_exam_permission_ic_imei,
                R.mipmap.ai_exam_permission_ic_record};

        private static final int[] ICO_PRACTICE = new int[]{R.mipmap.ai_exam_permission_ic_storage,
                R.mipmap.ai_exam_permission_ic_camera,
                R.mipmap.ai_exam_permission_ic_imei,
                R.mipmap.ai_exam_permission_ic_record};

        private static final String[] TYPE = new String[]{"文件存储:", "相机拍摄:", "访问IMEI:", "屏幕监控:", "录　　音:"};
        private static final String[] TYPE_NO_CHEAT = new String[]{"文件存储:", "相机拍摄:", "访问IMEI:", "录　　音:"};
        private static final String[] TYPE_PRACTICE = new String[]{"文件存储:", "相机拍摄:", "访问IMEI:", "录　　音:"};
        private static final String[] STATEMENT = new String[]{
                "访问文件目录、照片、音频、视频等文件数据。",
                "用于人脸识别、拍照作答、监控。",
                "获取设备唯一识别码。",
                "测试过程实时监控屏幕。",
                "用于监控、录音作答。"
        };

        private static final String[] STATEMENT_NO_CHEAT = new String[]{
                "访问文件目录、照片、音频等文件数据。",
                "用于人脸识别、拍照作答。",
                "获取设备唯一识别码。",
                "用于录音作答。"
        };
        private static final String[] STATEMENT_PRACTICE = new String[]{
                "访问文件目录、照片、音频等文件数据。",
                "用于拍照作答。",
                "获取设备唯一识别码。",
                "用于录音作答。"
        };

        private String[] type;
        private String[] statement;
        private int[] ico;

        /**
         * Mode 1 and mode 2 pick their own four-row sets, which differ only in statement text; any
         * other mode falls back to the five-row set.
         */
        public DataAdapter(int mode) {
            if (mode == 1) {
                ico = ICO_NO_CHEAT;
                type = TYPE_NO_CHEAT;
                statement = STATEMENT_NO_CHEAT;
            } else if (mode == 2) {
                ico = ICO_PRACTICE;
                type = TYPE_PRACTICE;
                statement = STATEMENT_PRACTICE;
            } else {
                ico = ICO;
                type = TYPE;
                statement = STATEMENT;
            }
        }

        @Override
        public int getItemCount() {
            return type.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_exam_dialog_permission_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.iv_type.setImageResource(ico[position]);
            holder.tv_type.setText(type[position]);
            holder.tv_statement.setText(statement[position]);
        }
    }

    /**
     * Holds the row's icon and two text views, looked up once per inflated row so binding only
     * sets their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type;
        TextView tv_type;
        TextView tv_statement;

        ViewHolder(View itemView) {
            super(itemView);

            iv_type = itemView.findViewById(R.id.iv_type);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_statement = itemView.findViewById(R.id.tv_statement);
        }
    }
}
