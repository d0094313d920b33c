/*
 * Shows the scoring items of one student's question, or of one paper kind, in a RecyclerView and
 * lets the teacher type scores into them. setIndex must come before initData, which uses that
 * index to fetch the data from the parent MarkTypeFragment or MarkPaperFragment; without it
 * mWillContinue is cleared and view and listener setup are skipped. Only one EditText at a time is
 * the active input, tracked by mInput and mIndex. adjustInput hands it to MarkAdapter.adjustScore
 * on a tap, the Done key, focus loss or a keyboard change. Scoring an item tells the parent to
 * refresh its state.
 */
package com.zenreren.ai.mark.mark.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.mark.MarkActivity;
import com.zenreren.ai.mark.mark.NotesActivity;
import com.zenreren.ai.mark.mark.adapter.MarkAdapter;
import com.zenreren.ai.mark.mark.bean.MarkWrapper;
import com.zenreren.ai.mark.mark.bean.PaperKind;
import com.zenreren.ai.mark.mark.bean.QuesStu;
import com.zenreren.ai.mark.mark.widget.MarkUtil;
import com.zenreren.ai.mark.mark.widget.RecyclerViewCornerRadius;
import com.zenreren.ai.test.base.base.BaseFragment2;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.SmoothScroll;
import com.zenreren.ai.test.base.lib.SoftInput;
import com.zenreren.ai.test.base.lib.SoftInputState;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.player.IjkPlayerActivity;
import com.zenreren.exam.drag.image.extension.ImageViewerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 打分.
 */
public class MarkFragment extends BaseFragment2 {

	private RecyclerView mRv;

	private MarkAdapter mAdapter;

	private QuesStu mQuesStu;

	private PaperKind mPaperKind;

	/**
	 * Adapter position of the item owning mInput; meaningful only once mInput is set.
	 */
	private int mIndex;

	private EditText mInput;

	private Rect mRect;

	/**
	 * Keyboard-open flag, set only by changeSoftKeyBoardState.
	 */
	private boolean mIsOpenSoft;

	private SoftInputState mSoftInputState;

	private SmoothScroll mSmoothScroll;

	/**
	 * -1 means setIndex was never called, and initData then stops setup.
	 */
	private int mPosition = -1;

	public void setIndex(int index) {
		this.mPosition = index;
	}

	@Override
	protected void initData() {
		if (mPosition == -1) {
			mWillContinue = false;
			return;
		}

		Fragment parent = getParentFragment();
		if (parent instanceof MarkTypeFragment) {
			MarkTypeFragment selectorFragment = (MarkTypeFragment) parent;
			mQuesStu = selectorFragment.getQuesStu(mPosition);
		} else if (parent instanceof MarkPaperFragment) {
			MarkPaperFragment selectorFragment = (MarkPaperFragment) parent;
			mPaperKind = selectorFragment.getPaperKind(mPosition);
		}

		mSoftInputState = new SoftInputState();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ai_mark_app_fragment_mark;
	}

	@Override
	protected void findView() {
		mRv = (RecyclerView) findViewById(R.id.rv);
	}

	@Override
	protected void initView() {
		if (!mWillContinue) {
			return;
		}

		RecyclerViewCornerRadius viewCornerRadius = new RecyclerViewCornerRadius(mRv);
		// 10 dp scaled by Constant.DP and truncated to whole pixels.
		int radius = (int) (10 * Constant.DP);
		viewCornerRadius.setCornerRadius(radius, radius, 0, 0);
		mRv.addItemDecoration(viewCornerRadius);
		mRv.setLayoutManager(new LinearLayoutManager(requireContext().getApplicationContext()));
		if (mQuesStu != null) {
			mAdapter = new MarkAdapter(mQuesStu.getMarkList());
		} else if (mPaperKind != null) {
			mAdapter = new MarkAdapter(mPaperKind.getMarkList());
		}
		mRv.setAdapter(mAdapter);

		mSmoothScroll = new SmoothScroll(mRv);
	}

