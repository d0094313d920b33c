/*
 * Gives empty default bodies to the MediaManager.OnPlayListener callbacks declared here, in the
 * same way as LocalMediaListener. Implementers override only what they need.
 */
package com.zenreren.proengtrain.listener

import android.media.MediaPlayer

import zenreren.com.learningbaselib.manager.MediaManager

interface MediaListener:MediaManager.OnPlayListener {
    override fun onPrepare(){}
    override fun onPausePlay(){}
    override fun onResumePlay(){}
    override fun onStopPlay(){}
    override fun onComplete(){}
    override fun onSourceError(){}
    override fun onStartError(){}
    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int){}


}
