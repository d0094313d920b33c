package zenreren.com.net;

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

    /**
     * 返回的数据异常
     */
    public static class DataError extends Exception {
        public DataError() {
            super("数据异常");
        }
    }
}
