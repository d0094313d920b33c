/*
 * Plays one audio path at a time through a single MediaPlayer and animates a speaker icon on an
 * optional ImageView while sound plays. play() toggles playback, and the prepared listener starts
 * sound and animation together. Completion, pause and stop return the icon to its first frame.
 * After stop() the player is released, and the instance no longer plays.
 */
package com.zenreren.znbkxx.testreview.stuhomeworkreview.help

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
    private var animationDrawable: AnimationDrawable? = null

    init {
        mPlayer = MediaPlayer()
        mPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)

        //设置Media播放准备的事件监听
        mPlayer!!.setOnPreparedListener { mp -> //开始播放
            mp.start()
            startAnim()
        }

        //设置播放时的错误监听
        mPlayer!!.setOnErrorListener { _, _, _ ->
            if (mPlayer!!.isPlaying) {
                mPlayer!!.stop()
            }
            false
        }

        //设置Media播放完成的事件监听
        mPlayer!!.setOnCompletionListener {
            //播放结束
            stopAnim()
        }
    }

    //播放
    fun play(sFile: String?) {
        try {
            if (mPlayer == null) return
            //正在播放时按下播放按钮，进到这里停止播放
            if (mPlayer!!.isPlaying) {
                // A call during playback stops it rather than restarting it; the next call goes
                // through reset below before setting the source.
                mPlayer!!.stop()
                stopAnim()
                return
            }
            //重置播放器
            mPlayer!!.reset()
            //设置音频资源
            mPlayer!!.setDataSource(sFile)

            //异步方式准备播放：
            mPlayer!!.prepareAsync()
        } catch (e: IOException) {
            Log.e(TAG, e.message!!)
        }
    }

    /**
     * Because play() resets whenever the player is not playing, playing after a pause starts the
     * file again from the beginning.
     */
    fun pause() {
        if (mPlayer?.isPlaying == true) {
            mPlayer!!.pause()
            stopAnim()
        }
    }

    //释放
    fun stop() {
        if (mPlayer.isNotNull()) {
            if (mPlayer!!.isPlaying) {
                mPlayer!!.stop()
            }
            mPlayer!!.release()
            mPlayer = null
        }
        stopAnim()
    }

    fun setImageView(imageView: ImageView?) {
        mIvAudioAnim = imageView
        mIvAudioAnim!!.clearAnimation()
        mIvAudioAnim!!.setImageResource(R.drawable.anim_laba)
        // The cast requires anim_laba to be an animation-list drawable. Keeping the reference here
        // lets stopAnim work before any playback has started.
        animationDrawable = mIvAudioAnim!!.drawable as AnimationDrawable
    }

    //开始动画
    private fun startAnim() {
        if (mIvAudioAnim != null) {
            mIvAudioAnim!!.setImageResource(R.drawable.anim_laba)
            animationDrawable = mIvAudioAnim!!.drawable as AnimationDrawable
            animationDrawable!!.start()
        }
    }

    //停止动画
    fun stopAnim() {
        if (mIvAudioAnim != null) {
            // Rewinding to frame 0 leaves the icon showing its idle first frame.
            animationDrawable!!.stop()
            // 获得第一帧图片
            animationDrawable!!.selectDrawable(0)
            mIvAudioAnim!!.clearAnimation()
        }
    }

    companion object {
        var TAG = "LeesAudioPlayerThread"
    }
}
