/*
 * Wraps the pet_viewstub_webview layout, whose root view is itself the imported WebView class, so
 * the binding does no child lookups. inflate builds the view and forwards it to bind, which checks
 * for null and casts the root. webView and getRoot both refer to that same object.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.proengtrain.R;
import com.tencent.smtt.sdk.WebView;

public final class PetViewstubWebviewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView;

  private PetViewstubWebviewBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static PetViewstubWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetViewstubWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.pet_viewstub_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetViewstubWebviewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard, and it reports the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not this WebView type fails here with ClassCastException.
    WebView webView = (WebView) rootView;

    return new PetViewstubWebviewBinding((WebView) rootView, webView);
  }
}
