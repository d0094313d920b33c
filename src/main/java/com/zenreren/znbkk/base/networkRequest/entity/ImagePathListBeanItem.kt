package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 一张作答图片的地址
 */
data class ImagePathListBeanItem(
    val src: String
)
