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
     * 返回的数据异常
     */
    public static class DataError extends Exception {
        public DataError() {
            super("数据异常");
        }
    }
}
