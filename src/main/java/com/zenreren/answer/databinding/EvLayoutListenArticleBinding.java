/*
 * Gives typed access to the analysis and title text views of the ev_layout_listen_article layout
 * under a LinearLayout root. inflate builds the tree and passes the root to bind, which looks up
 * tv_analysis and then tv_title and either returns a binding holding both or throws naming the
 * first one missing.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvLayoutListenArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvTitle;

  private EvLayoutListenArticleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAnalysis, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAnalysis = tvAnalysis;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutListenArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutListenArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root because attachToRoot is false; the manual attach below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_layout_listen_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutListenArticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_analysis;
      TextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view; the root must be a LinearLayout.
      return new EvLayoutListenArticleBinding((LinearLayout) rootView, tvAnalysis, tvTitle);
    }
    // Converts id, the last id tried, into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
