/*
 * Shows one row per entry of quesFromTK.childList, and each row holds an inner vertical list
 * driven by a WrongTutorAdapterChildXzt for that index. When a child row has a stem audio path,
 * the child adapter calls back here to build a ChildAudioPlayer for it. That player's play events
 * set the speed from quesFromTK.audioSpeed and ask parentAudioListener to pause the parent audio.
 * parentAudioListener must be set before any child audio starts, since the callbacks dereference
 * it with !!.
 */
package com.zenreren.znbkxx.testreview.quesWrong.aibkToturXZT

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.znbkk.base.base.KBaseRecyclerAdapter
import com.zenreren.znbkk.base.base.KBaseRecyclerViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.quesWrong.jiangping.ChildAudioPlayer

class WrongTutorAdapterParentXzt constructor(
    val activity: AppCompatActivity,
    val wrongQuesDetail: WrongQuesDetail
) :
    KBaseRecyclerAdapter() {
    override fun getHolderView(parent: ViewGroup?, viewType: Int): View {
        return LayoutInflater.from(activity).inflate(
            R.layout.aibk_adapter_tutor_parent_view,
            parent,
            false
        )
    }

    override fun onBindViewHolder(holder: KBaseRecyclerViewHolder, position: Int) {
        // Local to this bind, so each row's listener keeps only the latest player it created; the
        // callbacks below read it through this captured variable.
        var childAudioPlayer: ChildAudioPlayer? = null
        val layoutmanager = LinearLayoutManager(activity)
        layoutmanager.orientation = LinearLayoutManager.VERTICAL
        holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).layoutManager = layoutmanager
        val adapterChild = WrongTutorAdapterChildXzt(activity, wrongQuesDetail, position)
        // The listener is attached before the adapter is set on the inner list, so it is present
        // by the time the child adapter binds its stem row.
        adapterChild.childAudioListener = object : WrongTutorAdapterChildXzt.OnChildAudioListener {
            override fun onInitChildAudioPlayer(path: String, ivPlay: ImageView) {
                childAudioPlayer = ChildAudioPlayer(
                    activity,
                    path,
                    ivPlay,
                    object : ChildAudioPlayer.PlayListener {
                        override fun onStartPlay() {
                            // Handler() posts to the calling thread's looper, and the speed is
                            // applied again 100 ms after playback starts.
                            val handler = Handler()
                            handler.postDelayed({
                                childAudioPlayer!!.playSpeed =
                                    wrongQuesDetail.quesFromTK.audioSpeed.toFloat()
                            }, 100)
                            parentAudioListener!!.pauseParentAudio(childAudioPlayer!!)
                        }

                        override fun onFinishPlay() {
                            childAudioPlayer!!.rePlay()
                        }

                        // The first play sets the speed at once, without the delay used in
                        // onStartPlay.
                        override fun initFirstPlay() {
                            childAudioPlayer!!.playSpeed =
                                wrongQuesDetail.quesFromTK.audioSpeed.toFloat()
                            parentAudioListener!!.pauseParentAudio(childAudioPlayer!!)
                        }
                    })
            }
        }
        holder.convertView.findViewById<RecyclerView>(R.id.RvTutorParent).adapter = adapterChild
    }

    override fun getItemCount(): Int {
        return wrongQuesDetail.quesFromTK.childList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    var parentAudioListener: OnParentAudioListener? = null

    interface OnParentAudioListener {
        fun pauseParentAudio(childAudioPlayer: ChildAudioPlayer)
    }
}
