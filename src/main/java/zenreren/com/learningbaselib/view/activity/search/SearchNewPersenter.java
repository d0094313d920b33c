/*
 * Stores recent search terms per search "type" in SharedPreferences: numbered "pathN" keys hold
 * terms, and "point" names the key of the newest one. readHistory walks down from point to fill a
 * newest-first list in memory. writeHistory drops a duplicate, stores the term as newest and
 * renumbers the keys when needed. clearHistory wipes both the file and the list.
 */
package zenreren.com.learningbaselib.view.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchNewPersenter {

    private String SharedPreferences = "studyFree_searchHistory";
    private List<String> mSearchData;

    public SearchNewPersenter(Intent intent) {
        // The file name gets the launch "type" appended, defaulting to 0, so type 2 uses
        // "studyFree_searchHistory2" and each type keeps separate history.
        SharedPreferences = SharedPreferences + intent.getIntExtra("type", 0);
        mSearchData = new ArrayList<>();
    }

    public void clearHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SharedPreferences, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
        // The list is cleared in place, so anyone holding getmSearchData sees it empty.
        mSearchData.clear();

    }

    public void readHistory(Context context) {
        List<String> history = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences(SharedPreferences, Context.MODE_PRIVATE);
        int index = sp.getInt("point", 0);
        // Reads at most 11 keys, from point down to path0, which is never written and so is
        // skipped as null; with point 3 the list is path3, path2, path1, newest first.
        for (int i = 0; i <= 10; i++) {
            String savedText = sp.getString("path" + index, null);
            if (savedText != null) {
                //search history
                history.add(savedText);
            }
            if (index == 0) {
                break;
            } else {
                index--;
            }
        }
        mSearchData.clear();
        mSearchData.addAll(history);
    }

    public void writeHistory(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        boolean exist = false;
        List<String> tmp = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences(SharedPreferences, Context.MODE_PRIVATE);
        int index = sp.getInt("point", 0);

        // Same walk as readHistory, collecting the other terms newest first and noting whether
        // text is already stored.
        for (int i = 0; i <= 10; i++) {
            String savedText = sp.getString("path" + index, null);
            if (savedText != null) {
                if (!savedText.equals(text)) {
                    tmp.add(savedText);
                } else {
                    exist = true;
                }
            }
            if (index == 0) {
                break;
            } else {
                index--;
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        int key = sp.getInt("point", 0);
        // Example of the rewrite: path1 "a", path2 "b", path3 "c", point 3, writing "b" gives tmp
        // [c, a], then [b, c, a], reversed to [a, c, b], stored as path1 to path3 with point 3, so
        // "b" is now newest. Keys above the new point are not removed, but reads start at point,
        // so they are skipped.
        if (exist || key + 1 >= 16) {
            tmp.add(0, text);
            Collections.reverse(tmp);
            for (int i = 1; i <= tmp.size(); i++) {
                editor.putString("path" + i, tmp.get(i - 1));
            }
            key = tmp.size() % 16;
            editor.putInt("point", key);
        } else {
            // A new term goes one key past point while that key stays below 16; otherwise the
            // history is rewritten from path1 as above.
            key = key + 1;
            editor.putString("path" + key, text);
            key = key % 16;
            editor.putInt("point", key);
        }
        // apply writes asynchronously, and mSearchData is not touched here; it changes only on the
        // next readHistory.
        editor.apply();
    }

    public List<String> getmSearchData() {
        return mSearchData;
    }
}
