/*
 * Creates one shared text-to-speech engine for the app, built from the application context so that
 * it holds no screen.
 */
package zenreren.com.learningbaselib.helper;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报：系统语音合成引擎
 */
public class VoiceBoadcastHelper {

    private static TextToSpeech textToSpeech;

    /**
     * 语音合成初始化
     */
    public static void initialTts(Context context) {
        // Once an engine exists, later calls do nothing, even if its setup did not succeed.
        if (textToSpeech != null) {
            return;
        }
        // Setup is asynchronous; Chinese is set as the language only after the engine reports
        // success.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech.setLanguage(Locale.CHINESE);
            }
        });
    }
}
