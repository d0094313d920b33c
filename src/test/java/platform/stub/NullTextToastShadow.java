package platform.stub;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Android's Toast.makeText takes null text (the text is set before showing); Robolectric's shadow
 * calls text.toString(). For screens that build their toast with no text first
 * (EnglishTrainBaseHeadActivity): @Config(shadows = NullTextToastShadow.class).
 */
@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
