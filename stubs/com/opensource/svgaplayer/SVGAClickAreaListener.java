// Stand-in for SVGAPlayer-Android 2.x (not served):  told the key of a tapped click area.
package com.opensource.svgaplayer;

public interface SVGAClickAreaListener {
    void onClick(String clickKey);
}
