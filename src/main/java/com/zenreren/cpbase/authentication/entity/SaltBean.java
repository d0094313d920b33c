/*
 * Holds a salt string from a response, readable only through getSalt.
 */
package com.zenreren.cpbase.authentication.entity;

public class SaltBean {

    private String salt;

    public String getSalt() {
        return salt;
    }

}
