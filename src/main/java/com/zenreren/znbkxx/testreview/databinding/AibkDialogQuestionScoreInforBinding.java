/*
 * Holds the single TextView of the question-score-info dialog layout together with its
 * RelativeLayout root. An instance comes either from inflating the layout or from binding an
 * existing root. Both inflate overloads end in bind, which looks the text view up by id and throws
 * if it is absent.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class AibkDialogQuestionScoreInforBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TvQuesScoreInfor;

  private AibkDialogQuestionScoreInforBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TvQuesScoreInfor) {
    this.rootView = rootView;
    this.TvQuesScoreInfor = TvQuesScoreInfor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkDialogQuestionScoreInforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkDialogQuestionScoreInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given. The parent only supplies layout
    // params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.aibk_dialog_question_score_infor, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkDialogQuestionScoreInforBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out while id still holds the id that was not
    // found.
    missingId: {
      id = R.id.TvQuesScoreInfor;
      TextView TvQuesScoreInfor = ViewBindings.findChildViewById(rootView, id);
      if (TvQuesScoreInfor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new AibkDialogQuestionScoreInforBinding((RelativeLayout) rootView, TvQuesScoreInfor);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
