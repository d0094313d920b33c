/*
 * RecyclerView adapter that draws each KlgCommonBean entry as a single spannable TextView holding
 * the index, the word, optional phonetic labels with tappable speaker icons, and the explanation,
 * plus an optional section header above it. A tap on a label or icon goes to startPlayUrl, which
 * hands the voice path to the external VolumePlayCallBack. That callback's state reports set
 * playIndex and playState and call notifyDataSetChanged, so the rebind animates the icon of the
 * playing row and resets all the others. Collect, search and swipe-delete taps are reported to
 * OnWordOperateCallBack with codes 0, 1 and 2. enableDeletCollectWord is read only when a holder
 * is created, so it must be set before rows are built.
 */
package zenreren.com.learningbaselib.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.ui.widget.VolumeAlignImageSpan;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;
import zenreren.com.learningbaselib.listener.VolumePlayStateCallBack;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.FontsUtil;
import zenreren.com.learningbaselib.widget.RoundBackgroundColorSpan;

public class WordPublicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<KlgCommonBean> klgCommonBeanList;
    private OnWordOperateCallBack onWordOperateCallBack;
    private boolean isOnlyBrowse = false;
    private VolumePlayCallBack volumePlayCallBack;
    /**
     * Adapter position whose voice is playing, or -1 when idle. Only the playback state callbacks
     * set it.
     */
    private int playIndex = -1;
    /**
     * 1 while the us voice plays, 2 while the un voice plays, -1 otherwise. initData compares it
     * with playIndex to pick which icon animates.
     */
    private int playState = -1;
    private boolean enableOpenCollect;
    private boolean enableDeletCollectWord;
    /**
     * Time of the last accepted playback tap. startPlayUrl drops taps that arrive within 500 ms of
     * it. Row button taps use the holder's own field instead.
     */
    private long time;

    /**
     * Weak references to the span and TextView that are animating now, so release() can stop that
     * animation without keeping a recycled view alive.
     */
    private WeakReference<VolumeAlignImageSpan> mPlayingImgSpan;
    private WeakReference<TextView> mPlayingTv;

    public WordPublicAdapter(List<KlgCommonBean> klgCommonBeanList) {
        this.klgCommonBeanList = klgCommonBeanList;
    }

    public void setEnableOpenCollect(boolean enableOpenCollect) {
        this.enableOpenCollect = enableOpenCollect;
    }

    public void setEnableDeletCollectWord(boolean enableDeletCollectWord) {
        this.enableDeletCollectWord = enableDeletCollectWord;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fsbl_list_item_public_word, parent, false);
        return new WordViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        WordViewHold wordViewHold = (WordViewHold) viewHolder;
        // isOnlyBrowse is read on every bind, so a change made through the setter shows once rows
        // are rebound.
        wordViewHold.initData(i, klgCommonBeanList.get(i), isOnlyBrowse);
    }

    @Override
    public int getItemCount() {

        return klgCommonBeanList.size();
    }

    public void setOnWordOperateCallBack(OnWordOperateCallBack onWordOperateCallBack) {
        this.onWordOperateCallBack = onWordOperateCallBack;
    }

    public void setIsOnlyBrowse(boolean isOnlyBrowse) {
        this.isOnlyBrowse = isOnlyBrowse;
    }

    public void setVolumePlayCallBack(VolumePlayCallBack volumePlayCallBack) {
        this.volumePlayCallBack = volumePlayCallBack;
    }

    private class WordViewHold extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_phonetic, tv_klg, tv_explain, tv_klgType;
        public ImageView img_search;
        public ImageView img_collection;
        public SwipeMenuLayout swipeMenuLayout;

        /**
         * Each holder owns one us and one un icon span, both built from the same bitmap. They are
         * reused across binds, so their animation state stays with the holder and must be reset on
         * every bind.
         */
        public VolumeAlignImageSpan usImgSpan, unImgSpan;

        public WordViewHold(View itemView) {
            super(itemView);
            tv_klgType = itemView.findViewById(R.id.tv_klg_type);
            tv_phonetic = itemView.findViewById(R.id.tv_phonetic);
            tv_klg = itemView.findViewById(R.id.tv_klg);
            tv_explain = itemView.findViewById(R.id.tv_explain);
            img_search = itemView.findViewById(R.id.img_search);
            img_collection = itemView.findViewById(R.id.img_collection);
            swipeMenuLayout = itemView.findViewById(R.id.swipe_layout);
            // The swipe-to-delete state is fixed here. Changing enableDeletCollectWord later
            // affects only holders created after the change.
            swipeMenuLayout.setSwipeEnable(enableDeletCollectWord);
            img_search.setOnClickListener(this);
            img_collection.setOnClickListener(this);
            Bitmap bitmap = BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.klg_volume_cyan_4);
            usImgSpan = new VolumeAlignImageSpan(itemView.getContext(), bitmap);
            unImgSpan = new VolumeAlignImageSpan(itemView.getContext(), bitmap);
            // right_view is the swipe menu action. onClick reports it with code 2.
            itemView.findViewById(R.id.right_view).setOnClickListener(this);
        }

        private  void initData(int position, KlgCommonBean klgCommonBean, boolean isOnlyBrowse) {
            // When the header is hidden, the else branch still sets the plain head name on the
            // view that is gone.
            tv_klgType.setVisibility(klgCommonBean.isShowHead() ? View.VISIBLE : View.GONE);
            if (klgCommonBean.isShowHead()) {
                SpannableStringBuilder headBuilder = new SpannableStringBuilder();
                headBuilder.append(klgCommonBean.getHeadName());
                // Example: a total count of 12 gives the suffix " (12个)", which is drawn in the
                // header's accent color after the head name.
                SpannableString headTotalString = new SpannableString(" (" + klgCommonBean.getTotalCount() + "个)");
                headTotalString.setSpan(new ForegroundColorSpan(0xFFFF6600),
                        0, headTotalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                headBuilder.append(headTotalString);
                tv_klgType.setText(headBuilder);
            } else {
                tv_klgType.setText(klgCommonBean.getHeadName());
            }
             // The divider is hidden only on the last row. This uses the current list size, so
             // after items are appended the former last row keeps a hidden divider until it is
             // rebound.
             itemView.findViewById(R.id.bottom_line).setVisibility(position == (klgCommonBeanList.size()-1)?View.INVISIBLE:View.VISIBLE);
            tv_klg.setText(klgCommonBean.getKlgName());
            Spanned spanned = Html.fromHtml(klgCommonBean.getExplain());
            // The comparison uses the raw explanation string, not the HTML-parsed text. An exact
            // match with the klg_no_meaning resource becomes an empty explanation.
            if (TextUtils.equals(klgCommonBean.getExplain(), tv_explain.getResources().getString(R.string.klg_no_meaning))) {
                spanned = new SpannableString("");
            } else {
                // Only one trailing semicolon is removed. Example: "n. apple;" becomes "n. apple".
                if (spanned.toString().endsWith(";")) {
                    spanned = new SpannableString(spanned.subSequence(0, spanned.length() - 1));
                }
            }
            Log.e("pm","position:"+position+"\n"+spanned.toString());

            SpannableStringBuilder spannableStringBuilderContent = new SpannableStringBuilder();
            // Example: wordIndex 3 gives the gray prefix "3. ".
            SpannableString indexString = new SpannableString(""+klgCommonBean.getWordIndex()+". ");
            indexString.setSpan(new ForegroundColorSpan(0xFF989898),
                    0, indexString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderContent.append(indexString);

            String enPhonetic = "" + UniCodeUtils.convertToChinese(klgCommonBean.getUn_phonetic());
            String usPhonetic = "" + UniCodeUtils.convertToChinese(klgCommonBean.getUs_phonetic());
            StringBuilder usStr = new StringBuilder();
            StringBuilder unStr = new StringBuilder();
            // A label is built when either the phonetic text or a voice URL exists, so an entry
            // that has only a voice URL still gets the bare label.
            if (!TextUtils.isEmpty(usPhonetic) || !TextUtils.isEmpty(klgCommonBean.getUs_voice())) {
                usStr.append("美 ");
                usStr.append(usPhonetic.trim());

            }
            if (!TextUtils.isEmpty(enPhonetic) || !TextUtils.isEmpty(klgCommonBean.getUn_voice())) {
                unStr.append("英 ");
                unStr.append(enPhonetic.trim());
            }

            // The image span covers only the middle character (1 to 2), so the icon replaces the
            // "l" and keeps one space on each side.
            SpannableString usVolumeString = new SpannableString(" l ");
            SpannableString unVolumeString = new SpannableString(" l ");

            usVolumeString.setSpan(usImgSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            unVolumeString.setSpan(unImgSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            // Only the row at playIndex animates. release() first stops whichever span was
            // animating before, possibly in another holder. The new span and view are then stored
            // in the weak references and the other icon is reset. All other rows reset both spans,
            // because a recycled holder may still be animating from an earlier row.
            if (playIndex == position) {
                if (playState == 1) {
                    release();
                    mPlayingImgSpan = new WeakReference<>(usImgSpan);
                    mPlayingTv = new WeakReference<>(tv_explain);
                    usImgSpan.startVolumeAnimation(tv_explain);
                    unImgSpan.destoryVolumeImageSpan(tv_explain);
                } else if (playState == 2) {
                    release();
                    usImgSpan.destoryVolumeImageSpan(tv_explain);
                    mPlayingImgSpan = new WeakReference<>(unImgSpan);
                    mPlayingTv = new WeakReference<>(tv_explain);
                    unImgSpan.startVolumeAnimation(tv_explain);
                } else {
                    usImgSpan.destoryVolumeImageSpan(tv_explain);
                    unImgSpan.destoryVolumeImageSpan(tv_explain);
                }
            } else {
                usImgSpan.destoryVolumeImageSpan(tv_explain);
                unImgSpan.destoryVolumeImageSpan(tv_explain);
            }


            String klgString = klgCommonBean.getKlgName();
            SpannableString klgSpannableString = new SpannableString(klgString);
            SpannableString usSpannableString = new SpannableString(usStr.toString());
            SpannableString engSpannableString = new SpannableString(unStr.toString());
            SpannableString explainSpannableString = new SpannableString(spanned);
            // The true flag makes sizes density-independent: 20 for the word on a tablet, 17 on a
            // phone. Labels and the explanation use 15 or 13.
            klgSpannableString.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(itemView.getContext())? 20 :17, true), 0, klgString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            klgSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#282828")), 0, klgString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            usSpannableString.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(itemView.getContext())? 15 :13, true), 0, usStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            engSpannableString.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(itemView.getContext())? 15 :13, true), 0, unStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RoundBackgroundColorSpan usBgSpan = new RoundBackgroundColorSpan(Color.parseColor("#f2f2f2"), Color.parseColor("#656565"));
            RoundBackgroundColorSpan engBgSpan = new RoundBackgroundColorSpan(Color.parseColor("#f2f2f2"), Color.parseColor("#656565"));

            usSpannableString.setSpan(usBgSpan, 0, usStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            engSpannableString.setSpan(engBgSpan, 0, unStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // If the custom number typeface span cannot be made, the error is caught and the
            // labels keep the other spans they already have.
            try {
                usSpannableString.setSpan(FontsUtil.getInstance(itemView.getContext()).getMyNumTypefaceSpan(), 0, usStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                engSpannableString.setSpan(FontsUtil.getInstance(itemView.getContext()).getMyNumTypefaceSpan(), 0, unStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            explainSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#656565")), 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            explainSpannableString.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(itemView.getContext())? 15 :13, true), 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            spannableStringBuilderContent.append(klgSpannableString);

            // The phonetic block is added only if at least one label exists. A tablet keeps it on
            // the word's line after two spaces, and a phone moves it to a new line.
            if (!TextUtils.isEmpty(usStr.toString()) || !TextUtils.isEmpty(unStr.toString())) {
                if(ToolsUtils.isPad(itemView.getContext())){
                    spannableStringBuilderContent.append("  ");
                }else {
                    spannableStringBuilderContent.append("\n");
                }
                if (!TextUtils.isEmpty(usStr.toString()) || !TextUtils.isEmpty(klgCommonBean.getUs_voice())) {
                    // The label is made clickable only when a voice URL exists. The position is
                    // read with getBindingAdapterPosition at click time, not at bind time, so it
                    // stays correct after the list changes.
                    if (!TextUtils.isEmpty(klgCommonBean.getUs_voice())) {
                        usSpannableString.setSpan(new ClickableSpan() {
                                                      @Override
                                                      public void onClick(@NonNull View widget) {
                                                          Log.e("eeee", "点击了美式发音");
                                                          startPlayUrl(getBindingAdapterPosition(), 1);
                                                      }

                                                      @Override
                                                      public void updateDrawState(@NonNull TextPaint ds) {
                                                          super.updateDrawState(ds);
                                                          ds.setUnderlineText(false);

                                                      }
                                                  }
                                , 0, usSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannableStringBuilderContent.append(usSpannableString);
                }
                if (!TextUtils.isEmpty(klgCommonBean.getUs_voice())) {
                    usVolumeString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Log.e("eeee", "点击了音式发音");
                            startPlayUrl(getBindingAdapterPosition(), 1);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);

                        }
                    }, 0, usVolumeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilderContent.append(usVolumeString);
                } else {
                    // With no us voice, three spaces keep the spacing as wide as the " l " icon
                    // string.
                    spannableStringBuilderContent.append("   ");//音标美式 英式 占位符
                }
                if (!TextUtils.isEmpty(unStr.toString()) || !TextUtils.isEmpty(klgCommonBean.getUn_voice())) {
                    if (!TextUtils.isEmpty(klgCommonBean.getUn_voice())) {
                        engSpannableString.setSpan(new ClickableSpan() {
                                                       @Override
                                                       public void onClick(@NonNull View widget) {
                                                           Log.e("eeee", "点击了音式发音");
                                                           startPlayUrl(getBindingAdapterPosition(), 2);
                                                       }

                                                       @Override
                                                       public void updateDrawState(@NonNull TextPaint ds) {
                                                           super.updateDrawState(ds);
                                                           ds.setUnderlineText(false);

                                                       }
                                                   }
                                , 0, engSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // widthS adds up the measured widths of the labels and icon strings using
                    // tv_explain's paint, which ignores the size spans applied to them. Example: a
                    // view width of 600 and widthS of 700 gives 665 < 700, so the un label moves
                    // to a new line. Before the first layout the width is 0 and no line break is
                    // added.
                    float widthS = 0;
                    if (!TextUtils.isEmpty(usStr)) {
                        widthS += tv_explain.getPaint().measureText(usStr.toString());
                    }
                    if (!TextUtils.isEmpty(klgCommonBean.getUs_voice())) {
                        widthS += tv_explain.getPaint().measureText(usVolumeString.toString());
                    }
                    if (!TextUtils.isEmpty(unStr)) {
                        widthS += tv_explain.getPaint().measureText(unStr.toString());
                    }
                    if (!TextUtils.isEmpty(klgCommonBean.getUn_voice())) {
                        widthS += tv_explain.getPaint().measureText(unVolumeString.toString());
                    }
                    Log.e("12321", "" + getBindingAdapterPosition()+" content width:" + tv_explain.getWidth() +"\n:"+ widthS);
                    int itemContentWidth = tv_explain.getWidth();
                    //item宽度小于textview的宽度65认为是一行 不做换行
                    if (itemContentWidth > 0 && (itemContentWidth + 65) < widthS) {
                        spannableStringBuilderContent.append("\n");
                    }
                    spannableStringBuilderContent.append(engSpannableString);
                }
                if (!TextUtils.isEmpty(klgCommonBean.getUn_voice())) {
                    unVolumeString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Log.e("eeee", "点击了音式发音");
                            startPlayUrl(getBindingAdapterPosition(), 2);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);

                        }
                    }, 0, unVolumeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilderContent.append(unVolumeString);
                }

            }
            // The explanation goes on its own line only when it is not empty, so an entry with no
            // meaning ends after its phonetics.
            if (!TextUtils.isEmpty(spanned)) {
                spannableStringBuilderContent.append("\n");
                spannableStringBuilderContent.append(explainSpannableString);
            }
            if(enableOpenCollect){
                img_collection.setImageResource(klgCommonBean.getIsCollectWord() == 0 ? R.mipmap.fsbl_icon_save_white : R.mipmap.fsbl_icon_save_blue);
                img_collection.setVisibility(View.VISIBLE);
            }else {
                img_collection.setVisibility(View.GONE);
            }
            // LinkMovementMethod is needed for the ClickableSpans to receive taps inside
            // tv_explain.
            tv_explain.setMovementMethod(LinkMovementMethod.getInstance());
            tv_explain.setText(spannableStringBuilderContent);
            // Word and phonetic text are all drawn inside tv_explain, so these separate views are
            // always hidden.
            tv_phonetic.setVisibility(View.GONE);
            tv_klg.setVisibility(View.GONE);
            // Browse mode hides both icons whatever enableOpenCollect says, because it runs after
            // the collect icon's visibility is set.
            if (isOnlyBrowse) {
                img_search.setVisibility(View.GONE);
                img_collection.setVisibility(View.GONE);
            }
        }


        /**
         * Debounce timestamp kept per holder. It is separate from the adapter's playback field of
         * the same name.
         */
        private long time;

        @Override
        public void onClick(View v) {
            // Taps within 500 ms of the last accepted tap are dropped. The timestamp is updated
            // only when a callback is set.
            if (System.currentTimeMillis() - time < 500) {
                return;
            }
            if (onWordOperateCallBack != null) {
                time = System.currentTimeMillis();
                // NO_POSITION is returned while the holder is being removed or its data is pending
                // rebind, so the click is ignored then.
                int currentPosition = getAdapterPosition();
                Log.e("pm","position:"+currentPosition);
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.img_collection) {
                    onWordOperateCallBack.onItemClick(klgCommonBeanList.get(currentPosition), currentPosition, 0);
                } else if (id == R.id.img_search) {
                    onWordOperateCallBack.onItemClick(klgCommonBeanList.get(currentPosition), currentPosition, 1);
                } else if (id == R.id.right_view) {
                    onWordOperateCallBack.onItemClick(klgCommonBeanList.get(currentPosition), currentPosition, 2);
                    // After the delete action is reported, the swipe menu is closed so the row
                    // does not stay open.
                    swipeMenuLayout.smoothCloseRightMenu();
                }
            }

        }
    }

    /***type 1 美音 2 英音***/
    private void startPlayUrl(final int position, int type) {
        // The position comes from getBindingAdapterPosition at click time and can be NO_POSITION
        // while the row is changing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        KlgCommonBean klgCommonBean = klgCommonBeanList.get(position);
        String path = "";
        // Type 1 selects the us voice. Any other value selects the un voice.
        if (type == 1) {
            path = klgCommonBean.getUs_voice();
        } else {
            path = klgCommonBean.getUn_voice();
        }

        if (volumePlayCallBack != null) {
            // If no VolumePlayCallBack is set, the tap does nothing. onPraparedVolume stores the
            // position and type, and onCompleteVolume and onPauseVolume reset both to -1. Each of
            // them calls notifyDataSetChanged, which rebinds every visible row so icon animations
            // start or stop.
            volumePlayCallBack.onVolumePlay(path, new VolumePlayStateCallBack() {
                @Override
                public void onCompleteVolume() {
                    playIndex = -1;
                    playState = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onPraparedVolume() {
                    playIndex = position;
                    playState = type;
                    notifyDataSetChanged();
                }

                @Override
                public void onPauseVolume() {
                    playIndex = -1;
                    playState = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void release() {

                }
            });
        }
    }

    public interface VolumePlayCallBack {
        void onVolumePlay(String path, VolumePlayStateCallBack volumePlayStateCallBack);
    }

    /**
     * Stops the icon animation on the stored span and view if both are still reachable. It does
     * not clear playIndex or playState, so a later rebind with the same values starts the
     * animation again.
     */
    public void release() {
        Log.e("John", "release");
        if (mPlayingImgSpan != null && mPlayingImgSpan.get() != null) {
            if (mPlayingTv != null && mPlayingTv.get() != null) {
                mPlayingImgSpan.get().destoryVolumeImageSpan(mPlayingTv.get());
            }
        }
    }
}
