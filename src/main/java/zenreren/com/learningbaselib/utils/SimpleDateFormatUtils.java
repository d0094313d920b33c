/*
 * Lazily builds and caches three shared SimpleDateFormat objects with fixed patterns and the
 * Canadian locale, one per getter. Each getter creates its formatter on the first call and returns
 * that same instance afterwards, and the public static fields also expose them directly.
 */
package zenreren.com.learningbaselib.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SimpleDateFormatUtils {
    public static SimpleDateFormat simpleDateFormat;
    public static SimpleDateFormat simpleDateFormat1;
    public static SimpleDateFormat simpleDateFormat2;

    private SimpleDateFormatUtils(){
        
    }
    
    public static SimpleDateFormat getInstance(){
        if(simpleDateFormat == null){
            // Pattern letters hh give the 12-hour clock hour, 01 to 12.
            simpleDateFormat = new SimpleDateFormat("hh:mm:ss.SSS", Locale.CANADA);
        }
        return simpleDateFormat;
    }
    
    public static SimpleDateFormat getInstance1(){
        if(simpleDateFormat1 == null){
            simpleDateFormat1 = new SimpleDateFormat("hh:mm:ss,SSS", Locale.CANADA);
        }
        return simpleDateFormat1;
    }

    public static SimpleDateFormat getInstance2(){
        if(simpleDateFormat2 == null){
            simpleDateFormat2 = new SimpleDateFormat("mm:ss.SS", Locale.CANADA);
        }
        return simpleDateFormat2;
    }
}
