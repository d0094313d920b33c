/*
 * Creates the word-list ViewModel around the repository given to the factory and throws
 * IllegalArgumentException for any other requested class.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 单词本ViewModel工厂
 */
@Suppress("UNCHECKED_CAST")
class WordListViewModelFactory(private val mRepo: WordListRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Asking for ViewModel itself also matches here, since isAssignableFrom accepts
        // supertypes.
        if (modelClass.isAssignableFrom(WordListViewModel::class.java)) {
            return WordListViewModel(mRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
