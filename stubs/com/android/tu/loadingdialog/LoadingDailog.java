// Stand-in for LoadingDialog (com.android.tu.loadingdialog, not served): the library's older
// class name (spelled LoadingDailog), the same loading box.
package com.android.tu.loadingdialog;

import android.content.Context;

public class LoadingDailog extends LoadingDialog {

    LoadingDailog(Context context, String message, boolean showMessage) {
        super(context, message, showMessage);
    }

    public static class Builder extends LoadingDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setMessage(String message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setShowMessage(boolean isShowMessage) {
            super.setShowMessage(isShowMessage);
            return this;
        }

        @Override
        public Builder setCancelable(boolean isCancelable) {
            super.setCancelable(isCancelable);
            return this;
        }

        @Override
        public Builder setCancelOutside(boolean isCancelOutside) {
            super.setCancelOutside(isCancelOutside);
            return this;
        }

        @Override
        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(context, message, isShowMessage);
            // Outside touches only close a cancelable dialog, so this order keeps both settings.
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            dialog.setCancelable(isCancelable);
            return dialog;
        }
    }
}
