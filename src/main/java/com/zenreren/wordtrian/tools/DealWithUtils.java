/*
 * Bridges fragments to their hosting WordTrainActivity and plays a right or wrong sound effect.
 * updateAnswerResult, jumpTrain and disableToolsUse do nothing when the fragment is null or its
 * activity is not a WordTrainActivity; otherwise each forwards to one method of that activity.
 * playResutSound chooses an asset by the value of isRight and plays it through a media manager
 * created for that call.
 */
package com.zenreren.wordtrian.tools;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenreren.klgcourseware.manager.KlgLocalMediaManager;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.ui.train.WordTrainActivity;

import java.io.IOException;

public class DealWithUtils {

    public static void updateAnswerResult(Fragment fragment, WordStudyBean wordStudyBean){
        if(fragment==null){
            return;
        }
        // getActivity() returns null while the fragment is detached; the instanceof test below
        // then fails, so the call is skipped.
        FragmentActivity context = fragment.getActivity();

        if(context instanceof WordTrainActivity){

            ((WordTrainActivity)context).updateAnswerResult(wordStudyBean);
        }


    }


    public static void playResutSound(Context context,int isRight){

        // Each call makes its own manager; the listener below starts it once it is prepared and
        // releases it when playback completes.
        KlgLocalMediaManager resultMediaManager=new KlgLocalMediaManager();

        try {
          String fileName="";
            // Only 0 selects the error sound; any other value, for example 1 or -1, selects the
            // correct sound.
            if(isRight==0){
                fileName="klg_record_error.mp3";
            }else{
                fileName="klg_record_correct.mp3";
            }
            // openFd reads the file from the app's assets and throws IOException if it is absent.
            // That exception is caught below and only logged, so no sound plays.
            resultMediaManager.setUpMedia(context.getAssets().openFd(fileName), new KlgLocalMediaManager.OnPlayListener() {
                @Override
                public void onPrepare() {
                    resultMediaManager.start();
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

                @Override
                public void onComplete() {
                    resultMediaManager.release();

                }

                @Override
                public void onSourceError() {

                }

                @Override
                public void onStartError() {

                }

                @Override
                public void onPausePlay() {

                }

                @Override
                public void onResumePlay() {

                }

                @Override
                public void onStopPlay() {

                }

            });

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void jumpTrain(Fragment fragment) {
        if(fragment==null){
            return;
        }
        FragmentActivity context = fragment.getActivity();

        if(context instanceof WordTrainActivity){

            ((WordTrainActivity)context).jumpErrorTrain();
        }
    }


    public static void disableToolsUse(Fragment fragment) {
        if(fragment==null){
            return;
        }
        FragmentActivity context = fragment.getActivity();

        if(context instanceof WordTrainActivity){

            ((WordTrainActivity)context).diableMasterAndCollectFunction();
        }
    }
}
