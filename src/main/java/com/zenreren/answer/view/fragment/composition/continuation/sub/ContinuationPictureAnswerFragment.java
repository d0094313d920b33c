/*
 * Hosts the image-answer list for one exam child, built from the first item found by the three
 * argument indices in the shared exam bean. Image upload results reach it either as
 * ImageCallBackEventBean events on the main thread or through updateImgAnswerCallBack. Both paths
 * store the image path on the matching ask and then tell the adapter, which refreshes that row.
 * EventBus registration starts when the view is created and ends when the fragment is destroyed.
 */
package com.zenreren.answer.view.fragment.composition.continuation.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.helper.PermissionDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ImgAnswerCallBackBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.eventBean.ImageCallBackEventBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContinuationPictureAnswerFragment extends Fragment {

    private int typeIndex;
    private int quesIndex;
    private int childIndex;

    private ContinuationImageAnswerAdapter mAdapter;

    /**
     * First item of the child; its asks are the rows, and upload results are written into them by
     * row index.
     */
    private Item item;

    /**
     * Uses the same argument keys that onViewCreated reads back.
     */
    public static Fragment loadFragment(int typeIndex, int quesIndex, int childIndex) {
        Fragment fragment = new ContinuationPictureAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The check avoids a second registration when the view is recreated while the fragment
        // lives on, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reuses the audio fragment's layout for its recycler_view.
        return inflater.inflate(R.layout.ev_fragment_composition_continuation_audio_answer_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) return;
        typeIndex = getArguments().getInt("typeIndex");
        quesIndex = getArguments().getInt("quesIndex");
        childIndex = getArguments().getInt("childIndex");
        // Any failed lookup returns early, leaving item and mAdapter null.
        if (ConstantBean.Companion.getConstantExamBean() == null) return;
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null || typeIndex >= typeList.size()) return;
        List<Ques> quesList = typeList.get(typeIndex).getQuesList();
        if (quesList == null || quesList.size() <= quesIndex) return;
        List<Child> childList = quesList.get(quesIndex).getChildList();
        if (childList == null || childList.size() <= childIndex) return;

        List<Item> itemList = childList.get(childIndex).getItemList();
        if (itemList == null || itemList.size() == 0) return;
        item = itemList.get(0);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ContinuationImageAnswerAdapter(item, typeIndex, quesIndex, childIndex);
        // Permission requests from rows open the helper dialog in this fragment's child fragment
        // manager.
        mAdapter.setCallBack(() -> PermissionDialogHelper.showDialog(getChildFragmentManager(), 3));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventCallBack(ImageCallBackEventBean eventBean) {
        // Only events for this child and item 0 are handled.
        if (eventBean.getTypeIndex() == typeIndex
                && eventBean.getQueseIndex() == quesIndex
                && eventBean.getChildIndex() == childIndex
                && eventBean.getItemIndex() == 0) {
            List<String> imgList = eventBean.getImgList();
            int position = eventBean.getItemAskIndex();
            // Any non-empty list counts as success, and its first path is stored before the
            // adapter is notified, so the row reads it when it refreshes.
            boolean upLoadSuccess = imgList != null && imgList.size() > 0;
            if (upLoadSuccess) {
                item.getItemAskList().get(position).setImagePath(imgList.get(0));
            }
            if (mAdapter != null) {
                mAdapter.onImgUploadCallBack(position, upLoadSuccess);
            }
        }
    }

    /**
     * Direct result path: stores the URL on the given ask and reports success for that row; it
     * needs onViewCreated to have set item and mAdapter.
     */
    public void updateImgAnswerCallBack(ImgAnswerCallBackBean imgAnswerCallBackBean) {
        String imageUrl = imgAnswerCallBackBean.getImgUrl();
        List<String> imgList = new ArrayList<>();
        imgAnswerCallBackBean.getIdentifyContent();
        imgList.add(imageUrl);
        item.getItemAskList().get(imgAnswerCallBackBean.getItemAskIndex()).setImagePath(imageUrl);
        mAdapter.onImgUploadCallBack(imgAnswerCallBackBean.getItemAskIndex(), true);
    }

    public void adjustFontSize() {
        // Does nothing if setup stopped before the adapter was built.
        if (mAdapter == null) return;
        mAdapter.adjustFontSize();
    }
}
