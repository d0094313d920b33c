package com.zenreren.useraccount.userinfosetting.netrequest;

public class HttpErrors {
    /**
     * token是否异常 异常
     */
    public static class TokenExpiredError extends Exception {
        /**
         * Signals that the token must be refreshed before the request may run.
         */
        public TokenExpiredError() {
            super("Token 失效");
        }
    }
}
