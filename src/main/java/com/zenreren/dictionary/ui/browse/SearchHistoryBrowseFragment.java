/*
 * Shows the local search history as tags in a flow layout. initView reads the history, binds the
 * views and calls loadSearchHistories(""). That method reloads the rows, sets the header, clear
 * icon and empty panel, and rebuilds the tags. Tapping a tag passes the term to a parent
 * DictionaryDialog or a host DictionaryActivity. The clear icon asks for confirmation and, once
 * confirmed, deletes every row and reloads. The icon's listener and onClick share one 500 ms
 * debounce in clickSubTime.
 */
package com.zenreren.dictionary.ui.browse;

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
import com.zenreren.dictionary.ui.ConfirmPop;
import com.zenreren.dictionary.ui.DictionaryDialog;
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

public class SearchHistoryBrowseFragment extends BaseKlgFragment {


    private AutoFlowLayout autoFlowLayout;
    private ImageView tv_clearHistory;
    private TextView tv_tag;
    private DbManager dbManager;
    /**
     * Replaced on every reload. The tag adapter and the click listener read this field at call
     * time, so positions refer to the latest list.
     */
    private List<SearchHistory> searchHistories = null;

    private long clickSubTime;


    @Override
    protected int getContentViewId() {
        return R.layout.lcdic_viewstub_search_history;
    }

    /**
     * The history is read newest first. A DbException or a null result becomes an empty list, so
     * later size checks never see null.
     */
    @Override
    protected void initView(final View view) {
        // 按搜索时间倒序获取历史记录
        dbManager = DictionaryHelper.getDbManager();

        try {
            searchHistories = dbManager.selector(SearchHistory.class).orderBy("searchDate", true).findAll();
        } catch (DbException e) {
            searchHistories = new ArrayList<>();
            e.printStackTrace();
        }

        if (searchHistories == null) {
            searchHistories = new ArrayList<>();
        }

        tv_tag = (TextView) view.findViewById(R.id.search_tag);

        tv_clearHistory = (ImageView) view.findViewById(R.id.img_history_clear);


        autoFlowLayout = (AutoFlowLayout) view.findViewById(R.id.afl_word);


        tv_clearHistory.setEnabled(true);
        loadSearchHistories("");

    }

    /**
     * A null or empty filter loads every row sorted by searchDate descending. Any other filter is
     * a prefix match with no ordering; "ap" becomes "ap%" and matches "apple" or "apply". On a
     * DbException the previous list is kept. With no dbManager, nothing is updated.
     */
    private void loadSearchHistories(CharSequence charSequence) {


        if (dbManager == null) {
            return;
        }

        // 无关键字时按时间倒序获取全部历史记录，否则按前缀匹配
        if (TextUtils.isEmpty(charSequence)) {

            try {
                searchHistories = dbManager.selector(SearchHistory.class).orderBy("searchDate", true).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }

        } else {

            try {
                searchHistories = dbManager.selector(SearchHistory.class).where("searchContent", "LIKE", charSequence + "%").findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }

        }

        if (searchHistories == null) {
            searchHistories = new ArrayList<>();
        }


        // With no rows, the header reads "no history" and the clear icon is hidden.
        if (searchHistories.size() < 1) {


            tv_tag.setText(R.string.lcdic_search_no_history);
        } else {

            tv_tag.setText(R.string.lcdic_search_history);
        }
        tv_clearHistory.setVisibility(searchHistories.size() < 1 ? View.GONE : View.VISIBLE);


        // Old tags are removed first so a reload replaces them rather than appending.
        autoFlowLayout.clearViews();

        final FlowAdapter mAdapter = new FlowAdapter(searchHistories) {


            @Override
            public View getView(int position) {


                // Each tag inflates a new view with no parent and shows the stored search text.
                View convertView = null;
                String words = searchHistories.get(position).getSearchContent();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.lcdic_list_item_word_study_second, null);
                ((TextView) convertView.findViewById(R.id.tv_word)).setText(words);


                return convertView;
            }
        };


