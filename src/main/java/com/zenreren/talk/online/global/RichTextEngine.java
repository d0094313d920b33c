/*
 * Renders HTML into Spanned text on an AsyncTask and delivers it to a callback, a TextView or
 * EditText, or an ExpandLayout's ready callback; it also inserts image spans into an EditText.
 * Parsing runs in doInBackground, where Html.fromHtml calls RichTask.getDrawable for each image.
 * That method loads the image synchronously through Glide at IMAGE_SIZE, or returns a fixed
 * placeholder in default-image mode. onPostExecute attaches an ImageLinkMovementMethod, which
 * routes taps on images to OnImageClickListener and taps on links to their ClickableSpan.
 */
package com.zenreren.talk.online.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.talk.online.R;
import com.zenreren.talk.online.widget.IconTextSpan;
import com.zenreren.visit.image.global.Constant;
import com.zld.expandlayout.ExpandLayout;

import java.util.concurrent.ExecutionException;

public class RichTextEngine {
    /**
     * Passes the raw Spanned and its movement method to callback; nothing is set on a view.
     */
    public void fromHtml(Context context, String html, OnTextRichCallback callback, boolean isUseDefault, OnImageClickListener listener) {
        RichTask task = new RichTask(context, callback);
        task.setUseDefault(isUseDefault).setListener(listener).execute(html);
    }
    
    
    /**
     * isCommon true keeps the styled Spanned, while false sets a plain string with trailing
     * control characters cut, which drops images and links.
     */
    public void fromHtml(TextView textView, String html, boolean isUseDefault, boolean isCommon, OnImageClickListener listener) {
        RichTask task = new RichTask(textView);
        
        task.setUseDefault(isUseDefault).setListener(listener).setCommon(isCommon);
        task.execute(html);
    }
    
    
    /**
     * Only whether prefix is non-empty is checked. With isCommon true, a non-empty prefix puts a
     * one-space IconTextSpan before the text, and the prefix text itself is not shown.
     */
    public void fromHtml(TextView textView, String html, boolean isUseDefault, boolean isCommon, String prefix, OnImageClickListener listener) {
        RichTask task = new RichTask(textView);
        task.setUseDefault(isUseDefault).setListener(listener).setCommon(isCommon);
        task.setPrefix(prefix);
        task.execute(html);
    }
    
    /**
     * The ExpandLayout is never given text directly. onTextReadyCallBack receives the trimmed
     * plain string, so applying it is left to the caller.
     */
    public void fromHtml(ExpandLayout textView, String html, boolean isUseDefault, boolean isCommon, OnImageClickListener listener, OnTextReadyCallBack onTextReadyCallBack) {
        RichTask task = new RichTask(textView, onTextReadyCallBack);
        task.setUseDefault(isUseDefault).setListener(listener).setCommon(isCommon);
        task.execute(html);
    }
    
    
    /**
     * Each URL is loaded in the background. The spans are inserted at the cursor in input order,
     * and the callback reports whether any load failed.
     */
    public void insertImage(EditText editText, String[] imageUrls, OnInsertedCallback callback) {
        new InsertTask(editText, callback).execute(imageUrls);
    }
    
    private static class InsertTask extends AsyncTask<String, Void, SpannableString[]> {
        private EditText          editText;
        private Context           context;
        private OnInsertedCallback callback;
        
        InsertTask(EditText target, OnInsertedCallback callback) {
            context = target.getContext().getApplicationContext();
            editText = target;
            this.callback = callback;
        }
        
        @Override
        protected SpannableString[] doInBackground(String... strings) {
            // result stays aligned with the input: a URL whose bitmap fails to load leaves a null
            // slot, which onPostExecute counts as missing.
            SpannableString[] result = new SpannableString[strings.length];
            int index = 0;
            for (String imgUrl : strings) {
                Bitmap bitmap = createBitmap(context.getApplicationContext(), imgUrl);
                if (bitmap != null) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    ImageSpan imgSpan = new ImageSpan(drawable, imgUrl);
                    // The span covers an img tag as its text, so the editable holds the image's
                    // HTML while the bitmap is drawn in its place.
                    String tempImgUrl = "<img src=\"" + imgUrl + "\"class=\"myInsertImg\"/>";
                    SpannableString spannable = new SpannableString(tempImgUrl);
                    spannable.setSpan(imgSpan, 0, tempImgUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result[index] = spannable;
                }
                ++index;
            }
            return result;
        }
        
