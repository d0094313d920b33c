/*
 * Builds either the home-page ViewModel or the subsystem-select ViewModel from the single
 * repository passed in at construction.
 */
package com.zenreren.proengtrain.ui.proengmain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.vellavex.x.mvvm_lib.base.repository.IRepository
import com.zenreren.proengtrain.ui.subsystemselect.SubSystemRepository
import com.zenreren.proengtrain.ui.subsystemselect.SubSystemViewModel

/**
 * 首页与子系统选择页的ViewModel工厂：按传入的仓库创建对应的ViewModel
 */
@Suppress("UNCHECKED_CAST")
class ProEngMainViewModelFactory(private val mRepo: IRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A branch matches only when both the requested class and the runtime type of the
        // repository fit. Asking for SubSystemViewModel while holding a ProEngMainRepository falls
        // to the else branch and throws.
        return when {
            modelClass.isAssignableFrom(ProEngMainViewModel::class.java) && mRepo is ProEngMainRepository ->
                ProEngMainViewModel(mRepo) as T
            modelClass.isAssignableFrom(SubSystemViewModel::class.java) && mRepo is SubSystemRepository ->
                SubSystemViewModel(mRepo) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
