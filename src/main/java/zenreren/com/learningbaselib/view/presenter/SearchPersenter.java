/*
 * Keeps a search screen's keyword history in a SharedPreferences file chosen by the intent's type,
 * and feeds it to a list. Entries are stored under numbered keys path1, path2 and so on, and the
 * key point names the newest one. writeHistory either appends a new entry or rewrites the stored
 * entries. readHistory loads them newest first into the shared mSearchData list. SearchAdapter
 * shows that list plus a trailing clear row whose click runs clearHistory. writeHistory changes
 * only the stored file, so mSearchData reflects a write only after readHistory runs again.
 */
package zenreren.com.learningbaselib.view.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenreren.answer.helper.ConfirmDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.interfaces.ISearchView;

public class SearchPersenter {

    private Activity context;
    private ISearchView iSearchView;
    private SearchAdapter mAdapter;
    /**
     * Newest-first history that the adapter shows. readHistory refills it and clearHistory empties
     * it, but the same list instance is kept for the presenter's life.
     */
    private List<String> mSearchData;
    /**
     * Preferences file name; the constructor appends the type, so each type keeps its own history.
     */
    private String historyName = "studyFree_searchHistory";

    public SearchPersenter(Activity context, ISearchView iSearchView, Intent intent) {
        int type = intent.getIntExtra("type", 0);
        this.context = context;
        this.iSearchView = iSearchView;
        // The unary plus makes the int append as digits: type 3 gives studyFree_searchHistory3,
        // and a missing extra gives studyFree_searchHistory0.
        historyName += + type;
        iSearchView.initView();
        mSearchData = new ArrayList<>();
    }

