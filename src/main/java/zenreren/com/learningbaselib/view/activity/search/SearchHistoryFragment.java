/*
 * Shows the saved search terms as tappable chips in a flow layout inside SearchNewActivity. In
 * onCreate it takes the activity's own history list, so later reads and clears made through the
 * activity change what this fragment's adapter indexes, while any other host gets an empty list.
 * Tapping a chip hands the term back to the activity, which records it and closes. The clear link
 * asks for confirmation before wiping the list, the chips and the stored history.
 */
package zenreren.com.learningbaselib.view.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.helper.ConfirmDialogHelper;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.widget.AutoFlowLayout;
import zenreren.com.learningbaselib.widget.FlowAdapter;

public class SearchHistoryFragment extends Fragment implements View.OnClickListener {

    private LayoutInflater mLayoutInflater;
    private List<String> searchHistoryData;
    private AutoFlowLayout autoFlowLayout;

    /**
     * The search text travels as the "keyword" argument, and getView compares each chip against it
     * to pick a colour.
     */
    public static Fragment getInstance(String keyWord) {
        Fragment fragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is only shared while SearchNewActivity is the host; the null check below covers
        // any other host so getView and the click handler never see null.
        if (getActivity() instanceof SearchNewActivity) {
            searchHistoryData = ((SearchNewActivity) getActivity()).getSearchHistoryData();
        }
        if (searchHistoryData == null) {
            searchHistoryData = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fsbl_fragment_search_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView searchTag = view.findViewById(R.id.search_tag);
        TextView clearSearch = view.findViewById(R.id.search_clear);
        autoFlowLayout = view.findViewById(R.id.afl_word);

        clearSearch.setOnClickListener(this);
        mLayoutInflater = LayoutInflater.from(view.getContext());
        // The adapter reads searchHistoryData by position on each call, so a view shows whatever
        // the shared list holds when that view is built.
        autoFlowLayout.setAdapter(new FlowAdapter(searchHistoryData) {
            @Override
            public View getView(int position) {
                String string = searchHistoryData.get(position);
                View view = mLayoutInflater.inflate(R.layout.fsbl_list_item_word_study_second, null);
                TextView textView = view.findViewById(R.id.tv_word);
                textView.setTextSize(15f);
                // A chip is highlighted only when the keyword argument is non-empty and equals the
                // term exactly: with keyword "java", the chip "java" gets the selected colour and
                // "Java" gets the normal one.
                if (!TextUtils.isEmpty(getArguments().getString("keyword", ""))
                        && string.equals(getArguments().getString("keyword"))) {
                    textView.setTextColor(getResources().getColor(R.color.fsbl_color_word_selected));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.fsbl_color_main_txt));
                }
                textView.setText(string);
                return view;
            }
        });
        autoFlowLayout.setOnItemClickListener((position, vew) -> {
            Log.e("eee", "autoFlowLayout onItemClick:" + position);
            // The position indexes the same shared list, so the tapped term is searched again and
            // is stored as the newest history entry.
            toSearch(searchHistoryData.get(position));
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_clear) {
            clearHistory();
        }
    }

    private void toSearch(String text) {
        if (getActivity() instanceof SearchNewActivity) {
            ((SearchNewActivity) getActivity()).toSearch(text);
        }
    }

    public void clearHistory() {
        Context context = getContext();
        // Returns without a dialog when the fragment is detached, since the dialog needs a
        // context.
        if (context == null) return;
        ConfirmDialogHelper.showConfirmDialog(context,
                context.getString(R.string.fsbl_sure_clear_history),
                context.getString(R.string.fsbl_sure),
                context.getString(R.string.fsbl_cancel),
                new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();
                        // This list and the one cleared in toEmpty are the same instance;
                        // clearViews removes the chips already on screen, and toEmpty then erases
                        // stored history and swaps to the empty-state fragment.
                        searchHistoryData.clear();
                        autoFlowLayout.clearViews();
                        if (getActivity() instanceof SearchNewActivity) {
                            ((SearchNewActivity) getActivity()).toEmpty();
                        }
                    }
                });
    }
}
