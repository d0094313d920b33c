/*
 * Shows one translation sub-question, read from the shared exam data in ConstantBean, and lets the
 * student answer it row by row. loadQueseFragment stores the kind, question and sub-question
 * indexes in the arguments, and initView reads them back. initView renders the question body and
 * lists the first item's asks with TranslateChapterAdapter, whose callbacks write the combined
 * answer into the child, forward row clicks to a sibling body fragment and close media playback.
 * The last clicked row is kept in currentFocusIndex, and the keyboard, audio and scroll methods
 * act on that row. Public methods that touch the list or adapter return early until initView has
 * built them.
 */
package com.zenreren.answer.view.fragment.translate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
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
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.ui.ques.SpliteLayoutFragment;
import com.zenreren.answer.ui.ques.quesBody.TranslationQuseBodyFragment;
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils;
import com.zenreren.answer.widget.combinationView.QueseBodyView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TranslateChapterAnswerFragment extends Fragment {

    private static final String TAG = "TranslateChapterAnswerF";
    /**
     * Assigned only when every lookup in initView succeeds, so it stays null whenever initView
     * returns early, which the public methods check.
     */
    private TranslateChapterAdapter mAdapter;
    private Child child;
    /**
     * The one pending delayed action, shared by chooseClausesItemIndex and updateIndex; each new
     * schedule disposes it first so only the latest request runs.
     */
    private Disposable disposable;
    private RecyclerView recyclerView;
    /**
     * Row position of the last clicked ask, 0 before any click; it is reused when the keyboard
     * shows and when audio answering is closed.
     */
    private int currentFocusIndex;

    public TranslateChapterAnswerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ev_fragment_translate_chapter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }

    /**
     * answerType is not used by the lookup; initView hands it straight to the adapter.
     */
    public static Fragment loadQueseFragment(int kindIndex, int queseIndex, int smallQueseIndex, int answerType) {
        TranslateChapterAnswerFragment mQueseFragment = new TranslateChapterAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kindIndex", kindIndex);
        bundle.putInt("queseIndex", queseIndex);
        bundle.putInt("smallQueseIndex", smallQueseIndex);
        bundle.putInt("answerType", answerType);
        mQueseFragment.setArguments(bundle);
        return mQueseFragment;
    }

    /**
     * Walks typeList[kindIndex], then quesList[queseIndex], then childList[smallQueseIndex]. It
     * returns early on missing arguments, exam data or lists, which leaves the view empty or
     * partly filled.
     */
    private void initView(View view) {
        if (getArguments() == null) {
            return;
        }
        View convertView = view;
        int kindIndex = getArguments().getInt("kindIndex");
        int queseIndex = getArguments().getInt("queseIndex");
        int smallQueseIndex = getArguments().getInt("smallQueseIndex");
        if (ConstantBean.Companion.getConstantExamBean() == null) {
            return;
        }
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        if (typeList == null || typeList.get(kindIndex).getQuesList() == null) {
            return;
        }
        List<Ques> quesList = typeList.get(kindIndex).getQuesList();

        if (quesList == null) {
            return;
        }
        Ques ques = quesList.get(queseIndex);
        if (ques.getChildList() == null) {
            return;
        }
        // Kept in a field because the update callback below writes the joined answer into this
        // child's first item.
        child = ques.getChildList().get(smallQueseIndex);
        QueseBodyView queseBodyView = convertView.findViewById(R.id.quese_body_view);
        // 是否显示小题下的 问
        queseBodyView.setEnableShowChildAsk(false);
        queseBodyView.initData(child);
        // The question body is already shown at this point, so a child without items shows its
        // body but no answer list.
        if (child.getItemList() == null || child.getItemList().get(0) == null) {
            return;
        }
        Item item = child.getItemList().get(0);
        List<ItemAsk> itemAskList = item.getItemAskList();
        recyclerView = convertView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        int answerType = getArguments().getInt("answerType");
        // The callback below joins the stuAnswer values from this same itemAskList, so the adapter
        // and the stored answer both work on the same ask objects.
        mAdapter = new TranslateChapterAdapter(itemAskList, answerType, child);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setCallBack(new TranslateChapterAdapter.OnStuAnswerUpdateCallBack() {
            @Override
            public void updateCallBack() {
                // Joins the non-empty row answers with single spaces, and trim drops the trailing
                // one, e.g. "a", "", "b" becomes "a b". This runs on the main thread and the
                // result is not observed.
                Single.fromCallable(() -> {
                    if (child != null && child.getItemList() != null && itemAskList != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (ItemAsk itemAsk : itemAskList) {
                            if (!TextUtils.isEmpty(itemAsk.getStuAnswer())) {
                                stringBuilder.append(itemAsk.getStuAnswer());
                                stringBuilder.append(" ");
                            }
                        }
                        child.getItemList().get(0).setStuAnswer(stringBuilder.toString().trim());
                    }
                    return 0;
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            }

            @Override
            public void onClickItemIndex(int index) {
                // Stored before forwarding so a later keyboard show or audio close targets this
                // row.
                currentFocusIndex = index;
                Log.e(TAG, "onClickItemIndex:" + index);
                // Forwarding happens only when the parent is a SpliteLayoutFragment and its child
                // manager holds a TranslationQuseBodyFragment under the tag
                // "SpliteLayoutFragment"; otherwise only the index is recorded.
                if (getParentFragment() instanceof SpliteLayoutFragment) {
                    Fragment fragment = getParentFragment().getChildFragmentManager().findFragmentByTag("SpliteLayoutFragment");
                    if (fragment instanceof TranslationQuseBodyFragment) {
                        ((TranslationQuseBodyFragment) fragment).onClickItemIndex(0, index);
                    }
                }
            }

            @Override
            public void onAudioAnswer() {
                // Looks up the enclosing paper fragment from this one and asks
                // FragmentCommunicationUtils to close its media playback before an audio answer is
                // recorded.
                FragmentCommunicationUtils.closeAllMediaPlay(FragmentCommunicationUtils.getPaperFragment(TranslateChapterAnswerFragment.this));
            }

            @Override
            public void showPermissionDialog() {
                // Shown in this fragment's child manager, so the dialog's lifetime follows this
                // fragment.
                PermissionDialogHelper.showDialog(getChildFragmentManager(), 4);
            }
        });

    }

    public void setChooseCallback(){

    }

    /**
     * Each call cancels the pending action. After 200 ms on the main thread it scrolls to the
     * position, then updateIndex waits another 200 ms before refreshing that row. If calls for
     * rows 2 and 5 arrive within 200 ms, only row 5 is scrolled to and refreshed, about 400 ms
     * after the second call. RxLife ties both timers to this fragment's lifecycle.
     */
    synchronized public void chooseClausesItemIndex(int position) {
        Log.e("update", "chooseClausesItemIndex1");
        if (disposable != null) {
            disposable.dispose();
        }
        if (recyclerView != null) {
            disposable = Single.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(aLong -> {
                Log.e("update", "chooseClausesItemIndex2");
                recyclerView.smoothScrollToPosition(position);
                updateIndex(position);
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.e("update", "throwable:" + throwable);
                }
            });
        }
    }

    /**
     * Reassigning the shared disposable lets a new chooseClausesItemIndex call also cancel this
     * pending row refresh, not just the scroll.
     */
    private void updateIndex(int position) {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Single.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(aLong -> {
            Log.e("update", "chooseClausesItemIndex2");
            mAdapter.localUpdate(position);
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("update", "throwable:" + throwable);
            }
        });
    }

    /**
     * Only the keyboard appearing scrolls back to the focused row, presumably so the row is not
     * hidden behind it; hiding the keyboard changes nothing.
     */
    public void updateKeyboardShowState(boolean isShow) {
        if (!isShow) {
            return;
        }
        if (recyclerView != null) {
            chooseClausesItemIndex(currentFocusIndex);
        }
    }

    public void closeAudioAnswer() {
        if (mAdapter == null) {
            return;
        }
        // Acts on the last clicked row rather than every row.
        mAdapter.closeAudioAnswer(currentFocusIndex);
    }

    public void adjustFontSize() {
        if (mAdapter == null) {
            return;
        }
        // Rebinds every row rather than refreshing a single position.
        mAdapter.notifyDataSetChanged();
    }

    public void markQuestion() {
        Log.e("markQuestion", "进来了");
        if (mAdapter == null) {
            return;
        }
        mAdapter.markQuestion();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            default:
                if (grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //这里就是权限请求失败的代码
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
