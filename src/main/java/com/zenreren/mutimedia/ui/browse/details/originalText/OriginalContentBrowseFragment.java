/*
 * Loads one course material's article through a presenter and shows its entries one at a time in
 * child fragments, with a button for switching between them. onViewCreated sends the request, and
 * the presenter answers through the IOriginalContentView callbacks. loadingSuccess rebuilds the
 * label list resChoiceList, the switchable entries and the subtitle lists, then shows an entry
 * through selectResItem. selectResItem picks a child fragment class from the article's resource
 * type, creates or reuses it under a tag built from position and type, hides the previous child
 * and moves the switch button. A tap on the button opens a dialog over resChoiceList, and the
 * chosen index goes back into selectResItem. Pause, resume, back and font calls are passed on to
 * whichever child is current.
 */
package com.zenreren.mutimedia.ui.browse.details.originalText;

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
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;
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
 * 原文内容浏览的Fragment
 */
public class OriginalContentBrowseFragment extends CourseWareBaseFragment implements IOriginalContentView {

    private static final String TAG = "OriginalContentFragment";
    /**
     * Read from the arguments in onViewCreated, sent with every presenter request and copied into
     * each child fragment's bundle.
     */
    private String teachBookID;
    private String materialID;
    /**
     * The article from the latest loadingSuccess. selectResItem and the dialog callback read its
     * entry list and resource type.
     */
    private CourseArticle courseArticle;
    /**
     * Created only in onViewCreated, and only when arguments exist. lazyLoad and
     * cancelNetConnetion call it without a null check, so they depend on that having happened.
     */
    protected OriginalContentBrowsePresenter mPresenter;
    /**
     * Null until the view stub is inflated on the first successful load, which is why the
     * visibility and layout methods check it first.
     */
    private ImageView img_resChange;
    /**
     * The child now shown. It receives pause, resume, back and font-size calls, and it decides
     * whether the text menu is shown.
     */
    private CourseWareResourceFragment currentFragment;
    /**
     * Starts at -1 so that the first selectResItem(0, ...) passes the same-position guard. The
     * guard compares only the position, so a later call with an equal position returns early
     * whatever the type.
     */
    private int currentIndex = -1;
    /**
     * Filled in step with newBuildSubTitleList, one element per lrc/srt entry, so index i in one
     * list matches index i in the other.
     */
    private List<String> lrcDownLoadList;//字幕下载地址
    private List<List<SubArticle>> newBuildSubTitleList;//视听说类型资源字幕实体类
    /**
     * For type 8 articles this holds the entries that can be shown, and selectResItem indexes into
     * it. At the end of loadingSuccess its size decides whether the switch button is visible.
     */
    private List<ArticleContent> newBuildArticleList;

