/*
 * Mutable holder for an account ID and name. DeviceBindAccountInfo stores it as Gson JSON, so
 * renaming a field stops older saved data from mapping back onto it.
 */
package com.zenreren.useraccount.library;

/**
 * 与本机绑定的账号
 */
public class AccountInfo {
    private String accountId;
    private String accountName;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
