// Stand-in for SVGAPlayer-Android 2.x (not served):  a parsed animation (here only its source name; no frames are decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
