/*
 * Groups system ids, a page index and keywords, which can be left out.
 */
package com.zenreren.ai.mark.overview.vm

class OverviewIntent(
    val sysId: Array<String>,
    val pageIndex:Int,
    val keywords: String = ""
)
