/*
 * Holds one selection group: heading tag, chosen index, items, the adapter drawing them and an
 * optional change callback.
 */
package com.zenreren.teacher.dialog.status

import android.view.View

class CustomSelect<T>(var tag: String = "", var currentSelect: Int = 0,
                      var selectData: List<T> = ArrayList(),
                      var adapter: MultiCustomSelectAdapter<T>, var itemSelectChange: IItemSelectChange<T>? = null) {


    interface IItemSelectChange<T> {
        fun onItemSelected(position: Int, item: T?, view: View?)
    }
}
