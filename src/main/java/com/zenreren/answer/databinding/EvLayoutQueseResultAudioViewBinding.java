/*
 * Binds the RelativeLayout from ev_layout_quese_result_audio_view, whose single required child is
 * a ChildAudioView. The inflate overloads create the view tree and hand it to bind; bind either
 * returns a binding holding the root and that child or throws naming the missing id.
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
import com.zenreren.answer.widget.combinationView.ChildAudioView;

public final class EvLayoutQueseResultAudioViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChildAudioView childAudioView;

  private EvLayoutQueseResultAudioViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ChildAudioView childAudioView) {
    this.rootView = rootView;
    this.childAudioView = childAudioView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutQueseResultAudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutQueseResultAudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; attaching is done by addView, so
    // attachToParent true needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ev_layout_quese_result_audio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only looks views up and never inflates, so it also serves trees created elsewhere, provided
   * they carry the child_audio_view id beneath the root.
   */
  @NonNull
  public static EvLayoutQueseResultAudioViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a break, id still holds R.id.child_audio_view, so the message names
    // "com.zenreren.answer:id/child_audio_view".
    missingId: {
      id = R.id.child_audio_view;
      ChildAudioView childAudioView = ViewBindings.findChildViewById(rootView, id);
      if (childAudioView == null) {
        break missingId;
      }

      // The cast makes a RelativeLayout root a precondition; any other root type throws
      // ClassCastException.
      return new EvLayoutQueseResultAudioViewBinding((RelativeLayout) rootView, childAudioView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
