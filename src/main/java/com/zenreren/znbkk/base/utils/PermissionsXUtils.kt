/*
 * Holds named arrays of permission strings and a check that reports whether a context lacks any of
 * a given set. The private main shows the intended use: it checks the location set and, if
 * anything is missing, requests that whole array with RESULT_CODE_LOCATION. The permsLocation and
 * permsLocationDownLoad arrays are vars, so callers can replace them.
 */
package com.zenreren.znbkk.base.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsXUtils {
    /**
     * Stops at the first denied permission. For example, with camera granted and storage denied it
     * returns true. An empty vararg returns false.
     */
    fun lacksPermissions(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (lacksPermission(context, permission)) {
                return true
            }
        }
        return false
    }

    private fun lacksPermission(context: Context, permission: String): Boolean {
        // Compares against PERMISSION_DENIED, so any other result counts as held.
        return (ContextCompat.checkSelfPermission(
                context,
                permission
        ) == PackageManager.PERMISSION_DENIED)
    }

    /**
     * Request code passed to requestPermissions; the result arrives with it in
     * onRequestPermissionsResult.
     */
    val RESULT_CODE_LOCATION = 1

    // 必须设置权限(下载时用)
    var permsLocationDownLoad =
            arrayOf(
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // 必须设置权限
    var permsLocation =
            arrayOf(
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

    val permsPhoneState =
            arrayOf(
                    Manifest.permission.READ_PHONE_STATE
            )
    val permsStorage =
            arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
    val permsCamera =
            arrayOf(
                    Manifest.permission.CAMERA
            )

    private fun main(activity: Activity) {
        if (lacksPermissions(activity, *permsLocation)) {
            // The whole permsLocation array is requested, including permissions already granted.
            ActivityCompat.requestPermissions(activity, permsLocation, RESULT_CODE_LOCATION)
        }
    }
}
