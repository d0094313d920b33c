/*
 * Creates the training-record ViewModel around the repository given to the factory; any other
 * requested class throws.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 训练记录ViewModel工厂
 */
@Suppress("UNCHECKED_CAST")
class TrainRecodViewModelFactory(private val mRepo: TrainRecordRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(TrainRecordViewModel::class.java)) {
            return TrainRecordViewModel(mRepo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
