/*
 * Holds an access token string and an int expiresIn. expiresIn has a getter but no setter, so it
 * reads 0 until the field is filled.
 */
package zenreren.com.learningbaselib.data.model;

/**
 * AI 教材的访问令牌
 */
public class AuthorizationBean {

    private String accessToken;
    private int expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }
}
