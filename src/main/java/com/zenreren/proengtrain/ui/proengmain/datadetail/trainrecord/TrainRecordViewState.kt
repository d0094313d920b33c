/*
 * An immutable snapshot the view model emits for each load. initial() marks loading, with no list
 * and no error.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

data class TrainRecordViewState(
    val isLoading: Boolean,
    val isFromRefresh: Boolean = false,
    val isFromLoadMore: Boolean = false,
    val uiModelList: List<TrainRecordUiModel>?,
    val throwable: Throwable?
) {
    companion object {
        fun initial() = TrainRecordViewState(isLoading = true, uiModelList = null, throwable = null)
    }
}
