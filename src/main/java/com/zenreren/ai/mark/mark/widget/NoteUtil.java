/*
 * Converts between saved comment ranges and note items, and renders HTML in which each noted
 * character range is wrapped in a highlighted, numbered span. transfer and create map ranges in
 * opposite directions. createHtml cuts the text by each note's inclusive start and end indexes and
 * hands the markup to a NoteHtmlCreator.
 */
package com.zenreren.ai.mark.mark.widget;

import com.zenreren.ai.mark.mark.bean.note.CommentItem;
import com.zenreren.ai.mark.mark.bean.note.JsNote;
import com.zenreren.ai.mark.mark.bean.note.NoteItem;
import com.zenreren.ai.mark.mark.bean.note.SaveComment;

import java.util.ArrayList;

public class NoteUtil {
  /**
   * Notes are numbered from 1 in list order, and each keeps the comment's start and end index and
   * the isCompoundNote flag.
   */
  public static ArrayList<NoteItem> transfer(ArrayList<CommentItem> commentItemList, boolean isCompoundNote) {
    int size = commentItemList.size();
    ArrayList<NoteItem> noteItemList = new ArrayList<>(size);

    for (int i = 0; i < size; i++) {
      CommentItem wrapper = commentItemList.get(i);
      JsNote note = new JsNote(i + 1, "等会儿会改", wrapper.getStartIndex(), wrapper.getEndIndex());
      noteItemList.add(new NoteItem(note, wrapper.getComment(), isCompoundNote));
    }

    return noteItemList;
  }

  @Deprecated
  public static String createHtml(String text, ArrayList<NoteItem> noteItemList) {
    return createHtml(text, noteItemList, false);
  }

  public static String createHtml(
      String html, ArrayList<NoteItem> noteItemList, boolean isCompoundNote) {
    String replace1 = String.valueOf((char) 1);
    String replace2 = String.valueOf((char) 2);
    String replace3 = String.valueOf((char) 3);
    // In compound mode the input is used as is, so any markup in it shows as text and "&lt;"
    // becomes "&amp;lt;".
    String original = isCompoundNote ? html : html.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");
    // Markup characters become control characters 1, 2 and 3. That way indexes count plain text
    // characters, and the escaping after the loop touches only text, not the span tags added
    // below. For non-compound "a&lt;b", original is a, char 1, b, so a note on index 1 covers the
    // "<".
    original = original.replaceAll("<", replace1).replaceAll(">", replace2).replaceAll("&", replace3);

    StringBuilder spanSb = new StringBuilder();
    StringBuilder textSb = new StringBuilder();
    int size = noteItemList.size();
    int textSize = original.length();
    int prevEndIndex = -1;
    // Notes must be sorted and non-overlapping, with inclusive end indexes. Text between the
    // previous end and this start, plus any head before the first note and tail after the last, is
    // copied around each span.
    for (int i = 0; i < size; i++) {
      NoteItem noteItem = noteItemList.get(i);
      JsNote jsNote = noteItem.getJsNote();
      int startIndex = jsNote.getStartIndex();
      int endIndex = jsNote.getEndIndex();
      int superIndex = i + 1;

      if (prevEndIndex >= 0) {
        textSb.append(original.substring(prevEndIndex + 1, startIndex));
      }
      if (i == 0 && startIndex > 0) {
        textSb.append(original.substring(0, startIndex));
      }

      String text = original.substring(startIndex, endIndex + 1);
      // The note's stored text still holds the placeholder characters.
      jsNote.setNoteString(text);

      spanSb.append("<span class=\"superSpan\">")
          .append(superIndex)
          .append("</span>")
          .append("<span style=\"background-color:#ccebff;\" ")
          .append("startIndex=\"")
          .append(startIndex)
          .append("\" endIndex=\"")
          .append(endIndex)
          .append("\" superIndex=\"")
          .append(superIndex)
          .append("\" id=\"span_")
          .append(superIndex)
          .append("\">")
          .append(text)
          .append("</span>");
      String spanHtml = spanSb.toString();
      spanSb.delete(0, spanSb.length());
      textSb.append(spanHtml);
      prevEndIndex = endIndex;
      if (i == size - 1 && (endIndex + 1) <= textSize - 1) {
        textSb.append(original.substring(endIndex + 1));
      }
    }

    // With no notes, textSb stays empty and the whole text is used.
    String string = textSb.length() > 0 ? textSb.toString() : original;
    string = string.replaceAll(replace1, "&lt;").replaceAll(replace2, "&gt;").replaceAll(replace3, "&amp;");

    String result = string;
    NoteHtmlCreator creator = new NoteHtmlCreator() {
          @Override
          protected String createContent() {
            return result;
          }
        };
    return creator.startCreate();
  }

  /**
   * Maps each note back to a CommentItem with its range and comment text, in list order, for the
   * save payload.
   */
  public static SaveComment create(
      String paperStuId, String itemTopicId, String mark, int qrState, ArrayList<NoteItem> noteItemList) {
    ArrayList<CommentItem> commentList = new ArrayList<>();
    int size = noteItemList.size();
    for (int i = 0; i < size; i++) {
      NoteItem noteItem = noteItemList.get(i);
      JsNote jsNote = noteItem.getJsNote();
      int startIndex = jsNote.getStartIndex();
      int endIndex = jsNote.getEndIndex();
      commentList.add(new CommentItem(startIndex, endIndex, noteItem.getCommentString()));
    }
    return new SaveComment(paperStuId, itemTopicId, mark, qrState, commentList);
  }
}
