/*
 * Mutable description of one media item for a test question: a media type and host type as ints,
 * an HTTP URL, a media name and a file name. TestModel keeps a list of these in QuesMediaUrls.
 */
package com.zenreren.mutimedia.model;

public class TestMediaUrl {

    private int MediaType;
    private String HTTPUrl;
    private String MediaName;
    private String MediaFileName;
    private int HostType;

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public String getHTTPUrl() {
        return HTTPUrl;
    }

    /**
     * The parameter shares the field's name, so this. is needed to write the field rather than the
     * parameter.
     */
    public void setHTTPUrl(String HTTPUrl) {
        this.HTTPUrl = HTTPUrl;
    }

    public String getMediaName() {
        return MediaName;
    }

    public void setMediaName(String mediaName) {
        MediaName = mediaName;
    }

    public String getMediaFileName() {
        return MediaFileName;
    }

    public void setMediaFileName(String mediaFileName) {
        MediaFileName = mediaFileName;
    }

    public int getHostType() {
        return HostType;
    }

    public void setHostType(int hostType) {
        HostType = hostType;
    }
}
