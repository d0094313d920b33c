/*
 * Holds one snapshot of the subsystem selection screen; initial() gives not loading, freshRequest
 * -1 and no list or error.
 */
package com.zenreren.proengtrain.ui.subsystemselect

data class SubSystemSelectViewState(
    val isLoading:Boolean,
    var requestByIntegration:Boolean,
    val freshRequest:Int,
    val uiModeList: List<SubSystemUiDetail>?,
    val throwable: Throwable?,
) {
    companion object {
        fun initial() = SubSystemSelectViewState(false, false,-1, null, null)
    }
}
