/*
 * Inflates the audio resource screen layout and exposes its single required child, a FrameLayout,
 * as a typed field. Both inflate overloads end in bind, which looks up the child by id, casts the
 * root to RelativeLayout and builds the holder. If the child is absent, a NullPointerException
 * naming the missing id is thrown instead.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentResourceAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutAudio;

  private TeaFragmentResourceAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayoutAudio) {
    this.rootView = rootView;
    this.frameLayoutAudio = frameLayoutAudio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentResourceAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root's own layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentResourceAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters for it, but attaching is left false
    // so that inflate returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.tea_fragment_resource_audio, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true; a null parent then
      // raises NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentResourceAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame_layout_audio;
      FrameLayout frameLayoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAudio == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new TeaFragmentResourceAudioBinding((RelativeLayout) rootView, frameLayoutAudio);
    }
    // Turns the numeric id into its full resource name, in package:type/name form, so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
