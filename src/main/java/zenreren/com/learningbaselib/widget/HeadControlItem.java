/*
 * Display name of one segment, read by HeadControlView when it builds that segment's label.
 */
package zenreren.com.learningbaselib.widget;

/**
 * 顶部分段切换控件的一项
 */
public class HeadControlItem {

    private String name;

    public HeadControlItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
