/*
 * Abstract holder for the item_cognition row, which exposes its four TextViews as final fields.
 * The static inflate and bind methods pass the layout id and the default binding component to
 * ViewDataBinding. The library maps that id to the concrete subclass, which supplies the views
 * through the protected constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.R;

/**
 * Data binding of R.layout.item_cognition (root LinearLayout): one student row of the cognition scores.
 */
public abstract class ItemCognitionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView name_tv;

  @NonNull
  public final android.widget.TextView vocabulary_score_tv;

  @NonNull
  public final android.widget.TextView cognition_score_tv;

  @NonNull
  public final android.widget.TextView grammer_score_tv;

  /**
   * _localFieldCount is how many observable fields the binding tracks. ItemCognitionBindingImpl
   * passes 0 because it observes nothing.
   */
  protected ItemCognitionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView name_tv, android.widget.TextView vocabulary_score_tv, android.widget.TextView cognition_score_tv, android.widget.TextView grammer_score_tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name_tv = name_tv;
    this.vocabulary_score_tv = vocabulary_score_tv;
    this.cognition_score_tv = cognition_score_tv;
    this.grammer_score_tv = grammer_score_tv;
  }

  @NonNull
  public static ItemCognitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemCognitionBinding>inflateInternal(inflater, R.layout.item_cognition, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCognitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false, so the caller
    // must add getRoot() to a container itself.
    return ViewDataBinding.<ItemCognitionBinding>inflateInternal(inflater, R.layout.item_cognition, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCognitionBinding bind(@NonNull View view) {
    // Casts the binding the library maps for item_cognition, so the view must come from that
    // layout.
    return (ItemCognitionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_cognition);
  }
}
