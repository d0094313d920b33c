/*
 * Shows the original-text resources of one course article. The presenter is created in
 * onViewCreated and asked for the article again on each lazyLoad. When the result reaches
 * loadingSuccess, it builds switch-menu labels in the inherited resChoiceList, the subtitle lists
 * and the list of switchable items, then shows one child fragment chosen by the article's resource
 * type. selectResItem keeps a single child visible in the child fragment manager, caching children
 * by a tag built from index and type, and stores the visible one in currentFragment. Pause,
 * resume, font size and back calls are passed to currentFragment, and the switch button's dialog
 * feeds the picked position back into selectResItem.
 */
package com.zenreren.mutimedia.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.IOriginalContentView;
import com.zenreren.mutimedia.model.ArticleContent;
import com.zenreren.mutimedia.model.CourseArticle;
import com.zenreren.mutimedia.model.SubArticle;
import com.zenreren.mutimedia.presenters.OriginalContentPresenter;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareEmptyFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareHtmlTxtFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareMovieFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareNunSupportFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareResourceFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareSoundTxtFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.helper.RescourceChangeDialogHelper;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 原文
 */

public class OriginalContentFragment extends CourseWareBaseFragment implements IOriginalContentView {

    private static final String TAG = "OriginalContentFragment";

    /**
     * Created only in onViewCreated, and lazyLoad and cancelNetConnetion use it without a null
     * check, so both rely on onViewCreated having run first.
     */
    protected OriginalContentPresenter mPresenter;

    /**
     * Stays null until the view stub is inflated on the first loadingSuccess, which is why
     * operateHeadHorizontal, scrollScreen and selectResItem check it before use.
     */
    private ImageView img_resChange;

    /**
     * Time in milliseconds of the last click that onClick accepted; clicks within 500 ms of it are
     * dropped.
     */
    private long time;
    //记录当前显示资源Fragment下标
    private int currentIndex = -1;
    //自己重新构建的资源list集合
    private List<ArticleContent> newBuildArticleList;

    /**
     * One entry per lrc or srt item, in source order, holding that item's sync info list; it is
     * handed to media items for resource types 5, 6 and 8.
     */
    private List<List<SubArticle>> newBuildSubTitleList;

    /**
     * Media paths of the same subtitle items, filled in step with newBuildSubTitleList, so index i
     * in both lists refers to one subtitle file.
     */
    private List<String> lrcDownLoadList;

    /**
     * Last article delivered to loadingSuccess; it is null before the first success, which
     * updateMenuToolsShow checks, while selectResItem and the dialog callback read it directly.
     */
    private CourseArticle courseArticle;

