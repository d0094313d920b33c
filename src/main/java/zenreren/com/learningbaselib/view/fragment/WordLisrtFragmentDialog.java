/*
 * Shows a word list as a dialog pinned to the bottom of the screen, with a summary header above a
 * child WordListFragment. launchWordDialog puts the config bean in the arguments and hands the
 * word list and callback to fields before calling show. Later, onCreateView builds the header from
 * that bean, and initView passes the list, bean and callback on to
 * WordListFragment.loadWordListFragment. onStart sizes the window to the full screen width and to
 * either the configured height or half the screen height. The dialog closes from the close view,
 * from a cancel, or from a touch outside it.
 */
package zenreren.com.learningbaselib.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.data.model.WordListConfigBean;
import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;

/**
 * Bottom-sheet dialog that lists words. Only the config bean travels in the arguments; the word
 * list and callback are plain fields, so they are not part of the saved state and are gone after
 * recreation: a recreated dialog closes instead of showing a list whose word actions do nothing.
 */
public class WordLisrtFragmentDialog extends DialogFragment {

    /**
     * Handed on to the child list fragment in initView, and dropped in onDestroyView.
     */
    private OnWordOperateCallBack callBack;
    private List<KlgCommonBean> klgCommonBeanList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set in onCreate, because the dialog is built from it after this and
        // before the view exists.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoBgColorStyle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sizing is skipped when there is no dialog, no activity or no window yet, so nothing here
        // is dereferenced while null.
        if (dialog != null && getActivity() != null && dialog.getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Relies on launchWordDialog having stored the bean under this key before show.
            WordListConfigBean bean = (WordListConfigBean) getArguments().getSerializable("wordListConfigBean");
            int dialogHeight = bean.getDialogHeight();
            // A height of 0 means none was configured, so half the screen is used. For example, a
            // 1080×1920 display gives a window of 1080×960.
            if (dialogHeight == 0) {
                dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels / 2);
            } else {
                dialog.getWindow().setLayout(metrics.widthPixels, dialogHeight);
            }
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null leaves the dialog with no content view, so initView never runs against
        // the list field that was lost on recreation.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.fsbl_dialog_word_list, container, false);
        initView(view);
        if (getDialog() != null) {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
        // Set on the window attributes before the dialog is shown in onStart, so the animation
        // applies to both opening and closing.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return view;
    }

    /**
     * Arguments, list and callback are all set before show. The view is created only after the
     * show transaction runs, so initView sees all three.
     */
    public static void launchWordDialog(FragmentManager fragmentManager, List<KlgCommonBean> list, WordListConfigBean wordListConfigBean, OnWordOperateCallBack callBack) {
        WordLisrtFragmentDialog dialog = new WordLisrtFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wordListConfigBean", wordListConfigBean);
        dialog.setArguments(bundle);
        dialog.setKlgCommonBeanList(list);
        dialog.setCallBack(callBack);
        dialog.show(fragmentManager, "WordLisrtFragmentDialog");
    }

    public void setKlgCommonBeanList(List<KlgCommonBean> klgCommonBeanList) {
        this.klgCommonBeanList = klgCommonBeanList;
    }

    public void setCallBack(OnWordOperateCallBack callBack) {
        this.callBack = callBack;
    }

    private void initView(View view) {
        WordListConfigBean bean = (WordListConfigBean) getArguments().getSerializable("wordListConfigBean");
        //注入单元重点词
        String themeWords = bean.getThemeWords();
        TextView tvThemeWordView = view.findViewById(R.id.tv_theme_word);
        if (TextUtils.isEmpty(themeWords)) {
            tvThemeWordView.setText("——");
        } else {
            // Each "|" separator becomes a full-width comma, so "a|b" shows as "a，b".
            tvThemeWordView.setText(themeWords.replaceAll("\\|", "，"));
        }
        // INVISIBLE keeps the text view's space in the layout even though the filled text is not
        // shown.
        tvThemeWordView.setVisibility(View.INVISIBLE);

        TextView tvTheme = view.findViewById(R.id.tv_theme);
        tvTheme.setText("生词卡");

        TextView tvTotalWords = view.findViewById(R.id.tv_total_words);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(String.format(getString(R.string.fsbl_total_word_number_klg), bean.getTotalWords()));
        // A duration suffix is added only for listening content with a positive length, which is
        // divided by 60 and labelled in minutes. Example: 150 gives 2.5, which BigDecimal rounds
        // to 2.50, and "#.#" then shows "(2.5分钟)". A value of 100 gives 1.666…, rounded to 1.67,
        // shown as "(1.7分钟)".
        if (bean.isListening() && bean.getTimeLength() > 0) {
            float mins = bean.getTimeLength() / 60.0f;
            Log.e("eee", "mins:" + mins);
            double value = new BigDecimal(mins).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            String show = "(" + decimalFormat.format(value) + "分钟)";
            SpannableString spannedText = new SpannableString(show);
            // The colour span covers the whole suffix, parentheses included, and leaves the count
            // text before it unstyled.
            spannedText.setSpan(new ForegroundColorSpan(0xFFFF6600), 0, spannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannedText);
        }
        tvTotalWords.setText(spannableStringBuilder);
        // With a total of zero, the count line and its divider are both removed from the layout,
        // not just left blank.
        if (bean.getTotalWords() == 0) {
            tvTotalWords.setVisibility(View.GONE);
            view.findViewById(R.id.view_divider).setVisibility(View.GONE);
        }

        view.findViewById(R.id.tv_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        // The child manager places the list inside this dialog's own layout, so the list is
        // removed together with the dialog.
        WordListFragment.loadWordListFragment(getChildFragmentManager(), klgCommonBeanList, bean, callBack);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callBack != null) {
            callBack = null;
        }
    }
}
