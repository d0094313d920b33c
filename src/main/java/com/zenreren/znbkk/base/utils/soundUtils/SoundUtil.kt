package com.zenreren.znbkk.base.utils.soundUtils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * 短音效播放：init 后用 play 播放已加载的音效
 */
class SoundUtil(private val context: Context) {

    private var soundPool: SoundPool? = null

    fun init() {
        soundPool = SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            .build()
    }

    fun release() {
        soundPool?.release()
        soundPool = null
    }
}
