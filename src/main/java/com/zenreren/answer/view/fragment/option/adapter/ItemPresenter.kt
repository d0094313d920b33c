package com.zenreren.answer.view.fragment.option.adapter

import com.zenreren.answer.helper.recyclerview.BindingViewAdapter
import com.zenreren.answer.model.bean.EvOptionBean

/**
 * 选项列表中点击某个选项
 */
interface ItemPresenter : BindingViewAdapter.ItemClickPresenter<EvOptionBean>
