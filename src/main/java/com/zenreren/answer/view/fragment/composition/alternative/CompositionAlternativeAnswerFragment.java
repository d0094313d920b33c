/*
 * Hosts the answer area for one small question that can be answered on any of several alternative
 * items. It finds the Child in the shared exam data from three indices in its arguments, shows the
 * items as tabs, and keeps one answer fragment per item in a frame. When the selection changes it
 * hides the old fragment and shows or creates the new one. A switch first asks for confirmation in
 * a dialog, until the user picks the button that stores a skip flag in shared preferences.
 * currentAnswerItemIndex tracks the visible fragment and is used to find it.
 */
package com.zenreren.answer.view.fragment.composition.alternative;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ImgAnswerCallBackBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.ui.child.training.ChildSpokenAnswerFragment;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;

import java.util.List;

public class CompositionAlternativeAnswerFragment extends Fragment {

    private static final String TAG = "CompositionAnswerFragme";
    private Ques ques;
    private Child child;
    /**
     * Index of the item whose answer fragment is shown, and also that fragment's tag; it stays -1
     * until initView runs.
     */
    private int currentAnswerItemIndex = -1;
    private int kindIndex, queseIndex, smallQueseIndex;
    /**
     * Time of the last accepted tap in milliseconds. The tab callback and both dialog buttons
     * share it, so a tap within 200 ms of the previous one is ignored.
     */
    public long subClickTime = 0L;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.ev_fragment_composition_alternative_answer_layout, container, false);
    }

    /**
     * Stores the three indices in the arguments, which initView reads back. A fragment created
     * without them loads no content.
     */
    public static Fragment loadChildFragment(int kindIndex, int queseIndex, int smallQueseIndex) {
        CompositionAlternativeAnswerFragment childFragment = new CompositionAlternativeAnswerFragment();
        Bundle args = new Bundle();
        args.putInt("kindIndex", kindIndex);
        args.putInt("queseIndex", queseIndex);
        args.putInt("smallQueseIndex", smallQueseIndex);
        childFragment.setArguments(args);
        return childFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        Log.e(TAG, "initView" + (child == null));
        // Each check below returns early when data is missing or an index is out of range, which
        // leaves the layout empty and child null.
        if (getArguments() == null) return;
        kindIndex = getArguments().getInt("kindIndex");
        queseIndex = getArguments().getInt("queseIndex");
        smallQueseIndex = getArguments().getInt("smallQueseIndex");
        if (ConstantBean.Companion.getConstantExamBean() == null) return;
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null || typeList.size() <= kindIndex) return;
        Type type = typeList.get(kindIndex);
        List<Ques> quesList = type.getQuesList();
        if (quesList == null || quesList.size() <= queseIndex) return;
        ques = quesList.get(queseIndex);
        List<Child> childList = ques.getChildList();
        if (childList == null || childList.size() <= smallQueseIndex) return;
        child = childList.get(smallQueseIndex);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        AlternativeAdapter mAdapter = new AlternativeAdapter(child);

        currentAnswerItemIndex = child.getSelectedItemIndex();
        mAdapter.setOnAlternativeChoiceCallBack(new AlternativeAdapter.OnAlternativeChoiceCallBack() {
            @Override
            public void onChoiceItem(int position) {
                super.onChoiceItem(position);
                //防止快速重复点击
                if (System.currentTimeMillis() - subClickTime < 200) return;
                subClickTime = System.currentTimeMillis();
                // Tapping the tab that is already selected does nothing.
                if (child.getSelectedItemIndex() == position) return;
                showSwitchAnswerTypeDialog(position, mAdapter);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The selected index is made current before the first load, so on this first call
        // loadAnswerMethod looks up the fragment to hide by the same tag as the one to show.
        currentAnswerItemIndex = child.getSelectedItemIndex();
        loadAnswerMethod(child.getSelectedItemIndex());
    }

    /**
     * 弹窗确认操作
     */
    private void showSwitchAnswerTypeDialog(int whichItemIndex, AlternativeAdapter mAdapter) {
        // No switch is done when the target is already the shown item or when the fragment has no
        // context or activity.
        if (currentAnswerItemIndex != whichItemIndex && getContext() != null && getActivity() != null) {
            SoftInputUtils.hideSoftInput(getActivity());
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE);
            // Once the skip flag is stored, the switch happens at once with no dialog.
            if (sharedPreferences.getBoolean("sp_composition_alternative", false)) {
                child.setSelectedItemIndex(whichItemIndex);
                mAdapter.notifyDataSetChanged();
                loadAnswerMethod(whichItemIndex);//换作答方式方式加载
            } else {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.ev_dialog_switch_answer_type, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.ev_dialogStyle);
                builder.setView(inflate);
                final AlertDialog dialog = builder.create();
                dialog.show();
                Window window = dialog.getWindow();
                if (window == null) return;
                WindowManager.LayoutParams attributes = window.getAttributes();
                ((TextView) inflate.findViewById(R.id.tv_content)).setText(R.string.ev_composition_alternative);
                // The dialog is three quarters of the screen width, for example 810 px on a 1080
                // px wide screen.
                int width = getContext().getResources().getDisplayMetrics().widthPixels * 3 / 4;
                int min = Math.min(width, width);
                attributes.width = min;
                dialog.getWindow().setAttributes(attributes);
                // tv_cancel switches and also stores the skip flag, so later switches skip the
                // dialog; tv_sure below switches without storing it.
                inflate.findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
                    if (System.currentTimeMillis() - subClickTime < 200) return;
                    subClickTime = System.currentTimeMillis();
                    dialog.dismiss();
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("sp_composition_alternative", true);
                    edit.apply();
                    child.setSelectedItemIndex(whichItemIndex);
                    // notifyDataSetChanged rebinds every tab so the highlight follows the new
                    // selected index.
                    mAdapter.notifyDataSetChanged();
                    loadAnswerMethod(whichItemIndex);//换作答方式方式加载
                });
                inflate.findViewById(R.id.tv_sure).setOnClickListener((v) -> {
                    if (System.currentTimeMillis() - subClickTime < 200) return;
                    subClickTime = System.currentTimeMillis();
                    dialog.dismiss();
                    child.setSelectedItemIndex(whichItemIndex);
                    mAdapter.notifyDataSetChanged();
                    loadAnswerMethod(whichItemIndex);//换作答方式方式加载
                });
            }
        }
    }

    /**
     * Hides the visible answer fragment after stopping its media, and for a spoken answer also its
     * audio answer process. It then shows the fragment tagged with itemIndex, or creates it.
     * Fragments are hidden rather than removed, so each item keeps its fragment and views while
     * another is shown.
     */
    private void loadAnswerMethod(int itemIndex) {
        Log.e("subcom", "loadAnswerMethod itemIndex:" + itemIndex);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment findFragment = getChildFragmentManager().findFragmentByTag("" + itemIndex);
        Fragment childFragment = getChildFragmentManager().findFragmentByTag("" + currentAnswerItemIndex);
         if (childFragment != null) {
            FragmentCommunicationUtils.closeAllMediaPlay(childFragment);
            if (childFragment instanceof ChildSpokenAnswerFragment) {
                FragmentCommunicationUtils.closeAudioAnswerProcess(childFragment);
            }
            fragmentTransaction.hide(childFragment);
        }
        if (getActivity() != null) {
            //先隐藏键盘
            SoftInputUtils.hideSoftInput(getActivity());
        }
        if (findFragment == null) {
            // A question whose special answer method is 1 uses ChildSpokenAnswerFragment; any
            // other value uses SubCompositionAnswerFragment. The item index is passed as the
            // fourth argument and also used as the tag.
            Fragment targetFragment = ques.getSpecialAnswerMethod() == 1 ? ChildSpokenAnswerFragment.loadChildFragment(kindIndex, queseIndex, smallQueseIndex, itemIndex)
                    : SubCompositionAnswerFragment.loadChildFragment(kindIndex, queseIndex, smallQueseIndex, itemIndex);
            fragmentTransaction.add(R.id.framelayout_composition_alternative, targetFragment, itemIndex + "");
        } else {//已有
            fragmentTransaction.show(findFragment);
        }
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // but then this change may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
        // This is updated only after the transaction is built, because the lookup above needs the
        // previous index to find the fragment to hide.
        currentAnswerItemIndex = itemIndex;
    }

    /**
     * Forwards an image answer result to the answer fragment now shown, found by using the current
     * index as its tag.
     */
    public void updateImgAnswerCallBack(ImgAnswerCallBackBean callBackBean) {
        Fragment childFragmentNow = getChildFragmentManager().findFragmentByTag(currentAnswerItemIndex + "");
        FragmentCommunicationUtils.updateImgAnswerCallBack(childFragmentNow, callBackBean);
    }

    /**
     * 做标记
     */
    public void markQuestion() {
        if (child == null) return;
        List<Item> itemList = child.getItemList();
        // The first item's mark decides for all items. If it is marked, every item is unmarked;
        // otherwise every item is marked. Mixed marks therefore become uniform.
        boolean isChecked = itemList.get(0).getItemMark();
        for (Item subItem : itemList) {
            subItem.setItemMark(!isChecked);
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Each SubCompositionAnswerFragment child is also told to mark, through its own
        // markQuestion.
        for (Fragment fragment : fragments) {
            if (fragment instanceof SubCompositionAnswerFragment) {
                ((SubCompositionAnswerFragment) fragment).markQuestion();
            }
        }
    }

}