    /**
     * Time in milliseconds of the last accepted click. Starting at 0 lets the first click through.
     */
    private long time; //点击时间记录

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_original_content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaa", "onViewCreated:OriginalContentFragment");
        // Without arguments nothing is requested and no presenter exists. The replies arrive
        // through loadingSuccess, loadingFailure and showLoadingPg.
        if (getArguments() == null) return;
        teachBookID = getArguments().getString("teachMaterialID");
        materialID = getArguments().getString("materialID");
        enableShowDialog();
        mPresenter = new OriginalContentBrowsePresenter(getContext(), this, this);
        mPresenter.requestInfor(teachBookID, materialID);
        dissMissAllDialog();
        upDateMenuShowState(false);
    }

    @Override
    protected void lazyLoad() {
        Log.e("aaaa", "lazyLoad:OriginalContentFragment");
        upDateMenuShowState(false);
        dissMissAllDialog();
        mPresenter.requestInfor(teachBookID, materialID);
    }

    @Override
    protected void cancelNetConnetion() {
        Log.e("aaaa", "cancelNetConnetion:OriginalContentFragment");
        // Drops the presenter's connection and pauses the child so that media stop along with the
        // request.
        mPresenter.removeConnection();
        if (null != currentFragment) {
            currentFragment.pauseStudy();
        }
    }

    @Override
    protected void pauseMediaPlay() {
        if (null != currentFragment) {
            currentFragment.pauseStudy();
        }
    }

    @Override
    protected boolean goBackWebView() {
        // Returns the child's own answer, or false when no child is shown yet.
        if (null != currentFragment) {
            return currentFragment.gobackLastLevel();
        }
        return false;
    }

    @Override
    protected void operateHeadHorizontal(boolean isHorizontal) {
        // In landscape the button is hidden. In portrait it shows only when there are two or more
        // switchable entries. newBuildArticleList is non-null here because it is created in the
        // same stub block that sets img_resChange.
        if (null != img_resChange) {
            if (newBuildArticleList.size() > 1) {
                img_resChange.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
            } else {
                img_resChange.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求数据成功
     */
    @Override
    public void loadingSuccess(CourseArticle courseArticle, BasePresenter.LoadStatus status) {
        // Runs on every success, including reloads, so the study start time is reset each time.
        if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
            //加载完成后记录学习开始时间
            ((CourseWareDetailsBrowseActivity) getActivity()).setStudyStartTime();
        }
        if (getArguments() == null) return;
        // For materialType 2 the loading view is left as it is. For any other type it is hidden
        // once data has arrived.
        if (getArguments().getInt("materialType", 0) != 2) {
            if (null != loadingView && loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
        }
        // The stub is found only before it is inflated, because an inflated ViewStub removes
        // itself from the hierarchy. So the button and the three lists are created once, and later
        // loads reuse them.
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_main_data);
        if (null != viewStub) { // 首次加载时填充布局
            viewStub.inflate();
            img_resChange = convertView.findViewById(R.id.img_res_change);
            img_resChange.setOnClickListener(this);
            //存储可切换的文章内容
            newBuildArticleList = new ArrayList<>();
            //存储阅读的储存字幕的集合
            newBuildSubTitleList = new ArrayList<>();
            //存储字幕文本资源的集合
            lrcDownLoadList = new ArrayList<>();
        }
        this.courseArticle = courseArticle;
        // The lists are cleared before each refill so that a reload does not add the same entries
        // twice.
        newBuildArticleList.clear();
        newBuildSubTitleList.clear();
        lrcDownLoadList.clear();
        if (courseArticle.getCourseArticleList() != null && courseArticle.getCourseArticleList().size() > 0) {
            // resChoiceList is cleared here when new entries arrived, and in the else branch when
            // the list is empty.
            resChoiceList.clear();
            // A first guess at the button's visibility. The label count check and the final size
            // check further down can change it.
            if ((courseArticle.getResType() == 1 || courseArticle.getResType() == 8)
                    && courseArticle.getCourseArticleList().size() > 1) {
                img_resChange.setVisibility(View.VISIBLE);
            } else {
                img_resChange.setVisibility(View.GONE);
            }
            if (getArguments().getInt("materialType", 0) == 2) {
                img_resChange.setVisibility(View.GONE);
            }
            // position counts the entries passed over on the materialType 2 path. attachIndex
            // numbers the attachment labels for type 8.
            int position = 0;
            int attachIndex = 0;
            for (ArticleContent articleContent : courseArticle.getCourseArticleList()) {
                // Every entry takes the article's title, and the child fragments receive it with
                // the entry.
                articleContent.setTitle(courseArticle.getTitle());
                // For materialType 2, only the first type-0 doc/docx entry is used and the method
                // returns at once. position counts the skipped entries so it indexes
                // getCourseArticleList(); type 8 uses index 0, as newBuildArticleList holds only
                // that entry. The visibility checks further down never run on that path.
                if (getArguments().getInt("materialType", 0) == 2) {
                    Log.e("eeee", "视听说教材的原文" + courseArticle.getResType());
                    if (articleContent.getType() == 0 &&
                            (articleContent.getFormat().toLowerCase().endsWith("doc") || articleContent.getFormat().toLowerCase().endsWith("docx"))) {
                        newBuildArticleList.add(articleContent);
                        resChoiceList.add("英文译文");
                        selectResItem(courseArticle.getResType() == 8 ? 0 : position, courseArticle.getResType());
                        // Set here because the early return skips the assignment at the end of the
                        // method.
                        isLoadingSussess = true;
                        return;
                    }  else {
                        position++;
                        continue;
                    }
                } else {
                    if ("lrc".equalsIgnoreCase(articleContent.getFormat()) || "srt".equalsIgnoreCase(articleContent.getFormat())) {
                        Log.e("aaaaa", "构造新的字幕list....");
                        // The language is read from the path with its extension removed. For
                        // example, "unit1_C.lrc" gives "unit1_C", which is Chinese, while
                        // "unit1.lrc" is English. The path must contain a dot, because
                        // substring(0, -1) throws.
                        boolean isChinese = articleContent.getResMediaPath().substring(0, articleContent.getResMediaPath().lastIndexOf(".")).endsWith("_C") || articleContent.getResMediaPath().substring(0, articleContent.getResMediaPath().lastIndexOf(".")).endsWith("_c");
                        if (isChinese) {
                            // Type 8 articles get no label for subtitles, so their labels match
                            // the non-subtitle entries collected later.
                            if (courseArticle.getResType() != 8) {
                                resChoiceList.add("中文字幕");
                            }
                        } else {
                            if (courseArticle.getResType() != 8) {
                                resChoiceList.add("英文字幕");
                            }
                        }
                        // The subtitle lines and the file path are added together, so both lists
                        // keep the same order.
                        newBuildSubTitleList.add(articleContent.getVideoTrainSynInfoList());
                        lrcDownLoadList.add(articleContent.getResMediaPath());
                        continue;
                    }
                }
                if (courseArticle.getResType() == 8 || courseArticle.getResType() == 1) {
                    // Entries with an empty path get no label and are never switchable.
                    if (TextUtils.isEmpty(articleContent.getResMediaPath())) {
                        continue;
                    }
                    if (courseArticle.getResType() == 1) {
                        // Each labelled text is also kept as switchable, so two or more texts show
                        // the switch button.
                        newBuildArticleList.add(articleContent);
                        // The same suffix rule as for subtitles: _C or _c gives Chinese, _J or _j
                        // gives "其他", and anything else gives English text.
                        boolean isChinese = articleContent.getResMediaPath().substring(0, articleContent.getResMediaPath().lastIndexOf(".")).endsWith("_C") || articleContent.getResMediaPath().substring(0, articleContent.getResMediaPath().lastIndexOf(".")).endsWith("_c");
                        boolean isOther = articleContent.getResMediaPath().substring(0, articleContent.getResMediaPath().lastIndexOf(".")).endsWith("_J") || articleContent.getResMediaPath().substring(0, articleContent.getResMediaPath().lastIndexOf(".")).endsWith("_j");
                        if (isChinese) {
                            resChoiceList.add("中文文本");
                        } else if (isOther) {
                            resChoiceList.add("其他");
                        } else {
                            resChoiceList.add("英文文本");
                        }
                    } else if (articleContent.getType() == 2) {
                        resChoiceList.add("音频");
                    } else if (articleContent.getType() == 3) {
                        resChoiceList.add("视频");
                    } else if (articleContent.getType() == 0) {
                        if (courseArticle.getResType() == 8) {
                            // The format compare is case-sensitive, so "MP3" gets an attachment
                            // label. For example, mp3, pdf, docx gives 音频, 附件一, 附件二.
                            if (TextUtils.equals("mp3", articleContent.getFormat())) {
                                resChoiceList.add("音频");
                            } else if (TextUtils.equals("mp4", articleContent.getFormat())) {
                                resChoiceList.add("视频");
                            } else {
                                // The attachment number counts the attachments so far, so the
                                // first attachment is "附件一".
                                resChoiceList.add("附件" + getNumIndex(++attachIndex));
                            }
                        } else {
                            boolean isChinese = articleContent.getResMediaPath().substring(0, articleContent.getResMediaPath().lastIndexOf(".")).endsWith("_C") || articleContent.getResMediaPath().substring(0, articleContent.getResMediaPath().lastIndexOf(".")).endsWith("_c");
                            boolean isOther = articleContent.getResMediaPath().substring(0, articleContent.getResMediaPath().lastIndexOf(".")).endsWith("_J") || articleContent.getResMediaPath().substring(0, articleContent.getResMediaPath().lastIndexOf(".")).endsWith("_j");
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
                            resChoiceList.add("附件" + getNumIndex(++attachIndex));
                        } else {
                            resChoiceList.add("其他");
                        }

                    }
                }
            }
            // This pass uses the same filter as the labelling pass: not lrc/srt and a non-empty
            // path. That keeps label i matched to newBuildArticleList entry i. Media entries also
            // receive both subtitle lists so their players can show subtitles.
            if (courseArticle.getResType() == 8) {
                //为音视频资源附加字幕列表，并收集非字幕资源
                for (ArticleContent articleContent : courseArticle.getCourseArticleList()) {
                    if ("mp3".equalsIgnoreCase(articleContent.getFormat()) || "mp4".equalsIgnoreCase(articleContent.getFormat())
                            || "wav".equalsIgnoreCase(articleContent.getFormat()) || "rmb".equalsIgnoreCase(articleContent.getFormat()) ||
                            "wmv".equalsIgnoreCase(articleContent.getFormat())) {
                        articleContent.setSubTitleList(newBuildSubTitleList);
                        articleContent.setLrcDownLoadList(lrcDownLoadList);
                    }
                    if (!"lrc".equalsIgnoreCase(articleContent.getFormat()) && !"srt".equalsIgnoreCase(articleContent.getFormat())
                            && !TextUtils.isEmpty(articleContent.getResMediaPath())) {
                        newBuildArticleList.add(articleContent);
                    }
                }
            }
            // Two or more labels are needed before switching makes sense.
            if (resChoiceList.size() > 1) {
                img_resChange.setVisibility(View.VISIBLE);
            } else {
                img_resChange.setVisibility(View.GONE);
            }
            // Shows the first entry. For type 8 this is newBuildArticleList index 0; for the other
            // types it is the article list index 0.
            selectResItem(0, courseArticle.getResType());
        } else {
            resChoiceList.clear();
            // With no entries the type -1 case applies, so an empty fragment is shown.
            selectResItem(0, -1);
            img_resChange.setVisibility(View.GONE);
        }
        // This final check overrides the visibility set above. Only types 1 and 8 fill
        // newBuildArticleList, so any other type ends with the button hidden.
        if (newBuildArticleList.size() < 2) {
            img_resChange.setVisibility(View.GONE);
        } else {
            img_resChange.setVisibility(View.VISIBLE);
        }
        // Marks the data as shown. showLoadingPg clears the flag when a new request starts.
        isLoadingSussess = true;
    }

    /**
     * 正在加载
     */
    @Override
    public void showLoadingPg() {
        // Cleared so that the flag stays false until the next success.
        isLoadingSussess = false;
        showLoadingProgress();
    }

    /**
     * 请求数据失败
     */
    @Override
    public void loadingFailure(int errorCode) {
        // The error code goes to the base handler, and isLoadingSussess keeps its value.
        showFailureLoad(errorCode);
    }

    @Override
    protected void reloadRequest() {
        // The base class runs first. lazyLoad then hides the menu and sends the request again.
        super.reloadRequest();
        lazyLoad();
    }

    /**
     * 选择不同类型的资源显示
     *
     * @param position  索引
     * @param articleResType 文章类型
     */

    private void selectResItem(int position, int articleResType) {
        // Picking the shown position again does nothing, so neither a transaction nor a layout
        // change happens.
        if (currentIndex == position) {
            return;
        }
        // Child fragments can only be managed while this fragment is attached and has a context.
        if (isAdded() && getContext() != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (null != currentFragment) {
                // The previous child is paused and hidden, not removed, so it keeps its state for
                // a later show.
                currentFragment.pauseStudy();
                transaction.hide(currentFragment);
            }
            // The tag joins position and type as text. For example, position 2 with type 8 gives
            // "28". A match is shown again instead of being rebuilt.
            CourseWareResourceFragment fragment = (CourseWareResourceFragment) getChildFragmentManager().findFragmentByTag(position + "" + articleResType);
            if (null == fragment) {
                Bundle bundle = new Bundle();
                ArticleContent articleContent = null;
                bundle.putString("title", courseArticle.getTitle());
                bundle.putString("teachMaterialID", teachBookID);
                bundle.putString("materialID", materialID);
                bundle.putInt("position", position);
                bundle.putInt("tag", 1);
                // Types 1–4 and 10 index the article list with position. Types 5 and 6 ignore
                // position and take the first non-subtitle entry. Type 8 indexes
                // newBuildArticleList. Types -1 and 0, and any unknown type, leave the entry null.
                switch (articleResType) {
                    case 1:
                        fragment = new CourseWareHtmlTxtFragment();
                        articleContent = courseArticle.getCourseArticleList().get(position);
                        break;
                    case 2:
                        fragment = new CourseWareNunSupportFragment();
                        articleContent = courseArticle.getCourseArticleList().get(position);
                        break;
                    case 3: //听力原文
                        fragment = new CourseWareSoundTxtFragment();
                        articleContent = courseArticle.getCourseArticleList().get(position);
                        break;
                    case 4:
                        fragment = new CourseWareMovieFragment();
                        articleContent = courseArticle.getCourseArticleList().get(position);
                        break;
                    case 5://听力音频
                        // If every entry is a subtitle, articleContent stays null for the child.
                        for (ArticleContent content : courseArticle.getCourseArticleList()) {
                            if ("lrc".equalsIgnoreCase(content.getFormat()) || "srt".equalsIgnoreCase(content.getFormat())) {
                                continue;
                            }
                            content.setSubTitleList(newBuildSubTitleList);
                            content.setLrcDownLoadList(lrcDownLoadList);
                            articleContent = content;
                            break;
                        }
                        fragment = new CourseWareSoundTxtFragment();
                        break;
                    case 6://视听说
                        for (ArticleContent content : courseArticle.getCourseArticleList()) {
                            if ("lrc".equalsIgnoreCase(content.getFormat()) || "srt".equalsIgnoreCase(content.getFormat())) {
                                continue;
                            }
                            content.setSubTitleList(newBuildSubTitleList);
                            content.setLrcDownLoadList(lrcDownLoadList);
                            // The video child of type 6 also receives the label list, besides the
                            // subtitle lists.
                            content.setSubTileList(resChoiceList);
                            articleContent = content;
                            break;
                        }
                        fragment = new CourseWareMovieFragment();
                        break;
                    case 8:
                        articleContent = newBuildArticleList.get(position);
                        // The format is compared in lower case. Any other format falls to the HTML
                        // text fragment.
                        switch (articleContent.getFormat().toLowerCase()) {
                            case "mp3":
                            case "wav":
                                fragment = new CourseWareSoundTxtFragment();
                                break;
                            case "mp4":
                            case "wmv":
                                fragment = new CourseWareMovieFragment();
                                break;
                            case "doc":
                            case "docx":
                                fragment = new CourseWareHtmlTxtFragment();
                                break;
                            default:
                                fragment = new CourseWareHtmlTxtFragment();
                                break;
                        }
                        break;
                    case 10:
                        articleContent = courseArticle.getCourseArticleList().get(position);
                        bundle.putBoolean("isVisibleAudio", true);
                        fragment = new CourseWareHtmlTxtFragment();
                        break;
                    case -1:
                    case 0:
                        fragment = new CourseWareEmptyFragment();
                        break;
                    default:
                        fragment = new CourseWareNunSupportFragment();
                        break;
                }
                // The entry, which may be null, is handed over before the arguments are set and
                // the child is added to the frame.
                fragment.getArticleContent(articleContent);
                fragment.setArguments(bundle);
                transaction.add(R.id.framelayout, fragment, position + "" + articleResType);
            } else {
                transaction.show(fragment);
            }
            // commitAllowingStateLoss commits even after the state has been saved, so this switch
            // can be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();

            // These fields are set before updateMenuToolsShow, because that method reads
            // currentFragment.
            this.currentIndex = position;
            this.currentFragment = fragment;
            updateMenuToolsShow();
            if (null == img_resChange) return;
            int maginTop_dp_phone = ToolsUtils.dip2px(getContext(), 15);
            int maginTop_dp_pad = ToolsUtils.dip2px(getContext(), 45);
            // Screen width squared divided by screen height. On a 1080×1920 screen this is
            // 1080×1080/1920 = 607.
            int height = ToolsUtils.getWidthInPx(getContext()) * ToolsUtils.getWidthInPx(getContext()) / ToolsUtils.getHeightInPx(getContext());
            // The value is capped when it reaches half the screen height. On a 1536×2048 screen,
            // 1152 ≥ 1024, so the height becomes 2048×432/1024 = 864.
            if (height >= ToolsUtils.getHeightInPx(getContext()) / 2) {
                height = ToolsUtils.getHeightInPx(getContext()) * 432 / 1024;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_resChange.getLayoutParams();
            // Under a movie child the button moves down past the computed height. Pads then add
            // 45dp, phones add 15dp plus the status bar height.
            if (this.currentFragment instanceof CourseWareMovieFragment) {
                layoutParams.topMargin = height + (ToolsUtils.isPad(getContext()) ? maginTop_dp_pad :
                        maginTop_dp_phone) + (ToolsUtils.isPad(getContext()) ? 0 : ToolsUtils.getStatusHeight(getContext()));
            } else {
                layoutParams.topMargin = (ToolsUtils.isPad(getContext()) ? maginTop_dp_pad : maginTop_dp_phone) + (ToolsUtils.isPad(getContext()) ? 0 : ToolsUtils.getStatusHeight(getContext()));
            }
            img_resChange.setLayoutParams(layoutParams);
            img_resChange.requestLayout();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks within 500 ms of the last accepted click are dropped before the base class sees
        // them.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(view);
        if (view.getId() == R.id.img_res_change) {//选择不同的资源
            // The dialog receives the labels and the current index. The chosen index is passed to
            // selectResItem with the article's type, and closing the dialog resumes the child's
            // playback.
            RescourceChangeDialogHelper.getInstances().showNewResourceChangeDialog(getContext(),
                    resChoiceList, currentIndex, new RescourceChangeDialogHelper.RescourseChangeCallBack() {
                        @Override
                        public void resChangeCallBack(int index) {
                            selectResItem(index, courseArticle.getResType());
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
        if (null != currentFragment) {
            currentFragment.resumeStudy();
        }
    }

    @Override
    protected void updateMenuToolsShow() {
        // With no child or no article yet, the menu is hidden. Otherwise the child's text-type
        // answer decides.
        if (null == currentFragment || null == courseArticle) {
            upDateMenuShowState(false);
            return;
        }
        upDateMenuShowState(currentFragment.isTextTypeResource());

    }

    /**
     * 改变当前Fragment的字体
     *
     * @param from 起始
     * @param to   结束
     */
    @Override
    protected void changeAllFontSize(int from, int to) {
        // Passes the from and to sizes on to the current child, and does nothing before one
        // exists. changeFontSize below does the same.
        if (null != currentFragment) {
            currentFragment.upDateFontSize(from, to);
        }
    }

    /**
     * 改变当前Fragment的字体
     *
     * @param from 起始
     * @param to   结束
     */
    @Override
    protected void changeFontSize(int from, int to) {
        if (null != currentFragment) {
            currentFragment.upDateFontSize(from, to);
        }
    }

    /**
     * 滑动屏幕时切换资源按钮的显示
     *
     * @param istrue true 调用fadeIn，false 调用fadeOut
     */
    @Override
    protected void scrollScreen(boolean istrue) {
        if (null != img_resChange) {
            // This checks the label count, not newBuildArticleList, and hides the button when
            // there is at most one label. Fading uses the button's current width.
            if (resChoiceList.size() > 1) {
                if (istrue) {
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
        if (null == getActivity()) return;
        // The presenter's connection is dropped only when the activity itself is finishing, not on
        // every pause.
        if (getActivity().isFinishing()) {
            if (null != mPresenter) {
                Log.e("aaaa", "OriginalContentFragment onPause onDestroyView");
                mPresenter.removeConnection();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    //将阿拉伯数字，转换为汉字
    private String getNumIndex(int value) {
        // Maps 0 to 8 to Chinese numerals, and every other value gives "九". attachIndex starts
        // counting at 1, so the ninth attachment and every one after it are all labelled "附件九".
        String numStr = "";
        switch (value) {
            case 0:
                numStr = "零";
                break;
            case 1:
                numStr = "一";
                break;
            case 2:
                numStr = "二";
                break;
            case 3:
                numStr = "三";
                break;
            case 4:
                numStr = "四";
                break;
            case 5:
                numStr = "五";
                break;
            case 6:
                numStr = "六";
                break;
            case 7:
                numStr = "七";
                break;
            case 8:
                numStr = "八";
                break;
            default:
                numStr = "九";
                break;
        }
        return numStr;
    }
}
