/*
 * Binds the voice-explanation row layout, exposing an ImageView, the root LinearLayout under a
 * second name, and an audio-length TextView. inflate defers to bind, which checks the two child
 * ids in order. It throws a NullPointerException naming the first one it cannot find.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class AibkAdapterItemRecordExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvRecordExplain;

  /**
   * Refers to the same object as rootView, so a change made through either one affects the same
   * root layout.
   */
  @NonNull
  public final LinearLayout LlRecordExplain;

  @NonNull
  public final TextView TvAudioLength;

  private AibkAdapterItemRecordExplainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView IvRecordExplain, @NonNull LinearLayout LlRecordExplain,
      @NonNull TextView TvAudioLength) {
    this.rootView = rootView;
    this.IvRecordExplain = IvRecordExplain;
    this.LlRecordExplain = LlRecordExplain;
    this.TvAudioLength = TvAudioLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkAdapterItemRecordExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkAdapterItemRecordExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the view is added by hand after inflation, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.aibk_adapter_item_record_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkAdapterItemRecordExplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.IvRecordExplain;
      ImageView IvRecordExplain = ViewBindings.findChildViewById(rootView, id);
      if (IvRecordExplain == null) {
        break missingId;
      }

      // The root layout itself is LlRecordExplain
      LinearLayout LlRecordExplain = (LinearLayout) rootView;

      // The root is not looked up, so only the image and the audio-length text can trigger the
      // missing-id error.
      id = R.id.TvAudioLength;
      TextView TvAudioLength = ViewBindings.findChildViewById(rootView, id);
      if (TvAudioLength == null) {
        break missingId;
      }

      return new AibkAdapterItemRecordExplainBinding((LinearLayout) rootView, IvRecordExplain,
          LlRecordExplain, TvAudioLength);
    }
    // Reached only through break; getResourceName turns the failing id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
