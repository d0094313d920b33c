/*
 * Shows a list of collected words in a RecyclerView, drawing each row's index, word, two phonetic
 * entries with tappable volume icons, and explanation into a single TextView as one styled
 * spannable. Taps on a phonetic or its icon go to startPlayUrl, which passes the audio URL to the
 * host's VolumePlayCallBack. The play-state callback then records playIndex and playState and
 * calls notifyDataSetChanged, so rebinding starts or stops the icon animation on the matching row.
 * The collect, search and right_view buttons forward the bound item to OnWordOperateCallBack with
 * action codes 0, 1 and 2.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.details;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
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

import com.zenreren.homepage.R;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.ui.widget.VolumeAlignImageSpan;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;
import zenreren.com.learningbaselib.listener.VolumePlayStateCallBack;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.FontsUtil;
import zenreren.com.learningbaselib.widget.RoundBackgroundColorSpan;

public class WordCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     /**
      * The constructor stores the caller's list itself, not a copy, so changes the caller makes
      * show up after the next notify call. It must not be null, because getItemCount and every
      * bind read it directly.
      */
     List<KlgCommonBean> klgCommonBeanList;
    private OnWordOperateCallBack onWordOperateCallBack;
    private VolumePlayCallBack volumePlayCallBack;
    /**
     * Read on every bind, so changing it takes effect on the next rebind of each row.
     */
    private boolean enableOpenCollect;
    /**
     * Read only in the WordViewHold constructor, so it must be set before rows are created;
     * existing holders keep the value they saw.
     */
    private boolean enableDeletCollectWord;
    /**
     * Adapter position of the row whose audio is playing, or -1 when none. It is set only by the
     * play-state callback in startPlayUrl.
     */
    private int playIndex = -1;
    /**
     * 1 when the us voice is playing, 2 when the un voice is playing, -1 when idle; it picks which
     * icon span animates on the playIndex row.
     */
    private int playState = -1;
    /**
     * The span and TextView last started animating, held weakly so release() can stop them without
     * keeping a recycled row alive.
     */
    private WeakReference<VolumeAlignImageSpan> mPlayingImgSpan;
    private WeakReference<TextView> mPlayingTv;


    public void setEnableOpenCollect(boolean enableOpenCollect) {
        this.enableOpenCollect = enableOpenCollect;
    }

    public void setEnableDeletCollectWord(boolean enableDeletCollectWord) {
        this.enableDeletCollectWord = enableDeletCollectWord;
    }

    public WordCollectionAdapter(List<KlgCommonBean> klgCommonBeanList){
        this.klgCommonBeanList = klgCommonBeanList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored and each holder is a
        // WordViewHold.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_teach_material_collect_word, parent, false);
        return new WordViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final WordViewHold wordViewHold = (WordViewHold) holder;
        wordViewHold.initData(position,klgCommonBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return klgCommonBeanList.size();
    }

    /**
     * Holds one row's views plus two volume image spans that are reused across binds. It handles
     * its own button clicks.
     */
    private class WordViewHold extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_klgType;
        public TextView tv_phonetic;
        public TextView tv_explain;
        public TextView tv_klg;
        public ImageView img_search;
        public ImageView img_collection;
        public SwipeMenuLayout swipeMenuLayout;
        public VolumeAlignImageSpan usImgSpan;
        public VolumeAlignImageSpan unImgSpan ;
        /**
         * Per-row debounce timestamp for button clicks, separate from the adapter-wide one used
         * for audio taps.
         */
        private long time;
        public WordViewHold(@NonNull View itemView) {
            super(itemView);
            tv_klgType = itemView.findViewById(R.id.tv_klg_type);
            tv_phonetic = itemView.findViewById(R.id.tv_phonetic);
            tv_klg = itemView.findViewById(R.id.tv_klg);
            tv_explain = itemView.findViewById(R.id.tv_explain);
            img_search = itemView.findViewById(R.id.img_search);
            img_collection = itemView.findViewById(R.id.img_collection);
            swipeMenuLayout = itemView.findViewById(R.id.swipe_layout);
            // Swipe-to-reveal is fixed when the holder is created, from enableDeletCollectWord at
            // that moment.
            swipeMenuLayout.setSwipeEnable(enableDeletCollectWord);
            img_search.setOnClickListener(this);
            img_collection.setOnClickListener(this);

            // Both spans share one decoded bitmap, but each row owns its own pair of spans, so
            // animating one row's icon does not affect another row.
            Bitmap bitmap = BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.klg_volume_cyan_4);
            usImgSpan = new VolumeAlignImageSpan(itemView.getContext(), bitmap);
            unImgSpan = new VolumeAlignImageSpan(itemView.getContext(), bitmap);

            itemView.findViewById(R.id.right_view).setOnClickListener(this);
        }

        /**
         * Rebuilds the whole row on every bind, including resetting the icon animation, because
         * recycled holders still carry state from the row they showed before.
         */
        private void initData(final int position,KlgCommonBean itemData){
            tv_klgType.setVisibility(itemData.isShowHead()?View.VISIBLE:View.GONE);
            // With the header shown, the total count is appended in orange; for example, headName
            // "Verbs" with totalCount 4 gives "Verbs (4个)", and only " (4个)" is colored.
            if (itemData.isShowHead()) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(itemData.getHeadName());

                SpannableString spannableString = new SpannableString(" (" + itemData.getTotalCount() + "个)");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF6600);
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableString);

                tv_klgType.setText(ssb);
            } else {
                tv_klgType.setText(itemData.getHeadName());
            }

            // INVISIBLE rather than GONE hides the divider under the last row but keeps the row
            // height the same as the others.
            itemView.findViewById(R.id.bottom_line).setVisibility(position==klgCommonBeanList.size()-1 ?View.INVISIBLE:View.VISIBLE);

            tv_klg.setText(itemData.getKlgName());

            // If the explanation equals the no-meaning string resource, it is shown as empty. A
            // single trailing semicolon is dropped, so "n. apple;" becomes "n. apple".
            Spanned explain = Html.fromHtml(itemData.getExplain());
            if (TextUtils.equals(itemData.getExplain(), tv_explain.getResources().getString(zenreren.com.learningbaselib.R.string.klg_no_meaning))) {
                explain = new SpannableString("");
            }
            if (explain.toString().endsWith(";")){
                explain = new SpannableString(explain.subSequence(0,explain.length()-1));
            }
            Log.e("pm","position:"+position+"\n"+explain.toString());

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The gray index prefix leads the text, for example "3. " for wordIndex 3.
            SpannableString spannableString = new SpannableString(itemData.getWordIndex()+". ");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#989898"));
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannableString);


            String unphonetic = "" +  UniCodeUtils.convertToChinese(itemData.getUn_phonetic());
            String usphonetic = "" +  UniCodeUtils.convertToChinese(itemData.getUs_phonetic());

            StringBuilder usbuilder = new StringBuilder();
            StringBuilder unbuilder = new StringBuilder();
            // A label is built when either the phonetic text or a voice URL exists, so an item
            // with audio but no phonetic still gets the "美 " prefix and can be tapped.
            if (!TextUtils.isEmpty(usphonetic) || !TextUtils.isEmpty(itemData.getUs_voice())) {
                usbuilder.append("美 ").append(usphonetic.trim());
            }
            if (!TextUtils.isEmpty(unphonetic) || !TextUtils.isEmpty(itemData.getUn_voice())) {
                unbuilder.append("英 ").append(unphonetic.trim());
            }

            // placeholder text whose inner characters are drawn as the volume icon
            SpannableString usImgSurn = new SpannableString(" lpllpl ");
            SpannableString unImgSurn = new SpannableString(" lpllpl ");
            usImgSurn.setSpan(usImgSpan, 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            unImgSurn.setSpan(unImgSpan, 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only the playing row animates. release() first stops the span that was animating
            // before, possibly in another row, and then the new span and TextView are recorded and
            // started while the other span is stopped. Every other row, and a playing row with an
            // unknown state, stops both spans so recycled holders never keep animating.
            if(playIndex==position){
                if(playState==1){
                    release();
                    mPlayingImgSpan = new WeakReference<>(usImgSpan);
                    mPlayingTv = new WeakReference<>(tv_explain);
                    usImgSpan.startVolumeAnimation(tv_explain);
                    unImgSpan.destoryVolumeImageSpan(tv_explain);
                }else if(playState == 2){
                    release();
                    usImgSpan.destoryVolumeImageSpan(tv_explain);
                    mPlayingImgSpan = new WeakReference<>(unImgSpan);
                    mPlayingTv = new WeakReference<>(tv_explain);
                    unImgSpan.startVolumeAnimation(tv_explain);
                }else{
                    usImgSpan.destoryVolumeImageSpan(tv_explain);
                    unImgSpan.destoryVolumeImageSpan(tv_explain);
                }
            }else{
                usImgSpan.destoryVolumeImageSpan(tv_explain);
                unImgSpan.destoryVolumeImageSpan(tv_explain);
            }


            String klgname = itemData.getKlgName();
            SpannableString klgNameSpan = new SpannableString(klgname);
            SpannableString usphoneticSpan = new SpannableString(usbuilder.toString());
            SpannableString unphoneticSpan = new SpannableString(unbuilder.toString());
            SpannableString explainSpan = new SpannableString(explain);
            // The true flag makes the sizes dip values: 20 for the word on a pad and 17 otherwise,
            // with 15 or 13 for the phonetics and explanation.
            klgNameSpan.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(itemView.getContext())?20:17, true), 0,klgname.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            klgNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#282828")), 0,klgname.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            usphoneticSpan.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(itemView.getContext())?15:13, true), 0,usbuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            unphoneticSpan.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(itemView.getContext())?15:13, true), 0,unbuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



            RoundBackgroundColorSpan usRoundBackgroundColorSpan = new RoundBackgroundColorSpan(Color.parseColor("#f2f2f2"), Color.parseColor("#656565"));
            RoundBackgroundColorSpan unRoundBackgroundColorSpan = new RoundBackgroundColorSpan(Color.parseColor("#f2f2f2"), Color.parseColor("#656565"));
            usphoneticSpan.setSpan(usRoundBackgroundColorSpan,  0,usbuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            unphoneticSpan.setSpan(unRoundBackgroundColorSpan,  0,unbuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // If the number typeface cannot be obtained, the exception is only printed and the
            // phonetics keep the default font; the rest of the row still renders.
            try {
                usphoneticSpan.setSpan(FontsUtil.getInstance(itemView.getContext()).getMyNumTypefaceSpan(),  0,usbuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                unphoneticSpan.setSpan(FontsUtil.getInstance(itemView.getContext()).getMyNumTypefaceSpan(),  0,unbuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            explainSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#656565")), 0,explain.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            explainSpan.setSpan(new AbsoluteSizeSpan(ToolsUtils.isPad(itemView.getContext())?15:13, true), 0,explain.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append(klgNameSpan);
            // The phonetic block is added only when at least one label exists. On a pad it follows
            // the word after two spaces on the same line; on other devices it starts a new line.
            if (!TextUtils.isEmpty(usbuilder.toString()) || !TextUtils.isEmpty(unbuilder.toString())) {
                if(ToolsUtils.isPad(itemView.getContext())) {
                    ssb.append("  ");
                }else{
                    ssb.append("\n");
                }
                if(!TextUtils.isEmpty(usbuilder.toString()) || !TextUtils.isEmpty(itemData.getUs_voice())) {
                    if(!TextUtils.isEmpty(itemData.getUs_voice())){
                        // A ClickableSpan is attached only when a us voice URL exists. The
                        // phonetic text and the icon both call startPlayUrl with state 1. Without
                        // a URL the label is plain text.
                        usphoneticSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Log.e("eeee", "点击了美式发音");
                                startPlayUrl(position,1);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        },0,usphoneticSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ssb.append(usphoneticSpan);
                }

                if(!TextUtils.isEmpty(itemData.getUs_voice())){
                    usImgSurn.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Log.e("eeee", "点击了音式发音");
                            startPlayUrl(position,1);

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, 0,usImgSurn.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ssb.append(usImgSurn);
                }else{
                    ssb.append("   ");
                }

                if(!TextUtils.isEmpty(unbuilder.toString()) || !TextUtils.isEmpty(itemData.getUn_voice())) {
                    if(!TextUtils.isEmpty(itemData.getUn_voice())){
                        // The un label and its icon mirror the us ones but call startPlayUrl with
                        // state 2. With no un voice, no icon and no filler are appended.
                        unphoneticSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Log.e("eeee", "点击了音式发音");
                                startPlayUrl(position,2);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        },0,unphoneticSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ssb.append(unphoneticSpan);
                }

                if(!TextUtils.isEmpty(itemData.getUn_voice())){
                    unImgSurn.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Log.e("eeee", "点击了音式发音");
                            startPlayUrl(position,2);

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, 0,unImgSurn.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ssb.append(unImgSurn);
                }
            }
            // The explanation gets its own line only when it is non-empty after the no-meaning and
            // semicolon handling above.
            if (!TextUtils.isEmpty(explain)) {
                ssb.append("\n");
                ssb.append(explainSpan);
            }

            if(enableOpenCollect) {
                // A collect flag of 0 shows the white icon; any other value shows the blue one.
                img_collection.setImageResource(itemData.getIsCollectWord()==0?R.mipmap.fsbl_icon_save_white:R.mipmap.fsbl_icon_save_blue);
                img_collection.setVisibility(View.VISIBLE);
            }else{
                img_collection.setVisibility(View.GONE);
            }
            // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it the
            // phonetics and icons would not respond.
            tv_explain.setMovementMethod(LinkMovementMethod.getInstance());
            tv_explain.setText(ssb);
            // Word and phonetics are all drawn inside tv_explain, so these separate views stay
            // hidden.
            tv_phonetic.setVisibility(View.GONE);
            tv_klg.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // Clicks within 500 ms of the last handled one are dropped. A missing callback also
            // returns early, without updating the timestamp.
            if (System.currentTimeMillis() - time < 500 || onWordOperateCallBack == null) {
                return;
            }
            time = System.currentTimeMillis();
            // The adapter position at click time is used, not the position captured at bind, so
            // the item matches the current list order.
            int position = getAdapterPosition();
            Log.e("pm","position:"+position);
            int i = view.getId();

            // Action code 0 is the collect icon, 1 is search, and 2 is right_view, which also
            // slides the swipe menu closed after the callback.
            if (i == R.id.img_collection) {
                onWordOperateCallBack.onItemClick(klgCommonBeanList.get(position), position, 0);

            } else if (i == R.id.img_search) {
                onWordOperateCallBack.onItemClick(klgCommonBeanList.get(position), position, 1);

            } else if (i == R.id.right_view) {
                onWordOperateCallBack.onItemClick(klgCommonBeanList.get(position), position, 2);

                swipeMenuLayout.smoothCloseRightMenu();
            }
        }
    }

    public void setOnWordOperateCallBack(OnWordOperateCallBack onWordOperateCallBack) {
        this.onWordOperateCallBack = onWordOperateCallBack;
    }

    public void setVolumePlayCallBack(VolumePlayCallBack volumePlayCallBack) {
        this.volumePlayCallBack = volumePlayCallBack;
    }

    /**
     * The host plays the given URL and reports progress through the supplied
     * VolumePlayStateCallBack, which is how the row animation follows playback.
     */
    public interface VolumePlayCallBack {
        void onVolumePlay(String url, VolumePlayStateCallBack volumePlayStateCallBack);
    }

    /**
     * Adapter-wide debounce for audio taps, shared by every row, so taps on different rows within
     * 500 ms are also dropped.
     */
    private long time ;
    /**
     * state 1 selects the us voice URL and any other value selects the un voice URL. The same
     * value becomes playState once playback is prepared.
     */
    private void startPlayUrl(final int position, final int state){
        if (System.currentTimeMillis() - time <500 ){
            return;
        }
        time = System.currentTimeMillis();

        KlgCommonBean klgCommonBean = klgCommonBeanList.get(position);
        final String playUrl = state==1?klgCommonBean.getUs_voice():klgCommonBean.getUn_voice();
        // Without a VolumePlayCallBack nothing plays, but the debounce timestamp has already been
        // updated.
        if ( volumePlayCallBack != null) {
            volumePlayCallBack.onVolumePlay(playUrl, new VolumePlayStateCallBack() {
                @Override
                public void onPraparedVolume() {
                    // Once audio is prepared, the position and state are recorded and every row is
                    // rebound, so only this row's matching icon starts animating.
                    playIndex = position;
                    playState = state;
                    notifyDataSetChanged();
                }

                @Override
                public void onCompleteVolume() {
                    // On completion or pause both fields return to -1, and the full rebind stops
                    // the icons on every visible row.
                    playIndex = -1;
                    playState = -1;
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

    /**
     * Stops the animation on the span and TextView last recorded by initData, if both weak
     * references still resolve. playIndex and playState are left as they are, so a later rebind of
     * that row would start the animation again.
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
