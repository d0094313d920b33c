package com.zenreren.znbkxx.testreview.stuhomeworkreview.adapter

import android.content.Context

/**
 * 作答图片缩略图列表（学生讲评页，与教师讲评页的相同）
 */
class ItemPhotoAdapter(context: Context?) :
    com.zenreren.znbkxx.testreview.homeworkreview.adapter.ItemPhotoAdapter(context)
