/*
 * Holds the pinyin typed so far in one DecodingInfo, decodes it again after every change, and
 * pushes the result to the composing and candidate views. Committed text goes to the listener
 * exposed by the candidate view. The required order is onCreate, which starts the background
 * dictionary load, then onCreateInputView to wire the views, then onStartInputView for each field;
 * nothing is committed before the candidate view is attached. Keys arrive from the keyboard
 * container through responseSoftKeyEvent, and picks arrive from the candidate view's callbacks.
 * The dictionary is a static map shared by all instances behind one lock.
 */
package com.android.inputmethod.pinyin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 应用内拼音输入法：软键盘（SkbContainer）输入拼音字母，按音节查字典（assets/pinyin/ai_pinyin_dict.txt，
 * 每行 "音节\t汉字…"，常用字在前）得到候选，候选栏（ZenrerenCandidateView）选字后提交给当前输入框。
 * 多个音节时逐字选择：选中的字对应第一个音节，其余拼音继续留在输入中。
 */
public class ZenrerenPinyinIME {

    /**
     * PinyinEditText 标记为中文输入时传入的 inputType
     */
    private static final int INPUT_TYPE_CHINESE = -1001;
    private static final String DICT_ASSET = "pinyin/ai_pinyin_dict.txt";
    /**
     * Cap on the number of stored pinyin characters, separators included. Letters typed past 28
     * are dropped without notice.
     */
    private static final int MAX_PINYIN_LENGTH = 28;

    /**
     * Maps a syllable to its string of characters, in file order. Because it is static, it is
     * filled once per process and shared by every instance.
     */
    private static final Map<String, String> sDict = new LinkedHashMap<>();
    /**
     * Both the load and every lookup hold this lock. A decode that starts while the file is being
     * read waits until the read ends.
     */
    private static final Object sDictLock = new Object();

    private ZenrerenComposingView mComposingView;
    private ZenrerenCandidateView mCandidateView;
    private SkbContainer mSkbContainer;
    /**
     * A single decoding state reused across inputs; reset clears its contents instead of replacing
     * the object.
     */
    private final DecodingInfo mDecInfo = new DecodingInfo();
    /**
     * True means letters from the pinyin keyboard are composed instead of being committed
     * directly.
     */
    private boolean mChinese = true;
    private Context mContext;

