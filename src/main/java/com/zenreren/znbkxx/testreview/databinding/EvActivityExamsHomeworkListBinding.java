/*
 * Declares the three TextViews of the ev_activity_exams_homework_list layout that code can reach
 * through the binding. inflate and bind hand the layout id and the default binding component to
 * the data binding library, which returns the binding. The concrete subclass supplies the views to
 * the protected constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.znbkxx.testreview.R;

/**
 * Data binding of R.layout.ev_activity_exams_homework_list (root LinearLayout).
 */
public abstract class EvActivityExamsHomeworkListBinding extends ViewDataBinding {
  @NonNull
  public final TextView TvHomeworkCount;

  @NonNull
  public final TextView TvModelName;

  @NonNull
  public final TextView TvTips;

  /**
   * The three TextViews arrive in the order the subclass reads them from its bindings array: slots
   * 1, 2 and 3.
   */
  protected EvActivityExamsHomeworkListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView TvHomeworkCount, TextView TvModelName, TextView TvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TvHomeworkCount = TvHomeworkCount;
    this.TvModelName = TvModelName;
    this.TvTips = TvTips;
  }

  @NonNull
  public static EvActivityExamsHomeworkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<EvActivityExamsHomeworkListBinding>inflateInternal(inflater, R.layout.ev_activity_exams_homework_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EvActivityExamsHomeworkListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() wherever it needs
    // it.
    return ViewDataBinding.<EvActivityExamsHomeworkListBinding>inflateInternal(inflater, R.layout.ev_activity_exams_homework_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static EvActivityExamsHomeworkListBinding bind(@NonNull View view) {
    return (EvActivityExamsHomeworkListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ev_activity_exams_homework_list);
  }
}
