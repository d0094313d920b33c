/*
 * Renders HTML into Spanned text with inline images and clickable custom underlines, and inserts
 * image spans into an EditText. RichTask parses on an AsyncTask background thread with
 * Html.fromHtml. It acts as its own image getter, loading each img through a blocking Glide call
 * in createBitmap, and as its own tag handler, turning <ui> elements into UnderlineIndexSpan. On
 * the main thread it hands the result, plus an optional shared ImageLinkMovementMethod, to a
 * callback or a TextView. setClickSpanned later numbers the <ui> spans and makes them clickable,
 * and InsertTask loads chosen images in the background and inserts them at the cursor.
 */
package com.zenreren.ai.test.base.lib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.test.base.R;

import java.util.concurrent.ExecutionException;

import org.xml.sax.XMLReader;

/**
 * @Description: 使用图文混合的形式显示
 */
public class RichTextEngine {

    public interface OnTextRichCallback {
        void onRich(Spanned spanned, LinkMovementMethod method);
    }

    /**
     * Each instance runs once. isUseDefault and the listener must be set before execute, because
     * getDrawable and onPostExecute read them.
     */
    private static class RichTask extends AsyncTask<String, Void, Spanned> implements Html.ImageGetter, Html.TagHandler {
        private OnTextRichCallback callback;
        private Context context;

        private boolean isUseDefault;//出现大图不显示情况时使用
        /**
         * Callback mode: the parsed result goes only to callback.
         */
        public RichTask(Context context, OnTextRichCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        private TextView textView;
        /**
         * TextView mode: the result is applied to the view, and the application context is kept
         * for image loading.
         */
        public RichTask(TextView textView) {
            this.textView = textView;
            this.context =  textView.getContext().getApplicationContext();
        }

        private OnImageClickListener mListener;

        public RichTask setListener(OnImageClickListener listener) {
            mListener = listener;
            return this;
        }

        public RichTask setUseDefault(boolean useDefault) {
            isUseDefault = useDefault;
            return this;
        }

        @Override
        protected Spanned doInBackground(String... strings) {
            // Only the first argument is parsed. On API 24 and later, compact mode separates block
            // elements with single newlines; older versions use the legacy three-argument parse.
            String source = strings[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT, this, this);
            }
            return Html.fromHtml(source, this, this);
        }

        @Override
        protected void onPostExecute(Spanned spanned) {
            // method stays null in default-image mode, so the view keeps whatever movement method
            // it already has.
            ImageLinkMovementMethod method = null;
            if (!isUseDefault) {
                // getInstance returns one shared object, so setting the listener here replaces the
                // listener for every view that uses it.
                method = ImageLinkMovementMethod.getInstance();
                if (mListener != null) {
                    method.setOnImageClickListener(mListener);
                }
            }
            if (callback != null) {
                callback.onRich(spanned, method);
            }
            if (textView != null) {
                if (method != null) {
                    textView.setMovementMethod(method);
                }
                textView.setText(spanned);
                // For an EditText the movement method is removed again after setText so normal
                // editing applies, and the cursor is moved to the end.
                if (textView instanceof EditText) {
                    textView.setMovementMethod(null);
                    EditText editText = (EditText) textView;
                    editText.setSelection(editText.getText().length());//移动游标
                }
            }
        }

