// Stand-in for MagicIndicator (not served): a title that reports where its text sits, so an
// indicator can match the text instead of the whole title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
