/*
 * Holds the word list screen's state; initial() starts loading, in add mode (isDelete false), with
 * no list and no error.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

data class WordListViewState(
    val isLoading: Boolean,
    val isDelete: Boolean, //true:删除 false:加入
    val uiModelList: List<WordUiModel>?,
    val throwable: Throwable?
) {
    companion object {
        fun initial(): WordListViewState {
            return WordListViewState(true, false, null, null)
        }
    }
}
