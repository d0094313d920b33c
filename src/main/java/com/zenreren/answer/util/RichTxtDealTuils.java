/*
 * Turns a question's ask HTML, taken from a Child, into styled text in a TextView.
 * getNormalChildBody walks the top-level Jsoup nodes, prepends an optional mark icon and the
 * "sortIndex. " prefix, and turns p elements into aligned or indented spans. The two fill-in
 * methods flatten the HTML to plain text, cut it at six-underscore blanks and insert each Item's
 * reference answer, student answer or scanned image, hiding paragraph markers as transparent 1 px
 * text. Each of these three builders, past its early returns, finishes in underLineAndImgsDeal,
 * which rewrites underline and image spans, trims trailing whitespace and sets the text. The only
 * shared state is the firstEm constant and the global task state read from ConstantBean.
 */
package com.zenreren.answer.util;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.zenreren.answer.R;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.paperUtils.ChildRightOrWrongJudgeUtils;
import com.zenreren.answer.widget.span.CenteredImageSpan;
import com.zenreren.answer.widget.span.FillAnwerSpan;
import com.zenreren.answer.widget.span.UrlImageSpan;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class RichTxtDealTuils {
    /**
     * Four tab characters put before a left-aligned paragraph when the Child asks for first-line
     * indentation.
     */
    private static final String firstEm = "\t\t\t\t";


    //处理题干和每个小题的题目的展示问题，逻辑写在这
    public static boolean getNormalChildBody(TextView contentView, Child child, boolean isShowChildAsk, int currentIndex, String questionTypes) {
        // Builds the ask for the item at currentIndex and sets it on contentView; returns true
        // only when a top-level node of the parsed ask is a table, and false on every early
        // return. A null item list returns before anything is set on the view, so the view keeps
        // its previous text.
        List<Item> itemList = child.getItemList();

        if (itemList == null) {
            return false;
        }

        // currentIndex must be a valid index into itemList, otherwise this throws.
        String sortIndex = itemList.get(currentIndex).getSortIndex();
        String originalCildAsk = child.getChildAsk();
        String prefix = sortIndex + ". ";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // With the ask hidden, only the mark icon and number are shown and no underline or image
        // processing runs.
        if (!isShowChildAsk) {
            spannableStringBuilder.append(addMarkTagImg(contentView.getContext(), child, questionTypes));
            spannableStringBuilder.append(prefix);
            contentView.setText(spannableStringBuilder);
            return false;
        }

        //需要先判断缩进
        boolean shouldFirst = child.getIsIndentChildAsk();

        if (originalCildAsk == null) {
            originalCildAsk = "";
        }

        boolean isContainTable = false;

        // An empty ask gets the same icon-plus-number output as the hidden case.
        if (TextUtils.isEmpty(originalCildAsk)) {
            spannableStringBuilder.append(addMarkTagImg(contentView.getContext(), child, questionTypes));
            spannableStringBuilder.append(prefix);
            contentView.setText(spannableStringBuilder);
            return false;
        }

        //下划线替换为带下划线的空格
        originalCildAsk = originalCildAsk.replace("_", "<u>&nbsp;&nbsp;</u>");

        // Only the body's direct children are visited; nested markup inside each one is rendered
        // by Html.fromHtml as a unit.
        Document childAskDocument = Jsoup.parse(originalCildAsk);
        List<Node> childNodes = childAskDocument.body().childNodes();


        for (Node node : childNodes) {
            // Nodes whose serialized HTML is empty add nothing.
            if (TextUtils.isEmpty(node.outerHtml())) {
                continue;
            }

            // The align attribute is read from every node but only acted on for p elements.
            String styleTag = node.attr("align");

            //记录是否包含表格
            String nodeName = node.nodeName();

            // Only top-level tables set the flag; a table nested inside another element is not
            // seen here.
            if (!isContainTable && TextUtils.equals(nodeName, "table")) {
                isContainTable = true;
            }

            Layout.Alignment textAlign = Layout.Alignment.ALIGN_NORMAL;

            boolean needFirst = false;
            boolean isParagraph = false;

            if (!TextUtils.isEmpty(nodeName) && TextUtils.equals("p", nodeName)) {
                isParagraph = true;
                //不是开头或者有对齐时需要换行
                boolean isNeedNewLine = spannableStringBuilder.length() == 0 && TextUtils.isEmpty(styleTag);
                // needFirst is true for a p unless it is the very first node and has no align. An
                // aligned first paragraph therefore still starts on a new line after the number,
                // because AlignmentSpan acts on whole paragraphs and would otherwise align the
                // prefix too.
                needFirst = isNeedNewLine ? false : true;

                // An align value other than center, right or left keeps ALIGN_NORMAL.
                if (!TextUtils.isEmpty(styleTag)) {
                    switch (styleTag.toLowerCase()) {
                        case "center": {
                            textAlign = Layout.Alignment.ALIGN_CENTER;
                            break;
                        }
                        case "right": {
                            textAlign = Layout.Alignment.ALIGN_OPPOSITE;
                            break;
                        }
                        case "left": {
                            textAlign = Layout.Alignment.ALIGN_NORMAL;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            } else {
                //其它标签全当成span_item，里面可以自己包含对齐或者其它的。
                needFirst = false;
            }

            // The icon and prefix are added lazily before the first non-empty node, so they always
            // come ahead of any newline; with an empty sortIndex nothing is prefixed.
            if (TextUtils.isEmpty(spannableStringBuilder) && !TextUtils.isEmpty(sortIndex)) {
                //根据mark是不是展示
                spannableStringBuilder.append(addMarkTagImg(contentView.getContext(), child, questionTypes));
                spannableStringBuilder.append(prefix);
            }


            //不是第一条，就来换行
            if (needFirst && !TextUtils.isEmpty(spannableStringBuilder)) {
                // Example: <p>A</p><p align="center">B</p> gives "1. A", a newline, then B
                // centered on its own line.
                spannableStringBuilder.append("\n");
            }

            if (node instanceof Element) {

                // Renaming p to span keeps Html.fromHtml from adding its own paragraph breaks, so
                // line breaks come only from the explicit newline above.
                if (isParagraph) {
                    //就从p 改成span标签
                    ((Element) node).tagName("span");

                    //需要首行缩进
                    if (shouldFirst && textAlign == Layout.Alignment.ALIGN_NORMAL) {
                        spannableStringBuilder.append(firstEm);
                    }
                }

                // Html.fromHtml turns the underline markup into UnderlineSpans and img tags into
                // ImageSpans, which underLineAndImgsDeal consumes afterwards.
                SpannableString mSpannableString = new SpannableString(Html.fromHtml(node.outerHtml()));

                if (textAlign != Layout.Alignment.ALIGN_NORMAL) {
                    // The alignment span covers the whole converted node, which starts after the
                    // newline appended above.
                    mSpannableString.setSpan(new AlignmentSpan.Standard(textAlign), 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableStringBuilder.append(mSpannableString);
            } else {
                if (!node.outerHtml().startsWith(" ")) {

                }
                // Bare text nodes are separated from the preceding content by a space and still go
                // through Html.fromHtml so that entities decode.
                spannableStringBuilder.append(" ");
                spannableStringBuilder.append(Html.fromHtml(node.outerHtml()));
            }
        }
        // Post-processing converts underlines and images and sets the final text; the table flag
        // is returned for the caller to act on.
        underLineAndImgsDeal(spannableStringBuilder, contentView);


        return isContainTable;
    }

    /**
     * 题干的下划线和图片处理。
     *
     * @param spred
     * @param contentView
     */
    private static void underLineAndImgsDeal(Spanned spred, TextView contentView) {
        // Works on a copy, so the caller's builder is left unchanged. Both span arrays are
        // collected before any span is added, so the FillAnwerSpans and UrlImageSpans added below
        // are not visited again.
        SpannableString ss = new SpannableString(spred);
        UnderlineSpan spans[] = ss.getSpans(0, ss.length(), UnderlineSpan.class);
        ImageSpan[] imgSpans = ss.getSpans(0, ss.length(), ImageSpan.class);

        List<String> imgList = new ArrayList<>();
        // imgList is filled in span order and shared by every click handler, so when a picture is
        // tapped the preview gets all pictures of this text, opened at that picture's index.
        for (int imgI = 0; imgI < imgSpans.length; imgI++) {
            ImageSpan imgSpan = imgSpans[imgI];
            int start = ss.getSpanStart(imgSpan);
            int end = ss.getSpanEnd(imgSpan);

            // This is the picture's index in imgList, held effectively final so the click handler can capture it.
            int position = imgList.size();

            // Images without a source get no preview or UrlImageSpan and are not counted in
            // imgList.
            if (imgSpan.getSource() != null) {
                // Undoes the underscore-to-underline replacement made on the raw ask, which also
                // changed underscores inside src attributes.
                String imgPath = imgSpan.getSource().replace("<u>\u00A0\u00A0</u>", "_");
                imgList.add(imgPath);
                UrlImageSpan urlImageSpan = new UrlImageSpan(contentView.getContext(), imgPath, contentView);

                //点击图片进入预览
                ClickableSpan urlSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The view's context must be a FragmentActivity, or this cast fails when
                        // the picture is tapped.
                        EasyPhotos.startPreviewPaths((FragmentActivity) widget.getContext(), GlideEngine.getInstance(), imgList, true, position);
                    }
                };
                // The click span and the UrlImageSpan cover the same range as the original
                // ImageSpan.
                ss.setSpan(urlSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(urlImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        for (int spanI = 0; spanI < spans.length; spanI++) {//把下划线改为自绘的填空下划线
            UnderlineSpan underlineSpan = spans[spanI];

            int start = ss.getSpanStart(underlineSpan);
            int end = ss.getSpanEnd(underlineSpan);
            CharSequence mCharSequence = ss.subSequence(start, end);

            String underLineText = mCharSequence.toString();

            // Splitting on ordinary spaces chooses between per-word spans and per-CJK-character
            // segments.
            String[] splitArr = underLineText.split(" ");

            // A lone pair of non-breaking spaces comes from a single underscore in the source and
            // keeps its plain underline.
            if (TextUtils.equals(underLineText, "\u00A0\u00A0")) {
                continue;
            } else {
                // Example: underlined "ab cd" at offset 10 becomes a span over "ab " at 10-13 and
                // one over "cd" at 13-15.
                if (splitArr.length > 1) {//有空格时按单词分段
                    int mIncrease = 0;

                    for (int realI = 0; realI < splitArr.length; realI++) {
                        String splitArrText = splitArr[realI];

                        splitArrText = splitArrText + (realI < splitArr.length - 1 ? " " : "");//把每一个单词的边界重新拼接回来，让段落里面是同样的内容。

                        FillAnwerSpan span = new FillAnwerSpan(contentView.getContext(), contentView.getPaint());
                        span.setDrawableLineType(3);
                        span.setUnderLine(true);
                        span.setmText(splitArrText);
                        ss.setSpan(span, start + mIncrease, start + mIncrease + splitArrText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // mIncrease is the offset from start; the pieces plus their restored
                        // spaces add up to the original text as long as it has no trailing spaces,
                        // which split drops.
                        mIncrease = mIncrease + splitArrText.length();
                    }
                } else {
                    //遇到汉字就断开，分段设置下划线
                    StringBuilder sbUnderline = new StringBuilder();
                    // Example: "ab中cd" at offset 0 gets a span over "ab中" (0-3) when the CJK
                    // character is reached, then one over "cd" (3-5) at the final character.
                    char[] underlineChars = mCharSequence.toString().toCharArray();
                    for (int i = 0; i < underlineChars.length; i++) {
                        char mchar = underlineChars[i];

                        boolean isChiness = isChineseCharacter(mchar);

                        sbUnderline.append(mchar);

                        if (isChiness) {
                            FillAnwerSpan span = new FillAnwerSpan(contentView.getContext(), contentView.getPaint());
                            span.setDrawableLineType(3);
                            span.setUnderLine(true);
                            span.setmText(sbUnderline.toString());
                            ss.setSpan(span, start + i + 1 - sbUnderline.length(), start + i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sbUnderline = new StringBuilder();
                        } else {
                            // A run left after the last CJK character is closed at the final
                            // character; if the text ends with a CJK character, the branch above
                            // has already closed it.
                            if (i == mCharSequence.length() - 1) {
                                FillAnwerSpan span = new FillAnwerSpan(contentView.getContext(), contentView.getPaint());
                                span.setDrawableLineType(3);
                                span.setUnderLine(true);
                                span.setmText(sbUnderline.toString());
                                ss.setSpan(span, start + i + 1 - sbUnderline.length(), start + i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }

                }
            }
        }

        //最后把尾巴上的空白字符全部去掉。
        int realLen = ss.length();

        // String.trim treats characters up to U+0020 as blank, so trailing spaces, tabs and
        // newlines are dropped but a trailing non-breaking space stays; an all-blank text ends up
        // empty.
        for (int i = ss.length() - 1; i >= 0; i--) {
            char temp = ss.charAt(i);

            String charText = temp + "";

            if (TextUtils.isEmpty(charText.trim())) {
                realLen--;
            } else {
                break;
            }
        }
        contentView.setText(ss.subSequence(0, realLen));
    }

    /**
     * 处理未作答 的填空题问题
     *
     * @param holder
     * @param child
     * @param isShowChildAsk
     */
    public static void getFillOrginalAnswerChildAsk(TextView holder, Child child, boolean isShowChildAsk) {
        // Shows a fill-in question with each Item's reference answer drawn in its blank. With the
        // ask hidden the text starts from an empty string, so only the number prefix and answers
        // remain.
        String originalCildAsk;

        if (isShowChildAsk) {
            originalCildAsk = child.getChildAsk();
        } else {
            originalCildAsk = "";
        }

        // The item list must be non-null and non-empty here; the null check further down does not
        // guard this call.
        String sortIndex = child.getItemList().get(0).getSortIndex();

        List<Item> itemList = child.getItemList();

        Log.e("fillAnswer", "original:" + originalCildAsk);

        if (originalCildAsk == null) {
            originalCildAsk = "";
        }

        // Only the uppercase <BR> spelling is turned into the paragraph marker.
        originalCildAsk = originalCildAsk.replace("<BR>", "$brrb$");

        Document childAskDocument = Jsoup.parse(originalCildAsk);

        Elements ps = childAskDocument.select("P");

        // Every p element becomes a span followed by the marker, so each paragraph ends in a break
        // once the text is flattened.
        for (Element p : ps) {
            p.tagName("span");
            p.append("$brrb$");
        }

        Elements blanks = childAskDocument.getElementsByClass("znbkblank");

        // Empty or whitespace-only blank elements get six underscores, the token the text is split
        // on later; blanks that already hold text stay plain text and get no answer.
        for (Element blank : blanks) {
            String blankText = blank.html();
            if (TextUtils.isEmpty(blankText) || TextUtils.isEmpty(blankText.trim())) {
                blank.text("______");
            }
        }

        // text() drops all tags and collapses whitespace, which is why newlines are inserted only
        // afterwards, by replacing the marker.
        String filledAskText = childAskDocument.body().text();

        // Each marker becomes newline, marker, newline; the marker text stays so its offsets can
        // be found and hidden below.
        filledAskText = filledAskText.replace("$brrb$", "\n" + "&margingpaddingtop&" + "\n");

        Log.e("fillAnswer", "第一次处理过后的:" + filledAskText);

        filledAskText = sortIndex + ". " + filledAskText;

        // Segment i is followed by item i's answer. split drops trailing empty pieces, so
        // "a______" gives one segment and item 0 still lands after it; twelve underscores in a row
        // give an empty middle segment, so two answers sit side by side. Items past the segment
        // count are not shown.
        String[] spiltFills = filledAskText.split("______");

        SpannableStringBuilder fillTextSpans = new SpannableStringBuilder();

        for (int fillI = 0; fillI < spiltFills.length; fillI++) {
            String fillText = spiltFills[fillI];

            fillTextSpans.append(fillText);

            if (itemList != null && fillI < itemList.size()) {
                Item fillItem = itemList.get(fillI);


                Spanned realFillSpanned = new SpannableString("");

                fillTextSpans.append(realFillSpanned);

                String answerText = fillItem.getItemAnswer();

                if (answerText == null) {
                    answerText = "";
                }

                // "$/" between alternative answers is shown as the character 或.
                answerText = answerText.replace("$/", "或");


                // Each space-separated word becomes its own FillAnwerSpan; only the first piece is
                // flagged as the start of the blank and only the last as its end.
                String[] answerTexts = answerText.split(" ");

                for (int realI = 0; realI < answerTexts.length; realI++) {
                    String realAnwer = answerTexts[realI];

                    String symbol = "";
                    if (realAnwer.length() > 20) {
                        // Example: a 45-character word gives secNum = 44 / 20 + 1 = 3 chunks of
                        // 20, 20 and 5 characters, and the separating space goes only on the last
                        // chunk.
                        int secNum = (realAnwer.length() - 1) / 20 + 1;//每20个字符一段
                        for (int i = 0; i < secNum; i++) {
                            symbol = realAnwer.substring(i * 20, Math.min((i + 1) * 20, realAnwer.length())) + (realI < answerTexts.length - 1 && i == secNum - 1 ? " " : "");

                            Spanned realSpan = new SpannableString(symbol);
                            FillAnwerSpan span = new FillAnwerSpan(holder.getContext(), holder.getPaint());
                            span.setmText(symbol);
                            span.setStartFill(realI == 0 && i == 0);
                            span.setEndFill(realI == answerTexts.length - 1 && i == secNum - 1);
                            span.setDrawableLineType(2);
                            ((SpannableString) realSpan).setSpan(span, 0, realSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            fillTextSpans.append(realSpan);
                        }
                    } else {
                        symbol = answerTexts[realI] + (realI < answerTexts.length - 1 ? " " : "");

                        Spanned realSpan = new SpannableString(symbol);
                        FillAnwerSpan span = new FillAnwerSpan(holder.getContext(), holder.getPaint());
                        span.setmText(symbol);
                        span.setStartFill(realI == 0);
                        span.setEndFill(realI == answerTexts.length - 1);
                        span.setDrawableLineType(2);
                        ((SpannableString) realSpan).setSpan(span, 0, realSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fillTextSpans.append(realSpan);
                    }
                }
                fillTextSpans.append("");
            }
        }

        //再进行，换行空格符号的处理。
        String[] lineFillStrs = fillTextSpans.toString().split("&margingpaddingtop&");
        // Offsets come from the builder's toString(), and they match span positions because every
        // appended piece keeps its text.
        if (lineFillStrs.length > 1) {
            int mPosition = 0;
            for (int realI = 0; realI < lineFillStrs.length - 1; realI++) {//除了最后一个都需要变高
                try {
                    String mLine = lineFillStrs[realI];

                    // Each segment except the last ends with the newline that comes before a
                    // marker, so mPosition lands on the marker's first character.
                    mPosition = mPosition + mLine.length();

                    //把占位标记隐藏成透明的极小字
                    fillTextSpans.setSpan(new ForegroundColorSpan(0), mPosition, mPosition + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Colour 0 is fully transparent and the size is 1 px, so the marker stays on
                    // its own line but is invisible and nearly zero-width.
                    fillTextSpans.setSpan(new AbsoluteSizeSpan(1, false), mPosition, mPosition + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mPosition = mPosition + 19;//占位标记长度为19

                } catch (Exception e) {
                    // A failed setSpan is only logged, and the following markers are still
                    // handled.
                    e.printStackTrace();
                }
            }
        }

        // Only the trailing-whitespace trim and setText take effect here, because flattened text
        // carries FillAnwerSpans rather than UnderlineSpans or ImageSpans.
        underLineAndImgsDeal(fillTextSpans, holder);
    }

    /**
     * 处理正确答案 和 作答信息下的填空题问题
     *
     * @param holder
     * @param child
     * @param isShowChildAsk
     * @param questionTypes
     */
    public static void getFillLookingAnswerChildAsk(TextView holder, Child child, boolean isShowChildAsk, String questionTypes) {
        // Same flow as getFillOrginalAnswerChildAsk, but each blank shows the student's answer,
        // drawn with a judged line type, or a scanned image of it.
        String originalCildAsk;

        if (isShowChildAsk) {
            originalCildAsk = child.getChildAsk();
        } else {
            originalCildAsk = "";
        }

        String sortIndex = child.getItemList().get(0).getSortIndex();

        List<Item> itemList = child.getItemList();

        Log.e("fillAnswer", "original:" + originalCildAsk);

        if (originalCildAsk == null) {
            originalCildAsk = "";
        }

        originalCildAsk = originalCildAsk.replace("<BR>", "$brrb$");

        //填空题扫描上传的图片用 UrlImageSpan 展示
        originalCildAsk = originalCildAsk.replace("SPAN", "span");//统一为小写的span标签
        Document childAskDocument = Jsoup.parse(originalCildAsk);

        Elements ps = childAskDocument.select("P");
        for (Element p : ps) {
            p.tagName("span");//替换为span
            // For question type 46, paragraphs get no break marker and, further down, no number
            // prefix, so the ask runs on as one line.
            if (!questionTypes.equals("46")) {
                p.append("$brrb$");
            }
        }

        Elements blanks = childAskDocument.getElementsByClass("znbkblank");
        for (Element blank : blanks) {
            String blankText = blank.html();
            if (TextUtils.isEmpty(blankText) || TextUtils.isEmpty(blankText.trim())) {
                blank.text("______");
            }
        }

        String filledAskText = childAskDocument.body().text();

        filledAskText = filledAskText.replace("$brrb$", "\n" + "&margingpaddingtop&" + "\n");

        if (!questionTypes.equals("46")) {
            filledAskText = sortIndex + ". " + filledAskText;
        }

        String[] spiltFills = filledAskText.split("______");

        SpannableStringBuilder fillTextSpans = new SpannableStringBuilder();

        //这里区分出来，如果有，就展示图片，没有才是填空。
        for (int fillI = 0; fillI < spiltFills.length; fillI++) {
            String fillText = spiltFills[fillI];

            fillTextSpans.append(new SpannableString(fillText));

            if (itemList != null && fillI < itemList.size()) {
                Item fillItem = itemList.get(fillI);

                String scanImagePath = fillItem.getScanImagePath();
                // A non-empty scan path replaces the typed answer: the path string is inserted as
                // text and covered by a UrlImageSpan over exactly that range.
                if (!TextUtils.isEmpty(scanImagePath)) {
                    UrlImageSpan urlImageSpan = new UrlImageSpan(holder.getContext(), fillItem.getScanImagePath(), holder);
                    SpannableString spanableInfoflater = new SpannableString(scanImagePath);
                    spanableInfoflater.setSpan(urlImageSpan, 0, scanImagePath.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fillTextSpans.append(spanableInfoflater);
                } else {
                    int drawableType;

                    TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
                    // An expired task control gives type 4 to every typed answer; otherwise a
                    // judged state of 1 gives type 2 and any other state gives type 1.
                    if (taskControlBean != null && taskControlBean.getExpired()) {
                        drawableType = 4;
                    } else {
                        drawableType = ChildRightOrWrongJudgeUtils.judateItemAnwerState(fillItem) == 1 ? 2 : 1;
                    }

                    Spanned realFillSpanned = new SpannableString("");

                    fillTextSpans.append(realFillSpanned);

                    String answerText = fillItem.getStuAnswer();

                    // Missing or empty answers show 未填写, so an unanswered blank still gets a span.
                    if (TextUtils.isEmpty(answerText)) {
                        answerText = "未填写";
                    }

                    if (answerText == null) {
                        answerText = "";
                    }

                    String[] answerTexts = answerText.split(" ");

                    // Splitting and 20-character chunking work as in the reference-answer method,
                    // with drawableType in place of type 2.
                    for (int realI = 0; realI < answerTexts.length; realI++) {
                        String realAnwer = answerTexts[realI];

                        String symbol = "";

                        if (realAnwer.length() > 20) {
                            int secNum = (realAnwer.length() - 1) / 20 + 1;//每20个字符一段
                            for (int i = 0; i < secNum; i++) {
                                symbol = realAnwer.substring(i * 20, Math.min((i + 1) * 20, realAnwer.length())) + (realI < answerTexts.length - 1 && i == secNum - 1 ? " " : "");

                                Spanned realSpan = new SpannableString(symbol);
                                FillAnwerSpan span = new FillAnwerSpan(holder.getContext(), holder.getPaint());
                                span.setmText(symbol);
                                span.setStartFill(realI == 0 && i == 0);
                                span.setEndFill(realI == answerTexts.length - 1 && i == secNum - 1);
                                span.setDrawableLineType(drawableType);
                                ((SpannableString) realSpan).setSpan(span, 0, realSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                fillTextSpans.append(realSpan);
                            }
                        } else {
                            symbol = answerTexts[realI]+ (realI < answerTexts.length - 1 ? " " : "");
                            Spanned realSpan = new SpannableString(symbol);
                            FillAnwerSpan span = new FillAnwerSpan(holder.getContext(), holder.getPaint());
                            span.setmText(symbol);
                            span.setStartFill(realI == 0);//第一个为true
                            span.setEndFill(realI == answerTexts.length - 1);//最后一个为true
                            span.setDrawableLineType(drawableType);
                            ((SpannableString) realSpan).setSpan(span, 0, realSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            fillTextSpans.append(realSpan);
                        }
                    }
                    fillTextSpans.append("");
                }
            }
        }

        //再进行，换行空格符号的处理。
        String[] lineFillStrs = fillTextSpans.toString().split("&margingpaddingtop&");
        // Marker hiding works as in getFillOrginalAnswerChildAsk; for type 46 only markers that
        // came from uppercase <BR> remain.
        if (lineFillStrs.length > 1) {
            int mPosition = 0;
            for (int realI = 0; realI < lineFillStrs.length - 1; realI++) {//除了最后一个都需要变高
                try {
                    String mLine = lineFillStrs[realI];

                    mPosition = mPosition + mLine.length();

                    //把占位标记隐藏成透明的极小字
                    fillTextSpans.setSpan(new ForegroundColorSpan(0), mPosition, mPosition + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fillTextSpans.setSpan(new AbsoluteSizeSpan(1, false), mPosition, mPosition + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mPosition = mPosition + 19;//占位标记长度为19

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // As above, this only trims trailing whitespace and sets the text.
        underLineAndImgsDeal(fillTextSpans, holder);
    }

    /**
     * 直接加载题目内容   不需要画下划线的情况
     *
     * @param holder
     * @param askContent
     */
    public static void loadAskContent(TextView holder, String askContent) {
        // Unlike the builders above, each underscore becomes one underlined non-breaking space,
        // with no FillAnwerSpans, icon or trimming; a null askContent throws.
        holder.setText(Html.fromHtml(askContent.replace("_", "<u>&nbsp;</u>")));
    }

    /**
     * Returns an empty string for question type 62. Otherwise it shows the icon only when the
     * first item is marked and the global task state is TRAINING, so the item list must not be
     * empty.
     */
    private static SpannableString addMarkTagImg(Context context, Child child, String questionType) {
        if (TextUtils.equals(questionType, "62")) {
            SpannableString spannableString = new SpannableString("");
            return spannableString;
        } else {
            List<Item> itemList = child.getItemList();
            if (itemList.get(0).getItemMark() && ConstantBean.Companion.getTaskState() == TaskState.TRAINING) {
                SpannableString spannableString = new SpannableString("123 ");
                CenteredImageSpan centerImageSpan = new CenteredImageSpan(context, R.drawable.ev_vector_question_yellow);
                // The icon span covers the three characters "123", which are drawn as the icon,
                // and the trailing space separates it from the number.
                spannableString.setSpan(centerImageSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            } else {
                SpannableString spannableString = new SpannableString("");
                return spannableString;
            }
        }
    }

    /**
     * Same rule as the overload above, but for a single Item and without the question-type
     * exception.
     */
    public static SpannableString addMarkTagImg(Context context, Item item) {
        if (item.getItemMark() && ConstantBean.Companion.getTaskState() == TaskState.TRAINING) {
            SpannableString spannableString = new SpannableString("123 ");
            CenteredImageSpan centerImageSpan = new CenteredImageSpan(context, R.drawable.ev_vector_question_yellow);
            spannableString.setSpan(centerImageSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            SpannableString spannableString = new SpannableString("");
            return spannableString;
        }
    }

    public static boolean isChineseCharacter(char c) {
        // True for code units from U+4E00 to U+9FA5 of the CJK unified ideographs; punctuation and
        // characters outside this range count as non-Chinese.
        return c >= 0x4E00 && c <= 0x9FA5;
    }
}
