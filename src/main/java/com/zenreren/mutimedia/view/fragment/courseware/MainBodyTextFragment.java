/*
 * Shows a course module's main text in a child container and switches between the module's
 * alternative resources. initSubData copies the module's resource collection and shows the first
 * item. selectResItem then picks a child fragment by type code, caches it under a position-based
 * tag and hides the previous one, so each visited resource stays in the child fragment manager.
 * currentIndex and currentFragment track the visible child, and playback, back navigation, font
 * size and text-type queries are forwarded to it. Each switch ends the study-time statistic for
 * the old resource and starts it for the new one.
 */
package com.zenreren.mutimedia.view.fragment.courseware;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.CourseWareResource;
import com.zenreren.mutimedia.model.CourseWareSubModule;
import com.zenreren.mutimedia.model.WordInfoBean;
import com.zenreren.mutimedia.ui.test.CourseWareTestFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareEmptyFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareHighTagTxtFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareHtmlTxtFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareHyperLinkFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareMovieFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareNunSupportFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWarePdfFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWarePictureFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareResourceFragment;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareSoundTxtFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.helper.RescourceChangeDialogHelper;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 课程中主体课文fragment
 */
public class MainBodyTextFragment extends CourseWareSubBaseFragment {
    /**
     * Besides logging, this is the suffix of every child fragment tag built in selectResItem.
     */
    private static final String TAG = "MainBodyTextFragment";