	@Override
	protected void setListener() {
		if (!mWillContinue) {
			return;
		}

		mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {

			Rect rect = new Rect();

			// Every path returns false, so the touch is never consumed here. A tap outside the
			// item's EditText commits the active input and hides the keyboard. A tap inside makes
			// that EditText the active input, first committing the old one without hiding the
			// keyboard when it belongs to another item.
			@Override
			public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
				//点击穿透，不做处理。
				if (!mAdapter.canEditable()) {
					return false;
				}

				int itemPosition = vh.getLayoutPosition();
				// Assumes every view holder is a MarkAdapter.BaseHolder.
				EditText input = ((MarkAdapter.BaseHolder) vh).et_input;
				if (input == null) {
					return false;
				}

				input.getGlobalVisibleRect(rect);
				if (!rect.contains((int) e.getRawX(), (int) e.getRawY())) {
					adjustInput(true);
					return false;
				}

				if (mInput != null && mIndex != itemPosition) {
					adjustInput(false);
				}

				mIndex = itemPosition;
				// The old input's focus listener is removed because mIndex already points at the
				// new item; if it fired on focus loss it would commit the new input instead.
				if (mInput != null) {
					mInput.setOnFocusChangeListener(null);
				}
				mInput = input;
				mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							adjustInput(true);
							return true;
						}

						return false;
					}
				});
				mInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							return;
						}

						// Focus loss only commits while the keyboard is open.
						if (!mIsOpenSoft) {
							return;
						}
						adjustInput(true);
					}
				});
				if (mSoftInputState != null) {
					mSoftInputState.setFocusable(mInput, true);
				}
				return false;
			}

			@Override
			public void onOutsideClick(MotionEvent e) {
				//点击穿透，不做处理。
				if (!mAdapter.canEditable()) {
					return;
				}

				adjustInput(true);
			}
		});
		// The parent is told only when MarkUtil reports a state change; in paper mode the student
		// comes from the parent's current PaperStu.
		mAdapter.setOnMarkItemScoreListener(new MarkAdapter.OnMarkItemScoreListener() {
			@Override
			public void onMarkItemScore(int itemPosition) {
				//打分
				if (mQuesStu != null) {
					boolean isMarked = MarkUtil.updateStateWhenMarked(mQuesStu, itemPosition);
					if (isMarked) {
						Fragment parent = getParentFragment();
						if (parent instanceof MarkTypeFragment) {
							MarkTypeFragment selectorFragment = (MarkTypeFragment) parent;
							selectorFragment.updateState(mPosition);
						}
					}
				}

				if (mPaperKind != null) {
					Fragment parent = getParentFragment();
					if (parent instanceof MarkPaperFragment) {
						MarkPaperFragment paperFragment = (MarkPaperFragment) parent;
						boolean isMarked = MarkUtil.updateStateWhenMarked(paperFragment.getPaperStu(), mPaperKind, itemPosition);
						if (isMarked) {
							paperFragment.updateState(mPosition);
						}
					}
				}
			}
		});

		mAdapter.setOnImageClickListener(new MarkAdapter.OnImageClickListener() {
			@Override
			public void onImageClick(ArrayList<View> imageViewList, List<String> imageList, int itemPosition) {
				ImageViewerHelper.INSTANCE.showImagesWithUri(requireActivity(), imageViewList, imageList, itemPosition, true);
			}
		});

		mAdapter.setOnVideoClickListener(new MarkAdapter.OnVideoClickListener() {
			@Override
			public void onVideoClick(String url) {
				IjkPlayerActivity.start(requireActivity(), url);
			}
		});

		mAdapter.setOnAddNoteClickListener(new MarkAdapter.OnAddNoteClickListener() {
			@Override
			public void onAddNoteClick(MarkWrapper markWrapper) {
				Fragment parent = getParentFragment();
				// Stays empty when the parent is neither marking fragment; the host must be a
				// MarkActivity or the cast below throws.
				String stuId = "";
				if (parent instanceof MarkTypeFragment) {
					stuId = mQuesStu.getStuId();
				} else if (parent instanceof MarkPaperFragment) {
					MarkPaperFragment paperFragment = (MarkPaperFragment) parent;
					stuId = paperFragment.getPaperStu().getStuId();
				}
				MarkActivity activity = (MarkActivity) requireActivity();
				String markTaskId = activity.getMarkTaskId();
				String paperId = activity.getPaperId();
				NotesActivity.start(requireActivity(), markWrapper.getTextAnswer().toString(), true, markTaskId, stuId, paperId, String.valueOf(markWrapper.getPointIndex()));
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();

		if (mAdapter != null) {
			mAdapter.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mAdapter != null) {
			mAdapter.release();
		}
	}

	/**
	 * Acts only while the keyboard is open. A touch inside the list's visible area returns false
	 * so the item listener handles it; one outside commits the input, hides the keyboard and
	 * returns true. Returns false before findView has set mRv.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mRv == null) {
			return false;
		}

		if (mIsOpenSoft) {
			if (mRect == null) {
				mRect = new Rect();
			}
			mRv.getGlobalVisibleRect(mRect);
			if (mRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return false;
			}
			adjustInput(true);
			return true;
		}

		return false;
	}

	public void changeSoftKeyBoardState(boolean isOpen) {
		mIsOpenSoft = isOpen;
		// Nothing happens when initData stopped early, because mSoftInputState is then null.
		if (mSoftInputState != null) {
			// On close the input loses focusability, and an empty input is committed without
			// another hide call.
			if (!isOpen) {
				mSoftInputState.setFocusable(mInput, false);
				if (mInput != null && TextUtils.isEmpty(mInput.getText().toString())) {
					adjustInput(false);
				}
			} else {
				mSoftInputState.setFocusable(mInput, true);

				if (mRv != null) {
					// On open, the active item is scrolled back into view 100 ms later.
					Global.postDelay(new Runnable() {
						@Override
						public void run() {
							mSmoothScroll.smoothMoveToPosition(mIndex);
						}
					}, 100);
				}
			}
		}
	}

	/**
	 * No-op until an input has been chosen; hide only controls the keyboard, while the score is
	 * always handed to the adapter for mIndex.
	 */
	private void adjustInput(boolean hide) {
		if (mInput == null) {
			return;
		}

		if (hide) {
			SoftInput.hideSoftInput(mInput.getWindowToken(), requireContext().getApplicationContext());
		}

		mAdapter.adjustScore(mInput, mIndex);
	}

	public void setCurrent(int itemIndex) {
		// Queued with mRv.post, so the scroll runs later on the UI thread; mRv must already exist.
		mRv.post(new Runnable() {
			@Override
			public void run() {
				mSmoothScroll.smoothMoveToPosition(itemIndex);
			}
		});
	}

	public void changeEditState() {
		LinearLayoutManager manager = (LinearLayoutManager) mRv.getLayoutManager();
		if (manager == null) {
			return;
		}

		int itemCount = manager.getItemCount();
		mAdapter.changeEditState(0, itemCount);
	}

	public int getCurrentItemPosition() {
		if (mRv == null || mAdapter == null) {
			return 0;
		}

		LinearLayoutManager manager = (LinearLayoutManager) mRv.getLayoutManager();
		if (manager == null) {
			return 0;
		}

		if (mAdapter.getItemCount() == 0) {
			return 0;
		}

		// Prefers the first fully visible item and falls back to the first partly visible one when
		// none is (-1). Example: item 3 cut off at the top with item 4 fully shown gives 4, while
		// item 3 alone filling the list gives 3. Returns 0 before setup or with no items.
		int itemPosition = manager.findFirstCompletelyVisibleItemPosition();
		int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
		if (itemPosition < 0) {
			return firstVisibleItemPosition;
		}

		return itemPosition;
	}
}
