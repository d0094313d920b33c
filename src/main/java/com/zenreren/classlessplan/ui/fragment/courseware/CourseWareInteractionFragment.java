/*
 * Displays a courseware resource's HTML content in an X5 WebView that is built at runtime and
 * placed in the layout's frame. Before loading, every `<img src="` gets the resource path
 * prepended, every img tag gets an inline max-width style, and one font-family prefix is removed.
 * The string is then loaded as inline HTML. Tearing the view down in onDestroyView nulls the
 * field, so the next onViewCreated builds a fresh WebView.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.x5webview.ObservableX5WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class CourseWareInteractionFragment extends CourseWareResourceFragment{

    protected WebView webView;
    protected WebSettings webSettings;

    protected ProgressBar progressBar;



    private final int MSG_UPDATA_DOWNLOAD_PROGRESS = 90;



    protected File resFile;


    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_html_txt_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progressBar);

        // A new WebView is made only when the field is null, and the frame is emptied first so it
        // holds only that view.
        if (webView == null) {
            FrameLayout framelayout = view.findViewById(R.id.framelayout);
            framelayout.removeAllViews();
            // Built with the application context rather than the fragment's activity.
            webView = new ObservableX5WebView(getContext().getApplicationContext());
            framelayout.addView(webView);

        }

        img_klg = view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);

        // The knowledge image is hidden when tag is 2.
        img_klg.setVisibility(tag == 2 ? View.GONE : View.VISIBLE);

        setWebViewSetting();


        showCourseWareContent();
    }

    private void showCourseWareContent() {
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        String src = courseWareResource.getResPath();

        StringBuffer buffer = new StringBuffer();
        buffer.append(courseWareResource.getContent());
        StringBuffer reSrc = new StringBuffer();
        reSrc.append("<img src=\"");
        reSrc.append(src);
        String content = buffer.toString().replaceAll("<img src=\"", reSrc.toString());


        // The base URL is null, so relative paths in the content resolve against no host; the src
        // prefix above supplies it for images.
        webView.loadDataWithBaseURL(null, content.replaceAll("<img", "<img style='max-width:90%;height:auto;'").replaceAll("font-family:微软雅黑,Cambria,", ""), "text/html", "UTF-8", null);

    }


    private List<String> getImgTag(String html) {
        List<String> imgSrcList = new ArrayList<String>();
        // Group 2, named filepath, captures the src value between the quote groups 1 and 3. Each
        // match is only logged, and the returned list stays empty.
        Matcher matcher=Pattern.compile("(?isx)<img[^>]*src[\\s]*=[\\s]*(\"|')+?(?<filepath>[^\"|']*)(\"|')+?[^>]*>").matcher(html);
        while(matcher.find()){
            Log.e("aaaa","all:"+matcher.toString());
            Log.e("aaaa","group0:"+matcher.group(0));
            Log.e("aaaa","group1:"+matcher.group(1));
            Log.e("aaaa","group2:"+matcher.group(2));
        }
        return imgSrcList;
    }


    private void setWebViewSetting() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // Tablets start at 120% text zoom and other devices at 100%.
        webSettings.setTextZoom(ToolsUtils.isPad(getContext()) ? 120 :100);
    }



    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view is detached from any ViewGroup parent, then loading stops, JavaScript is
        // switched off, history and child views are cleared, and it is destroyed.
        if (webView != null) {

            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }




}
