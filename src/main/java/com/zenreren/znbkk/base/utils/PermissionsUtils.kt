/*
 * Runs a caller's block once the storage permission group is held. If it is already granted, the
 * block runs at once. Otherwise the group is requested, and the block runs only when every
 * permission in it is granted. On denial a toast is shown, and in the quick case a dialog offers
 * to open the permission settings.
 */
package com.zenreren.znbkk.base.utils

import android.app.Activity

import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zenreren.cpbase.authentication.library.DialogUtil

object PermissionsUtils {

    /**
     *查询SD卡读写权限
     */
    fun checkStorePermission(context: Activity, block: () -> Unit) {
        if (!XXPermissions.isHasPermission(context, Permission.Group.STORAGE)) {
            XXPermissions.with(context)
                    .permission(Permission.Group.STORAGE)
                    .request(object : OnPermission {

                        // When only part of the group is granted, isAll is false and the block is
                        // skipped.
                        override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
                            if (isAll) {
                                block.invoke()
                            }
                        }

                        override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
                            if (denied!!.size > 0) {
                                ToastUtils.showLong("您拒绝了该权限，将导致该功能无法正常使用")
                            }
                            // The dialog's confirm action both dismisses it and sends the user to
                            // the app's permission settings page.
                            if (quick) {
                                DialogUtil.showHintDialog(
                                        context,
                                        "您禁用了读写SD卡权限，该功能无法正常使用,请到权限设置中开启该权限"
                                ) { alertDialog ->
                                    alertDialog.dismiss()
                                    XXPermissions.gotoPermissionSettings(context)
                                }
                            }
                        }
                    })
        } else {
            block.invoke()
        }
    }
}
