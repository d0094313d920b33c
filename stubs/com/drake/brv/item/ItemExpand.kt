// Stand-in for BRV (not served): a model whose sub-items are shown right after it while it is
// expanded.
package com.drake.brv.item

interface ItemExpand {

    /** The model's index among the top-level models; set by the adapter. */
    var itemGroupPosition: Int

    /** true: the sub-items are shown. */
    var itemExpand: Boolean

    /** The sub-items, shown after the model while expanded. */
    var itemSublist: List<Any?>?
}
