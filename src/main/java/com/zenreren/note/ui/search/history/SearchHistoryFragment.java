/*
 * Shows saved search terms as tags in a flow layout, reading them through the DbManager that
 * NoteDataHelper provides. initView obtains the manager and binds the views; loadSearchHistories
 * then queries the table, switches the header, clear icon and empty-state views, rebuilds the
 * adapter and attaches the listeners. Tapping a tag passes its text to SearchNoteActivity, and the
 * clear icon opens a ConfirmPop that deletes every row and reloads only when confirmed. The
 * adapter, the item click listener and each reload share the searchHistories field, and
 * clickSubTime throttles clear taps across both click paths.
 */
package com.zenreren.note.ui.search.history;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.zenreren.note.R;
import com.zenreren.note.ui.search.NoteDataHelper;
import com.zenreren.note.ui.search.SearchNoteActivity;
import com.zenreren.note.ui.widget.layout.AutoFlowLayout;
import com.zenreren.note.ui.widget.layout.FlowAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SearchHistoryFragment extends BaseKlgFragment {


    private ImageView tv_clearHistory;
    private TextView tv_tag;
    private AutoFlowLayout autoFlowLayout;
    /**
     * Time in milliseconds of the last accepted clear tap; taps within 500 ms of it are ignored.
     */
    private long clickSubTime;
    private DbManager dbManager;
    /**
     * Each query replaces this list, and the adapter and item listener index this field rather
     * than a copy, so positions always refer to the latest load.
     */
    private List<SearchHistory> searchHistories = null;

    @Override
    protected int getContentViewId() {
        return R.layout.note_fragment_search_history;
    }

    @Override
    protected void initView(View rootView) {

        dbManager = NoteDataHelper.getDbManager() ;
        try {
            searchHistories = dbManager.selector(SearchHistory.class).orderBy("searchDate", true).findAll();
        } catch (DbException e) {
            searchHistories = new ArrayList<>() ;
            e.printStackTrace();
        }

        // Replace a null result with an empty list so the size checks that follow never meet null.
        if( searchHistories == null ) {
            searchHistories = new ArrayList<>() ;
        }

        tv_tag =   rootView.findViewById(R.id.search_tag) ;
        tv_clearHistory = rootView.findViewById(R.id.img_history_clear) ;
        autoFlowLayout = rootView.findViewById(R.id.afl_word) ;

        tv_clearHistory.setEnabled(true);

        // An empty string takes the full-list branch, so the first display shows every saved term.
        loadSearchHistories("");

    }


    /**
     * A null or empty query lists all rows newest first; otherwise it matches a prefix, e.g. "ab"
     * matches "abc" but not "cab", in no set order. If the query throws, the previous list is
     * kept. The method does nothing until initView has set dbManager.
     */
    private void loadSearchHistories(CharSequence charSequence) {

        if (dbManager == null) {
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so the reload after clearing,
        // loadSearchHistories(null), also lists everything.
        if (TextUtils.isEmpty(charSequence)) {
            try {
                searchHistories = dbManager.selector(SearchHistory.class).orderBy("searchDate", true).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Appending "%" makes a prefix match; a "%" or "_" typed by the user also acts as
                // a LIKE wildcard.
                searchHistories = dbManager.selector(SearchHistory.class).where("searchContent", "LIKE", charSequence + "%").findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        if( searchHistories == null ) {
            searchHistories = new ArrayList<>() ;
        }

        tv_tag.setText(searchHistories.size() < 1 ? R.string.note_search_no_history : R.string.note_search_history) ;
        tv_clearHistory.setVisibility(searchHistories.size() < 1 ? View.GONE : View.VISIBLE);

        autoFlowLayout.clearViews();

        autoFlowLayout.setAdapter(new FlowAdapter(searchHistories) {
            @Override
            public View getView(int i) {
                String title = searchHistories.get(i).getSearchContent();
                // The item is inflated without a parent, so layout params declared on the item
                // layout's root are not applied.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.note_list_item_word_study_second, null);
                TextView textView = view.findViewById(R.id.tv_word);
                textView.setText(title);
                return view;
            }
        });

        // The tag's text goes to the host only when the host is a SearchNoteActivity; under any
        // other activity the tap does nothing.
        autoFlowLayout.setOnItemClickListener((position, view) -> {
            String cl = searchHistories.get(position).getSearchContent();
            Log.e("pmpm", "onItemClick," + cl);
            if (getActivity() instanceof SearchNoteActivity) {
                ((SearchNoteActivity) getActivity()).searchContentFromHistroy(cl);
            }

        });

        // These lines set the final header state: with at least one row the title reads as history
        // and the clear icon and title are visible; with none, both are hidden.
        tv_tag.setText(searchHistories != null && searchHistories.size() >= 1 ? R.string.note_search_history : R.string.note_search_no_history) ;
        tv_clearHistory.setVisibility(searchHistories != null && searchHistories.size() >= 1 ? View.VISIBLE : View.GONE);
        tv_tag.setVisibility(searchHistories != null && searchHistories.size() >= 1 ? View.VISIBLE : View.GONE);

        // The empty panel and the scroll view are mutually exclusive: an empty list shows
        // rl_empty, and any rows show the scroll view.
        convertView.findViewById(R.id.rl_empty).setVisibility(searchHistories != null && searchHistories.size() > 0 ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.scrollview).setVisibility(searchHistories != null && searchHistories.size() > 0 ? View.VISIBLE : View.GONE);
        TextView emptyTips = convertView.findViewById(R.id.tv_empty_page);
        emptyTips.setText(R.string.note_search_no_history);
        Log.e("aaaaaaa", "进来啦"+ searchHistories.size()) ;

        // Clear button asks for confirmation, then wipes all history and reloads
        tv_clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("eee", "onclick,onclick");
                // For example, a tap at 1000 ms is accepted, one at 1300 ms is ignored (300 < 500)
                // without moving the timestamp, and one at 1600 ms is accepted.
                if (System.currentTimeMillis() - clickSubTime < 500) {
                    return;
                }
                clickSubTime = System.currentTimeMillis() ;

                if (v.getId() == R.id.img_history_clear) {

                    Log.e("eee","点击了。。。。");

                    final ConfirmPop confirmPop = new ConfirmPop(getContext());
                    // Because the popup is destroyed on dismiss, each accepted tap builds a new
                    // ConfirmPop.
                    new XPopup.Builder().moveUpToKeyboard(false)
                            .enableDrag(false)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    if(popupView instanceof ConfirmPop) {
                                        // Rows are deleted only when the popup was closed by its
                                        // confirm button. The null reload then reads the now-empty
                                        // table and switches to the empty state; if the delete
                                        // throws, the reload is skipped and the list stays as it
                                        // was.
                                        if (dbManager != null && ((ConfirmPop)popupView).isConfirmExit()) {
                                            try {
                                                dbManager.delete(SearchHistory.class);
                                                loadSearchHistories(null);
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    Log.e("eeeee","BasePopupView onDismiss");

                                }
                            })
                            .asCustom(confirmPop).show() ;

                }
            }
        });

    }

    /**
     * Same throttle-and-confirm flow as the listener set in loadSearchHistories; both paths read
     * and write clickSubTime, so a tap through one path also throttles the other.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis() ;

        if (v.getId() == R.id.img_history_clear) {

                Log.e("eee","点击了。。。。");

                final ConfirmPop confirmPop = new ConfirmPop(getContext());
                new XPopup.Builder().moveUpToKeyboard(false)
                        .enableDrag(false)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                if(popupView instanceof ConfirmPop) {
                                    // As in the listener above, deletion and reload happen only
                                    // after a confirmed dismissal and only while dbManager is set.
                                    if (dbManager != null && ((ConfirmPop)popupView).isConfirmExit()) {
                                        try {
                                            dbManager.delete(SearchHistory.class);
                                            loadSearchHistories(null);
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                Log.e("eeeee","BasePopupView onDismiss");

                            }
                        })
                        .asCustom(confirmPop).show() ;

        }

    }
}
