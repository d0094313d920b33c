/*
 * Wraps one MediaPlayer that plays an audio path or URL and keeps a speaker-style frame animation
 * on an optional ImageView in step with playback. play() resets the player and prepares it
 * asynchronously, and the prepared listener then starts both the sound and the animation. Pause,
 * completion and stop() end the animation. The same play() call acts as a toggle: it stops
 * playback if audio is already running. stop() releases the player for good, so it must be the
 * last call on an instance.
 */
package com.zenreren.znbkxx.testreview.homeworkreview.help

import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import android.widget.ImageView
import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.utils.isNotNull
import java.io.IOException

class MyAudioPlayer {

    private var mPlayer: MediaPlayer? = null
    private var mIvAudioAnim: ImageView? = null
    private var animationDrawable: AnimationDrawable?=null

    companion object {
        var TAG = "LeesAudioPlayerThread"
    }

    init {
        mPlayer = MediaPlayer()
        mPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC) // 设置播放的文件类型
        mPlayer!!.setOnPreparedListener { mp -> // 音频文件缓冲准备完成后的监听器【当setDataSource()后播放前的准备工作】
            mp.start()
            startAnim()
        }
        // Returning false makes MediaPlayer go on to call the completion listener, which stops the
        // animation.
        mPlayer!!.setOnErrorListener { mp, what, extra -> // 播放错误监听
            if (mPlayer!!.isPlaying) mPlayer!!.stop() // 有错误时，也停止播放
            false
        }
        mPlayer!!.setOnCompletionListener { mp -> stopAnim() }
    }

    /**
     * 开始播放
     */
    fun play(sFile: String?) {
        try {
            if (mPlayer == null) return
            if (mPlayer!!.isPlaying) {
                mPlayer!!.stop()
                stopAnim()
            } else {
                // reset() puts the player back in the idle state, so setDataSource() is legal even
                // after an earlier clip has finished or failed.
                mPlayer!!.reset()
                mPlayer!!.setDataSource(sFile)
                mPlayer!!.prepareAsync() // 异步缓冲
            }
        } catch (e: IOException) {
            Log.e(TAG, e.message!!)
        }
    }

    /**
     * 暂停播放
     */
    fun pause() {
        if (mPlayer?.isPlaying == true) {
            mPlayer!!.pause()
            stopAnim()
        }
    }

    /**
     * 停止
     */
    fun stop() {
        if (isNotNull(mPlayer)) {
            if (mPlayer!!.isPlaying) {
                mPlayer!!.stop()
            }
            // After release the field is null, so any later play() call returns at its null check.
            mPlayer!!.release()
            mPlayer = null
        }
        stopAnim()
    }

    /**
     * 设置播放时动画的图片
     */
    fun setImageView(imageView: ImageView?) {
        mIvAudioAnim = imageView
        mIvAudioAnim!!.clearAnimation()
        mIvAudioAnim!!.setImageResource(R.drawable.anim_laba)
        animationDrawable = mIvAudioAnim!!.drawable as AnimationDrawable
    }

    private fun startAnim() {
        if (mIvAudioAnim != null) {
            mIvAudioAnim!!.setImageResource(R.drawable.anim_laba)
            animationDrawable = mIvAudioAnim!!.drawable as AnimationDrawable
            animationDrawable!!.start()
        }
    }

     fun stopAnim() {
        if (mIvAudioAnim != null) {
            animationDrawable!!.stop()
            animationDrawable!!.selectDrawable(0)
            mIvAudioAnim!!.clearAnimation()
        }
    }
}
