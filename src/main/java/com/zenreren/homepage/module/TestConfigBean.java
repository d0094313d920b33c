/*
 * Request body carrying only a token, which is set but never read here.
 */
package com.zenreren.homepage.module;

public class TestConfigBean {
    private String Token;

    public void setToken(String token) {
        Token = token;
    }
}
