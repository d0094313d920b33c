/*
 * Parcelable holder for a package's payment state, passed between screens. The constructor's type
 * and userType are exposed as packageType and useType. The parcel stores them in constructor
 * argument order, so reading them back rebuilds an equal object.
 */
package com.zenreren.znbkxx.outschool.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 套餐支付（或限免体验）状态：type 为套餐类型（0 基础版 1 豪华版），userType 为使用方式
 * （0 限免体验 1 购买 2 限时免费），experienceState 为体验状态（-1 无）
 */
class PayStateBean(type: Int, userType: Int, val experienceState: Int) : Parcelable {
    val packageType: Int = type
    val useType: Int = userType

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(packageType)
        dest.writeInt(useType)
        dest.writeInt(experienceState)
    }

    companion object CREATOR : Parcelable.Creator<PayStateBean> {
        override fun createFromParcel(parcel: Parcel): PayStateBean =
            PayStateBean(parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<PayStateBean?> = arrayOfNulls(size)
    }
}
