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

/**
 * Binding for ev_layout_quese_body_view. The root is also exposed as rlQuesBody, so getRoot and
 * rlQuesBody return the same view.
 */
public final class EvLayoutQueseBodyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlQuesBody;

  @NonNull
  public final TextView tvQueseBody;

  private EvLayoutQueseBodyViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlQuesBody, @NonNull TextView tvQueseBody) {
    this.rootView = rootView;
    this.rlQuesBody = rlQuesBody;
    this.tvQueseBody = tvQueseBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutQueseBodyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutQueseBodyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent's layout params apply. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.ev_layout_quese_body_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutQueseBodyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    RelativeLayout rlQuesBody = (RelativeLayout) rootView;

    // The root cast above runs first, so a non-RelativeLayout root throws ClassCastException
    // before this lookup.
    int id = R.id.tv_quese_body;
    TextView tvQueseBody = ViewBindings.findChildViewById(rootView, id);
    // This is the only required child. When it is absent, the message names it as
    // "com.zenreren.answer:id/tv_quese_body".
    if (tvQueseBody == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new EvLayoutQueseBodyViewBinding((RelativeLayout) rootView, rlQuesBody, tvQueseBody);
  }
}