    /**
     * The visible child fragment. It is null until the first selectResItem gets through its early
     * returns, and it receives the pause, resume, back and font-size calls.
     */
    private CourseWareResourceFragment currentFragment;
    /**
     * Position of the shown resource in courseWareResourceList. The initial -1 means nothing is
     * selected yet, so the first call with position 0 passes the same-position check in
     * selectResItem.
     */
    private int currentIndex=-1;
    /**
     * Created in initSubView and refilled by each initSubData. Its size decides whether the
     * change-resource button may appear.
     */
    private List<CourseWareResource> courseWareResourceList ;
    /**
     * 生词本中的数据传递过来
     */
    private WordInfoBean wordInfoBean;
    /**
     * 更换资源的按钮
     */
    private ImageView img_resChange;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_main_body_text;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaa", "MainBodyTextFragment,onViewCreated");
    }
    public void setWordInfoBean(WordInfoBean wordInfoBean) {
        this.wordInfoBean = wordInfoBean;
    }


    @Override
    protected void lazyLoad() {
        Log.e("aaaa", "MainBodyTextFragment,lazyLoad");
    }

    @Override
    protected void cancelNetConnetion() {
        // Only pauses the current child resource; nothing else is stopped here.
        if(currentFragment!=null){
            currentFragment.pauseStudy();
        }
    }

    @Override
    protected void pauseMediaPlay() {
        if(currentFragment!=null){
            currentFragment.pauseStudy();
        }
    }

    /**
     * 判断当前页面是否支持页面返回
     */
    @Override
    protected boolean goBackWebView() {
        // Returns the child's answer from gobackLastLevel, or false when no child has been shown
        // yet.
        if(currentFragment!=null){
           return currentFragment.gobackLastLevel();
        }
        return false;
    }

    @Override
    protected void initSubView() {
        Log.e("aaaa", "MainBodyTextFragment,initSubView");
        // The list is created here, and initSubData, operateHeadHorizontal and scrollScreen read
        // it without a null check, so this must run before them.
        courseWareResourceList=new ArrayList<>();
        img_resChange =  convertView.findViewById(R.id.img_res_change);
        // Clicks go to this fragment's onClick, which only defers to the base class.
        img_resChange.setOnClickListener(this);
    }

    /**
     * 初始化面板的数据
     * @param courseWareSubModule
     */
    @Override
    protected void initSubData(CourseWareSubModule courseWareSubModule) {
        // Without a context the SharedPreferences read below can't happen, so setup is skipped
        // entirely.
        if(getContext()==null){
            return;
        }
        /**1，设置更换资源的集合*/
        if(courseWareSubModule.getResCollection()==null||courseWareSubModule.getResCollection().size()<2){
            // With fewer than two resources there is nothing to switch to. This method only hides
            // the button and never shows it again.
            img_resChange.setVisibility(View.GONE);
        }

        //获取sp中收藏的数据
        SharedPreferences sharedPreferences = getContext().getSharedPreferences( "zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // This flag, together with a word-book bean, only produces a log line; the module's
        // resources are loaded below either way.
        boolean hasCollection = sharedPreferences.getBoolean("sp_multimedia_tool_collection", false);
        if(wordInfoBean!=null&&hasCollection){
            Log.e("collection","从生词列表读取数据，不再从主体课文中获取数据");
        }
        // Clearing first keeps a repeated initSubData from appending duplicates.
        courseWareResourceList.clear();
        if(courseWareSubModule.getResCollection()!=null&&courseWareSubModule.getResCollection().size()>0){
            courseWareResourceList.addAll(courseWareSubModule.getResCollection());
            // Example: resources with type codes 4 and 3 show position 0 as type 4.
            selectResItem(0,courseWareResourceList.get(0).getTypeCode());
        }else{
            // With no resources, code -1 selects the empty placeholder fragment.
            selectResItem(0,-1);
        }
    }

    /**
     * 选择更换资源的item
     * @param position
     */
    private void selectResItem(int position ,int resTypeCode){
        // Reselecting the visible position does nothing. So a repeated initSubData, or
        // showEmptyLayout while position 0 is shown, leaves the existing child in place.
        if(currentIndex==position){
            return;
        }
        // The arguments are read below for "teachMaterialID". Without them no switch happens and
        // currentIndex keeps its old value.
        if(getArguments()==null){
            return;
        }
        /**统计终止的时间*/
        if(courseWareResourceList!=null&&courseWareResourceList.size()>0){
            // Timing runs before the isAdded check, so it happens even if no fragment switch
            // follows. On the first selection currentIndex -1 is mapped to 0, so position 0 is
            // ended and then started again.
            endCollectionTime(courseWareResourceList.get(currentIndex<0?0:currentIndex).getResourceID());
            startCollectionTime(courseWareResourceList.get(position).getResourceID());            }

        // The child fragment manager is used only while this fragment is attached.
        if(!isAdded()){
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(currentFragment!=null){
            // The outgoing child is paused before it is hidden, so its media stops while the
            // fragment stays cached.
            currentFragment.pauseStudy();
            ft.hide(currentFragment);
        }
        // Example: position 2 gives the tag "22MainBodyTextFragment". The tag depends only on
        // position, so a later visit finds the cached child and shows it without looking at
        // resTypeCode.
        String toTag=position+""+position+TAG;
        CourseWareResourceFragment courseWareResourceFragment= (CourseWareResourceFragment) getChildFragmentManager().findFragmentByTag(toTag);
        if(courseWareResourceFragment==null){
            Bundle bundle=new Bundle();
            bundle.putInt("position",position);
            bundle.putString("TeachMaterialID",teachMaterial.getTeachMaterialID());
            bundle.putString("TeachMaterialName",teachMaterial.getTeachMaterialLibraryName());
            bundle.putString("MaterialID",getArguments().getString("teachMaterialID"));
            // The size check covers selectResItem(0,-1) being called with an empty list.
            bundle.putBoolean("isVisualAudioOral",courseWareResourceList.size()>position&&courseWareResourceList.get(position).isVisualAudioOral());
            bundle.putString("materialID",materialID);
            bundle.putString("teachMaterialID", teachMaterial.getTeachMaterialID());
            bundle.putBoolean("showImgKlg", true);
            int marginTop=0;
            // A 50dp top margin, converted to pixels, is applied only when the inherited
            // resChoiceList offers more than one choice.
            if(resChoiceList.size()>1){
                marginTop= ToolsUtils.dip2px(getContext(),50);
            }
            bundle.putInt("marginTop",marginTop);

            // Codes 0, 1, 2 and 7 share the HTML text fragment. Code 3 gets the picture fragment,
            // 6 the PDF fragment, 13 the test fragment, 15 the high-tag text fragment and 17 the
            // hyperlink fragment. Code -1 gets the empty placeholder and any other code the
            // unsupported fragment.
            switch (resTypeCode){
                case -1:
                    courseWareResourceFragment=new CourseWareEmptyFragment();
                    break;
                case 0:
                    courseWareResourceFragment=new CourseWareHtmlTxtFragment();
                    break;
                case 1:
                    courseWareResourceFragment=new CourseWareHtmlTxtFragment();
                    break;
                case 2:
                    courseWareResourceFragment=new CourseWareHtmlTxtFragment();
                    break;
                case 3:
                    courseWareResourceFragment=new CourseWarePictureFragment();
                    break;
                case 4:
                    // Type 4 content that is empty, or holds only markup, falls back to the empty
                    // fragment. Example: "<p> </p>" becomes whitespace through Html.fromHtml,
                    // trims to an empty string and selects CourseWareEmptyFragment.
                    if(TextUtils.isEmpty(courseWareResourceList.get(position).getContent())||
                            TextUtils.isEmpty( Html.fromHtml(courseWareResourceList.get(position).getContent()).toString().trim())){
                        courseWareResourceFragment=new CourseWareEmptyFragment();
                    }else{
                        courseWareResourceFragment=new CourseWareSoundTxtFragment();
                    }
                    break;
                case 5:
                    // Type 5 gets the same empty-content test and otherwise uses the movie
                    // fragment.
                    if(TextUtils.isEmpty(courseWareResourceList.get(position).getContent())||TextUtils.isEmpty( Html.fromHtml(courseWareResourceList.get(position).getContent()).toString().trim())){
                        courseWareResourceFragment=new CourseWareEmptyFragment();
                    }else{
                        courseWareResourceFragment=new CourseWareMovieFragment();
                    }
                    break;
                case 6:
                    courseWareResourceFragment=new CourseWarePdfFragment();
                    break;
                case 7:
                    courseWareResourceFragment=new CourseWareHtmlTxtFragment();
                    break;
                case 13:
                    courseWareResourceFragment=new CourseWareTestFragment();
                    break;
                case 15:
                    courseWareResourceFragment=new CourseWareHighTagTxtFragment();
                    break;
                case 17:
                    courseWareResourceFragment=new CourseWareHyperLinkFragment();
                    break;
                default:
                    courseWareResourceFragment=new CourseWareNunSupportFragment();
                    break;
            }
            // The placeholder gets no resource, because with code -1 the list may have no item at
            // this position.
            if(resTypeCode!=-1){
                courseWareResourceFragment.getCourseWareResource(courseWareResourceList.get(position ));
            }
            courseWareResourceFragment.setArguments(bundle);
            ft.add(R.id.framelayout,courseWareResourceFragment,toTag);
        }else{
            ft.show(courseWareResourceFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the fragment state has
        // been saved, though the change may then be lost on restore.
        ft.commitAllowingStateLoss();
        // Both fields are updated only after the commit, once every early return has been passed.
        currentIndex=position;
        currentFragment=courseWareResourceFragment;
        if(courseWareResourceList!=null&&courseWareResourceList.size()>0) {
            // Text tools show only when the child is a text-type resource, the resource isn't
            // visual-audio-oral and coursewareFormat is not 4. These are the same conditions
            // isTextTypeRes applies.
            upDateMenuShowState(moduleID,
                    currentFragment.isTextTypeResource() && !courseWareResourceList.get(position).isVisualAudioOral() && MultiMediaManager.coursewareFormat != 4 ? true : false);
        }

    }

    @Override
    protected void operateHeadHorizontal(boolean hide) {
        // The button can appear only when there is more than one resource. With one resource or
        // none it stays gone, whatever hide is.
        if(img_resChange!=null){
            if(courseWareResourceList.size()>1){
                img_resChange.setVisibility(hide?View.GONE:View.VISIBLE);
            }else{
                img_resChange.setVisibility(View.GONE);
            }
        }
        if(convertView!=null){
            if(courseWareResourceList.size()>1){
                // The same view is looked up again through convertView, so the rule applies even
                // when the field has not been set.
                convertView.findViewById(R.id.img_res_change).setVisibility(hide?View.GONE:View.VISIBLE);
            }else{
                convertView.findViewById(R.id.img_res_change).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void updateMenuToolsShow() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 统计结束时间
     */
    @Override
    protected void collectionEndTime() {
        if(courseWareResourceList!=null&&courseWareResourceList.size()>0){
            // Uses currentIndex as is, so a selection must already exist. Unlike selectResItem,
            // this does not map -1 to 0.
            endCollectionTime(courseWareResourceList.get(currentIndex).getResourceID());
        }
    }


    /**
     * 统计开始时间
     */
    @Override
    protected void collectionStartTime() {
        if(courseWareResourceList!=null&&courseWareResourceList.size()>0){

            // Reopens timing for the resource at currentIndex, with the same expectation as
            // collectionEndTime.
            startCollectionTime(courseWareResourceList.get(currentIndex).getResourceID()
            );
        }
    }


    /**
     * 修改字体大小
     * @param fontSize
     * @param position
     */
    @Override
    protected void changeFontSize(int fontSize ,int position) {
        if(courseWareResourceList!=null&&currentIndex>=0&&currentIndex<courseWareResourceList.size()){
            // The flag of the resource currently shown decides.
            if(courseWareResourceList.get(currentIndex).isVisualAudioOral()){//视听说的主体课文没有字体大小设置

                return;
            }

        }
        // Only the visible child receives the new size.
        if(currentFragment!=null){
            currentFragment.upDateFontSize(fontSize,position);
        }
    }


    /**
     * 当前模块是否是文本类型资源
     * @return
     */
    @Override
    protected boolean isTextTypeRes() {
        // Checks run in order: visual-audio-oral resource, then format 4, then the child's own
        // answer. The result is false when no child exists.
        if(courseWareResourceList!=null&&currentIndex>=0&&currentIndex<courseWareResourceList.size()){
            if(courseWareResourceList.get(currentIndex).isVisualAudioOral()){//视听说的主体课文没有‘正文/译文/讲解’设置
                return false;
            }
        }

        if(currentFragment!=null){
            if(MultiMediaManager.coursewareFormat==4){//讲解课文模块没有字体设置、文/译/解设置这两项
                return false;
            }
            return currentFragment.isTextTypeResource();
        }
        return false;
    }


    /**
     * 获取生词本集合
     * @return
     */
    @Override
    protected WordInfoBean getWordInfoList() {
        // Returns the bean given to setWordInfoBean, or null if it was never set.
        return wordInfoBean;
    }

    /**
     * 所有资源均不存在或者不处理
     */
    @Override
    protected void showEmptyLayout() {
        // Hides the button, then requests the empty placeholder at position 0, subject to the
        // same-position check in selectResItem.
        convertView.findViewById(R.id.img_res_change).setVisibility(View.GONE);
        selectResItem(0,-1);
    }

    @Override
    protected void resumeTrain() {
        if(currentFragment!=null){
            // Forwarded only to the visible child.
            currentFragment.resumeTrain();
        }
    }

    /**
     * 显示更换资源的弹框
     */
    @Override
    protected void showResourceChangePopupWindow() {
        // The dialog lists the inherited resChoiceList with currentIndex marked. The chosen
        // position is used directly as an index into courseWareResourceList, so both lists must
        // hold resources in the same order.
        RescourceChangeDialogHelper.getInstances().showNewResourceChangeDialog(getContext(), resChoiceList, currentIndex, new RescourceChangeDialogHelper.RescourseChangeCallBack() {
            @Override
            public void resChangeCallBack(int position) {
                selectResItem(position,courseWareResourceList.get(position).getTypeCode());
            }

            @Override
            public void onDialogDismiss() {
                // After the dialog closes, playback resumes through the base class's
                // resumeMediaPlay.
                resumeMediaPlay();
            }
        });
    }

    /**
     * 滚动屏幕
     */
    @Override
    protected void scrollScreen( boolean scrollUp) {
        Log.e("aaaaa","scrollScreen,滚起来。。。"+scrollUp+courseWareResourceList.size());
        if(img_resChange!=null){
            // Example: a button 60px wide on a tablet, as judged by ToolsUtils.isPad, gives 120,
            // which is passed to fadeIn or fadeOut.
            int pxPlus=img_resChange.getWidth();
            if(ToolsUtils.isPad(getContext())){
                pxPlus=2*pxPlus;
            }
            if(courseWareResourceList.size()>1){
                // Scrolling up fades the button in and scrolling down fades it out. With one
                // resource or none it is simply hidden.
                if(scrollUp){
                    fadeIn(img_resChange,pxPlus);
                }else{
                    fadeOut(img_resChange,pxPlus);
                }
            }else{
                img_resChange.setVisibility(View.GONE);
            }
        }
    }

}
