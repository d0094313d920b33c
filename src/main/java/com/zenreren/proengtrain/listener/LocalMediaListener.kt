/*
 * Gives empty default bodies to the KlgLocalMediaManager.OnPlayListener playback callbacks
 * declared here. An implementer then overrides only the events it handles.
 */
package com.zenreren.proengtrain.listener

import android.media.MediaPlayer

import com.zenreren.klgcourseware.manager.KlgLocalMediaManager

interface LocalMediaListener : KlgLocalMediaManager.OnPlayListener {

    override fun onPrepare() {}
    override fun onPausePlay(){}
    override fun onResumePlay(){}
    override fun onStopPlay(){}
    override fun onComplete(){}
    override fun onSourceError(){}
    override fun onStartError(){}
    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int){}

}
