/*
 * Binds the layout ev_fragment_composition_answer_type_audio to fourteen final child fields plus
 * its LinearLayout root. bind looks up thirteen of those children by ID, one after another. It
 * throws NullPointerException with the resource name of the first ID it cannot find. llParent is
 * not looked up because it is the root itself. The inflate overloads create the tree from the
 * layout resource, optionally attach it to a parent, and pass its root to bind; the text field is
 * a PinyinEditText from the org.zenreren.soft.input.pinyin package rather than a platform
 * EditText.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

import org.zenreren.soft.input.pinyin.PinyinEditText;

public final class EvFragmentCompositionAnswerTypeAudioBinding implements ViewBinding {
  /**
   * Same object as llParent; getRoot returns it typed as LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields typed as plain View, such as this one, leftLine, pointCenter, rightLine, viewEnd and
   * viewStart, offer only View methods unless cast.
   */
  @NonNull
  public final View bottomHeight;

  @NonNull
  public final PinyinEditText edittext;

  @NonNull
  public final ImageView imgMicrophoneRecording;

  @NonNull
  public final View leftLine;

  /**
   * Holds the root view, not a child; see the cast in bind.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final View pointCenter;

  @NonNull
  public final View rightLine;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvAnswerCount;

  @NonNull
  public final TextView tvAsk;

  @NonNull
  public final TextView tvClearAnswer;

  @NonNull
  public final TextView tvMyAudio;

  @NonNull
  public final View viewEnd;

  @NonNull
  public final View viewStart;

  private EvFragmentCompositionAnswerTypeAudioBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomHeight, @NonNull PinyinEditText edittext,
      @NonNull ImageView imgMicrophoneRecording, @NonNull View leftLine,
      @NonNull LinearLayout llParent, @NonNull View pointCenter, @NonNull View rightLine,
      @NonNull RelativeLayout rlBottom, @NonNull TextView tvAnswerCount, @NonNull TextView tvAsk,
      @NonNull TextView tvClearAnswer, @NonNull TextView tvMyAudio, @NonNull View viewEnd,
      @NonNull View viewStart) {
    this.rootView = rootView;
    this.bottomHeight = bottomHeight;
    this.edittext = edittext;
    this.imgMicrophoneRecording = imgMicrophoneRecording;
    this.leftLine = leftLine;
    this.llParent = llParent;
    this.pointCenter = pointCenter;
    this.rightLine = rightLine;
    this.rlBottom = rlBottom;
    this.tvAnswerCount = tvAnswerCount;
    this.tvAsk = tvAsk;
    this.tvClearAnswer = tvClearAnswer;
    this.tvMyAudio = tvMyAudio;
    this.viewEnd = viewEnd;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypeAudioBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypeAudioBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true inflate would return
    // the parent; this way bind receives the inflated root and addView below does the attaching.
    View root = inflater.inflate(R.layout.ev_fragment_composition_answer_type_audio, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentCompositionAnswerTypeAudioBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which the error below reports.
    int id;
    missingId: {
      id = R.id.bottom_height;
      View bottomHeight = ViewBindings.findChildViewById(rootView, id);
      if (bottomHeight == null) {
        break missingId;
      }

      id = R.id.edittext;
      PinyinEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.img_microphone_recording;
      ImageView imgMicrophoneRecording = ViewBindings.findChildViewById(rootView, id);
      if (imgMicrophoneRecording == null) {
        break missingId;
      }

      id = R.id.left_line;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      // llParent is the root itself, so it is taken by cast instead of a child lookup and has no
      // missing-ID check.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.point_center;
      View pointCenter = ViewBindings.findChildViewById(rootView, id);
      if (pointCenter == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tv_answer_count;
      TextView tvAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCount == null) {
        break missingId;
      }

      id = R.id.tv_ask;
      TextView tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.tv_clear_answer;
      TextView tvClearAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAnswer == null) {
        break missingId;
      }

      id = R.id.tv_my_audio;
      TextView tvMyAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAudio == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      // Last lookup: when only view_start is missing, every earlier check passes and the error
      // names view_start.
      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      // rootView is cast twice, here and for llParent, and both casts yield the same LinearLayout;
      // a root of another type throws ClassCastException at the first cast above.
      return new EvFragmentCompositionAnswerTypeAudioBinding((LinearLayout) rootView, bottomHeight,
          edittext, imgMicrophoneRecording, leftLine, llParent, pointCenter, rightLine, rlBottom,
          tvAnswerCount, tvAsk, tvClearAnswer, tvMyAudio, viewEnd, viewStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
