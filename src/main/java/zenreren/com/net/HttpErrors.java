package zenreren.com.net;

/**
 * 网络请求中的自定义错误
 */
public class HttpErrors {

    /**
     * token 失效，需要重新获取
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
        private int errorType;

        public DataError() {
            super("数据异常");
        }

        public int getErrorType() {
            return errorType;
        }

        public void setErrorType(int errorType) {
            this.errorType = errorType;
        }
    }
}
