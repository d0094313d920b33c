/*
 * Builds Toasts from a BaseToastConfig subtype and also exposes reset and an alias string.
 */
package com.smart.toast.impl.factory;

import android.widget.Toast;

public interface ToastFactory<TOAST_CONFIG extends BaseToastConfig> {
    Toast produceToast(TOAST_CONFIG config);

    void reset();

    String toastAlias();
}
