/*
 * Runs a fuzzy search for the word given in the fragment's arguments and shows the outcome on one
 * page. initView starts the request, and the loading view stays up until a result handler runs. A
 * non-empty result is shown as a list with the first case-insensitive match of the word
 * highlighted in each entry. An empty result shows an empty-page message, and a failure shows an
 * error state whose retry comes back through reloadData.
 */
package com.zenreren.dictionary.ui.browse;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.dictionary.R;
import com.zenreren.dictionary.api.DictionaryApi;
import com.zenreren.dictionary.data.model.DictionaryResponse;
import com.zenreren.dictionary.ui.SearchKlgListAdapter;
import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.zenreren.klgcourseware.entity.bean.ErrorStates;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class SearchKlgListBrowseFragment extends BaseKlgFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.lcdic_fragment_klg_search_list;
    }

    @Override
    protected void initView(View view) {
        fuzzyKnowledge();

    }

    /**
     * 加载fragment
     */
    public static Fragment loadFragment(String word) {

        // The word is stored under "searchContent", which fuzzyKnowledge and loadData both read
        // back, so the fragment must be created through this method to have that argument.
        Fragment fragment = new SearchKlgListBrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchContent", word);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void fuzzyKnowledge() {
        showLoadingProgress();
        // If no id has been saved, an empty string is sent in its place.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("zenreren_freeStudy_sp", 0);
        String macId = sharedPreferences.getString("sp_ai_mac_id", "");
        String fuzzyWord = getArguments().getString("searchContent");

        // Asks for page 1 with up to 100 entries, leaving the other filter arguments empty; RxLife
        // binds the subscription to this fragment's lifecycle.
        Network.getJsonData(DictionaryApi.class, HttpConnectionConstants.PublicLibUrl).
                fuzzyKnowledge("", "", macId,
                        "", "", "", fuzzyWord, 1, 100)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<DictionaryResponse<List<String>>>() {
                    @Override
                    public void onNext(DictionaryResponse<List<String>> objectDictionaryResponse) {
                        super.onNext(objectDictionaryResponse);
                        // A non-negative status counts as success, so a successful reply with null
                        // or empty data shows the empty page rather than an error.
                        if (objectDictionaryResponse.getStatus() >= 0) {
                            if (objectDictionaryResponse.getData() != null && objectDictionaryResponse.getData().size() > 0) {
                                loadData(objectDictionaryResponse.getData());
                            } else {
                                loadEmptyKlg();
                            }
                        } else {
                            showFailureLoad(ErrorStates.DATAERROR);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport failures report NETERROR, kept apart from the DATAERROR shown
                        // for a negative status.
                        showFailureLoad(ErrorStates.NETERROR);
                    }
                });
    }


    @Override
    protected void reloadData() {
        super.reloadData();
        // Runs after the base class's reload handling and sends the same request again.
        fuzzyKnowledge();
    }

    private void loadEmptyKlg() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);

        // The stub can be found by id only until it is inflated, so the null check lets a repeated
        // empty result reuse the layout already inflated through rl_empty.
        ViewStub viewStub = (ViewStub) convertView.findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
        }
        convertView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
        TextView tv = ((TextView) convertView.findViewById(R.id.tv_empty_page));
        tv.setText("未查询到相关内容");

    }

    private void loadData(List<String> data) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        RecyclerView rv = convertView.findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        List<Spannable> spannableData = new ArrayList<>();
        // Both the keyword and each entry are lowercased so the match ignores case, but the span
        // is applied to the original text.
        String keyword = getArguments().getString("searchContent").toLowerCase();
        for (String entry : data
        ) {
            SpannableString spannableString = new SpannableString(entry);
            if (entry.toLowerCase().contains(keyword)) {
                // Only the first occurrence is marked; for keyword "ab" and entry "xAbyab",
                // indexOf gives 1 and the span covers 1 to 3, which is "Ab".
                int start = entry.toLowerCase().indexOf(keyword);
                int end = start + keyword.length();
                spannableString.setSpan(new ForegroundColorSpan(0xFFFF6600),
                        start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // Entries that do not contain the keyword are still listed, just without a span.
            spannableData.add(spannableString);
        }

        // Each load sets a new adapter, which replaces whatever list was shown before.
        rv.setAdapter(new SearchKlgListAdapter(spannableData));
    }


}
