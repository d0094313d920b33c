/*
 * Plays short sounds through a SoundPool: init builds the pool, playSound plays an already-loaded
 * sound by its index, and release frees the pool, after which playSound does nothing until init
 * runs again.
 */
package com.zenreren.znbkk.base.utils.soundUtils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * 短音效播放：init 后用 play 播放已加载的音效
 */
class SoundUtil(private val context: Context) {

    private var soundPool: SoundPool? = null

    /** 音效序号 → SoundPool 中已加载的音效 id（应用不带音效文件时为空，播放即无声） */
    private val soundIds = HashMap<Int, Int>()

    fun init() {
        // At most two sounds play at once; another play stops the lowest-priority stream.
        soundPool = SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            .build()
    }

    fun playSound(index: Int) {
        // An index with no loaded sound plays nothing.
        val soundId = soundIds[index] ?: return
        // Full volume on both channels, priority 1, no loop, normal rate.
        soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    fun release() {
        soundPool?.release()
        soundPool = null
    }
}
