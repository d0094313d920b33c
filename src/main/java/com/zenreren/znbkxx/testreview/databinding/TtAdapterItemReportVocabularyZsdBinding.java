/*
 * Holds the single TextView of a vocabulary report item under a LinearLayout root. Inflation
 * always goes through bind, which finds TvZsd by id and builds the holder. If TvZsd is absent,
 * bind throws with the id's resource name instead.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;
import com.zenreren.znbkxx.testreview.R;

/**
 * View binding of R.layout.tt_adapter_item_report_vocabulary_zsd.
 */
public final class TtAdapterItemReportVocabularyZsdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvZsd;

  private TtAdapterItemReportVocabularyZsdBinding(@NonNull LinearLayout rootView, @NonNull TextView TvZsd) {
    this.rootView = rootView;
    this.TvZsd = TvZsd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterItemReportVocabularyZsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterItemReportVocabularyZsdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the item view itself is returned. It is added to the parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tt_adapter_item_report_vocabulary_zsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterItemReportVocabularyZsdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the code after the block can name it in the exception.
      id = R.id.TvZsd;
      TextView TvZsd = ViewBindings.findChildViewById(rootView, id);
      if (TvZsd == null) {
        break missingId;
      }

      return new TtAdapterItemReportVocabularyZsdBinding((LinearLayout) rootView, TvZsd);
    }
    // Reached only by the break above. The message uses the resource name rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
