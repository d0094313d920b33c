/*
 * Adapts a list of ItemAsk entries into rows that show one student answer each, mixing an image
 * strip, a read-only text box with a word count, and an audio player. Each bind resets the row by
 * hiding every optional view, then inflates and fills only the parts whose data is non-empty, or
 * shows a placeholder when all are empty. Audio playback is coordinated through notifyItemChanged
 * payloads: when one row starts playing it sends "pause" to every other position, and the payload
 * overload of onBindViewHolder turns that into a pause on the holder instead of a full rebind.
 * release() reaches holders directly through a weakly held set.
 */
package com.zenreren.answer.widget.combinationView;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.zenreren.answer.R;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.view.fragment.composition.adapter.ImageAdapter;
import com.zenreren.answer.widget.audioPlayView.AudioPlayCallBack;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class CompositionAnswerResultSubView extends RecyclerView.Adapter<CompositionAnswerResultSubView.VH> {

    /**
     * Held by reference, not copied; item count and positions are read from it on every call, so
     * the adapter must be notified after it changes.
     */
    private final List<ItemAsk> itemAskList;

    /**
     * Every holder made by onCreateViewHolder, with weak keys so holders the RecyclerView discards
     * can be garbage collected and drop out; release() walks this set rather than positions, so it
     * also reaches holders that are not currently bound.
     */
    private final Set<VH> holders = Collections.newSetFromMap(new WeakHashMap<>());

    public CompositionAnswerResultSubView(List<ItemAsk> itemAskList) {
        this.itemAskList = itemAskList;
    }

    @NonNull
    @Override
    public CompositionAnswerResultSubView.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_list_composition_answer_looking_layout, parent, false);
        VH holder = new VH(view);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CompositionAnswerResultSubView.VH holder, int position) {
        ItemAsk itemAsk = itemAskList.get(position);
        holder.initData(itemAsk);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // super forwards to the two-argument onBindViewHolder, so it runs only for a full bind
        // without payloads.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // "pause" is checked first. If both payloads arrive in one batch, pause runs before release.
        if (payloads.contains("pause")) {
            holder.pause();
        }
        if (payloads.contains("release")) {
            holder.release();
        }
    }

    @Override
    public int getItemCount() {
        return itemAskList.size();
    }

    /**
     * Sends a "pause" payload to every position; only rows that are bound reach holder.pause()
     * through the payload overload, so off-screen rows are not touched.
     */
    public void pause() {
        for (int i = 0; i < itemAskList.size(); i++) {
            notifyItemChanged(i, "pause");
        }
    }

    /**
     * Releases audio in every created holder, for use when the list is torn down.
     */
    public void release() {
        // Calls each holder directly instead of going through a payload, so release happens at
        // once and for unbound holders too.
        for (VH holder : holders) {
            holder.release();
        }
    }


    public static class VH extends RecyclerView.ViewHolder {
        /**
         * Set only once an audio answer is loaded into this row, and it keeps pointing at the
         * inflated view after the row is rebound to an item without audio, which is why initData
         * pauses it first.
         */
        private ChildAudioView childAudioView;

        public VH(@NonNull View itemView) {
            super(itemView);
        }


        /**
         * Rebuilds the row for one item; because holders are recycled, it first stops audio left
         * over from the previous item and hides every optional view, shows the placeholder and
         * stops when text, audio and image are all empty, and otherwise loads each non-empty part
         * in the order image, text, audio.
         */
        @SuppressLint("SetTextI18n")
        private void initData(ItemAsk itemAsk) {
            TextView tvOrder = itemView.findViewById(R.id.tv_order);
            tvOrder.setText(itemAsk.getAskTip());

            if (childAudioView != null) {
                childAudioView.pause();
            }
            // hideView tolerates ids that are not found, since these views exist only after their
            // ViewStub was inflated by an earlier bind.
            hideView(R.id.tv_my_answer);
            hideView(R.id.recyclerView);
            hideView(R.id.edittext);
            hideView(R.id.tv_answer_count);
            hideView(R.id.child_audio_view);

            String imagePath = itemAsk.getImagePath();
            String audioPath = itemAsk.getAudioPath();
            String stuAnswer = itemAsk.getStuAnswer();


            // The image path goes into a list because the image adapter and the preview both take
            // lists; an empty path such as "" leaves the list at size 0, so no image strip is
            // shown.
            List<String> imagePathList = new ArrayList<>();
            if (!TextUtils.isEmpty(imagePath)) {
                imagePathList.add(imagePath);
            }

            if (TextUtils.isEmpty(stuAnswer) && TextUtils.isEmpty(audioPath) && (imagePathList.size() == 0 || TextUtils.isEmpty(imagePathList.get(0)))) {
                TextView tv_my_answer = itemView.findViewById(R.id.tv_my_answer);
                tv_my_answer.setText("未填写");
                tv_my_answer.setVisibility(View.VISIBLE);
                return;
            }

            if (imagePathList.size() > 0 && !TextUtils.isEmpty(imagePathList.get(0))) {
                loadPictureAnswer(imagePathList);
            }

            if (!TextUtils.isEmpty(stuAnswer)) {
                loadTxtAnswer(stuAnswer);
            }

            if (!TextUtils.isEmpty(audioPath)) {
                loadAudioAnswer(audioPath);
            }
        }

        /**
         * Shows the paths as a horizontal strip where tapping an image opens a full-screen preview
         * of the same list at the tapped position; the delete and add callbacks have no body here.
         */
        private void loadPictureAnswer(List<String> imagePathList) {

            ViewStub viewStupPicture = itemView.findViewById(R.id.viewstub_composition_answer_looking_picture);
            // A ViewStub inflates only once and its id no longer resolves afterwards, so the null
            // check lets later binds of a recycled row reuse the views inflated the first time.
            if (viewStupPicture != null) {
                viewStupPicture.inflate();
            }

            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            ImageAdapter adapter = new ImageAdapter(imagePathList, 1);
            adapter.setImageOperateCallBack(new ImageAdapter.ImageOperateCallBack() {
                @Override
                public void lookChoiceImage(int position) {
                    // The cast requires the row's context to be a FragmentActivity.
                    EasyPhotos.startPreviewPaths((FragmentActivity) itemView.getContext(), GlideEngine.getInstance(), imagePathList, true, position);
                }

                @Override
                public void deletChoiceImage(int position) {

                }

                @Override
                public void gotoImageLibChoice() {

                }
            });
            recyclerView.setAdapter(adapter);

            // 8 dp in pixels; the start margin is its negative, pulling the strip 8 dp toward the
            // start edge, with 8 dp above it. Only RelativeLayout and LinearLayout params are
            // adjusted, and any other parent keeps the inflated margins.
            int margin = DpUtils.dip2px(itemView.getContext(), 8);
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).setMarginStart(-margin);
                ((RelativeLayout.LayoutParams) layoutParams).setMarginEnd(0);
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = margin;

                recyclerView.setLayoutParams(layoutParams);
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).setMarginStart(-margin);
                ((LinearLayout.LayoutParams) layoutParams).setMarginEnd(0);
                ((LinearLayout.LayoutParams) layoutParams).topMargin = margin;

                recyclerView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Shows the answer in a disabled EditText, so it reads as text but cannot be edited, and
         * fills the count label with "Word Count:" followed by the number in grey.
         */
        private void loadTxtAnswer(String stuAnswer) {

            Log.e("eee", "加载文本作答内容" + stuAnswer);

            if (TextUtils.isEmpty(stuAnswer)) {
                return;
            }

            ViewStub viewStubTxt = itemView.findViewById(R.id.viewstub_composition_answer_looking_txt);
            if (viewStubTxt != null) {
                viewStubTxt.inflate();
            }

            EditText edittext = itemView.findViewById(R.id.edittext);
            edittext.setVisibility(View.VISIBLE);
            edittext.setBackgroundResource(R.drawable.ev_shape_3_corners_half_f7_bg);
            edittext.setEnabled(false);
            edittext.setText(stuAnswer);
            // Zero min height and a single min line let the box shrink to one line for a short
            // answer.
            edittext.setMinHeight(0);
            edittext.setMinLines(1);


            TextView tv_answer_count = itemView.findViewById(R.id.tv_answer_count);
            tv_answer_count.setVisibility(View.VISIBLE);
            edittext.setVisibility(View.VISIBLE);

            // Counts words off the main thread: newlines become spaces, the text is split on
            // single spaces, and each empty piece from doubled or leading spaces is subtracted.
            // For "I  am\nhere" the split gives I, "", am, here, so 4 - 1 = 3; trailing spaces add
            // nothing because split drops trailing empty strings.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                        int count = 0;
                        if (!TextUtils.isEmpty(stuAnswer)) {
                            String[] words = stuAnswer.replace("\n", " ").split(" ");
                            count = words.length;
                            for (String word : words) {
                                if (word.isEmpty()) {
                                    count--;
                                }
                            }
                        }

                        emitter.onNext(Math.max(count, 0));
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(itemView, true))
                    .subscribe(c -> {
                        SpannableStringBuilder sb = new SpannableStringBuilder();

                        sb.append("Word Count:");

                        SpannableString spannableString = new SpannableString("" + c);
                        spannableString.setSpan(new ForegroundColorSpan(0xff666666), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.append(spannableString);

                        tv_answer_count.setText(sb);

                    }, e -> {
                    });


            // 12 dp above the count label with no side margins, using the same parent-type check
            // as the image strip.
            int margin = DpUtils.dip2px(itemView.getContext(), 12);

            ViewGroup.LayoutParams layoutParams = tv_answer_count.getLayoutParams();


            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).setMarginStart(0);
                ((LinearLayout.LayoutParams) layoutParams).setMarginEnd(0);
                ((LinearLayout.LayoutParams) layoutParams).topMargin = margin;
                tv_answer_count.setLayoutParams(layoutParams);
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).setMarginStart(0);
                ((RelativeLayout.LayoutParams) layoutParams).setMarginEnd(0);
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = margin;
                tv_answer_count.setLayoutParams(layoutParams);
            }


            // The text box is stretched to the parent's width and wraps its height; the
            // RelativeLayout branch leaves the side margins as inflated.
            ViewGroup.LayoutParams layoutParamsEdittext = edittext.getLayoutParams();
            if (layoutParamsEdittext instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParamsEdittext).width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) layoutParamsEdittext).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((LinearLayout.LayoutParams) layoutParamsEdittext).bottomMargin = 0;
                ((LinearLayout.LayoutParams) layoutParamsEdittext).leftMargin = 0;
                ((LinearLayout.LayoutParams) layoutParamsEdittext).rightMargin = 0;
                edittext.setLayoutParams(layoutParamsEdittext);
            } else if (layoutParamsEdittext instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParamsEdittext).width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((RelativeLayout.LayoutParams) layoutParamsEdittext).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((RelativeLayout.LayoutParams) layoutParamsEdittext).bottomMargin = 0;
                edittext.setLayoutParams(layoutParamsEdittext);
            }
        }

        /**
         * Keeps the audio view in childAudioView so pause, release and the next bind can reach it,
         * and hooks playback start so every other row is told to pause.
         */
        private void loadAudioAnswer(String audioPath) {
            ViewStub viewStubAudio = itemView.findViewById(R.id.viewstub_composition_answer_looking_audio);
            if (viewStubAudio != null) {
                viewStubAudio.inflate();
            }

            childAudioView = itemView.findViewById(R.id.child_audio_view);
            childAudioView.setVisibility(View.VISIBLE);
            childAudioView.setAudioPath(audioPath);
            childAudioView.setAudioTxt(R.string.ev_my_audio);

            childAudioView.setCallBack(new AudioPlayCallBack() {
                @Override
                public void onAudioPlay() {
                    // The base callback runs first, then the other rows are paused.
                    super.onAudioPlay();
                    pauseOtherAudio();
                }
            });
        }


        /**
         * Works through whichever adapter bound this holder, which is null once the holder is
         * unbound, and sends "pause" to each position except its own; with five rows and this one
         * at 2, positions 0, 1, 3 and 4 get the payload. If the position is -1, no row is skipped.
         */
        private void pauseOtherAudio() {
            if (getBindingAdapter() == null) {
                return;
            }
            int itemCount = getBindingAdapter().getItemCount();
            int position = getBindingAdapterPosition();

            for (int i = 0; i < itemCount; i++) {
                if (i == position) continue;
                getBindingAdapter().notifyItemChanged(i, "pause");
            }
        }


        private void hideView(int id) {
            View view = itemView.findViewById(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }


        /**
         * Reached through the "pause" payload; a row without audio only logs its position.
         */
        private void pause() {
            if (childAudioView != null) {
                childAudioView.pause();
            }
            Log.e("eee", "暂停:" + getBindingAdapterPosition());
        }


        /**
         * The field is not cleared afterwards, so a later bind still finds the released view.
         */
        private void release() {
            if (childAudioView != null) {
                childAudioView.release();
            }
        }


    }


}
