/*
 * Shows the schools from the server and reloads either the full list or a keyword search on every
 * edit of the search box. Each request takes a new sequence number, and only the newest one may
 * update the list, so a slow earlier reply cannot overwrite a later one. A successful full load
 * also replaces a local Room cache, and when a request fails the same query is answered from that
 * cache instead. All results land in the shared schoolList, which the adapter renders.
 */
package com.zenreren.cpbase.authentication.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rxjava.rxlife.RxLife;
import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.adapter.AllSchoolAdapter1;
import com.zenreren.cpbase.authentication.api.AuthenticationLoader;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.bean.SchoolBean;
import com.zenreren.cpbase.authentication.bean.SchoolInfoResult;
import com.zenreren.cpbase.authentication.dao.SchoolListResponse;
import com.zenreren.cpbase.authentication.library.RetrofitServiceManager;
import com.zenreren.cpbase.authentication.net.Network;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择学校：列出全部学校（按首字母分组），可按名称搜索；
 * 点击学校后由 AllSchoolAdapter1 以结果码 34 带回 SchoolName、SchoolAddress、LoginType
 */
public class SelectAllSchoolActivity extends BaseActivity {

    private final List<SchoolBean> schoolList = new ArrayList<>();
    private AllSchoolAdapter1 adapter;
    private TextView tvEmpty;
    private AuthenticationLoader loader;
    private String secCode;
    /**
     * Counts requests; each load or search captures its own value, and its reply is shown only if
     * no later request has started since.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_select_school);
        setCenterTitle(R.string.authentication_select_school);

        EditText etSearch = findViewById(R.id.et_search_school);
        tvEmpty = findViewById(R.id.tv_school_empty);
        RecyclerView rvSchool = findViewById(R.id.rv_school);
        rvSchool.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllSchoolAdapter1(schoolList);
        rvSchool.setAdapter(adapter);

        // The saved base address wins; Network.baseUrl is used only when none is saved.
        String address = new AddressOperater(this).getBaseAddress();
        if (TextUtils.isEmpty(address)) {
            address = Network.baseUrl;
        }
        loader = new AuthenticationLoader(RetrofitServiceManager.getGsonRetrofit(address));
        // Computed once here and passed with every school query below.
        secCode = EncryptUtil.reverseMD5("000");

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so typing three letters starts three searches; clearing the
                // box goes back to the full list with headers.
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    loadAllSchool();
                } else {
                    searchSchool(key);
                }
            }
        });
        loadAllSchool();
    }

    private void loadAllSchool() {
        final int seq = ++requestSeq;
        loader.getAllSchoolInfo(secCode)
                .as(RxLife.as(this))
                .subscribe(result -> {
                    List<SchoolBean> list = getSchools(result);
                    // Sort letters are never null here because getSchools fills empty ones with
                    // "#", so the comparison cannot fail; case is ignored, and "#" sorts before
                    // any letter.
                    Collections.sort(list, (a, b) -> a.getSortLetters().compareToIgnoreCase(b.getSortLetters()));
                    if (seq == requestSeq) {
                        showSchools(list, "", true);
                    }
                    // The cache is refreshed even when this reply is stale, since a full list is
                    // still the newest data for the offline fallback.
                    cacheSchools(list);
                }, throwable -> {
                    if (seq == requestSeq) {
                        // On failure, "%" is a LIKE pattern that matches every cached school name,
                        // which gives the offline full list.
                        showSchools(findCachedSchools("%"), "", true);
                    }
                });
    }

    private void searchSchool(String key) {
        final int seq = ++requestSeq;
        loader.searchSchoolInfoByKeyword(secCode, key)
                .as(RxLife.as(this))
                .subscribe(result -> {
                    if (seq == requestSeq) {
                        showSchools(getSchools(result), key, false);
                    }
                }, throwable -> {
                    if (seq == requestSeq) {
                        // Wrapping the key in % turns it into a substring match, e.g. key "north"
                        // becomes "%north%".
                        showSchools(findCachedSchools("%" + key + "%"), key, false);
                    }
                });
    }

    private List<SchoolBean> getSchools(SchoolInfoResult result) {
        List<SchoolBean> list = new ArrayList<>();
        if (result != null && result.getData() != null) {
            for (SchoolBean bean : result.getData()) {
                // Empty or missing sort letters become "#", so such schools share one group and
                // sorting never meets null.
                if (TextUtils.isEmpty(bean.getSortLetters())) {
                    bean.setSortLetters("#");
                }
                list.add(bean);
            }
        }
        // A null result or null Data yields an empty list, which showSchools turns into the
        // empty-state view.
        return list;
    }

    /**
     * Replaces the contents of schoolList in place, so the adapter must keep referencing that same
     * list; group headers are on only for the full list, and the search key goes to the adapter.
     */
    private void showSchools(List<SchoolBean> list, String key, boolean showHead) {
        schoolList.clear();
        schoolList.addAll(list);
        adapter.setKey(key);
        adapter.setShowHead(showHead);
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(schoolList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void cacheSchools(List<SchoolBean> list) {
        SchoolListResponse response = SchoolListResponse.getInstance(this);
        // Delete-then-insert runs on an IO thread so the table mirrors the latest full list; any
        // database error is swallowed, and the cache stays as far as the work got.
        Observable.fromCallable(() -> {
            response.deleteAllSchools();
            response.insertSchoolList(list.toArray(new SchoolBean[0]));
            return true;
        }).subscribeOn(Schedulers.io()).subscribe(b -> {
        }, throwable -> {
        });
    }

    private List<SchoolBean> findCachedSchools(String key) {
        try {
            // Any database exception yields an empty list, which shows the empty-state text
            // instead of crashing.
            return SchoolListResponse.getInstance(this).findSchoolListByKey(key);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
