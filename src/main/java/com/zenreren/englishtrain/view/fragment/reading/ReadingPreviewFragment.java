/*
 * Previews a reading passage in a WebView and shows a floating knowledge-point button only when
 * vocabularyList has entries. Scrolling or touching the WebView slides the button out. 300 ms
 * after the last scroll event or after the finger lifts, a Handler runnable slides it back, unless
 * a touch is still in progress. Tapping the button opens a bottom dialog that lists the vocabulary
 * entries. Tapping an entry sets global card configuration from the current user and saved
 * preferences, then opens the knowledge card for that entry's cwCode.
 */
package com.zenreren.englishtrain.view.fragment.reading;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.view.adapter.ImportKlgAdapter;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainReadingBaseFragment;
import com.zenreren.englishtrain.view.widget.ObservableWebView;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class ReadingPreviewFragment extends EnglishTrainReadingBaseFragment {
    private ImageView img_klg;
    /**
     * Built on the first button tap and only shown again on later taps, so its list keeps the
     * vocabularyList it was first built with.
     */
    protected AlertDialog klgAlertDialog;
    /**
     * Time of the last accepted list-item tap, used to ignore rapid repeat taps.
     */
    private long time;


    @Override
    protected int getContentViewId() {
        return R.layout.et_viewstub_reading_preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        webView = view.findViewById(R.id.webview);
        setWebViewSetting();
        view.findViewById(R.id.img_import_klg).setOnClickListener(this);
        img_klg = view.findViewById(R.id.img_import_klg);
        // The button is hidden for a null or empty list. Every later listener and showFlotView
        // check the same condition, so it never comes back.
        if (vocabularyList == null || vocabularyList != null && vocabularyList.size() == 0) {
            view.findViewById(R.id.img_import_klg).setVisibility(View.GONE);
        }
        getHtmlContent(listenChoiceResQues, vocabularyList);
        webView.setOnScrollChangeListener(new ObservableWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (vocabularyList != null && !(vocabularyList == null || vocabularyList.size() == 0)) {
                    showFlotView(false);
                    // Cancelling the pending runnable before posting it again means each scroll
                    // event pushes the button's return back, so it reappears 300 ms after the last
                    // one.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 300);
                }
            }

            @Override
            public void startOnTouch() {
                // Set on touch-down so that a runnable already queued by a scroll does not bring
                // the button back while the finger is still down.
                isFinishOnTouch = true;
                if (vocabularyList != null && !(vocabularyList == null || vocabularyList.size() == 0)) {
                    showFlotView(false);
                }
            }

            @Override
            public void endOnTouch() {
                isFinishOnTouch = false;
                if (vocabularyList != null && !(vocabularyList == null || vocabularyList.size() == 0)) {
                    // Pending callbacks are not removed here, but a second run is harmless because
                    // fadeIn returns when the button is already visible.
                    mHandler.postDelayed(runnable, 300);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_import_klg) {
            showKlgListDialog();
        }
    }

    private void showKlgListDialog() {
        if (klgAlertDialog == null) {
            final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.et_dialog_klg_list, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.NoBgColorStyle);
            builder.setView(contentView);
            klgAlertDialog = builder.create();
            // The dialog is shown before its window is configured. The gravity, animation and size
            // below are applied to that window through setAttributes.
            klgAlertDialog.show();
            Window dialogWindow = klgAlertDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = ToolsUtils.getWidthInPx(getContext());
            // This height is replaced by the branch below: three quarters of the screen height on
            // a pad, half otherwise. For example, a 2000 px screen gives 1500 px or 1000 px.
            lp.height = ToolsUtils.getHeightInPx(getContext()) * 3 / 5;
            View view_bottom_divider = contentView.findViewById(R.id.view_bottom_divider);
            TextView tv_close = contentView.findViewById(R.id.tv_close);
            view_bottom_divider.setVisibility(View.VISIBLE);
            tv_close.setVisibility(View.VISIBLE);
            if (ToolsUtils.isPad(getContext())) {
                lp.height = ToolsUtils.getHeightInPx(getContext()) * 3 / 4;
            } else {
                lp.height = ToolsUtils.getHeightInPx(getContext()) / 2;
            }
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    klgAlertDialog.dismiss();
                }
            });
            dialogWindow.setAttributes(lp);
            TextView tv_name = contentView.findViewById(R.id.tv_name);
            // The title is the label followed by the entry count in grey brackets; for example,
            // five entries give "[5]".
            tv_name.setText(handlerString("重要知识点 ", "[" + vocabularyList.size() + "]"));
            ImportKlgAdapter adapter = new ImportKlgAdapter(vocabularyList);
            ListView listView = contentView.findViewById(R.id.listview);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    Log.e("aaaa", "跳转...." + position);
                    Log.e("aaaa", "跳转...." + position);
                    // Taps within 500 ms of the last accepted tap are dropped. For example, taps
                    // at 1000 ms and 1300 ms open one card, and time only moves forward for
                    // accepted taps.
                    if (System.currentTimeMillis() - time < 500) {
                        return;
                    }
                    time = System.currentTimeMillis();
                    final SharedPreferences sharedPreferences = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                    KlgConfigBean configBean = new KlgConfigBean();
                    configBean.setUserPhoto(CurrentUser.PhotoPath);
                    configBean.setUserID(CurrentUser.UserID);
                    configBean.setUserName(CurrentUser.UserName);
                    configBean.setBasePlateUrl(new AddressOperater(getContext()).getBaseAddress());
                    // The global config is replaced on every accepted tap, before the card opens,
                    // so it carries the current user's values.
                    KlgManager.klgConfigBean = configBean;
                    KlgCardDialogConfigBean klgCardDialogConfigBean = new KlgCardDialogConfigBean(CurrentUser.UserType);
                    // Both URLs come from the "zenreren_freeStudy_sp" preferences and fall back to
                    // the HttpConnectionConstants values when they are absent.
                    KlgDbConstant.klgPublicUrl = sharedPreferences.getString("publicUrl", HttpConnectionConstants.PublicLibUrl);
                    // The position indexes vocabularyList directly, matching the ImportKlgAdapter
                    // built from the same list.
                    KlgCardDialogManager.openKlgCardByID(getContext(), getChildFragmentManager(), vocabularyList.get(position).getCwCode(), sharedPreferences.getString("klgUrl", HttpConnectionConstants.klgUrl), klgCardDialogConfigBean, null);
                }
            });
        } else {
            klgAlertDialog.show();
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * every delayed show is posted through it.
     */
    private Handler mHandler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Skipped while a finger is down; endOnTouch posts the runnable again after release.
            if (isFinishOnTouch) {
                return;
            }
            showFlotView(true);
        }
    };
    boolean isFinishOnTouch;

    private void showFlotView(boolean isShow) {
        if (vocabularyList == null || vocabularyList != null && vocabularyList.size() == 0) {
            return;
        }

        if (img_klg == null) {
            return;
        }
        if (isShow) {
            // The slide distance is the button's own width, so it moves in or out by exactly its
            // size.
            fadeIn(img_klg, img_klg.getWidth());
        } else {
            fadeOut(img_klg, img_klg.getWidth());
        }
    }

    protected void fadeIn(View view, int width) {
        // Returns when already visible, so repeated posts of the runnable start no new animation.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Starts one width to the right and slides back to its place over 300 ms, and the button
        // is enabled again so it can be tapped.
        Animation animation = new TranslateAnimation(width, 0, 0, 0);
        animation.setDuration(300);
        view.startAnimation(animation);
        view.setEnabled(true);

    }

    protected void fadeOut(View view, int width) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        // The button is disabled before sliding out so taps are ignored while it leaves, and it is
        // then marked GONE.
        view.setEnabled(false);
        Animation animation = new TranslateAnimation(0, width, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Builds a two-colour label: header in dark grey and end in light grey, each span covering its
     * whole part.
     */
    private SpannableStringBuilder handlerString(String header, String end) {
        SpannableString headerSpan = new SpannableString(header);
        headerSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#252525")), 0, headerSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString endSpan = new SpannableString(end);
        endSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#989898")), 0, endSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new SpannableStringBuilder().append(headerSpan).append(endSpan);
    }
}
