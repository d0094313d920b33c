/*
 * Binds the sound playback control layout, a RelativeLayout root holding two image views, a seek
 * bar and its container, several text views, other layout containers and a VoiceWaveView. Both
 * inflate overloads end in bind. bind looks up thirteen children by id in field order and takes
 * rlSound from the root itself instead of searching for it. It throws a NullPointerException
 * naming the first child it cannot find, so every field of a returned binding is set.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.VoiceWaveView;

/**
 * A view binding class for the layout file 'ev_sound_play_control_layout.xml'.
 */
public final class EvSoundPlayControlLayoutBinding implements ViewBinding {
    /**
     * After bind runs, this field and rlSound refer to the same object, because bind passes the
     * root in both places.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgLoad;

    @NonNull
    public final ImageView imgPlayState;

    @NonNull
    public final LinearLayout llSoundPlay;

    @NonNull
    public final RelativeLayout rlBorder;

    @NonNull
    public final RelativeLayout rlSeekBar;

    /**
     * Not found by id: bind assigns the root view here, so rlSound and getRoot() are the same
     * object. ViewBindings.findChildViewById searches only the root's children, so a lookup could
     * not return the root itself.
     */
    @NonNull
    public final RelativeLayout rlSound;

    @NonNull
    public final RelativeLayout rlState;

    /**
     * bind requires the view under R.id.seekBar to be a SeekBar; any other class there fails with
     * ClassCastException.
     */
    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvEnable;

    @NonNull
    public final TextView tvProgressTime;

    @NonNull
    public final TextView tvSoundName;

    @NonNull
    public final TextView tvSpeed;

    /**
     * Typed as the custom VoiceWaveView, so the view under R.id.voiceWaveView5 must be that class
     * or a subclass.
     */
    @NonNull
    public final VoiceWaveView voiceWaveView5;

    /**
     * Private, so every argument comes from bind, which passes the root twice, once as rootView
     * and once as rlSound.
     */
    private EvSoundPlayControlLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgLoad, @NonNull ImageView imgPlayState,
            @NonNull LinearLayout llSoundPlay, @NonNull RelativeLayout rlBorder,
            @NonNull RelativeLayout rlSeekBar, @NonNull RelativeLayout rlSound,
            @NonNull RelativeLayout rlState, @NonNull SeekBar seekBar, @NonNull TextView tvCount,
            @NonNull TextView tvEnable, @NonNull TextView tvProgressTime,
            @NonNull TextView tvSoundName, @NonNull TextView tvSpeed,
            @NonNull VoiceWaveView voiceWaveView5) {
        this.rootView = rootView;
        this.imgLoad = imgLoad;
        this.imgPlayState = imgPlayState;
        this.llSoundPlay = llSoundPlay;
        this.rlBorder = rlBorder;
        this.rlSeekBar = rlSeekBar;
        this.rlSound = rlSound;
        this.rlState = rlState;
        this.seekBar = seekBar;
        this.tvCount = tvCount;
        this.tvEnable = tvEnable;
        this.tvProgressTime = tvProgressTime;
        this.tvSoundName = tvSoundName;
        this.tvSpeed = tvSpeed;
        this.voiceWaveView5 = voiceWaveView5;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EvSoundPlayControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes from the XML are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvSoundPlayControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root instead of the parent, which bind needs,
        // while the parent still shapes layout params. If attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.ev_sound_play_control_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvSoundPlayControlLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break reports the first absent child in this order.
        // If img_load is present but rl_state and tv_speed are both missing, the message names
        // only rl_state.
        missingId: {
            id = R.id.img_load;
            ImageView imgLoad = ViewBindings.findChildViewById(rootView, id);
            if (imgLoad == null) {
                break missingId;
            }

            id = R.id.img_playState;
            ImageView imgPlayState = ViewBindings.findChildViewById(rootView, id);
            if (imgPlayState == null) {
                break missingId;
            }

            id = R.id.ll_sound_play;
            LinearLayout llSoundPlay = ViewBindings.findChildViewById(rootView, id);
            if (llSoundPlay == null) {
                break missingId;
            }

            id = R.id.rl_border;
            RelativeLayout rlBorder = ViewBindings.findChildViewById(rootView, id);
            if (rlBorder == null) {
                break missingId;
            }

            id = R.id.rl_seekBar;
            RelativeLayout rlSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (rlSeekBar == null) {
                break missingId;
            }

            // The root view itself is the rl_sound layout
            RelativeLayout rlSound = (RelativeLayout) rootView;

            // The root was cast to RelativeLayout just before this lookup. A root of another class
            // passes the first five lookups, then fails with ClassCastException before rl_state
            // and later ids are checked.
            id = R.id.rl_state;
            RelativeLayout rlState = ViewBindings.findChildViewById(rootView, id);
            if (rlState == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_enable;
            TextView tvEnable = ViewBindings.findChildViewById(rootView, id);
            if (tvEnable == null) {
                break missingId;
            }

            id = R.id.tv_progress_time;
            TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressTime == null) {
                break missingId;
            }

            id = R.id.tv_sound_name;
            TextView tvSoundName = ViewBindings.findChildViewById(rootView, id);
            if (tvSoundName == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.voiceWaveView5;
            VoiceWaveView voiceWaveView5 = ViewBindings.findChildViewById(rootView, id);
            if (voiceWaveView5 == null) {
                break missingId;
            }

            // By this point the root is known to be a RelativeLayout, and all thirteen looked-up
            // children are non-null.
            return new EvSoundPlayControlLayoutBinding((RelativeLayout) rootView, imgLoad,
                    imgPlayState, llSoundPlay, rlBorder, rlSeekBar, rlSound, rlState, seekBar,
                    tvCount, tvEnable, tvProgressTime, tvSoundName, tvSpeed, voiceWaveView5);
        }
        // getResourceName expands the failing numeric id into its full resource name, one ending
        // in id/tv_speed for example, so the exception names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
