/*
 * Shows the dictionary's saved search history as a flow of word chips read from the local xUtils
 * database, and lets the user rerun a search or wipe the history. initView obtains the DbManager,
 * then loadSearchHistories queries the SearchHistory table, rebuilds the chips and switches
 * between the history views and the empty-state views. Tapping a chip hands its text to whichever
 * host is present: a parent DictionaryDialog, a DictionaryActivity or a DictionaryBrowseActivity.
 * Clearing goes through a confirmation popup whose dismiss callback deletes every row and reloads.
 * A 500 ms debounce kept in clickSubTime guards the clear control.
 */
package com.zenreren.dictionary.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.dictionary.DictionaryHelper;
import com.zenreren.dictionary.R;
import com.zenreren.dictionary.activity.DictionaryActivity;
import com.zenreren.dictionary.data.model.SearchHistory;
import com.zenreren.dictionary.ui.browse.DictionaryBrowseActivity;
import com.zenreren.dictionary.widget.AutoFlowLayout;
import com.zenreren.dictionary.widget.FlowAdapter;
import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SearchHistoryFragment extends BaseKlgFragment {

    private AutoFlowLayout autoFlowLayout;
    private TextView tv_tag;
    private ImageView tv_clearHistory;
    /**
     * Rows currently shown. The chip adapter and the item click listener both read this field
     * rather than a copy, so each reload must replace it before the adapter is rebuilt.
     */
    private List<SearchHistory> searchHistories = null;
    /**
     * Time in milliseconds of the last accepted tap on the clear control. It is shared by the
     * listener set in loadSearchHistories and by onClick, and taps within 500 ms of it are
     * ignored.
     */
    private long clickSubTime;

    /**
     * Set in initView. loadSearchHistories and both clear callbacks do nothing while it is null.
     */
    private DbManager dbManager;

    @Override
    protected int getContentViewId() {
        return R.layout.lcdic_viewstub_search_history;
    }

    @Override
    protected void initView(View view) {
        dbManager = DictionaryHelper.getDbManager();
        try {
            // Rows come in descending searchDate order. A query failure or a null result leaves an
            // empty list, so later size checks never see null.
            searchHistories = dbManager.selector(SearchHistory.class).orderBy("searchDate", true).findAll();
        } catch (DbException e) {
            searchHistories = new ArrayList<>();
            e.printStackTrace();
        }
        if (searchHistories == null) {

            searchHistories = new ArrayList<>();
        }
        tv_tag = view.findViewById(R.id.search_tag);
        tv_clearHistory = view.findViewById(R.id.img_history_clear);
        autoFlowLayout = view.findViewById(R.id.afl_word);
        tv_clearHistory.setEnabled(true);


        // An empty filter makes loadSearchHistories reload the full list and build the chips and
        // views.
        loadSearchHistories("");

    }

    /**
     * Reloads searchHistories and rebuilds the UI from it. An empty or null filter fetches all
     * rows in descending searchDate order. Any other filter uses a LIKE prefix match, so "ap"
     * becomes the pattern "ap%", which matches "apple" but not "map". It is called from initView
     * with "" and after a confirmed clear with null.
     */
    private void loadSearchHistories(CharSequence finalChars) {
        if (dbManager == null) {

            return;
        }
        // If a query throws, searchHistories keeps its previous list, so the old chips are rebuilt
        // rather than cleared.
        if (TextUtils.isEmpty(finalChars)) {
            try {
                searchHistories = dbManager.selector(SearchHistory.class).orderBy("searchDate", true).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            try {
                searchHistories = dbManager.selector(SearchHistory.class).where("searchContent", "LIKE", finalChars + "%").findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Normalise a null result to an empty list so the size checks below hold.
        if (searchHistories == null) {

            searchHistories = new ArrayList<>();
        }

        tv_tag.setText(searchHistories.size() < 1 ? R.string.lcdic_search_no_history : R.string.lcdic_search_history);
        tv_clearHistory.setVisibility(searchHistories.size() < 1 ? View.GONE : View.VISIBLE);

        autoFlowLayout.clearViews();
        // One chip is inflated per row, showing that row's searchContent.
        autoFlowLayout.setAdapter(new FlowAdapter(searchHistories) {
            @Override
            public View getView(int position) {
                String text;
                text = searchHistories.get(position).getSearchContent();

                View view = LayoutInflater.from(getContext()).inflate(R.layout.lcdic_list_item_word_study_second, null);
                TextView tvWord = view.findViewById(R.id.tv_word);
                tvWord.setText(text);
                return view;
            }
        });
        // Host lookup order matters: a parent DictionaryDialog wins over the activity. If no
        // listed host matches, the tap does nothing beyond logging.
        autoFlowLayout.setOnItemClickListener((position, view1) -> {

            String searchContent = searchHistories.get(position).getSearchContent();
            Log.e("pmpm", "onItemClick," + searchContent);
            if (getParentFragment() instanceof DictionaryDialog) {
                ((DictionaryDialog) getParentFragment()).search(searchContent);
            } else if (getActivity() instanceof DictionaryActivity) {
                ((DictionaryActivity) getActivity()).searchContentFromHistroy(searchContent);
            } else if (getActivity() instanceof DictionaryBrowseActivity) {
                ((DictionaryBrowseActivity) getActivity()).searchContentFromHistroy(searchContent);

            }
        });
        tv_tag.setText(searchHistories != null && searchHistories.size() >= 1 ? R.string.lcdic_search_history : R.string.lcdic_search_no_history);
        //搜索历史清理按钮
        tv_clearHistory.setVisibility(searchHistories != null && searchHistories.size() >= 1 ? View.VISIBLE : View.GONE);
        tv_tag.setVisibility(searchHistories != null && searchHistories.size() >= 1 ? View.VISIBLE : View.GONE);
        // rl_empty and scrollview sit on the fragment's root view and are toggled as a pair, so
        // exactly one is visible depending on whether any rows were loaded.
        convertView.findViewById(R.id.rl_empty).setVisibility(searchHistories != null && searchHistories.size() > 0 ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.scrollview).setVisibility(searchHistories != null && searchHistories.size() > 0 ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_empty_page)).setText(R.string.lcdic_search_no_history);
        Log.e("aaaaaaa", "进来啦" + searchHistories.size());

        tv_clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("eee", "onclick,onclick");
                // Debounce: after a tap accepted at 1000 ms, a tap at 1300 ms is dropped (300 <
                // 500) and does not move clickSubTime, while a tap at 1600 ms is accepted.
                if (System.currentTimeMillis() - clickSubTime < 500) {

                    return;
                }
                clickSubTime = System.currentTimeMillis();

                if (v.getId() == R.id.img_history_clear) {
                    Log.e("eee", "点击了。。。。");
                    ConfirmPop conformPop = new ConfirmPop(getContext());
                    // The popup is destroyed on dismiss, so a new ConfirmPop is built for every
                    // accepted tap.
                    new XPopup.Builder()
                            .moveUpToKeyboard(false)

                            .enableDrag(false)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // Deletion happens only when the dismissed popup is the
                                    // ConfirmPop and it reports isConfirmExit. Any other dismissal
                                    // leaves the table intact.
                                    if (popupView instanceof ConfirmPop) {
                                        if (dbManager != null && ((ConfirmPop) popupView).isConfirmExit()) {
                                            try {
                                                // Deletes every SearchHistory row, then reloads with
                                                // null, which takes the full-list branch and
                                                // switches the view to its empty state. If the
                                                // delete throws, the reload is skipped.
                                                dbManager.delete(SearchHistory.class);
                                                loadSearchHistories(null);
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                    Log.e("eeeee", "BasePopupView onDismiss");
                                }
                            })


                            .asCustom(conformPop)
                            .show();
                }
            }
        });
    }

    /**
     * Runs the same debounce and confirmation flow when the view passed in has id
     * img_history_clear, after the base class's onClick. It shares clickSubTime with the listener,
     * so two accepted taps are always at least 500 ms apart.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (System.currentTimeMillis() - clickSubTime < 500) {

            return;
        }
        clickSubTime = System.currentTimeMillis();
        if (view.getId() == R.id.img_history_clear) {
            Log.e("eee", "点击了。。。。");
            ConfirmPop conformPop = new ConfirmPop(getContext());
            new XPopup.Builder()
                    .moveUpToKeyboard(false)

                    .enableDrag(false)
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            if (popupView instanceof ConfirmPop) {
                                if (dbManager != null && ((ConfirmPop) popupView).isConfirmExit()) {
                                    try {
                                        dbManager.delete(SearchHistory.class);
                                        loadSearchHistories(null);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            Log.e("eeeee", "BasePopupView onDismiss");
                        }
                    })

                    .asCustom(conformPop)
                    .show();
        }
    }


}