        autoFlowLayout.setAdapter(mAdapter);
        autoFlowLayout.setOnItemClickListener((position, flowView) -> {

            String words = searchHistories.get(position).getSearchContent();
            Log.e("pmpm", "onItemClick," + words);


            // The parent dialog takes priority over the host activity. Any other host gets no
            // action on tap.
            if (getParentFragment() instanceof DictionaryDialog) {
                ((DictionaryDialog) (getParentFragment())).search(words);
            } else if (getActivity() instanceof DictionaryActivity) {

                ((DictionaryActivity) (getActivity())).searchContentFromHistroy(words);
            }

        });

        // 如果搜索历史无内容则隐藏历史删除图标
        tv_tag.setText(searchHistories == null || searchHistories.size() < 1 ? R.string.lcdic_search_no_history : R.string.lcdic_search_history);
        tv_clearHistory.setVisibility(searchHistories == null || searchHistories.size() < 1 ? View.GONE : View.VISIBLE);
        // When empty, the header is hidden too and the empty panel below is shown instead.
        tv_tag.setVisibility(searchHistories == null || searchHistories.size() < 1 ? View.GONE : View.VISIBLE);

        final View fragmentView = convertView;

        // The empty panel and the scroll view are toggled opposite each other from the same size
        // check.
        fragmentView.findViewById(R.id.rl_empty).setVisibility(searchHistories != null && searchHistories.size() > 0 ? View.GONE : View.VISIBLE);

        // 如果搜索历史无内容则隐藏scrollview
        fragmentView.findViewById(R.id.scrollview).setVisibility(searchHistories != null && searchHistories.size() > 0 ? View.VISIBLE : View.GONE);
        final TextView tvEmptyPage = (TextView) fragmentView.findViewById(R.id.tv_empty_page);
        tvEmptyPage.setText(R.string.lcdic_search_no_history);
        Log.e("aaaaaaa", "进来啦" + searchHistories.size());
        // The click is debounced, then a popup opens with dragging disabled and is destroyed on
        // dismiss. Deletion happens only when the dismissed view is a ConfirmPop whose confirm
        // flag is set.
        tv_clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("eee", "onclick,onclick");


                if (System.currentTimeMillis() - clickSubTime < 500) {
                    return;
                }
                clickSubTime = System.currentTimeMillis();

                if (view.getId() == R.id.img_history_clear) {

                    Log.e("eee", "点击了。。。。");
                    final ConfirmPop confirmPop = new ConfirmPop(getContext());
                    new XPopup.Builder()
                            .moveUpToKeyboard(false)
                            .enableDrag(false)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onDismiss(BasePopupView basePopupView) {

                                    if (basePopupView instanceof ConfirmPop && dbManager != null && ((ConfirmPop) basePopupView).isConfirmExit()) {
                                        try {

                                            dbManager.delete(SearchHistory.class);
                                            // With null the filter counts as empty, so every row
                                            // is reloaded; after the delete there are none and the
                                            // empty state shows.
                                            loadSearchHistories(null);
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    Log.e("eeeee", "BasePopupView onDismiss");
                                }
                            })
                            .asCustom(confirmPop)
                            .show();
                }
            }
        });


    }

    /**
     * Same confirm-and-clear flow for clicks routed through the base onClick. It shares
     * clickSubTime with the icon listener, so two clicks within 500 ms open only one popup.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);


        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();


        if (v.getId() == R.id.img_history_clear) {

            Log.e("eee", "点击了。。。。");
            final ConfirmPop confirmPop = new ConfirmPop(getContext());
            new XPopup.Builder()
                    .moveUpToKeyboard(false)
                    .enableDrag(false)
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView basePopupView) {

                            if (basePopupView instanceof ConfirmPop && dbManager != null && ((ConfirmPop) basePopupView).isConfirmExit()) {
                                try {

                                    dbManager.delete(SearchHistory.class);
                                    loadSearchHistories(null);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }

                            Log.e("eeeee", "BasePopupView onDismiss");
                        }
                    })
                    .asCustom(confirmPop)
                    .show();
        }


    }
}
