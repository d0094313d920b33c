/*
 * A mutable two-level holder for the login reply: an outer error string, and a nested data object
 * that holds the result and the token.
 */
package com.zenreren.cpbase.authentication.bean;

/**
 * Login.ashx 返回的结果：error 为 "0" 表示请求成功，data.result 为登录结果
 */
public class LoginResult {
    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload; both fields are strings, so result has to be compared as text, not as a
     * number.
     */
    public static class DataBean {
        private String result;
        private String token;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