        /**
         * 获取的是html标签中的src的值
         *
         * @param source
         * @return
         */
        @Override
        public Drawable getDrawable(String source) {
            // Called for each img during parsing. A failed load gives that image the IMAGE_SIZE
            // placeholder; later images are still loaded.
            if (!isUseDefault) {
                // createBitmap blocks until Glide finishes, which fits here because fromHtml runs
                // inside doInBackground. fromHtmlSync runs it on the caller's thread instead.
                Bitmap bitmap = createBitmap(context, source);
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    // The drawable's bounds use the loaded bitmap's pixel size.
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    return drawable;
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.ai_base_ic_default);
                    drawable.setBounds(0, 0, IMAGE_SIZE, IMAGE_SIZE);
                    return drawable;
                }

            } else {
                //图片太大时使用的默认小图片
                Resources resources = context.getResources();
                Drawable drawable = resources.getDrawable(R.mipmap.ai_base_ic_default_small);
                // These 80 are plain pixels, whereas IMAGE_SIZE scales 50 by Constant.DP.
                drawable.setBounds(0, 0, 80, 80);
                return drawable;
            }
        }

        private int startIndex;//选中文字位置
        private int endIndex;
        /**
         * 支持自定义标签
         *
         * @param opening 表示是开始标签 还是结束标签
         * @param tag     标签的名字叫什么
         * @param output  支持的样式
         * @param xmlReader
         */
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Only <ui> is handled. Opening records the current output length, and closing spans
            // from there to the new length; for example, with output "ab", <ui>xyz</ui> spans 2 to
            // 5. startIndex holds one position, so each <ui> must close before the next one opens.
            if (tag.toLowerCase().equals(UnderlineIndexSpan.TAG)) {
                if (opening) {
                    startIndex = output.length();    //标签开始位置
                } else {
                    endIndex = output.length();     //结束位置
                    output.setSpan(new UnderlineIndexSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

    }

    /**
     * A separate subclass lets setClickSpanned tell <ui> underlines apart from ordinary <u>
     * underlines, which are also UnderlineSpan.
     */
    public static class UnderlineIndexSpan extends UnderlineSpan {
        public static final String TAG = "ui";

        public UnderlineIndexSpan() {

        }
    }

    /**
     * Asynchronous: the result arrives through callback after the background parse finishes.
     */
    public void fromHtml(Context context, String html, OnTextRichCallback callback, boolean isUseDefault, OnImageClickListener clickListener) {
        new RichTask(context, callback)
                .setUseDefault(isUseDefault)
                .setListener(clickListener)
                .execute(html);
    }

    public void fromHtml(TextView textView, String html, boolean isUseDefault, OnImageClickListener clickListener) {
        new RichTask(textView)
                .setUseDefault(isUseDefault)
                .setListener(clickListener)
                .execute(html);
    }

    /**
     * 同步操作
     *
     * @param context
     * @param source
     * @return
     */
    public Spanned fromHtmlSync(Context context, String source, boolean isUseDefault, OnImageClickListener clickListener) {
        // Calls the task's steps directly on the current thread, so image loading blocks the
        // caller. With no callback and no TextView, onPostExecute only installs clickListener on
        // the shared ImageLinkMovementMethod.
        RichTask task = new RichTask(context, null)
                .setUseDefault(isUseDefault)
                .setListener(clickListener);
        Spanned spanned = task.doInBackground(source);
        task.onPostExecute(spanned);
        return spanned;
    }


    public interface OnInsertedCallback {
        void onInserted(boolean hasFailed);
    }

    /**
     * Images are loaded in the background and inserted at the cursor in path order. The callback
     * reports whether any path failed to load.
     */
    public void insertImage(EditText editText, String[] paths, OnInsertedCallback callback) {
        new InsertTask(editText, callback).execute(paths);
    }

    private static class InsertTask extends AsyncTask<String, Void, SpannableString[]> {
        private OnInsertedCallback callback;
        private Context context;
        private EditText editText;

        public InsertTask(EditText editText, OnInsertedCallback callback) {
            this.context = editText.getContext().getApplicationContext();
            this.editText = editText;
            this.callback = callback;
        }

        @Override
        protected SpannableString[] doInBackground(String... strings) {
            int len = strings.length;
            // Slots whose bitmap failed to load stay null, and onPostExecute counts those as
            // failures.
            SpannableString[] m = new SpannableString[len];
            for (int i = 0; i < len; i++) {
                String path = strings[i];
                Bitmap bitmap = createBitmap(context.getApplicationContext(), path);
                if (bitmap != null) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    ImageSpan imageSpan = new ImageSpan(drawable, path);
                    // The inserted characters are the img tag itself, so the editor's plain text
                    // holds markup for the image while the ImageSpan, whose source is path, draws
                    // the picture over it.
                    String tag = "<img src=\"" + path + "\"class=\"myInsertImg\"/>";
                    SpannableString spannableString = new SpannableString(tag);
                    spannableString.setSpan(imageSpan, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    m[i] = spannableString;
                }
            }
            return m;
        }

        @Override
        protected void onPostExecute(SpannableString[] spannableStrings) {
            boolean hasFailed = false;
            for (SpannableString spannableString : spannableStrings) {
                if (spannableString != null) {
                    //1、获取光标所在位置
                    int index = editText.getSelectionStart();
                    Editable editableText = editText.getEditableText();
                    //注意事项：当光标处于具体的index位置的时候插入的数据应该显示到光标的前面
                    if (index >= 0 && index < editableText.length()) {//光标的位置，如果超出了最大的长度【都是从0开始】
                        editableText.append(" ");
                        //追加到某个位置
                        editableText.insert(index, spannableString);
                    } else {
                        //2、追加数据
                        editableText.append(" ");
                        editableText.append(spannableString);
                    }

                } else {
                    hasFailed = true;
                }
            }
            if (callback != null) {
                callback.onInserted(hasFailed);
            }
        }
    }


    public interface OnImageClickListener {
        void onImageClick(String url);
    }

    /**
     * One instance is shared by every view that gets it from getInstance, so the image listener is
     * global.
     */
    public static class ImageLinkMovementMethod extends LinkMovementMethod {

        private OnImageClickListener mListener;

        private static ImageLinkMovementMethod sInstance;

        // 单例
        public static ImageLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new ImageLinkMovementMethod();
            return sInstance;
        }

        public void setOnImageClickListener(OnImageClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Only down and up are inspected; other actions go straight to the default handling.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Padding is removed and scroll added so the touch point is in layout coordinates
                // before it is mapped to a line and a character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
                ImageSpan[] imgSpan = buffer.getSpans(off, off, ImageSpan.class);

                // A clickable span wins over an image at the same offset. Up fires the click, down
                // selects the span, and the event is consumed without the default handling.
                if (spans.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        spans[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
                    }
                    return true;
                }
                // Image taps do not return early, so the default LinkMovementMethod handling still
                // runs afterwards. A tap on neither kind of span clears the selection.
                if (imgSpan.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (mListener != null) {
                            // getSource is the img src for parsed HTML and the file path for
                            // images inserted by InsertTask.
                            String url = imgSpan[0].getSource();
                            mListener.onImageClick(url);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(imgSpan[0]), buffer.getSpanEnd(imgSpan[0]));
                    }
                } else {
                    Selection.removeSelection(buffer);
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }


    /**
     * 可点击的下划线文字
     */
    private static class ClickSpan extends ClickableSpan {
        private int position;//点击的索引
        private static final int COLOR = Color.parseColor("#0693fd");
        private OnClickSpannedListener listener;

        public ClickSpan(int position, OnClickSpannedListener listener) {
            this.position = position;
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drawn in a fixed color and always underlined, whatever the link color of the theme.
            ds.setColor(COLOR);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(position);
            }
        }
    }


    public interface OnClickSpannedListener {
        void onClick(int index);
    }

    /**
     * Covers each UnderlineIndexSpan with a ClickSpan that reports a running number, starting at 0
     * in the order getSpans returns the spans. Ordinary underlines get no click span. When there
     * are no underline spans at all, the input is returned as is.
     */
    public Spannable setClickSpanned(Spanned spanned, OnClickSpannedListener listener) {
        Spannable spannable = (Spannable) spanned;
        int len = spannable.length();
        UnderlineSpan[] underlineSpans = spannable.getSpans(0, len, UnderlineSpan.class);
        int size = underlineSpans.length;
        if (size > 0) {
            // The copy keeps the original offsets, so bounds read from spannable apply to it.
            SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
            // Starts at -1 so the first matching span gets position 0.
            int position = -1;
            for (int i = 0; i < size; i++) {
                UnderlineSpan span = underlineSpans[i];
                if (span instanceof UnderlineIndexSpan) {
                    position++;
                    builder.setSpan(new ClickSpan(position, listener), spannable.getSpanStart(span), spannable.getSpanEnd(span),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return builder;
        }
        return spannable;
    }

    /**
     * 默认的大小
     */
    public static final int IMAGE_SIZE = (int) (50 * Constant.DP);

    /**
     * A numeric source is treated as a resource id. The drawable's larger intrinsic side, capped
     * at IMAGE_SIZE, becomes the override size for a Glide bitmap load; a 40x30 drawable loads at
     * 40 whenever IMAGE_SIZE is larger. Any other source, or a resource load that fails, falls
     * through to a Glide load of source itself at IMAGE_SIZE. The call blocks until loading
     * finishes and returns null if that last load fails.
     */
    private static Bitmap createBitmap(Context context, Object source) {
        //来自后台的图片资源的source是网络图片  传的id非网络图片
        //根据显示在屏幕的长宽之一的最大值和默认显示的尺寸计算运算值，根据最小值设置新的显示框大小
        if (source != null && NumberUtil.isNumeric(source.toString())) {
            try {
                Integer id = Integer.parseInt(source.toString());
                Drawable drawable = ContextCompat.getDrawable(context, id);
                int max = Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                int scale = Math.min(max, IMAGE_SIZE);
                // overrideOf with one value sets both the target width and the target height to
                // that value.
                RequestOptions options = RequestOptions.overrideOf(scale);
                return Glide.with(context)
                        .setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(id)
                        .submit()
                        .get();
            } catch (NumberFormatException | Resources.NotFoundException | InterruptedException | ExecutionException e) {
                // After this failure the numeric string is tried again below as an ordinary Glide
                // model.
                e.printStackTrace();
            }
        }
        try {
            return Glide.with(context)
                    .setDefaultRequestOptions(RequestOptions.overrideOf(IMAGE_SIZE))
                    .asBitmap()
                    .load(source)
                    .submit()
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

}
