/*
 * Exposes the views of the os_activity_paper_answer layout as typed final fields, and gives static
 * ways to get a binding. It can inflate the layout with or without a parent, or attach to a view
 * that is already inflated. Each path goes through the data binding library with its default
 * component. That component picks the concrete subclass and hands it the views it found.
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
 * Data binding of R.layout.os_activity_paper_answer (root LinearLayout).
 */
public abstract class OsActivityPaperAnswerBinding extends ViewDataBinding {
  @NonNull
  public final View ivBack;

  @NonNull
  public final View ivTopExport;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerTab;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewRoot;

  /**
   * Subclasses pass the views in the order ivBack, ivTopExport, recyclerTab, tvTitle, viewRoot.
   * The fields are final, so they stay fixed for the life of the binding.
   */
  protected OsActivityPaperAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount, View ivBack, View ivTopExport, androidx.recyclerview.widget.RecyclerView recyclerTab, TextView tvTitle, View viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivTopExport = ivTopExport;
    this.recyclerTab = recyclerTab;
    this.tvTitle = tvTitle;
    this.viewRoot = viewRoot;
  }

  @NonNull
  public static OsActivityPaperAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<OsActivityPaperAnswerBinding>inflateInternal(inflater, R.layout.os_activity_paper_answer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OsActivityPaperAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false, so the caller
    // must add the returned root view itself.
    return ViewDataBinding.<OsActivityPaperAnswerBinding>inflateInternal(inflater, R.layout.os_activity_paper_answer, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OsActivityPaperAnswerBinding bind(@NonNull View view) {
    // The cast holds because the library picks the binding class from the layout id. The view must
    // be the root of a tree inflated from that layout.
    return (OsActivityPaperAnswerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.os_activity_paper_answer);
  }
}