        @Override
        protected void onPostExecute(SpannableString[] imgStrings) {
            boolean hasMissing = false;
            for (SpannableString spannable : imgStrings) {
                if (spannable != null) {
                    int index = editText.getSelectionStart();
                    Editable editable = editText.getEditableText();
                    // With the cursor inside the text, a space is appended at the end and the
                    // image is inserted at the cursor, so "abc" with the cursor at 1 becomes "a",
                    // the image, then "bc ". With no selection (-1) or the cursor at the end, the
                    // space and then the image are appended.
                    if (index >= 0 && index < editable.length()) {
                        editable.append(" ");
                        editable.insert(index, spannable);
                    } else {
                        editable.append(" ");
                        editable.append(spannable);
                    }
                } else {
                    hasMissing = true;
                }
            }
            if (callback != null) {
                callback.onInserted(hasMissing);
            }
        }
    }
    
    /**
     * One task per call. The constructor chosen sets its target (callback, TextView or
     * ExpandLayout), and options are set through setters before execute.
     */
    private static class RichTask extends AsyncTask<String, Void, Spanned> implements Html.ImageGetter {
        private TextView        textView;
        private ExpandLayout    mExpandableTv;
        private Context         context;
        private OnTextRichCallback callback;
        private OnImageClickListener mListener;
        private boolean isUseDefault;
        private boolean isCommon;
        private String  prefix;
        
        private OnTextReadyCallBack onTextReadyCallBack;
        
        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
        
        public void setOnTextReadyCallBack(OnTextReadyCallBack onTextReadyCallBack) {
            this.onTextReadyCallBack = onTextReadyCallBack;
        }
        
        public void setCommon(boolean common) {
            isCommon = common;
        }
        
        RichTask(Context context, OnTextRichCallback callback) {
            this.context = context;
            this.callback = callback;
        }
        
        RichTask(TextView target) {
            textView = target;
            context = target.getContext().getApplicationContext();
        }
        
        public RichTask(ExpandLayout expandableTextView, OnTextReadyCallBack onTextReadyCallBack) {
            this.mExpandableTv = expandableTextView;
            this.context = expandableTextView.getContext().getApplicationContext();
            this.onTextReadyCallBack = onTextReadyCallBack;
        }
        
        public RichTask setListener(OnImageClickListener listener) {
            mListener = listener;
            return this;
        }
        
        public RichTask setUseDefault(boolean use) {
            isUseDefault = use;
            return this;
        }
        
