/*
 * Runs the same token refresh as TokenExpiredHandler, but a failed token fetch ends the stream
 * with the TokenExpiredError instead of opening the login dialog.
 */
package zenreren.com.net.errorhandlers;

import android.content.Context;

/**
 * 同 TokenExpiredHandler，但 token 获取失败时不打开登录框，直接把错误交给下游
 */
public class TokenExpiredNotCallBackHandler<T> extends TokenExpiredHandler<T> {

    public TokenExpiredNotCallBackHandler(Context context) {
        super(context);
    }

    @Override
    protected boolean openLoginWhenFailed() {
        return false;
    }
}