    /**
     * Created lazily and then reused, so every caller binds the same adapter instance that
     * clearHistory later notifies.
     */
    public SearchAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new SearchAdapter();
        }
        return mAdapter;
    }

    /**
     * 清空搜索框输入
     */
    public void setShakeAnimation() {
        iSearchView.getKeyword().setText("");
    }

    /**
     * 清空搜索记录
     */
    public void clearHistory() {
        ConfirmDialogHelper.showConfirmDialog(context, context.getString(R.string.fsbl_sure_clear_history),
                context.getString(R.string.fsbl_sure), context.getString(R.string.fsbl_cancel), new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();
                        // Clearing the whole file removes point and every path key, so the next
                        // write starts again at path1.
                        SharedPreferences sharedPreference = context.getSharedPreferences(historyName, Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreference.edit();
                        editor.clear();
                        editor.apply();
                        mSearchData.clear();
                        iSearchView.clearHistoryCallBack();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 读取搜索记录
     */
    public void readHistory() {
        List<String> tempData = new ArrayList<>();
        SharedPreferences sharedPreference = context.getSharedPreferences(historyName, Activity.MODE_PRIVATE);
        // point is the key number of the newest entry; 0 means nothing is stored, because written
        // keys start at 1.
        int point = sharedPreference.getInt("point", 0);
        // Walks back from point over at most 11 keys and stops after key 0, skipping missing keys.
        // With point 15, only path15 down to path5 are read.
        for (int n = 0; n <= 10; n++) {
            String temp = sharedPreference.getString("path" + point, null);
            if (temp != null) {
                tempData.add(temp);
            }
            if (point == 0) {
                break;
            }
            point--;
        }
        mSearchData.clear();
        mSearchData.addAll(tempData);
    }

    /**
     * 写入搜索记录
     */
    public void writeHistory(String pathTitle) {
        // Null, empty and whitespace-only titles are not stored.
        if (TextUtils.isEmpty(pathTitle)) {
            return;
        }
        if (TextUtils.isEmpty(pathTitle.trim())) {
            return;
        }
        List<String> mDataList = new ArrayList<>();
        SharedPreferences sharedPreference = context.getSharedPreferences(historyName, Activity.MODE_PRIVATE);
        int point = sharedPreference.getInt("point", 0);
        //判断是否已经存在相同的词条
        boolean sameWord = false;
        // Uses the same backward walk as readHistory, collecting up to 11 entries newest first. An
        // entry equal to pathTitle is left out and flags the word as a repeat.
        for (int n = 0; n <= 10; n++) {
            String temp = sharedPreference.getString("path" + point, null);
            if (temp != null) {
                if (!temp.equals(pathTitle)) {
                    mDataList.add(temp);
                } else {
                    sameWord = true;
                }
            }
            if (point == 0) {
                break;
            }
            point--;
        }
        SharedPreferences.Editor editor = sharedPreference.edit();
        // Re-read because the loop counted the local value down.
        point = sharedPreference.getInt("point", 0);
        // A repeated word, or a new one when no slot is left below 16, is moved to the newest slot
        // by rewriting path1..pathN oldest first. With path1=a, path2=b, path3=c, writing b gives
        // [c,a], then [b,c,a], reversed to [a,c,b], so path3=b and point stays 3.
        if (sameWord || point + 1 >= 16) {
            mDataList.add(0, pathTitle);
            Collections.reverse(mDataList);
            for (int i = 1; i <= mDataList.size(); i++) {
                editor.putString("path" + i, mDataList.get(i - 1));
            }
            // point becomes the number of entries written, at most 12 (11 kept plus the new word).
            // Keys above it stay in the file but are not read until a later append overwrites
            // them. Example: at point 15, a new word writes path1 to path12 and sets point to 12.
            editor.putInt("point", mDataList.size() % 16);
        } else {
            // A new word goes one slot past the newest, which stays below 16.
            point++;
            editor.putString("path" + point, pathTitle);
            editor.putInt("point", point % 16);
        }
        editor.apply();
    }

    public List<String> getmSearchData() {
        return mSearchData;
    }

    /**
     * Shows every history entry, then one extra row at the end that clears the history.
     */
    public class SearchAdapter extends BaseAdapter {
        private final int TYPE_DATA = 1;
        private final int TYPE_CLEAR = 2;

        @Override
        public int getCount() {
            return mSearchData.size() + 1;
        }

        @Override
        public String getItem(int position) {
            // Positions past the data map to the first entry; getView never reads the clear row's
            // text from here.
            return position < mSearchData.size() ? mSearchData.get(position) : mSearchData.get(0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Returns 3 so that both type values, 1 and 2, stay below the count, as ListView
            // recycling requires.
            return TYPE_CLEAR + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position, index mSearchData.size(), is the clear row.
            return position < mSearchData.size() ? TYPE_DATA : TYPE_CLEAR;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == TYPE_DATA) {
                TextView arv;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.fsbl_list_item_search_text, parent, false);
                    arv = (TextView) convertView.findViewById(R.id.list_item_search_text);
                    // The TextView is stored as the tag so recycled rows skip findViewById.
                    convertView.setTag(arv);
                } else {
                    arv = (TextView) convertView.getTag();
                }
                // Highlights the first match of the current keyword. For the item "java basics"
                // and the keyword "va", indexOf gives 2, and the span covers indexes 2 up to 4,
                // with the end excluded.
                String keywordStr = iSearchView.getKeyword().getText().toString();
                int keywordStart = -1;
                // An empty keyword skips the search, so keywordStart stays -1 and plain text is
                // set.
                if (!keywordStr.isEmpty()) {
                    keywordStart = getItem(position).indexOf(keywordStr);
                }
                if (keywordStart != -1) {
                    SpannableStringBuilder result = new SpannableStringBuilder(getItem(position));
                    result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fsbl_color_search_content_keyword_text)), keywordStart, keywordStr.length() + keywordStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    arv.setText(result);
                } else {
                    arv.setText(getItem(position));
                }
            } else {
                //清除历史搜索记录
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.fsbl_list_item_search_clear, parent, false);
                    TextView textView = (TextView) convertView.findViewById(R.id.list_item_search_clear);
                    // The listener is attached only when the row is inflated; a recycled clear row
                    // already carries it.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearHistory();
                        }
                    });
                    convertView.setTag(textView);
                }
            }
            return convertView;
        }
    }

}
