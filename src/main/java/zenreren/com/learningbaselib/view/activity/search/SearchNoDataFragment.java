/*
 * Empty-state screen for the search activity, added under tag "0" when no history is saved or
 * after it has been cleared. It inflates the shared empty layout and, once the view exists, sets
 * the no-result image and the no-history message on it.
 */
package zenreren.com.learningbaselib.view.activity.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zenreren.com.learningbaselib.R;

public class SearchNoDataFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fsbl_empty_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivEmpty = view.findViewById(R.id.no_data_tipImage);
        ivEmpty.setImageResource(R.mipmap.fsbl_icon_search_no_result);
        TextView tvEmptyDescription = view.findViewById(R.id.tv_empty_description);
        tvEmptyDescription.setText(R.string.fsbl_search_not_history);

    }
}
