/*
 * A list of VipPricesBeanItem entries. Every override here only forwards to ArrayList, so it
 * behaves exactly like a plain ArrayList.
 */
package com.example.memberVip.bean

class VipPricesBean : ArrayList<VipPricesBeanItem>()
{
    override fun remove(element: VipPricesBeanItem): Boolean {
        return super.remove(element)
    }

    override fun lastIndexOf(element: VipPricesBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): VipPricesBeanItem {
        return super.removeAt(index)
    }

    /**
     * Matching uses the data class equality of VipPricesBeanItem, which compares all four fields.
     */
    override fun contains(element: VipPricesBeanItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: VipPricesBeanItem): Int {
        return super.indexOf(element)
    }

    override val size: Int
        get() = super.size
}