    public void onCreate(final Context context) {
        // The application context is kept, so the loader thread and later calls do not hold on to
        // the caller's context.
        mContext = context.getApplicationContext();
        // If a key is decoded before the load takes the lock, no syllable matches. The typed
        // letters then show as one syllable with no candidates.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDict(mContext);
            }
        }).start();
    }

    public void onStartInput(EditorInfo editorInfo) {
        // A null EditorInfo also counts as Chinese. Any inputType other than the marker value
        // starts in English mode.
        mChinese = editorInfo == null || editorInfo.inputType == INPUT_TYPE_CHINESE;
    }

    public void onCreateInputView(ZenrerenComposingView composingView, ZenrerenCandidateView candidateView,
                                  SkbContainer skbContainer) {
        mComposingView = composingView;
        mCandidateView = candidateView;
        mSkbContainer = skbContainer;
        if (mSkbContainer != null) {
            mSkbContainer.setService(this);
        }
        if (mCandidateView != null) {
            // Candidate-bar delete goes through deleteComposing. With no pinyin it forwards the
            // delete to the field, just like the delete key.
            mCandidateView.initialize(new ZenrerenCandidateViewListener() {
                @Override
                public void onClickChoice(String choice) {
                    chooseCandidate(choice);
                }

                @Override
                public void onDelete() {
                    deleteComposing();
                }

                @Override
                public void onReset() {
                    resetComposing(true);
                }
            });
        }
    }

    public void onStartInputView(EditorInfo editorInfo) {
        // Re-reads the mode from the new field and drops any pinyin left over from the previous
        // one before the keyboard is reset.
        onStartInput(editorInfo);
        resetComposing(true);
        if (mSkbContainer != null) {
            mSkbContainer.updateInputMode(mChinese);
        }
    }

    public void onFinishInputView() {
        resetComposing(true);
    }

    public void onDestroy(Context context) {
        // Only the view references are dropped. After this, listener() returns null and every
        // commit is ignored.
        mComposingView = null;
        mCandidateView = null;
        mSkbContainer = null;
    }

    // ------------------------------------------------------------------ 按键处理

    /**
     * 软键盘按键。pinyinKeyboard 为 true 表示来自拼音键盘：中文状态下小写字母进入拼音
     */
    void responseSoftKeyEvent(int code, boolean pinyinKeyboard) {
        // Read before any change, so every branch below sees the state as it was when the key
        // arrived.
        boolean composing = mDecInfo.isComposing();
        // Only lower-case letters from the pinyin keyboard in Chinese mode are composed. Example:
        // typing n, i, h, a, o leaves "nihao", and the text is decoded after each letter.
        if (mChinese && pinyinKeyboard && code >= 'a' && code <= 'z') {
            if (mDecInfo.mSurface.length() < MAX_PINYIN_LENGTH) {
                mDecInfo.mSurface.append((char) code);
                updateCandidates();
            }
            return;
        }
        // An apostrophe acts as a separator only while composing, and never twice in a row. With
        // no pinyin it falls through to the default branch and is committed as a character.
        if (code == '\'' && composing) {
            if (mDecInfo.mSurface.length() > 0 && mDecInfo.mSurface.charAt(mDecInfo.mSurface.length() - 1) != '\'') {
                mDecInfo.mSurface.append('\'');
                updateCandidates();
            }
            return;
        }
        switch (code) {
            case SkbContainer.KEYCODE_DELETE:
                if (composing) {
                    deleteComposing();
                } else if (listener() != null) {
                    listener().onKeyboardDelete();
                }
                return;
            case SkbContainer.KEYCODE_ENTER:
                if (composing) {
                    // 回车：把拼音字母原样上屏
                    String surface = mDecInfo.mSurface.toString().replace("'", "");
                    resetComposing(true);
                    commitText(surface);
                } else if (listener() != null) {
                    listener().onKeyboardEnter();
                }
                return;
            case ' ':
                if (composing) {
                    // 空格：选第一个候选
                    if (!mDecInfo.mCandidatesList.isEmpty()) {
                        // Picking the first candidate may leave later syllables still composing.
                        // With no candidates, the bare letters are committed instead.
                        chooseCandidate(mDecInfo.mCandidatesList.get(0));
                    } else {
                        String surface = mDecInfo.mSurface.toString().replace("'", "");
                        resetComposing(true);
                        commitText(surface);
                    }
                } else {
                    commitText(" ");
                }
                return;
            case SkbContainer.KEYCODE_CLOSE:
                // Any pinyin in progress is thrown away, not committed.
                resetComposing(true);
                if (listener() != null) {
                    listener().onKeyboardClose();
                }
                return;
            default:
                // Any other positive code is a character. While composing, the first candidate, if
                // there is one, is committed ahead of it and the rest of the pinyin is discarded,
                // unlike with space. Codes of 0 or below are ignored.
                if (code > 0) {
                    if (composing) {
                        // 先把首个候选上屏，再输入符号
                        if (!mDecInfo.mCandidatesList.isEmpty()) {
                            commitText(mDecInfo.mCandidatesList.get(0));
                        }
                        resetComposing(true);
                    }
                    commitText(String.valueOf((char) code));
                }
        }
    }

    void toggleChinese() {
        // Composing is cleared first, so no pinyin carries over into the other mode.
        resetComposing(true);
        mChinese = !mChinese;
    }

    void commitText(String text) {
        // Empty text and a missing listener are both dropped without error.
        if (TextUtils.isEmpty(text) || listener() == null) {
            return;
        }
        listener().onKeyboardInput(text);
    }

    void resetComposing(boolean hideCandidates) {
        mDecInfo.reset();
        if (mComposingView != null) {
            mComposingView.reset();
        }
        // Passing false would leave the candidate view showing whatever it had before.
        if (hideCandidates && mCandidateView != null) {
            mCandidateView.hideCandidates();
        }
    }

    private OnPinyinIMEStateChangeListener listener() {
        // Looked up again on every use. It is null before onCreateInputView and after onDestroy.
        return mCandidateView == null ? null : mCandidateView.getStateChangeListener();
    }

    private void deleteComposing() {
        // With no pinyin, the delete is forwarded to the field, so deleting from the candidate bar
        // still edits the text.
        if (mDecInfo.mSurface.length() == 0) {
            if (listener() != null) {
                listener().onKeyboardDelete();
            }
            return;
        }
        mDecInfo.mSurface.deleteCharAt(mDecInfo.mSurface.length() - 1);
        // Deleting the last letter ends composing and hides the candidates. Otherwise the shorter
        // pinyin is decoded again; for example, "zhong" becomes "zhon", which gets prefix
        // candidates.
        if (mDecInfo.mSurface.length() == 0) {
            resetComposing(true);
        } else {
            updateCandidates();
        }
    }

    private void chooseCandidate(String choice) {
        if (TextUtils.isEmpty(choice)) {
            return;
        }
        // Outside composing, the choice is committed and no state changes.
        if (!mDecInfo.isComposing()) {
            commitText(choice);
            return;
        }
        commitText(choice);
        // 去掉已选字对应的音节；选的是拼音本身（无候选时）则整体上屏
        String first = mDecInfo.mFirstSyllable;
        String surface = mDecInfo.mSurface.toString();
        // The first syllable is trimmed only when the pick came from the current list and is not
        // the whole pinyin itself; any other choice clears everything. Example: with "zhong'guo",
        // mFirstSyllable is "zhong". Picking one of its characters leaves "'guo", the separator is
        // dropped, and "guo" is decoded next.
        if (first != null && mDecInfo.mCandidatesList.contains(choice) && !choice.equalsIgnoreCase(surface)) {
            String rest = surface.substring(Math.min(first.length(), surface.length()));
            if (rest.startsWith("'")) {
                rest = rest.substring(1);
            }
            mDecInfo.mSurface.setLength(0);
            mDecInfo.mSurface.append(rest);
        } else {
            mDecInfo.mSurface.setLength(0);
        }
        // Leftover pinyin is decoded at once, so the next syllable's candidates appear without
        // another key press.
        if (mDecInfo.mSurface.length() == 0) {
            resetComposing(true);
        } else {
            updateCandidates();
        }
    }

    private void updateCandidates() {
        // The decode must run before either view reads mDecInfo. The candidate view is made
        // visible on every update because a reset may have hidden it.
        mDecInfo.decode();
        if (mComposingView != null) {
            mComposingView.setDecodingInfo(mDecInfo);
        }
        if (mCandidateView != null) {
            mCandidateView.setVisibility(View.VISIBLE);
            mCandidateView.showCandidates(mDecInfo);
        }
    }

    // ------------------------------------------------------------------ 字典

    private static void loadDict(Context context) {
        // A non-empty map skips loading, so repeated onCreate calls do not read the file again.
        synchronized (sDictLock) {
            if (!sDict.isEmpty()) {
                return;
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(DICT_ASSET), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int tab = line.indexOf('\t');
                    // Lines with no tab, or with a tab at position 0, are skipped. A repeated
                    // syllable replaces the earlier characters but keeps its first position in the
                    // LinkedHashMap.
                    if (tab > 0) {
                        sDict.put(line.substring(0, tab), line.substring(tab + 1));
                    }
                }
            } catch (Exception e) {
                // A read error is printed and keeps whatever lines were read before it. Decoding
                // then works with that partial set.
                e.printStackTrace();
            }
        }
    }

    private static String charsOf(String syllable) {
        synchronized (sDictLock) {
            String chars = sDict.get(syllable);
            // An unknown syllable returns "" rather than null, so callers can test isEmpty.
            return chars == null ? "" : chars;
        }
    }

    private static boolean isSyllable(String s) {
        synchronized (sDictLock) {
            return sDict.containsKey(s);
        }
    }

    /**
     * 以 prefix 开头的音节（未输完的音节，如 "zh"）
     */
    private static ArrayList<String> syllablesWithPrefix(String prefix) {
        // Scans every key in file order while holding the lock. An empty prefix would match every
        // syllable.
        ArrayList<String> result = new ArrayList<>();
        synchronized (sDictLock) {
            for (String s : sDict.keySet()) {
                if (s.startsWith(prefix)) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    /**
     * 一次输入的解码结果：拼音串、切分、候选及分页
     */
    public static class DecodingInfo {

        /**
         * Raw keystrokes of the current input: lower-case letters plus single apostrophe
         * separators.
         */
        final StringBuilder mSurface = new StringBuilder();

        /**
         * 第一个音节（选字时从拼音串中去掉）
         */
        String mFirstSyllable;

        /**
         * Syllables from the last decode; used only for display.
         */
        private final ArrayList<String> mSyllables = new ArrayList<>();

        /**
         * Distinct characters for the first syllable, in dictionary order. The candidate view
         * reads this list directly.
         */
        public final ArrayList<String> mCandidatesList = new ArrayList<>();

        /**
         * 每页候选的起始位置，第一页从 0 开始
         */
        public final ArrayList<Integer> mPageStart = new ArrayList<>();

        DecodingInfo() {
            reset();
        }

        void reset() {
            mSurface.setLength(0);
            mSyllables.clear();
            mFirstSyllable = null;
            mCandidatesList.clear();
            mPageStart.clear();
            // Page 0 always exists after a reset, so preparePage(0) depends only on whether there
            // are candidates.
            mPageStart.add(0);
        }

        boolean isComposing() {
            return mSurface.length() > 0;
        }

        /**
         * 切分音节（最长匹配，"'" 为手动分隔），候选为第一个音节的字；末尾未输完的音节按前缀补全
         */
        void decode() {
            mSyllables.clear();
            mCandidatesList.clear();
            mPageStart.clear();
            mPageStart.add(0);
            mFirstSyllable = null;
            String surface = mSurface.toString();
            int pos = 0;
            while (pos < surface.length()) {
                if (surface.charAt(pos) == '\'') {
                    pos++;
                    continue;
                }
                // Longest match first: tries up to 6 characters starting at pos, then shorter
                // ones, and stops at the first dictionary syllable. With xi, an and xian in the
                // dictionary, "xian" is taken whole, while "xi'an" stops at the separator and
                // yields "xi" and "an".
                int end = Math.min(surface.length(), pos + 6);
                String match = null;
                for (; end > pos; end--) {
                    String part = surface.substring(pos, end);
                    if (part.indexOf('\'') < 0 && isSyllable(part)) {
                        match = part;
                        break;
                    }
                }
                // Nothing matched, for example a partial "zh" or an empty dictionary. The text up
                // to the next separator becomes one syllable; pos starts on a letter, so that
                // syllable is never empty and the loop always moves forward.
                if (match == null) {
                    // 未完成的音节：取到下一个分隔符为止
                    int next = surface.indexOf('\'', pos);
                    match = next < 0 ? surface.substring(pos) : surface.substring(pos, next);
                }
                mSyllables.add(match);
                pos += match.length();
            }
            if (mSyllables.isEmpty()) {
                return;
            }
            String first = mSyllables.get(0);
            // 拼音串中第一个音节所占的长度（含其前的分隔符）
            int firstEnd = surface.indexOf(first) + first.length();
            mFirstSyllable = surface.substring(0, firstEnd);
            Set<String> candidates = new LinkedHashSet<>();
            String chars = charsOf(first);
            // A full syllable contributes every character listed for it. An incomplete one such as
            // "zh" contributes up to 8 characters from each syllable that starts with it. The
            // LinkedHashSet drops duplicates and keeps the order in which characters were first
            // seen.
            if (!chars.isEmpty()) {
                for (int i = 0; i < chars.length(); i++) {
                    candidates.add(String.valueOf(chars.charAt(i)));
                }
            } else {
                for (String s : syllablesWithPrefix(first)) {
                    String c = charsOf(s);
                    for (int i = 0; i < c.length() && i < 8; i++) {
                        candidates.add(String.valueOf(c.charAt(i)));
                    }
                }
            }
            mCandidatesList.addAll(candidates);
        }

        /**
         * 该页是否有候选
         */
        public boolean preparePage(int pageNo) {
            // Returns false for a page index that was never recorded, or whose start lies past the
            // end of the list. Example: with 10 candidates and only page 0 recorded, page 0 is
            // true and page 1 is false.
            return pageNo < mPageStart.size() && mPageStart.get(pageNo) < mCandidatesList.size();
        }

        /**
         * 显示用拼音：音节间以 ' 分隔
         */
        public String getComposingStrForDisplay() {
            // The raw text is shown until a decode produces syllables. After that, syllables are
            // joined with exactly one apostrophe, so "xian" shows as "xian" and "zhongguo" as
            // "zhong'guo".
            if (mSyllables.isEmpty()) {
                return mSurface.toString();
            }
            return TextUtils.join("'", mSyllables);
        }
    }
}
