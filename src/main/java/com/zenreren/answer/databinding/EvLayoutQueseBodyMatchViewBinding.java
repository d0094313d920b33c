/*
 * Wraps the RelativeLayout inflated from ev_layout_quese_body_match_view and exposes its
 * ChildAudioView and TextView as typed fields. Both inflate overloads build the tree and pass it
 * to bind, which can also be used on a tree built elsewhere; every path ends in the private
 * constructor, so an instance exists only when both children were found.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.ChildAudioView;

public final class EvLayoutQueseBodyMatchViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChildAudioView childAudioView;

  @NonNull
  public final TextView tvQueseBody;

  private EvLayoutQueseBodyMatchViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ChildAudioView childAudioView, @NonNull TextView tvQueseBody) {
    this.rootView = rootView;
    this.childAudioView = childAudioView;
    this.tvQueseBody = tvQueseBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutQueseBodyMatchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutQueseBodyMatchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater still builds layout params
    // from it, and attaching happens through addView; attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.ev_layout_quese_body_match_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutQueseBodyMatchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id is set before each lookup, so a break leaves it on the first child not found; with
    // both children absent, the error names child_audio_view, which is checked first.
    missingId: {
      id = R.id.child_audio_view;
      ChildAudioView childAudioView = ViewBindings.findChildViewById(rootView, id);
      if (childAudioView == null) {
        break missingId;
      }

      id = R.id.tv_quese_body;
      TextView tvQueseBody = ViewBindings.findChildViewById(rootView, id);
      if (tvQueseBody == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new EvLayoutQueseBodyMatchViewBinding((RelativeLayout) rootView, childAudioView,
          tvQueseBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