        @Override
        protected Spanned doInBackground(String... strings) {
            // Only the first argument is parsed. On Android N and later, FROM_HTML_MODE_COMPACT
            // separates block elements with a single line break; older versions use the legacy
            // parser.
            String html = strings[0];
            Log.e("aaaaaaaaaa","去除末尾换行符前的字符串"+html);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, this, null);
                } else {
                    return Html.fromHtml(html, this, null);
                }

        }
        
        /**
         * Called on the background thread during parsing, so the blocking Glide load here stays
         * off the main thread. A loaded image's bounds are the bitmap's own width and height.
         */
        @Override
        public Drawable getDrawable(String source) {
            if (!isUseDefault) {
                Bitmap bitmap = createBitmap(context, source);
                if (bitmap != null) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    return drawable;
                }
                // A failed load shows the placeholder for that image only. Later images are still
                // loaded.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.visit_image_ic_image_default);
                drawable.setBounds(0, 0, IMAGE_SIZE, IMAGE_SIZE);
                return drawable;
            }
            // In default-image mode every image becomes the same 80 by 80 pixel drawable, with no
            // network load.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.talk_ic_default);
            drawable.setBounds(0, 0, 80, 80);
            return drawable;
        }
        
        @Override
        protected void onPostExecute(Spanned spanned) {
            // In default-image mode method stays null, so no movement method is set and image taps
            // are not reported.
            ImageLinkMovementMethod method = null;
            if (!isUseDefault) {
                // Each result gets its own method, so its listener is not shared with other views.
                method = new ImageLinkMovementMethod();
                if (mListener != null) {
                    method.setOnImageClickListener(mListener);
                }
            }
            if (callback != null) {
                // callback outside
                callback.onRich(spanned, method);
            }
            if (textView != null) {
                // set to EditText or TextView
                if (method != null) {
                    textView.setMovementMethod(method);
                }

                Log.e("aaaaaaaaa","最终的富文本字符串:"+spanned.toString());
                // Example: "ab\n\n" gives first 0 and last 2, so text becomes "ab". Leading
                // characters at or below a space are only counted in first, never removed, because
                // the substring starts at 0. Trailing spaces stay because the test there is
                // strictly below a space.
                String text = spanned.toString();


                //处理多余的换行符这段代码：


                char[] strChar = text.toCharArray();
                int first = 0;
                int last = strChar.length;
                for (; first < strChar.length && strChar[first] <= ' '; first++);
                for (; last > first && strChar[last - 1] < ' '; last--);
                if (first > 0 || last < strChar.length) {
                    text = text.substring(0, last);
                }
                Log.e("aaaaaaaaa","拼接后的字符串回复："+text);

                // isCommon shows the untrimmed Spanned with its images and links; otherwise the
                // trimmed plain string is shown without spans.
                if (isCommon){
                    if (isCommon&&prefix!=null&&!prefix.equals("")){

                        // The icon is a span over a single space, prepended to the unmodified
                        // Spanned.
                        SpannableStringBuilder ssb  = new SpannableStringBuilder();

                        IconTextSpan span = new IconTextSpan(context,R.color.color_top_icon,"置顶");
                        SpannableString ss  = new SpannableString(" ");

                        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(ss).append(spanned);

                        textView.setText(ssb);
                    }else {
                        textView.setText(spanned);
                    }
                }else {
                    textView.setText(text);
                }

                // For an EditText, the movement method set above is removed and the cursor is
                // placed after the last character.
                if(textView instanceof EditText) {//处理EditText默认光标不在文字尾部，而在开始处
                    textView.setMovementMethod(null);
                    EditText edittext = (EditText) textView;
                    edittext.setSelection(edittext.getText().length());
                }
            }

            if (mExpandableTv!=null){
                // 解决多个换行符的问题
                String text = spanned.toString();
                char[] strChar = text.toCharArray();
                int first = 0;
                int last = strChar.length;
                for (; first < strChar.length && strChar[first] <= ' '; first++);
                for (; last > first && strChar[last - 1] < ' '; last--);
                if (first > 0 || last < strChar.length) {
                    text = text.substring(0, last);
                }

                if(onTextReadyCallBack!=null){
                    onTextReadyCallBack.onTextReady(text);
                }
            }
        }
    }

    
    /**
     * Blocks the calling thread until Glide delivers the bitmap, so it is called only from
     * doInBackground paths. Interruption or a failed load yields null, which callers turn into a
     * placeholder or a missing slot.
     */
    private static Bitmap createBitmap(Context context, Object source) {
        try {
            RequestOptions options = RequestOptions.overrideOf(IMAGE_SIZE);
            return Glide.with(context).setDefaultRequestOptions(options).asBitmap().load(source).submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public interface OnTextRichCallback {
        /**
         * method is null in default-image mode.
         */
        void onRich(Spanned spanned, LinkMovementMethod method);
    }
    
    public interface OnInsertedCallback {
        /**
         * hasNull is true when at least one URL failed to load.
         */
        void onInserted(boolean hasNull);
    }
    
    public interface OnTextReadyCallBack{
        void onTextReady(String text);
    }
    
    /**
     * 50 multiplied by Constant.DP and truncated to int. Used as the Glide override size and as
     * the bounds of the failed-load placeholder.
     */
    public static final int IMAGE_SIZE = (int) (50 * Constant.DP);
    
    // CHECKSTYLE:OFF
    public static class ImageLinkMovementMethod extends LinkMovementMethod {
        private OnImageClickListener      mListener;
        private static ImageLinkMovementMethod sInstance;
        
        /**
         * Returns one lazily created shared instance, so a listener set on it applies to every
         * view using it. RichTask creates its own instances instead.
         */
        public static ImageLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new ImageLinkMovementMethod();
            }
            return sInstance;
        }
        
        public void setOnImageClickListener(OnImageClickListener listener) {
            mListener = listener;
        }
        
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                // Turns the touch point into a text offset. Padding is subtracted and scroll added
                // to get layout coordinates, then the line under y and the offset nearest x on
                // that line are looked up.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                ImageSpan[] images = buffer.getSpans(off, off, ImageSpan.class);
                // Links take priority over images at the same offset. A link is clicked on UP,
                // selected on DOWN, and the event is consumed. An image reports its source on UP
                // and is selected on DOWN, and the event still falls through to the superclass.
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(links[0]),
                                buffer.getSpanEnd(links[0]));
                    }
                    return true;
                } else if (images.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (mListener != null) {
                            String source = images[0].getSource();
                            mListener.onImageClick(source);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(images[0]),
                                buffer.getSpanEnd(images[0]));
                    }
                } else {
                    // Touching plain text clears any selection left by an earlier DOWN.
                    Selection.removeSelection(buffer);
                }
            }
            // Other actions such as MOVE, and image touches, go on to LinkMovementMethod's own
            // handling.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
    
    public interface OnImageClickListener {
        void onImageClick(String path);
    }
}
