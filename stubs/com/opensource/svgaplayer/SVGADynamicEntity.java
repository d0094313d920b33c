// Stand-in for SVGAPlayer-Android 2.x (not served):  dynamic replacements and click areas for an animation.
package com.opensource.svgaplayer;

import java.util.ArrayList;
import java.util.List;

public class SVGADynamicEntity {
    private final List<String> clickKeys = new ArrayList<>();

    public void setClickArea(String clickKey) {
        clickKeys.add(clickKey);
    }

    public void setClickArea(List<String> clickKeys) {
        this.clickKeys.addAll(clickKeys);
    }

    public List<String> getClickKeys() {
        return clickKeys;
    }
}
