/*
 * Abstract binding type for the cognitive diagnosis layout. It exposes no views by id, only the
 * root view available through getRoot. It provides the usual inflate and bind factories using the
 * default binding component.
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
 * Data binding of R.layout.fragment_cognitive_diagnosis_view (root FrameLayout).
 */
public abstract class FragmentCognitiveDiagnosisViewBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, because no views with ids are exposed.
   */
  protected FragmentCognitiveDiagnosisViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentCognitiveDiagnosisViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentCognitiveDiagnosisViewBinding>inflateInternal(inflater, R.layout.fragment_cognitive_diagnosis_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCognitiveDiagnosisViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentCognitiveDiagnosisViewBinding>inflateInternal(inflater, R.layout.fragment_cognitive_diagnosis_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCognitiveDiagnosisViewBinding bind(@NonNull View view) {
    // Attaches to an already inflated fragment_cognitive_diagnosis_view instead of inflating a new
    // one.
    return (FragmentCognitiveDiagnosisViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_cognitive_diagnosis_view);
  }
}
