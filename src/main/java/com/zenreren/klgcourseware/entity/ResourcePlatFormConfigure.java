/*
 * Keeps host and port as two separate strings, port included, so a caller has to join them to
 * build an address; both start null.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 资源平台配置：媒体文件服务的地址与端口
 */
public class ResourcePlatFormConfigure {

    private String HttpIP;
    private String HttpPort;

    public String getHttpIP() {
        return HttpIP;
    }

    public void setHttpIP(String HttpIP) {
        this.HttpIP = HttpIP;
    }

    public String getHttpPort() {
        return HttpPort;
    }

    public void setHttpPort(String HttpPort) {
        this.HttpPort = HttpPort;
    }
}
