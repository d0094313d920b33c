/*
 * Gives typed access to the WaveView of the ev_layout_pop_recording layout under a RelativeLayout
 * root. inflate builds the tree and passes the root to bind, which finds waveview by id and throws
 * a NullPointerException naming it if absent.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.WaveView;

public final class EvLayoutPopRecordingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WaveView waveview;

  private EvLayoutPopRecordingBinding(@NonNull RelativeLayout rootView,
      @NonNull WaveView waveview) {
    this.rootView = rootView;
    this.waveview = waveview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutPopRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutPopRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root since attachToRoot is false; the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ev_layout_pop_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutPopRecordingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.waveview;
      WaveView waveview = ViewBindings.findChildViewById(rootView, id);
      if (waveview == null) {
        break missingId;
      }

      // Reached only when waveview was found; the root must be a RelativeLayout or the cast
      // throws.
      return new EvLayoutPopRecordingBinding((RelativeLayout) rootView, waveview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