    /**
     * Child fragment now on screen, or null before the first selectResItem; it is the target of
     * every call forwarded to the resource view.
     */
    private CourseWareResourceFragment currentFragment;


    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_original_content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaa", "onViewCreated:OriginalContentFragment");
        //开启数据请求dialog显示，保证第一次请求数据时会显示
        enableShowDialog();
        mPresenter = new OriginalContentPresenter(getContext(), this, this);
        // Asks for the article by teach material id and material id; the answer comes back through
        // loadingSuccess, showLoadingPg or loadingFailure.
        mPresenter.requestInfor(teachMaterial.getTeachMaterialID(), materialID);
        dissMissAllDialog();
        // The menu stays hidden until updateMenuToolsShow finds a text-type child.
        upDateMenuShowState(false);
    }

    @Override
    protected void lazyLoad() {
        Log.e("aaaa", "lazyLoad:OriginalContentFragment");
        upDateMenuShowState(false);
        dissMissAllDialog();
        // Every call reruns loadingSuccess, which rebuilds the lists and asks selectResItem for
        // index 0; selectResItem returns at once if index 0 is already the current index.
        mPresenter.requestInfor(teachMaterial.getTeachMaterialID(), materialID);
    }

    @Override
    protected void cancelNetConnetion() {
        Log.e("aaaa", "cancelNetConnetion:OriginalContentFragment");
        // Drops the presenter's connection and pauses any playing media in the current child.
        mPresenter.removeConnection();
        if (currentFragment != null) {
            currentFragment.pauseStudy();
        }
    }

    @Override
    protected void pauseMediaPlay() {
        if (currentFragment != null) {
            currentFragment.pauseStudy();
        }
    }

    @Override
    protected boolean goBackWebView() {
        // Returns true when the child used the back press to go up one level; with no child it
        // returns false, so the back press is left to the caller.
        if (currentFragment != null) {
            return currentFragment.gobackLastLevel();
        }
        return false;
    }

    @Override
    protected void operateHeadHorizontal(boolean isVisibleHead) {
        if (img_resChange != null) {
            // newBuildArticleList is created in the same block as img_resChange, so it is non-null
            // here. The button is shown only when the head is hidden and there are at least two
            // switchable items.
            if (newBuildArticleList.size() > 1) {
                img_resChange.setVisibility(isVisibleHead ? View.GONE : View.VISIBLE);
            } else {
                img_resChange.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 加载数据成功
     *
     * @param courseArticle
     */


    @Override
    public void loadingSuccess(CourseArticle courseArticle, BasePresenter.LoadStatus loadMoreStatus) {
        // Study start time is set on the hosting details activity before anything else, even when
        // the arguments are missing.
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).setStudyStartTime();
        }
        // Without arguments nothing is built and isLoadingSussess stays as it was.
        if (getArguments() == null)
            return;
        // For materialType 2 the loading view is left as it is.
        if (getArguments().getInt("materialType", 0) != 2 && loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        // findViewById finds the stub only until it is inflated, because inflate replaces it in
        // its parent. So this block runs on the first success only, and later reloads reuse the
        // same button and lists.
        ViewStub vs = (ViewStub) convertView.findViewById(R.id.viewstub_main_data);
        if (vs != null) {
            vs.inflate();
            img_resChange = (ImageView) convertView.findViewById(R.id.img_res_change);
            img_resChange.setOnClickListener(this);
            newBuildArticleList = new ArrayList<ArticleContent>();
            newBuildSubTitleList = new ArrayList<List<SubArticle>>();
            lrcDownLoadList = new ArrayList<String>();

        }
        // The lists are cleared so that a reload does not append a second copy of every label and
        // subtitle.
        this.courseArticle = courseArticle;
        newBuildArticleList.clear();
        newBuildSubTitleList.clear();
        lrcDownLoadList.clear();
        if (courseArticle.getCourseArticleList() == null || courseArticle.getCourseArticleList().size() <= 0) {

            //显示空白布局

            //显示参考译文为空fragment
            resChoiceList.clear();
            // Index 0 with type -1 selects the empty fragment.
            selectResItem(0, -1);
            img_resChange.setVisibility(View.GONE);
        } else {
            resChoiceList.clear();
            // This visibility is provisional: the checks after the loop override it for every path
            // except the materialType 2 early return, and for that path the next check hides the
            // button.
            if (((courseArticle.getResType() == 8 || courseArticle.getResType() == 1) ) && courseArticle.getCourseArticleList().size() > 1) {
                img_resChange.setVisibility(View.VISIBLE);
            } else {
                img_resChange.setVisibility(View.GONE);
            }
            if (getArguments().getInt("materialType", 0) == 2) {
                img_resChange.setVisibility(View.GONE);
            }
            // k is the source position used for materialType 2; attachIndex numbers type 8
            // attachments from one.
            int k = 0;
            int attachIndex = 0;
            for (ArticleContent content : courseArticle.getCourseArticleList()) {
                // Each item takes the article's title, so child fragments can show it.
                content.setTitle(courseArticle.getTitle());
                // For materialType 2, the first type-0 doc or docx item is shown, and the method
                // returns before the visibility check below. k counts every earlier item, so it
                // equals that item's position in getCourseArticleList; type 8 uses index 0, as
                // newBuildArticleList holds only that item. getFormat must not be null here.
                if (getArguments().getInt("materialType", 0) == 2) {

                    Log.e("eeee", "视听说教材的原文" + courseArticle.getResType());
                    if (content.getType() == 0 && (content.getFormat().toLowerCase().endsWith("doc") || content.getFormat().toLowerCase().endsWith("docx"))) {
                        newBuildArticleList.add(content);
                        resChoiceList.add("英文译文");
                        selectResItem(courseArticle.getResType() == 8 ? 0 : k, courseArticle.getResType());
                        isLoadingSussess = true;
                        return;
                    }
                    k++;
                } else {
                    //构造新的字幕list
                    if ("lrc".equalsIgnoreCase(content.getFormat()) || "srt".equalsIgnoreCase(content.getFormat())) {
                        Log.e("aaaaa", "构造新的字幕list....");
                        // Path without its extension, for example "a/song_C.lrc" gives "a/song_C",
                        // which ends in "_C" and is labelled Chinese. The path must be non-null
                        // and contain a dot, since lastIndexOf gives -1 otherwise and substring
                        // throws.
                        String LastFix = content.getResMediaPath().substring(0, content.getResMediaPath().lastIndexOf("."));

                        boolean isChinese = LastFix.endsWith("_C") || LastFix.endsWith("_c");
                        if (isChinese) {
                            // Type 8 subtitles get no label, so type 8 labels line up one to one
                            // with newBuildArticleList.
                            if (courseArticle.getResType() != 8) {
                                resChoiceList.add("中文字幕");
                            }
                        } else {
                            if (courseArticle.getResType() != 8) {
                                resChoiceList.add("英文字幕");
                            }
                        }
                        // Both lists take one entry per subtitle item, whatever the resource type,
                        // which keeps them parallel.
                        newBuildSubTitleList.add(content.getVideoTrainSynInfoList());

                        lrcDownLoadList.add(content.getResMediaPath());
                    } else if ((courseArticle.getResType() == 8 || courseArticle.getResType() == 1) && !TextUtils.isEmpty(content.getResMediaPath())) {
                        // Only types 1 and 8 label non-subtitle items that have a media path, so
                        // for any other type resChoiceList holds only subtitle labels.
                        if (courseArticle.getResType() == 1) {
                            // Each labelled text is also kept as switchable, so two or more texts
                            // show the switch button.
                            newBuildArticleList.add(content);
                            // The Chinese suffix is checked first; for example "text_J.html" is
                            // labelled other and "text.html" English. The same dot rule as for
                            // subtitles applies.
                            boolean isChinese = content.getResMediaPath().substring(0, content.getResMediaPath().lastIndexOf(".")).endsWith("_C") || content.getResMediaPath().substring(0, content.getResMediaPath().lastIndexOf(".")).endsWith("_c");
                            boolean isOther = content.getResMediaPath().substring(0, content.getResMediaPath().lastIndexOf(".")).endsWith("_J") || content.getResMediaPath().substring(0, content.getResMediaPath().lastIndexOf(".")).endsWith("_j");
                            if (isChinese) {
                                resChoiceList.add("中文文本");
                            } else if (isOther) {
                                resChoiceList.add("其他");
                            } else {
                                resChoiceList.add("英文文本");
                            }
                        } else {
                            // This branch always runs with resource type 8. The label follows the
                            // item's type: 2 audio, 3 video, 0 decided by format, and any other
                            // type gets the next attachment number.
                            if (content.getType() == 2) {
                                resChoiceList.add("音频");
                            } else if (content.getType() == 3) {
                                resChoiceList.add("视频");
                            } else if (content.getType() == 0) {
                                //重点需要区别出：译文和其他文
                                if (courseArticle.getResType() == 8) {
                                    // TextUtils.equals is case-sensitive here, so a type-0 item
                                    // with format "MP3" is labelled as an attachment, while the
                                    // loop below still treats it as media.
                                    if (TextUtils.equals("mp3", content.getFormat())) {

                                        resChoiceList.add("音频");
                                    } else if (TextUtils.equals("mp4", content.getFormat())) {

                                        resChoiceList.add("视频");
                                    } else {
                                        // The number counts the attachments so far, so the first
                                        // attachment gets "附件一".
                                        resChoiceList.add("附件" + getNumIndex(++attachIndex));
                                    }
                                } else {
                                    boolean isChinese = content.getResMediaPath().substring(0, content.getResMediaPath().lastIndexOf(".")).endsWith("_C") || content.getResMediaPath().substring(0, content.getResMediaPath().lastIndexOf(".")).endsWith("_c");
                                    boolean isOther = content.getResMediaPath().substring(0, content.getResMediaPath().lastIndexOf(".")).endsWith("_J") || content.getResMediaPath().substring(0, content.getResMediaPath().lastIndexOf(".")).endsWith("_j");
                                    if (isChinese) {
                                        resChoiceList.add("中文译文");
                                    } else if (isOther) {
                                        resChoiceList.add("其他");
                                    } else {
                                        resChoiceList.add("英文译文");
                                    }
                                }
                            } else {
                                if (courseArticle.getResType() == 8) {
                                    // The attachment counter is shared with the type-0 branch, so
                                    // numbering runs across both in source order.
                                    resChoiceList.add("附件" + getNumIndex(++attachIndex));
                                } else {
                                    resChoiceList.add("其他");
                                }
                            }
                        }
                    }
                }

            }
            // For type 8 the switch list holds every non-subtitle item with a media path, in
            // source order, the same items that got a label above, so a menu position maps to the
            // same index here.
            if (courseArticle.getResType() == 8) {
                for (ArticleContent content : courseArticle.getCourseArticleList()) {
                    // Media formats, in any case, receive the subtitle and download lists built
                    // above so the player can offer them.
                    if ("mp3".equalsIgnoreCase(content.getFormat()) || "mp4".equalsIgnoreCase(content.getFormat())||
                            "wav".equalsIgnoreCase(content.getFormat())||"rmb".equalsIgnoreCase(content.getFormat())||"wmv".equalsIgnoreCase(content.getFormat())) {
                        content.setSubTitleList(newBuildSubTitleList);
                        content.setLrcDownLoadList(lrcDownLoadList);
                    }
                    if (!"lrc".equalsIgnoreCase(content.getFormat()) && !"srt".equalsIgnoreCase(content.getFormat())
                            && !TextUtils.isEmpty(content.getResMediaPath())) {
                        newBuildArticleList.add(content);
                    }
                }
            }


            if (resChoiceList.size() > 1){
                img_resChange.setVisibility(View.VISIBLE);
            }else {
                img_resChange.setVisibility(View.GONE);
            }
            // Always starts at the first item; the resource type picks the child fragment class in
            // selectResItem.
            selectResItem(0, courseArticle.getResType());
        }
        // This is the final say on the switch button for all paths except the materialType 2 early
        // return. Only types 1 and 8 fill newBuildArticleList, so other types always end with the
        // button hidden.
        if (newBuildArticleList.size() < 2) {
            img_resChange.setVisibility(View.GONE);
        } else {
            img_resChange.setVisibility(View.VISIBLE);
        }
        // Inherited flag that showLoadingPg clears, telling the base class that data is on screen.
        isLoadingSussess = true;
    }

    @Override
    public void showLoadingPg() {
        // Cleared before the progress shows, so the base class treats the data as not ready until
        // the next success.
        isLoadingSussess = false;
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int type) {
        // The failure type is passed unchanged to the base class, which picks what to show.
        showFailureLoad(type);
    }

    /**
     * 重新加载回调
     */
    @Override
    protected void reloadRequest() {
        // The base class resets its view first, then the request is sent again through lazyLoad.
        super.reloadRequest();
        lazyLoad();
    }

    //切换显示对应资源
    private void selectResItem(int index, int type) {
        // Returns when the index is already current, even if the type differs; the child and the
        // button position are then left as they are.
        if (currentIndex == index) {
            return;
        }

        // Nothing happens while the fragment is detached, since the child fragment manager and the
        // context are needed.
        if (isAdded() && getContext() != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            //隐藏前一个界面
            if (currentFragment != null) {
                // Paused before it is hidden, so its media does not keep playing behind the new
                // child.
                currentFragment.pauseStudy();
                fragmentTransaction.hide(currentFragment);
            }
            CourseWareResourceFragment fragment = null;
            // Index and type are joined as text, for example index 1 and type 8 give "18", and
            // index 0 with type -1 gives "0-1".
            String tag = "" + index + type;
            // A cached child is shown again with the content it was built with, not rebuilt from
            // the current lists.
            fragment = (CourseWareResourceFragment) getChildFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                ArticleContent articleContent = null;
                Bundle bundle = new Bundle();
                bundle.putString("title", courseArticle.getTitle());
                bundle.putString("teachMaterialID", teachMaterial.getTeachMaterialID());
                bundle.putString("materialID", materialID);
                bundle.putInt("position", index);
                bundle.putInt("tag", 1);
                // For types 1, 2, 3, 4 and 10 the index reads getCourseArticleList directly, and
                // for type 8 it reads newBuildArticleList, so it must be in range of that list.
                switch (type) {
                    case -1:
                    case 0:
                        fragment = new CourseWareEmptyFragment();
                        break;
                    case 1:
                        articleContent = courseArticle.getCourseArticleList().get(index);
                        String resContent = articleContent.getResContent();
                        if (resContent != null && !TextUtils.isEmpty(resContent)) {
                            fragment = new CourseWareHtmlTxtFragment();
                        } else {
                            fragment = new CourseWareHtmlTxtFragment();
                        }

                        break;
                    case 3:
                        articleContent = courseArticle.getCourseArticleList().get(index);
                        fragment = new CourseWareSoundTxtFragment();
                        break;
                    case 4:
                        articleContent = courseArticle.getCourseArticleList().get(index);
                        fragment = new CourseWareMovieFragment();
                        break;
                    case 6:
                        // The first non-subtitle item is shown whatever the index is, and it also
                        // receives the labels as its subtitle names; if every item is a subtitle,
                        // articleContent stays null.
                        for (ArticleContent content : courseArticle.getCourseArticleList()) {
                            if (!"lrc".equalsIgnoreCase(content.getFormat()) && !"srt".equalsIgnoreCase(content.getFormat())) {
                                content.setSubTitleList(newBuildSubTitleList);
                                content.setLrcDownLoadList(lrcDownLoadList);
                                content.setSubTileList(resChoiceList);
                                articleContent = content;
                                break;
                            }
                        }
                        fragment = new CourseWareMovieFragment();
                        break;
                    case 5:

                        // Same pick as type 6, without passing the labels.
                        for (ArticleContent content : courseArticle.getCourseArticleList()) {
                            if (!"lrc".equalsIgnoreCase(content.getFormat()) && !"srt".equalsIgnoreCase(content.getFormat())) {
                                content.setSubTitleList(newBuildSubTitleList);
                                content.setLrcDownLoadList(lrcDownLoadList);

                                articleContent = content;
                                break;
                            }
                        }
                        fragment = new CourseWareSoundTxtFragment();
                        break;
                    case 8://只适用附件加载
                        articleContent = newBuildArticleList.get(index);
                        // The String switch throws on a null format and compares in lower case,
                        // so "MP3" opens the sound fragment too.
                        switch (articleContent.getFormat().toLowerCase()) {
                            case "txt":
                            case "docx":
                            case "doc":
                                fragment = new CourseWareHtmlTxtFragment();
                                break;
                            case "mp3":
                            case "wav":
                                fragment = new CourseWareSoundTxtFragment();
                                break;
                            case "mp4":
                            case "wmv":
                                fragment = new CourseWareMovieFragment();
                                break;
                             default:
                                 fragment = new CourseWareHtmlTxtFragment();
                                 break;
                        }
                        break;
                    case 2:
                        articleContent = courseArticle.getCourseArticleList().get(index);
                        fragment = new CourseWareNunSupportFragment();
                        break;
                    case 10:
                        articleContent = courseArticle.getCourseArticleList().get(index);
                        // Type 10 uses the text fragment with the flag isVisibleAudio set to true.
                        bundle.putBoolean("isVisibleAudio",true);
                        fragment = new CourseWareHtmlTxtFragment();
                        break;
                    default:
                        fragment = new CourseWareNunSupportFragment();
                        break;
                }
                // For types -1, 0 and the default case articleContent is still null when it is
                // handed over.
                fragment.getArticleContent(articleContent);
                fragment.setArguments(bundle);
                // Added under the tag so that findFragmentByTag reuses it on a later switch back.
                fragmentTransaction.add(R.id.framelayout, fragment, tag);
            } else {
                fragmentTransaction.show(fragment);
            }
            // commitAllowingStateLoss commits even after the state has been saved, at the cost of
            // losing this change if that state is restored.
            fragmentTransaction.commitAllowingStateLoss();
            currentIndex = index;
            currentFragment = fragment;
            // The menu follows the new child's text type.
            updateMenuToolsShow();
            if (img_resChange == null) {
                return;
            }
            int dip45 = ToolsUtils.dip2px(getContext(), 45);
            int dip15 = ToolsUtils.dip2px(getContext(), 15);
            // Estimated video height as width squared over height, in integer pixels. On 1080x1920
            // it gives 1080*1080/1920 = 607, under 960, so it stays. On 1920x1080 it gives 3413,
            // over 540, so it becomes 1080*432/1024 = 455.
            int imgHeight = ToolsUtils.getWidthInPx(getContext()) * ToolsUtils.getWidthInPx(getContext()) / ToolsUtils.getHeightInPx(getContext());
            if (imgHeight >= ToolsUtils.getHeightInPx(getContext()) / 2) {
                imgHeight = ToolsUtils.getHeightInPx(getContext()) * 432 / 1024;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_resChange.getLayoutParams();
            // Over a movie child the button sits below the video area. Tablets add 45 dp and no
            // status bar height; phones add 15 dp plus the status bar height.
            if (currentFragment instanceof CourseWareMovieFragment) {
                params.topMargin = (ToolsUtils.isPad(getContext()) ? dip45 : dip15) + imgHeight + (ToolsUtils.isPad(getContext()) ? 0 : ToolsUtils.getStatusHeight(getContext()));
            } else {
                params.topMargin = (ToolsUtils.isPad(getContext()) ? dip45 : dip15) + (ToolsUtils.isPad(getContext()) ? 0 : ToolsUtils.getStatusHeight(getContext()));
            }
            img_resChange.setLayoutParams(params);
            img_resChange.requestLayout();
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last accepted click are dropped before the base class sees
        // them; time is updated only for accepted clicks.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(v);
        if (v.getId() == R.id.img_res_change) {
            // The dialog lists resChoiceList with currentIndex marked; the picked position goes to
            // selectResItem with the article's current type, and closing the dialog resumes media.
            RescourceChangeDialogHelper.getInstances().showNewResourceChangeDialog(getContext(), resChoiceList, currentIndex, new RescourceChangeDialogHelper.RescourseChangeCallBack() {
                @Override
                public void resChangeCallBack(int pos) {
                    selectResItem(pos, courseArticle.getResType());
                }

                @Override
                public void onDialogDismiss() {
                    resumeMediaPlay();
                }
            });
        }
    }

    @Override
    protected void resumeMediaPlay() {
        if (currentFragment != null) {
            currentFragment.resumeStudy();
        }
    }

    @Override
    protected void updateMenuToolsShow() {
        // The menu shows only when a child is present and reports itself as a text resource.
        if (currentFragment != null && courseArticle != null) {
            upDateMenuShowState(currentFragment.isTextTypeResource());
        } else {
            upDateMenuShowState(false);
        }
    }


    @Override
    protected void changeAllFontSize(int size, int tag) {
        if (currentFragment != null) {
            // Size and tag are passed unchanged to the child, the same call that changeFontSize
            // makes.
            currentFragment.upDateFontSize(size,tag);
        }

    }

    @Override
    protected void changeFontSize(int size, int tag) {
        if (currentFragment != null) {
            // Same forwarding as changeAllFontSize.
            currentFragment.upDateFontSize(size,tag);
        }
    }

    @Override
    protected void scrollScreen(boolean isVisible) {
        if (img_resChange!=null){
            // Unlike operateHeadHorizontal, this test uses the label count. The button fades in or
            // out over its own width only when there are at least two labels.
            if (resChoiceList.size() > 1) {
                if (isVisible) {
                    fadeIn(img_resChange, img_resChange.getWidth());
                } else {
                    fadeOut(img_resChange, img_resChange.getWidth());
                }
            } else {
                img_resChange.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) {
            return;
        }
        // The connection is dropped only when the activity is finishing, so an ordinary pause
        // keeps the request alive.
        if (getActivity().isFinishing()) {
            if (mPresenter!=null){
                Log.e("aaaa","OriginalContentFragment onPause onDestroyView");
                mPresenter.removeConnection();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Gives the Chinese numeral for 0 to 8; any other value, such as 9, 10 or a negative number,
     * gives "九", so from the ninth attachment on every label reads "附件九".
     */
    private String getNumIndex(int index) {
        String num = "";
        switch (index) {
            case 0:
                num = "零";
                break;
            case 1:
                num = "一";
                break;
            case 2:
                num = "二";
                break;
            case 3:
                num = "三";
                break;
            case 4:
                num = "四";
                break;
            case 5:
                num = "五";
                break;
            case 6:
                num = "六";
                break;
            case 7:
                num = "七";
                break;
            case 8:
                num = "八";
                break;
            default:
                num = "九";
                break;
        }
        return num;
    }

}
