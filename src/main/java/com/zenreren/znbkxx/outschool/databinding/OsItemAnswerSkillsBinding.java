/*
 * Exposes the three TextViews of an answer skills item as final fields: answer count, lost score
 * and skill name. Static inflate and bind methods go through the default binding component, either
 * inflating the layout or wrapping a view that is already inflated.
 */
package com.zenreren.znbkxx.outschool.databinding;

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
import com.zenreren.znbkxx.outschool.R;

/**
 * Data binding of R.layout.os_item_answer_skills (root LinearLayout).
 */
public abstract class OsItemAnswerSkillsBinding extends ViewDataBinding {
  /**
   * Each of these fields is assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final TextView tvAnswerCount;

  @NonNull
  public final TextView tvLossScore;

  @NonNull
  public final TextView tvSkillsName;

  /**
   * The subclass passes the views from slots 1 to 3, matching the parameter order here.
   */
  protected OsItemAnswerSkillsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAnswerCount, TextView tvLossScore, TextView tvSkillsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAnswerCount = tvAnswerCount;
    this.tvLossScore = tvLossScore;
    this.tvSkillsName = tvSkillsName;
  }

  /**
   * root may be null. With attachToRoot false, a non-null root only lends layout parameters.
   */
  @NonNull
  public static OsItemAnswerSkillsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsItemAnswerSkillsBinding>inflateInternal(inflater, R.layout.os_item_answer_skills, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach.
   */
  @NonNull
  public static OsItemAnswerSkillsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<OsItemAnswerSkillsBinding>inflateInternal(inflater, R.layout.os_item_answer_skills, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from os_item_answer_skills; the layout id selects the binding
   * class.
   */
  public static OsItemAnswerSkillsBinding bind(@NonNull View view) {
    return (OsItemAnswerSkillsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_item_answer_skills);
  }
}
