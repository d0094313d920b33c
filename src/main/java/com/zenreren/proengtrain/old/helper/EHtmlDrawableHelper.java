/*
 * Shows HTML in a TextView, with images when the text has any. fromHtml checks for an img tag with
 * a src; without one it sets the markup-stripped plain text at once. With one, it starts
 * LoadHtmlTask, which parses on a background thread and serves as both image getter and tag
 * handler, then sets the styled result on the main thread. The image getter loads each image with
 * a blocking Glide call in createBitmap, then sizes it either to a fixed height (zoomImage plus
 * JPEG recompression) or to the screen width. The tag handler wraps an image in a ClickableImage
 * so tapping it opens the viewer.
 */
package com.zenreren.proengtrain.old.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.xml.sax.XMLReader;

/**
 * HTML 文本显示
 */
public class EHtmlDrawableHelper {

    public void fromHtml(TextView textView, String text, int drawableHeight) {
        Log.e("aaaaa","htmlText:"+text);
        // The match only decides which path to take; the flags make it case-insensitive, let it
        // span lines and ignore whitespace inside the pattern.
        Pattern p = Pattern.compile("(?isx)" + "<img[^>]*src[\\\\s]*=(\\\"|\\')+?([^\\\"|\\']*)(\\\"|\\')+?[^>]*>");
        Matcher m = p.matcher(text);
        boolean rs = m.find();

        if (rs)
        {
            // The text is passed to execute, and doInBackground reads it from that argument, not
            // from content.
            new LoadHtmlTask(textView, text,drawableHeight).execute(text);
            // Without LinkMovementMethod the ClickableImage spans would never receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
        {
            // Plain path: toString drops every span, so only the text survives, and trim removes
            // leading and trailing whitespace.
            textView.setText(Html.fromHtml(text).toString().trim());

        }
    }

    /**
     * 解析文本的异步任务
     */
    private class LoadHtmlTask extends AsyncTask<String, Void, Spanned> implements Html.ImageGetter,
            Html.TagHandler {

        /**
         * 用于显示解析结果的 {@link TextView}.
         */
        private TextView textView;
        /**
         * html 内容.
         */
        private String content;

        /**
         * Target image height; a value above 0 selects the fixed-height sizing in getDrawable, and
         * 0 or below selects the screen-width rules.
         */
        private int drawablHeight;


        /**
         * 基础构造函数.
         */
        public LoadHtmlTask(TextView textView, String content, int drawableHeight) {
            this.textView = textView;
            this.content = content;
            this.drawablHeight = drawableHeight;
        }

        /*异步开始执行解析文本(子线程)*/
        @Override
        protected Spanned doInBackground(String... s) {
            String htmlText =s[0];
            // FROM_HTML_MODE_LEGACY exists from API 24; older devices use the overload without
            // flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY, this, this);
            } else {
                return Html.fromHtml(htmlText, this, this);
            }
        }

        /** 获取图片（源自图片url） */
        @Override
        public Drawable getDrawable(String source) {
            // Called by Html while parsing inside doInBackground, so the blocking load in
            // createBitmap stays off the main thread.
            Context context = this.textView.getContext();
            Bitmap bitmap = createBitmap(context.getApplicationContext(), source);
            if (bitmap != null) {

                if(drawablHeight>0){
                    Log.e("aaaa","图片原始宽高："+bitmap.getWidth()+"->"+bitmap.getHeight());
                    Log.e("aaaa","图片宽度："+drawablHeight*bitmap.getWidth()/bitmap.getHeight());

                    // The width keeps the aspect ratio using integer math before the 2.5 factor:
                    // height 20 with a 300x100 bitmap gives 20*300/100 = 60, so the width is 150
                    // and the height is 50.
                    int wdith = (int) (drawablHeight*bitmap.getWidth()/bitmap.getHeight()*2.5f);
                    int height = (int) ((drawablHeight)*2.5f);
                    EUrlDrawable drawable = new EUrlDrawable(zoomImage(bitmap, wdith, height),
                            context.getApplicationContext());
                    drawable.setBounds(0, 0, wdith, height);
                    return drawable;
                }
                // An image wider than the screen minus 40dp is fitted to the screen minus 24dp,
                // keeping its ratio: a target width of 1000 with a 2000x1000 bitmap gives a height
                // of 500.
                if (bitmap.getWidth() > (ToolsUtils.getWidthInPx(context) - ToolsUtils.dip2px(context,40))) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    bitmapDrawable.setBounds(0, 0, ToolsUtils.getWidthInPx(context) - ToolsUtils.dip2px(context,24),
                            (ToolsUtils.getWidthInPx(context) - ToolsUtils.dip2px(context,24)) * bitmap.getHeight()/bitmap.getWidth());
                    return bitmapDrawable;
                } else {
                    // A narrower image keeps its natural size.
                    EUrlDrawable drawable = new EUrlDrawable(bitmap, context.getApplicationContext());
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    return drawable;
                }
            }
            // Returned when Glide could not load the source.
            return null;
        }

        /*解析文本结束时调用(主线程)*/
        @Override
        protected void onPostExecute(Spanned spanned) {
            textView.setText(spanned);

        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                              XMLReader xmlReader) {
            Log.e("aaaabbb","tag:"+tag);
            Log.e("aaaabbb","output:"+output.toString());
            // For an img tag, this expects an ImageSpan on the final character of output, reads
            // its source and lays a ClickableImage over that same character.
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                // 获取长度
                int len = output.length();
                // 获取图片地址
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                // 使图片可点击并监听点击事件
                output.setSpan(new ClickableImage(imgURL),
                        len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }


    /**
     * 从网络动态获取图片
     */
    private static Bitmap createBitmap(Context context, Object model){
        // submit().get() blocks until Glide finishes, so this must run off the main thread.
        // Interruption or a load error gives null.
        try {
            RequestOptions.overrideOf(ToolsUtils.getWidthInPx(context) - ToolsUtils.dip2px(context,24));
            return Glide.with(context)
                    .asBitmap()
                    .load(model).submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 图片缩放后压缩
     *
     * @param bgimage    要压缩的图片
     */
    private static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                    double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();

        // A new width of 0 means the image keeps its original size.
        if (newWidth == 0)
        {
            newWidth = width;
            newHeight = height;
        }

        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Scale factors are computed per axis: a 300x100 bitmap scaled to 150x50 gives 0.5 on each
        // axis.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,  (int) height,
                matrix, true);
        // The scaled bitmap is re-encoded as JPEG until it is at most about 50 KB.
        bitmap = compressImage(bitmap,50);
        return bitmap;
    }

    /**
     * 压缩图片
     * @param image 压缩的bitmap
     * @param maxSize 压缩的大小 (KB为单位)
     */
    public static Bitmap compressImage(Bitmap image,int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//字节数组输出流
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);//压缩位数
        // Quality starts at 80 and drops by 10 each pass. Size is compared in whole KB, so 50.9 KB
        // already stops the loop.
        int options = 80;
        while (baos.toByteArray().length / 1024 > maxSize) { //循环判断压缩后是否大于maxSize kb,再进行压缩
            baos.reset();//清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        byte[] bytes = baos.toByteArray();
        // The result is decoded from JPEG bytes, so any transparency in the input is lost.
        if (bytes.length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }
}
