/*
 * Immutable screen state for the training summary list and any load error.
 */
package com.zenreren.proengtrain.ui.proengmain

data class ProMainViewState(
    val isLoading: Boolean,
    val isFreshRequest: Boolean,
    val uiModelList: List<ProMainUIModel>?,
    val throwable: Throwable?
) {
    companion object {
        /**
         * Starting state: loading, with no list and no error yet.
         */
        fun initial() = ProMainViewState(
            isLoading = true,
            isFreshRequest = false,
            uiModelList = null,
            throwable = null
        )
    }
}
