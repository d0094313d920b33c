/*
 * Shows one child item of a spoken question. The factory stores three indices as arguments; once
 * the view exists they pick a type, a question and a child from the shared exam data, and that
 * child fills the question body view. If the shared task control data holds a spoken state, its
 * view is added below the body. The font and mark methods act on the current view and do nothing
 * when there is none.
 */
package com.zenreren.answer.ui.child.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.SpokenChildState;
import com.zenreren.answer.ui.ques.SpliteLayoutFragment;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

import java.util.List;

public class ChildSpokenAnswerFragment extends Fragment {

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ev_fragment_child_spoken_answer, container, false);
  }

  /**
   * 加载 子题型的 Fragment
   */
  public static Fragment loadChildFragment(int kindIndex, int queseIndex, int smallQueseIndex) {
    ChildSpokenAnswerFragment fragment = new ChildSpokenAnswerFragment();
    Bundle bundle = new Bundle();
    // These keys must match the ones read back in initView.
    bundle.putInt("typeIndex", kindIndex);
    bundle.putInt("quesIndex", queseIndex);
    bundle.putInt("childIndex", smallQueseIndex);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
  }

  private void initView(View view) {
    // Without arguments the inflated layout is left empty.
    if (getArguments() == null) return;
    int kindIndex = getArguments().getInt("typeIndex");
    int queseIndex = getArguments().getInt("quesIndex");
    int smallQueseIndex = getArguments().getInt("childIndex");
    // The indices are used unchecked, so an index past a list's end throws
    // IndexOutOfBoundsException.
    List<Type> kindList = ConstantBean.Companion.getConstantExamBean().getTypeList();
    Ques ques = kindList.get(kindIndex).getQuesList().get(queseIndex);
    Child child = ques.getChildList().get(smallQueseIndex);
    QueseBodyView queseBodyView = view.findViewById(R.id.quese_body_view);
    // Under a SpliteLayoutFragment parent the child ask is hidden, the scroll root fills the
    // viewport, and the spoken view gets mode 0 instead of 1.
    boolean enableShowAsk = !(getParentFragment() instanceof SpliteLayoutFragment);
    queseBodyView.setEnableShowChildAsk(enableShowAsk);
    queseBodyView.initData(child);
    // This cast relies on the layout's root view being a NestedScrollView.
    if (!enableShowAsk) {
      ((NestedScrollView) view).setFillViewport(true);
    }
    // target spoken state view
    SpokenChildState childState = ConstantBean.Companion.getTaskControlBean().getSpokenChildState();
    if (childState == null) return;
    // The state view goes into the body view's parent, which must be a LinearLayout; -1 is
    // MATCH_PARENT for both width and height.
    LinearLayout linearLayout = (LinearLayout) queseBodyView.getParent();
    linearLayout.addView(childState.onCreateView(this,linearLayout,enableShowAsk ? 1 : 0,child)
        , new LinearLayout.LayoutParams(-1, -1));
  }

  public void closeAudioAnswer() {

  }

  /**
   * 带作答点下标的加载(口语题每个子题只有一个作答页，小空由宿主的口语视图处理)
   */
  public static Fragment loadChildFragment(int kindIndex, int queseIndex, int smallQueseIndex, int itemIndex) {
    // itemIndex is ignored, so this builds the same fragment as the three-index form.
    return loadChildFragment(kindIndex, queseIndex, smallQueseIndex);
  }

  /**
   * 切走时暂停：口语作答视图由宿主提供，随页面的生命周期暂停
   */
  public void pauseAudioPlay() {
  }

  public void adjustFontSize() {
    View view = getView();
    // getView is null before the view is created or after it is destroyed, so the call is skipped
    // then.
    if (view == null) return;
    QueseBodyView queseBodyView = view.findViewById(R.id.quese_body_view);
    queseBodyView.adjustFontSize();
  }

  public void markQuestion() {
    View view = getView();
    if (view == null) return;
    QueseBodyView queseBodyView = view.findViewById(R.id.quese_body_view);
    queseBodyView.markQuestion();
  }
}
