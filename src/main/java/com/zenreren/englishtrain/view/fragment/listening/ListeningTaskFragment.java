/*
 * Listening task screen: it renders the question's introduction and body as HTML in a WebView,
 * gives each sub-question its own ReadingSelectFragment page in a ViewPager, and shows audio
 * progress. qContent comes from the base class and must be set before onViewCreated builds these
 * views. The base class drives playback and calls the overridden hooks to update the seek bar and
 * time text, animate the volume icon, reset or restore answers, and move to the next page.
 */
package com.zenreren.englishtrain.view.fragment.listening;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.view.fragment.base.ListenChoiceTaskBaseFragment;
import com.zenreren.englishtrain.view.fragment.reading.ReadingSelectFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.adapter.ViewPagerFragmentAdapter;

/**
 * 听力训练
 */

public class ListeningTaskFragment extends ListenChoiceTaskBaseFragment {
    private ViewPager viewPager;
    /**
     * Pages are built in the same order as qContent.getTiList(), and resumeTrainAnswer depends on
     * that index match.
     */
    private List<ReadingSelectFragment> choiceQuesBaseFragmentList;
    protected WebView webView;
    protected SeekBar seekBar;
    protected ImageView img_volume;
    protected TextView tv_soundTime;

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_listening_choice_task;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewPager(view);
        initSoundView(view);

    }


    private void initView(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
        setWebViewSetting();
        StringBuilder stringBuilder = new StringBuilder();
        // Newlines in the introduction become </br> so they show as line breaks in HTML, while the
        // body is appended unchanged. Null or empty sections are skipped, and each section that is
        // present is wrapped in breaks.
        if (!TextUtils.isEmpty(qContent.getIntroduction())) {
            stringBuilder.append("</br>");
            stringBuilder.append(qContent.getIntroduction().replaceAll("\n", "</br>"));
            stringBuilder.append("</br>");
        }
        if (!TextUtils.isEmpty(qContent.getQuesbody())) {
            stringBuilder.append("</br>");
            stringBuilder.append(qContent.getQuesbody());
            stringBuilder.append("</br>");
        }
        // A null base URL means the markup has no origin for relative links.
        webView.loadDataWithBaseURL(null, stringBuilder.toString(), "text/html", "UTF-8", null);

    }

    private void initViewPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        choiceQuesBaseFragmentList = new ArrayList<>();
        //填充视图的fragments
        for (TContent tContent : qContent.getTiList()) {
            ReadingSelectFragment readingSelectFragment = new ReadingSelectFragment();
            Bundle bundle = new Bundle();
            // The sub-question is handed to the child directly; only trainState 0 travels through
            // the arguments Bundle.
            readingSelectFragment.getQContent(tContent);
            bundle.putInt("trainState", 0);
            readingSelectFragment.setArguments(bundle);
            choiceQuesBaseFragmentList.add(readingSelectFragment);
        }
        // The pages are nested fragments, so they are managed by this fragment's child
        // FragmentManager.
        ViewPagerFragmentAdapter viewPagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), choiceQuesBaseFragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // Setting the offscreen limit to the page count keeps every question page attached, not
        // just the ones next to the current page.
        viewPager.setOffscreenPageLimit(choiceQuesBaseFragmentList.size());
    }

    private void initSoundView(View view) {
        img_volume = (ImageView) view.findViewById(R.id.img_white_volume);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar_sound);
        // The seek bar only shows progress; disabling it stops the user from dragging it.
        seekBar.setEnabled(false);
        tv_soundTime = (TextView) view.findViewById(R.id.tv_sound_time);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed along with the fragment to release its resources.
        if (webView != null) webView.destroy();
    }

    protected void setWebViewSetting() {
        com.tencent.smtt.sdk.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置自动打开窗口
        settings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列设置
        // Text is zoomed to 120% on pads and left at 100% on phones.
        settings.setTextZoom(ToolsUtils.isPad(getContext()) ? 120 : 100);//文字大小
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

    }

    /**
     * Both values are in milliseconds and are shown as whole seconds. For example, 65000 of 180000
     * formats 65 s and 180 s around a "/".
     */
    @Override
    protected void upDateMediaProgress(int currentIndex, int duration) {
        if (seekBar != null) {
            seekBar.setMax(duration);
            seekBar.setProgress(currentIndex);
        }
        if (tv_soundTime != null) {
            tv_soundTime.setText(TimeUtils.getTimeMinAndSecond(currentIndex / 1000)
                    + "/" + TimeUtils.getTimeMinAndSecond(duration / 1000));
        }
    }


    @Override
    protected void showVolumeState(boolean isPlaying) {
        if (img_volume == null) return;
        // While playing, the static background is cleared and the frame animation runs; when
        // stopped, the background returns and the animation rewinds to frame 0. Both branches
        // require the image's drawable to be an AnimationDrawable.
        if (isPlaying) {
            img_volume.setBackground(null);
            ((AnimationDrawable) img_volume.getDrawable()).start();
        } else {
            img_volume.setBackgroundResource(R.drawable.et_volume_blue_3);
            ((AnimationDrawable) img_volume.getDrawable()).stop();
            ((AnimationDrawable) img_volume.getDrawable()).selectDrawable(0);
        }

    }

    @Override
    protected void resetTrain() {
        // Progress and the icon are reset before the null check, so the audio area resets even if
        // the pager list was never built.
        upDateMediaProgress(0, 0);
        showVolumeState(false);
        if (choiceQuesBaseFragmentList == null) return;
        // Jumps to the first page without animation, then clears every page's answer.
        viewPager.setCurrentItem(0, false);
        for (ReadingSelectFragment readingSelectFragment : choiceQuesBaseFragmentList) {
            readingSelectFragment.clearAnswer();
        }
    }


    @Override
    protected void enterNextQuese() {
        Log.e("aaaaa", "ListeningTaskFragment,ListeningTaskFragment,enterNextQuese");
        // Advances one page with animation; on the last page nothing happens.
        if (viewPager.getCurrentItem() < choiceQuesBaseFragmentList.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    protected void resumeTrainAnswer() {
        if (choiceQuesBaseFragmentList == null) return;
        int i = 0;
        for (ReadingSelectFragment selectFragment : choiceQuesBaseFragmentList) {
            // The counter i pairs each page with its sub-question, so each page gets back the
            // student's saved answer.
            selectFragment.resumeAnswer(qContent.getTiList().get(i).getStuAnswer());
            i++;
        }
    }

}
