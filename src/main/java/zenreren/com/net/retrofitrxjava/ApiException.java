/*
 * Unchecked error that carries a business code next to the server's message; the code is fixed at
 * construction.
 */
package zenreren.com.net.retrofitrxjava;

/**
 * 接口返回的业务错误，message 为服务端的提示
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
