/*
 * Exposes Java methods to a WebView page and holds the scripts and CSS blocks used to render HTML
 * content. Once run in a page, FUNCTION_JS rewires image clicks. Images with an audiourl attribute
 * call jsAudioPlay. Other images add their src to one shared array and call jsInvokeJava with the
 * clicked src and that array. jsInvokeJava filters each click by file extension and URL scheme,
 * then opens ImageLookHelp at the clicked image's position. jsAudioPlay forwards the URL to an
 * optional callback. release() drops the Context and the callback, so later page calls do nothing.
 */
package zenreren.com.learningbaselib.data.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.helper.ImageLookHelp;

public class ImageOnClickListenerForH5 {

    /**
     * Images whose parent element is an anchor are skipped. If an image already has an onclick,
     * its handler is replaced: with an audio call when audiourl is present, otherwise with
     * jsInvokeJava. An image without onclick gets jsInvokeJava only when it has no audiourl.
     * Because getAttribute gives null for a missing attribute and null == undefined, a missing
     * audiourl counts as absent. The array fills up as the loop runs and all handlers share it, so
     * any click passes the src of every collected image.
     */
    public static final String FUNCTION_JS = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var array=[];for(var i=0;i<objs.length;i++) {   if(objs[i].parentElement.nodeName != \"A\") {       if(objs[i].onclick){          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl!=undefined){             objs[i].onclick=function() {                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));               }            }else{               array.push(objs[i].src);                 objs[i].onclick=function() {                     window.webtest.jsInvokeJava(this.src,array);                 }            }       }else{          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl==undefined){               array.push(objs[i].src);                 objs[i].onclick=function() {                         window.webtest.jsInvokeJava(this.src,array);                 }            }         }     }   }})()";

    /**
     * Limits images to half the page width and pads the body by 30px at top and bottom and 10px at
     * the sides.
     */
    public static final String HTML_CONTENT_CSS_STYLE="<style>table,img{\n" +
            "}\n" +
            "img{\n" +
            "    max-width:50% !important;\n" +
            "    border-collapse:collapse;padding:0px 0px 0px 0px;margin:0px 0px 0px 0px;}\n" +
            "body{padding:30px 10px 30px 10px;}" +
            "</style>";
    /**
     * Limits images to 90% width with auto width and height, which keeps their aspect ratio, and
     * pads the body by 15px on every side.
     */
    public static final String HTML_NORMAL_CONTENT_CSS_STYLE="<style>img{" +
            "    max-width:90% !important;" +
            "    width:auto !important;" +
            "    height:auto !important;" +
            "    padding:0px 0px 0px 0px;" +
            "    margin:0px 0px 0px 0px;" +
            "    display: inline-block;overflow: hidden;}body{" +
            "    padding:15px 15px 15px 15px;" +
            "}</style>";

    /**
     * Shrinks any image wider than 85% of the body's client width to 85% with auto height. For a
     * 400px body the limit is 340px: a 360px image is set to 85%, and a 300px image is left alone.
     */
    public  static final  String FUNCTION_JS_IMG_SIZE_AUTO="javascript:(function(){" +
            "  var maxwidth=document.body.clientWidth;\n" +
            " for(i=0;i <document.images.length;i++){\n" +
            "     var myimg = document.images[i];\n" +
            "     var rate=0.85;\n" +
            "     if(myimg.width > maxwidth * rate ){\n" +
            "         myimg.style.width = '85%';\n" +
            "          myimg.style.height = 'auto'\n" +
            ";      }\n" +
            "  }\n" +
            "}\n" +
            ")()";

    //课件大小为平板大小时 Item中的HTML样式
    public static final String HTML_CONTENT_CSS_STYLE_IPAD="<style>table,img{\n" +
            "}\n" +
            "table,tr,td,th{\n" +
            "}\n" +
            "table{\n" +
            "}body{padding:35px 25px 35px 25px;}</style>";

    /**
     * Applies the same 90% image limit with 25px body padding, without the width:auto and
     * inline-block rules.
     */
    public static final String HTML_NORMAL_CONTENT_CSS_STYLE_IDAP="<style>img{" +
            "    max-width:90% !important;" +
            "    height:auto !important;" +
            "    border-collapse:collapse;" +
            "    padding:0px 0px 0px 0px;" +
            "    margin:0px 0px 0px 0px;}" +
            "body{" +
            "    padding:25px 25px 25px 25px;" +
            "}</style>";

    /**
     * Gives tables auto width with collapsed borders and no cell padding or margin. The body is
     * padded 15px at the top, 10px at the sides and 30px at the bottom.
     */
    public static final String HTML_CONTENT_CSS_STYLE_SUBTITLE="<style>table,img{\n" +
            "}\n" +
            "table,tr,td,th{\n" +
            "  width: auto !important;\n" +
            "    border-collapse:collapse;padding:0px 0px 0px 0px;margin:0px 0px 0px 0px;}\n" +
            "table{\n" +
            "    border-collapse:collapse;}body{padding:15px 10px 30px 10px;}</style>";

    /**
     * Resets image padding and margin without any width limit and pads the body by 15px. The
     * variant below it is identical except for 25px padding.
     */
    public static final String HTML_NORMAL_CONTENT_CSS_LESSONPLAN_STYLE="<style>img{" +
            "    padding:0px 0px 0px 0px;" +
            "    margin:0px 0px 0px 0px;" +
            "    display: inline-block;overflow: hidden;}body{" +
            "    padding:15px 15px 15px 15px;" +
            "}</style>";
    public static final String HTML_NORMAL_CONTENT_CSS_LESSONPLAN_STYLE_IDAP="<style>img{" +
            "    padding:0px 0px 0px 0px;" +
            "    margin:0px 0px 0px 0px;" +
            "    display: inline-block;overflow: hidden;}body{" +
            "    padding:25px 25px 25px 25px;" +
            "}</style>";
    /**
     * The scripts in this class call window.webtest directly, so the object has to be registered
     * in the page under this name for them to reach it.
     */
    public static final String METHORD_JS = "webtest";
    public static final String FUNCTION_JS_AUDIOPLAY="javascript:(function playAudio(var url){" +
            "var objs = document.getElementsByTagName(\"img\"); " +
            " window.webtest.jsAudioPlay(url);" +
            "})()";

    /**
     * Set to null by release(), and jsInvokeJava checks it before anything else.
     */
    private Context mContext;

    /***
     * 上下文对象
     * @param mContext
     */
    public ImageOnClickListenerForH5(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Adds an audio callback. With the one-argument constructor the callback stays null, so audio
     * clicks are only logged.
     */
    public ImageOnClickListenerForH5(Context mContext,AudioPlayOnclickCallBack callBack) {
        this.mContext = mContext;
        this.audioPlayOnclickCallBack=callBack;
    }

    /***
     * 在js中调用window.webtest.jsInvokeJava(src,array)，会调用到此方法
     *
     * @param src
     * @param strArr
     */
    @JavascriptInterface
    public void jsInvokeJava(final String src, final String[] strArr) {
        if (mContext == null) {
            return;
        }
        Log.e("aaaaaa","被点击的图片地址为："+src);
        if(TextUtils.isEmpty(src)){
            return;
        }
        if(strArr!=null){
            Log.e("aaaaaa","全部图片："+strArr.length);
        }
        int index=src.lastIndexOf(".");
        String afterTag=src.substring(index+1,src.length()).toLowerCase();
        Log.e("aaaaaa","被点击的图片后缀："+afterTag);
        // Clicks on anything other than these image extensions are ignored.
        if(TextUtils.equals("gif",afterTag)||TextUtils.equals("png",afterTag)||TextUtils.equals("jpeg",afterTag)
                ||TextUtils.equals("jpg",afterTag)||TextUtils.equals("bmp",afterTag)||TextUtils.equals("emf",afterTag)
                ||TextUtils.equals("gif",afterTag)){
            List<String> imgLists=new ArrayList<>();
            // Only http and https sources open the viewer. Any other scheme returns without
            // showing anything.
            if(!src.toLowerCase().startsWith("http://")&&!src.toLowerCase().startsWith("https://")){
                return;
            }
            if(strArr==null){//选择器内没有img标签,即只有单独的一张图
                // A single image opens at index 0.
                imgLists.add(src);
                ImageLookHelp.launch(mContext,imgLists,0);
            }else{
                // position ends at the last index whose entry equals src. It stays 0 when nothing
                // matches, so the viewer then opens at the first image.
                int position=0;
                for(int i=0;i<strArr.length;i++){
                    imgLists.add(strArr[i]);
                    if(TextUtils.equals(strArr[i],src)){
                        position=i;
                    }
                }
                ImageLookHelp.launch(mContext,imgLists,position);
            }
        }
    }

    //播放音频的点击事件回调
    private AudioPlayOnclickCallBack audioPlayOnclickCallBack;

    /**
     * Android runs these bridge calls on a WebView background thread rather than the main thread,
     * so the callback runs there too and must not touch views directly.
     */
    @JavascriptInterface
    public void jsAudioPlay(String audioUrl){
        Log.e("aaaaaa","audioUrl："+audioUrl);
        if(audioPlayOnclickCallBack!=null){
            audioPlayOnclickCallBack.onAudioPlayCallBack(audioUrl);
        }
    }

    /**
     * Receives the value of the clicked image's audiourl attribute exactly as the page passes it.
     */
    public interface AudioPlayOnclickCallBack{
        void onAudioPlayCallBack(String audioUrl);
    }

    /**
     * After this call, jsInvokeJava returns at once and jsAudioPlay skips the callback. The object
     * itself stays exposed to the page.
     */
    public void release(){
        mContext=null;
        audioPlayOnclickCallBack=null;
    }
}
