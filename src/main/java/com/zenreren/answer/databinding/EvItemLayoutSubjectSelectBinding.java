/*
 * Binds the ev_item_layout_subject_select layout: a RelativeLayout root with one TextView,
 * tv_subject. The root also serves as rlContent. bind casts the root first, then resolves
 * tv_subject and throws naming it if it is absent.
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

public final class EvItemLayoutSubjectSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root view, obtained by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvSubject;

  private EvItemLayoutSubjectSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemLayoutSubjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemLayoutSubjectSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_item_layout_subject_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemLayoutSubjectSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before tv_subject is checked. id is still unassigned here, which
      // compiles because no break comes before its first assignment.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      return new EvItemLayoutSubjectSelectBinding((RelativeLayout) rootView, rlContent, tvSubject);
    }
    // Reached only when tv_subject is absent, so id holds R.id.tv_subject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
