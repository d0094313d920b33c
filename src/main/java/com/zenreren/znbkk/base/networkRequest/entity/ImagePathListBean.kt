/*
 * A named ArrayList of ImagePathListBeanItem, usable as a concrete collection type.
 */
package com.zenreren.znbkk.base.networkRequest.entity

class ImagePathListBean : ArrayList<ImagePathListBeanItem>()
