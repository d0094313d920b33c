/*
 * Declares the data-binding holder for the ev_view_paragraph_sort_looking layout. It exposes the
 * layout's AnswerAnalysisVPView and InteractWebView as final fields, which the concrete subclass
 * fills through the protected constructor. Callers get an instance in one of two ways: an inflate
 * overload creates the views and the binding together, and bind wraps a view already inflated from
 * that layout. The overloads without a component argument pass DataBindingUtil's default component
 * on to the deprecated overloads that take one.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.answer.R;
import com.zenreren.answer.component.InteractWebView;
import com.zenreren.answer.widget.combinationView.AnswerAnalysisVPView;

/**
 * Data binding for a paragraph-sorting child when looking at the answer: the child ask and the answer analysis pages.
 */
@SuppressWarnings("all")
public abstract class EvViewParagraphSortLookingBinding extends ViewDataBinding {
  @NonNull
  public final AnswerAnalysisVPView answerAnalysisView;

  @NonNull
  public final InteractWebView interactWv;

  protected EvViewParagraphSortLookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnswerAnalysisVPView answerAnalysisView,
      InteractWebView interactWv) {
    // The base class keeps the component, root and count of observed fields; the subclass passes a
    // count of zero, so no data field is ever watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.answerAnalysisView = answerAnalysisView;
    this.interactWv = interactWv;
  }

  @NonNull
  public static EvViewParagraphSortLookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewParagraphSortLookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvViewParagraphSortLookingBinding>inflateInternal(inflater, R.layout.ev_view_paragraph_sort_looking, root, attachToRoot, component);
  }

  @NonNull
  public static EvViewParagraphSortLookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewParagraphSortLookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is left detached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<EvViewParagraphSortLookingBinding>inflateInternal(inflater, R.layout.ev_view_paragraph_sort_looking, null, false, component);
  }

  public static EvViewParagraphSortLookingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvViewParagraphSortLookingBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the ev_view_paragraph_sort_looking layout id and cast to this
    // type, so view is expected to come from that layout.
    return (EvViewParagraphSortLookingBinding)bind(component, view, R.layout.ev_view_paragraph_sort_looking);
  }
}
