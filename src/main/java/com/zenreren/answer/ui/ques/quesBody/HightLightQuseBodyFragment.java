/*
 * Shows a key-point question body in an InteractWebView and highlights its knowledge points in the
 * page. onViewCreated finds the question by the argument indices and falls back to a child's ask
 * when the body is empty. It joins the knowledge points' names and codes into two "|"-separated
 * lists, which go to the page's InitPageData script once loading finishes. Outside the training
 * state, a tap selects a child by its bare sort index through wvLoadUrl and reports the child's
 * ordinal through FragmentCommunicationUtils; the parent selects children through loadItemIndex,
 * and currentItemSortIndex lets both paths skip a repeated selection.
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
import com.zenreren.answer.model.bean.ImportKlg;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.ui.ques.SpliteLayoutFragment;
import com.zenreren.answer.util.DensityUtils;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;

import java.util.List;

//划重点题型
public class HightLightQuseBodyFragment extends Fragment {

    private static final String TAG = "HightLightQus";

    private InteractWebView interactWebView;
    private FrameLayout frameLayout;
    private Ques ques;

    /**
     * Starts empty so the first selection always loads; here it holds a bare sort index with no
     * prefix.
     */
    private String currentItemSortIndex = "";//当前选中的内容 用于切换小题选选中项变化则刷新

    //构造方法
    public static Fragment loadQueseFragment(int typeIndex , int quesIndex ,int childIndex,int loadChildIndex ){
        // childIndex picks the child whose ask replaces an empty body.
        HightLightQuseBodyFragment fragment = new HightLightQuseBodyFragment();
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

        if (getArguments() == null || getContext()==null || getActivity()==null) return;

        List<Type> typeList =ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null) return;

        int typeIndex = getArguments().getInt("typeIndex");
        int quesIndex = getArguments().getInt("quesIndex");
        int childIndex = getArguments().getInt("childIndex");

        // The type entry and its question list must exist, and both indices must be inside their
        // lists.
        if (typeList.get(typeIndex) != null && typeList.get(typeIndex).getQuesList() != null){
            ques = typeList.get(typeIndex).getQuesList().get(quesIndex);

            interactWebView = new InteractWebView(getContext());
            // Puts 20 dp, converted to pixels, of padding below the page.
            interactWebView.setPadding(0,0,0,DensityUtils.dip2px(20,getContext()));

            // A null body skips the whole block, so the fallback below applies only to an empty,
            // non-null body.
            if (ques != null && ques.getQuesBody() != null){

                frameLayout = view.findViewById(R.id.framelayout);

                frameLayout.addView(interactWebView);

                Log.e(TAG,"onViewCreated loadWebView");

                String queBodyStr = ques.getQuesBody();
                Boolean isIndent = ques.getIsIndentQuesBody();

                // An out-of-range childIndex falls back to the first child; for example,
                // childIndex 5 with 3 children uses child 0's ask and indent flag.
                if(TextUtils.isEmpty(queBodyStr) && ques.getChildList() !=null && ques.getChildList().size() > 0){
                    if(childIndex < ques.getChildList().size()){
                        queBodyStr = ques.getChildList().get(childIndex).getChildAsk();
                        isIndent = ques.getChildList().get(childIndex).getIsIndentChildAsk();
                    }else{
                        queBodyStr = ques.getChildList().get(0).getChildAsk();
                        isIndent = ques.getChildList().get(0).getIsIndentChildAsk();
                    }
                }
                // A null ask taken from a child becomes an empty string before loading.
                if (queBodyStr == null){
                    queBodyStr = "";
                }

                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder codeBuilder = new StringBuilder();
                // Points without a unique code are skipped; the others add the code if present,
                // else the unique code. Example: (A, code c1), (B, no code, unique u2), (C, no
                // unique code) give names "A|B" and codes "c1|u2".
                if(ques.getImportKlgList() != null){
                    for (ImportKlg importKlg : ques.getImportKlgList()) {
                        if(!TextUtils.isEmpty(importKlg.getUniqueCode())) {
                            // The separator depends on whether codeBuilder already has text, so
                            // names and codes stay paired one to one.
                            if (!TextUtils.isEmpty(codeBuilder.toString())) {
                                nameBuilder.append("|");
                                codeBuilder.append("|");
                            }
                            nameBuilder.append(importKlg.getName());
                            if (TextUtils.isEmpty(importKlg.getCode())) {
                                codeBuilder.append(importKlg.getUniqueCode());
                            } else {
                                codeBuilder.append(importKlg.getCode());
                            }
                        }
                    }
                }
                Log.e("clickKlg","code点击知识点："+codeBuilder.toString());
                Log.e("clickKlg","name点击知识点："+nameBuilder.toString());

                interactWebView.setKlg(true);
                // Backslash-escapes quote, slash, dot and parentheses in the names so they fit
                // inside the single-quoted script argument below; the codes are not escaped.
                String klgs = nameBuilder.toString().replace("'","\\'").replace("/","\\/").replace(".", "\\.")
                        .replace("(", "\\(").replace(")", "\\)");

                interactWebView.setQues(ques);
                interactWebView.setIsIndentation(isIndent);
                interactWebView.initWebView(getActivity(), queBodyStr, new InteractWebView.Callback() {
                    @Override
                    public void clickCallback(String position) {
                        Log.e(TAG,"clickCallback position:"+position);
                        // In the training state taps change nothing.
                        if (ConstantBean.getTaskState() == TaskState.TRAINING) return;

                        wvLoadUrl(position);
                        getRealIndex(position);

                    }

                    @Override
                    public void finishCallback() {
                        initLayout();

                        // Runs only after the page has loaded, passing the escaped names and the
                        // codes as two quoted arguments.
                        interactWebView.loadHighKLg("javascript:InitPageData('" + klgs + "','" + codeBuilder.toString() + "')");
                    }
                });
            }
        }


    }

    //加载子项回调
    private void wvLoadUrl(String itemSortIndex){

        // Repeating the current selection returns at once without redrawing.
        if (TextUtils.equals(currentItemSortIndex,itemSortIndex)){
            return;
        }

        if (interactWebView == null) return;

        currentItemSortIndex = itemSortIndex;
        Log.e(TAG,"wvLoadUrl:"+itemSortIndex);
        interactWebView.scrollPosition(itemSortIndex);

        // Each child with items is redrawn, selected only if its first item's sort index equals
        // itemSortIndex; there is no branching by genre or paper state.
        for (Child child : ques.getChildList()){
            if (child.getItemList() == null || child.getItemList().isEmpty()) continue;

            interactWebView.loadUrl(child.getItemList().get(0),itemSortIndex.equals(child.getItemList().get(0).getItemSortIndex()),false,true);
        }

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

    //子项初始化
    //加载默认下标
    public void loadItemIndex(int index){
        // Skipped in the training state, for a question without children, or for an index outside
        // the list; otherwise the child's bare first-item sort index goes to wvLoadUrl.
        if (ConstantBean.getTaskState() == TaskState.TRAINING) return;
        if (ques == null || ques.getChildList() == null || ques.getChildList().size() <= 0) return ;

        List<Child> childList = ques.getChildList();

        if ((index < childList.size()) && index >= 0) {

            List<Item> itemList = childList.get(index).getItemList();
            if (itemList != null && itemList.size() > 0) {
                String childPosition = childList.get(index).getItemList().get(0).getItemSortIndex();
                wvLoadUrl(childPosition);
            }
        }
    }

    //根据点击的position 获取跳转到子项fragment指定位置的index
    private void  getRealIndex(String position){
        // Turns a tapped sort index into the ordinal of its child among the children that have
        // items.
        if (ques!=null && ques.getChildList()!= null){

            List<Child> childList = ques.getChildList();
            // Counts only children that have a non-empty item list. With no match, the result equals the
            // count of such children.
            int index = 0;//记录真实跳转的下标
            for (Child child : childList) {

                List<Item> itemList = child.getItemList();
                if (itemList == null || itemList.isEmpty())continue;

                String itemSortIndex = itemList.get(0).getItemSortIndex();
                if (TextUtils.equals(position, itemSortIndex)) {
                    break;
                }
                index++;
            }

            Log.e(TAG,"getRealIndex"+index);

            // The ordinal goes to FragmentCommunicationUtils together with this fragment, right
            // away and on the calling thread.
            FragmentCommunicationUtils.dealWithQuesBodyInteraction(this,index);

        }

    }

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
