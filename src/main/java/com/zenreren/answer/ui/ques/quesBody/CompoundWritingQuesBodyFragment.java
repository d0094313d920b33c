/*
 * Shows a question's stem and each child's ask in one InteractWebView, and keeps the highlighted
 * child in step with the child pages the parent shows. onViewCreated finds the question in the
 * shared exam bean by the type and question indices in its arguments, joins the body and the
 * children's asks with <br>, and loads them into the web view. When loading finishes, it asks the
 * parent to lay out and selects the child named by childIndex. Taps come back as "underline" plus
 * a sort index; wvLoadUrl highlights that child and getRealIndex turns it into a child position
 * for a SpliteLayoutFragment parent, while the parent selects children the other way through
 * loadItemIndex and onClickItemIndex.
 */
package com.zenreren.answer.ui.ques.quesBody;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.component.InteractWebView;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.ui.ques.SpliteLayoutFragment;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class CompoundWritingQuesBodyFragment extends Fragment {

    private static final String TAG = "CompoundWritingQuesBody";

    private InteractWebView interactWebView;
    private FrameLayout frameLayout;
    private Ques ques;

    /**
     * Holds the last position string handed to wvLoadUrl, in the "underline" plus sort-index form;
     * it starts empty, so the first real selection is never skipped.
     */
    private String currentItemSortIndex = "";//当前选中的子项 用于根据子项滚动问题



    /**
     * -1 means not set yet; onViewCreated copies the loadChildIndex argument only while it is
     * still -1, so an index stored by onClickItemIndex survives a later recreation of the view.
     */
    private int defaultLoadIndex = -1;//记录默认进来要加载的index

    //构造方法
    public static Fragment loadQueseFragment(int typeIndex , int quesIndex ,int childIndex,int loadChildIndex ){
        // typeIndex and quesIndex pick the question, childIndex picks the child selected once the
        // page finishes loading, and loadChildIndex seeds defaultLoadIndex.
        Log.e("eee","loadQueseFragment anInt:"+loadChildIndex);
        CompoundWritingQuesBodyFragment fragment = new CompoundWritingQuesBodyFragment();
        Bundle args = new Bundle();
        args.putInt("typeIndex",typeIndex);
        args.putInt("quesIndex",quesIndex);
        args.putInt("childIndex",childIndex);
        args.putInt("loadChildIndex",loadChildIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_ques_body,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments or an attached context and activity nothing is built and the frame
        // stays empty.
        if (getArguments() == null || getContext()==null || getActivity()==null) return;

        if (ConstantBean.Companion.getConstantExamBean() == null) return;

        List<Type> typeList =ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null) return;

        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");


        // The type entry and its question list must exist; both indices are used as given, so they
        // must be inside those lists.
        if (typeList.get(typeIndex) != null && typeList.get(typeIndex).getQuesList()!= null){
            ques = typeList.get(typeIndex).getQuesList().get(quesIndex);

            interactWebView = new InteractWebView(getContext());

            if (ques != null && ques.getQuesBody() != null){
                frameLayout = view.findViewById(R.id.framelayout);

                frameLayout.addView(interactWebView);

                String queBodyStr = ques.getQuesBody();
                Boolean isIndent = ques.getIsIndentQuesBody();

                // Example: body "Read:" with child asks "Q1" and "Q2" becomes "Read:<br>Q1<br>Q2".
                StringBuffer sb = new StringBuffer();
                sb.append(queBodyStr);

                for (Child childStr : ques.getChildList()) {
                    sb.append("<br>");
                    sb.append(childStr.getChildAsk());
                }
                // The analysis button gets 0 in the original paper state and 1 in any other state.
                if (ConstantBean.getTaskState() == TaskState.ORIGINAL) {//原始试卷的时候
                    interactWebView.showOrHideAnalysisButton(0);
                } else {
                    interactWebView.showOrHideAnalysisButton(1);
                }

                interactWebView.setQues(ques);
                interactWebView.setIsIndentation(isIndent);


                if(defaultLoadIndex == -1 ){
                    defaultLoadIndex = getArguments().getInt("loadChildIndex");
                }

                Log.e("0713",ques.getTypeName()+"默认加载下标:"+defaultLoadIndex);


                // The callbacks run later, as the page reports taps and load completion, so they
                // read ques and interactWebView after this method has returned.
                interactWebView.initWebView(getActivity(), sb.toString(), new InteractWebView.Callback() {
                    @Override
                    public void clickCallback(String position) {
                        Log.e(TAG,"clickCallback position:"+position);

                        // Highlights the tapped child first, then works out its ordinal for the
                        // parent.
                        wvLoadUrl(position);
                        getRealIndex(position);
                    }

                    @Override
                    public void finishCallback() {
                        initLayout();

                        // Preselects the first item of the child at the childIndex argument, in
                        // the same "underline" form that taps use.
                        String defPosition = "underline" + ques.getChildList().get(childIndex).getItemList().get(0).getItemSortIndex();
                        wvLoadUrl(defPosition);
                    }
                });

            }

        }


    }

    //加载子项回调
    private void wvLoadUrl(String itemSortIndex){

        // Repeating the current selection returns at once, so re-tapping the selected child does
        // not redraw every child. Otherwise the method scrolls to the position and redraws each
        // child's first item, selected only where "underline" plus its sort index equals
        // itemSortIndex; children with no items are skipped.
        if (TextUtils.equals(currentItemSortIndex,itemSortIndex)){
            return;
        }

        if (interactWebView == null) return;

        currentItemSortIndex = itemSortIndex;
        Log.e(TAG,"wvLoadUrl:"+itemSortIndex);
        interactWebView.scrollPosition(itemSortIndex);

        // Genre "78" goes through the translate calls; every other genre loads original-paper or
        // normal item views depending on the task state.
        if (ques.getGenreID().equals("78")){

            interactWebView.scrollTranslatePosition(itemSortIndex);
            for (Child child : ques.getChildList()){
                if (child.getItemList() == null || child.getItemList().isEmpty()) continue;
                String childIndex=  "underline"+ child.getItemList().get(0).getItemSortIndex();
                // Example: with children whose first sort indices are 3 and 7, "underline7" loads
                // the second child as selected and "underline3" as unselected.
                if (itemSortIndex.equals(childIndex)){
                    interactWebView.loadTranslateUrl(itemSortIndex,true);
                }else {
                    interactWebView.loadTranslateUrl(childIndex,false);
                }
            }
        }else {
            //正常的题型
            for (Child child : ques.getChildList()){
                if (child.getItemList() == null || child.getItemList().isEmpty()) continue;
                if (ConstantBean.getTaskState() == TaskState.ORIGINAL) {//原始试卷的时候
                    // The flag is true only for the child whose position matches, so exactly the
                    // chosen child is drawn as selected.
                    interactWebView.loadOriginUrl(child.getItemList().get(0),itemSortIndex.equals("underline"+child.getItemList().get(0).getItemSortIndex()),true);
                } else {
                    interactWebView.loadUrl(child.getItemList().get(0),itemSortIndex.equals("underline"+child.getItemList().get(0).getItemSortIndex()),false,true);
                }
            }
        }


    }

    public String getPosition(String text){
        // Removes every character that is not a digit 0 to 9; for example, "underline12" gives
        // "12", and a string with no digits gives an empty string.
        return Pattern.compile("[^0-9]").matcher(text).replaceAll("").trim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the web view and empties the container when the view goes away.
        if (interactWebView != null){
            interactWebView.release();
        }

        if (frameLayout != null){
            frameLayout.removeAllViews();
        }
    }

    //外层调这个方法刷新加载选中内容 外层传入选中值 加载子项
    public void loadItemIndex(int index){
        Log.e("0713",(ques != null ? ques.getTypeName() : null)+"loadItemIndex:"+index);

        // Nothing happens in the training state, for a question without children, for an empty
        // type number, or for type numbers H, D, X, k and P.
        if (ConstantBean.getTaskState() == TaskState.TRAINING) return;
        if (ques == null || ques.getChildList() == null || ques.getChildList().size() <= 0) return ;

        String typeNo = ques.getTypeNo();
        if (TextUtils.isEmpty(typeNo)) return;
        if (TextUtils.equals(typeNo, "H") || TextUtils.equals(typeNo, "D")
                || TextUtils.equals(typeNo, "X") || TextUtils.equals(typeNo, "k")
                || TextUtils.equals(typeNo, "P")) {
            return;
        }

        List<Child> childList = ques.getChildList();

        // An index outside the child list, or a child with no items, is ignored; otherwise the
        // child's position goes through wvLoadUrl, so an already selected child is not reloaded.
        if ((index < childList.size()) && index >= 0) {
            List<Item> itemList = childList.get(index).getItemList();
            if (itemList != null && itemList.size() > 0) {
                String childPosition = "underline"+ childList.get(index).getItemList().get(0).getItemSortIndex();
                wvLoadUrl(childPosition);
            }
        }



    }

    //根据点击的position 获取跳转到子项fragment指定位置的index
    private void  getRealIndex(String position){
        // Turns a tapped position into a child ordinal and asks a SpliteLayoutFragment parent to
        // jump to it.
        if (ques!=null && ques.getChildList()!= null){

            List<Child> childList = ques.getChildList();
            // Children with a null or empty item list are skipped and not counted. Example: for [A(no
            // items), B, C], a match on C gives 1. With no match, the result is the number of
            // children that have items.
            int index = 0;//记录真实跳转的下标
            for (Child child : childList) {

                if (child.getItemList() == null || child.getItemList().isEmpty())continue;

                String itemSortIndex = child.getItemList().get(0).getItemSortIndex();
                itemSortIndex = "underline" + itemSortIndex;
                if (TextUtils.equals(position, itemSortIndex)) {
                    break;
                }
                index++;
            }

            Log.e(TAG,"getRealIndex"+index);


            final int realIndex = index;
            // A zero-delay timer on the io scheduler, observed on the main thread, runs the jump
            // on the main thread; RxLife binds the subscription to this fragment's lifecycle.
            Single.timer(0, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(ii -> {
                        if (getParentFragment() instanceof SpliteLayoutFragment){//是big fragment
                            ((SpliteLayoutFragment) getParentFragment()).jumpToAimChildFragment(realIndex,0,3);
                        }
                    });

        }
    }

    //点击子项后调用 传入外层第几个子项 跳转并且加载题干
    void switchChildAsk(int index){

        // Highlights child index through the translate calls, comparing bare sort indices and
        // adding "underline" only for the web view. The index must be in range and every child
        // must have at least one item. Unlike wvLoadUrl it leaves currentItemSortIndex unchanged,
        // so a later wvLoadUrl with the same position still runs.
        String itemSortIndex = ques.getChildList().get(index).getItemList().get(0).getItemSortIndex();

        interactWebView.scrollTranslatePosition("underline"+itemSortIndex);
        for (Child  child: ques.getChildList()){
            String childSort = child.getItemList().get(0).getItemSortIndex();
            if (itemSortIndex.equals(childSort)){
                interactWebView.loadTranslateUrl("underline"+ itemSortIndex,true);
            }else {
                interactWebView.loadTranslateUrl("underline"+ childSort,false);
            }
        }

    }


    //点击子题小题对应的index，刷新展示 传递小题下标进来
    public void onClickItemIndex(int index){
        // Stored before the null check, so the index is kept even while the question is not
        // loaded.
        defaultLoadIndex = index;//记录点击的index
        if (ques == null) return ;
        switchChildAsk(index);

    }

    //调整字号
    public void adjustFontSize(){
        // Does nothing before onViewCreated has created the web view.
        if (interactWebView != null){//调整字号
            interactWebView.setFontSize();
        }
    }


    public void initLayout() {
        // Under any parent other than a SpliteLayoutFragment, or with no parent, this does
        // nothing.
        Fragment fragment = getParentFragment();
        if (fragment instanceof SpliteLayoutFragment) {
            ((SpliteLayoutFragment) fragment).initLayout();
        }
    }
}
