/*
 * Shows short toasts from any Context. The lambda overload computes its text immediately before
 * showing.
 */
package com.vellavex.x.mvvm_lib.ext

import android.content.Context
import android.widget.Toast

fun Context.toast(value : String){
    Toast.makeText(this, value, Toast.LENGTH_SHORT).show()
}

fun Context.toast(value : () -> String){
    Toast.makeText(this, value(), Toast.LENGTH_SHORT).show()
}
