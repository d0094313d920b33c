/*
 * Defines the exceptions the network layer raises: a token-expiry error with a fixed message, and
 * a data error carrying a numeric type and an optional user-facing message, both set after
 * construction.
 */
package zenreren.com.net;

public class HttpErrors {
    /**
     * token是否异常 异常
     */
    public static class TokenExpiredError extends Exception {
        public TokenExpiredError() {
            super("Token 失效");
        }
    }

    /**
     * 返回的数据异常；errorType 区分异常的种类(如知识卡片里 3 表示没有卡片数据)
     */
    public static class DataError extends Exception {
        /**
         * Stays 0 until setErrorType is called.
         */
        private int errorType;
        /**
         * 可提示给用户的具体原因，未设置时为 null
         */
        private String errorMsg;

        public DataError() {
            super("数据异常");
        }

        public int getErrorType() {
            return errorType;
        }

        public void setErrorType(int errorType) {
            this.errorType = errorType;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }
}
