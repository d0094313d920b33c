/*
 * Describes one file server for transfers: display name, address, port and path as text, a numeric
 * server type, and the account name and password. The credentials stay in the encrypted Base64
 * form they arrive in, because nothing here decrypts them.
 */
package com.zenreren.ai.test.examination.bean.exam;

/**
 * 文件服务器信息（FTP / WebDAV / OBS），账号密码为加密后的 Base64
 */
public class ServerInfo {

    private String sServerName;
    private String sServerIP;
    /**
     * The port is kept as a String, so callers must parse it before they connect.
     */
    private String sServerPort;
    private String sServerPath;
    /**
     * An int whose values are read by other code; it is 0 until set.
     */
    private int sServerType;  // 服务器类型
    private String sUserName;
    private String sPassword;

    public String getsServerName() {
        return sServerName;
    }

    public void setsServerName(String sServerName) {
        this.sServerName = sServerName;
    }

    public String getsServerIP() {
        return sServerIP;
    }

    public void setsServerIP(String sServerIP) {
        this.sServerIP = sServerIP;
    }

    public String getsServerPort() {
        return sServerPort;
    }

    public void setsServerPort(String sServerPort) {
        this.sServerPort = sServerPort;
    }

    public String getsServerPath() {
        return sServerPath;
    }

    public void setsServerPath(String sServerPath) {
        this.sServerPath = sServerPath;
    }

    public int getsServerType() {
        return sServerType;
    }

    public void setsServerType(int sServerType) {
        this.sServerType = sServerType;
    }

    public String getsUserName() {
        return sUserName;
    }

    public void setsUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public String getsPassword() {
        return sPassword;
    }

    public void setsPassword(String sPassword) {
        this.sPassword = sPassword;
    }
}
