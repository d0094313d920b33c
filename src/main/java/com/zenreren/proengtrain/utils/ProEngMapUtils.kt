/*
 * Maps training identifiers to display data: a list position to a skill tag that cycles through
 * listen, read and write, a sub-system type code to a Chinese label paired with a drawable
 * resource id, and a stage tag to a Chinese stage label. All three are stateless lookups, and each
 * returns a fallback value for input it does not match.
 */
package com.zenreren.proengtrain.utils

import com.zenreren.proengtrain.R

/**
 * Shifting by one makes position 0 listen, 1 read and 2 write, and the pattern repeats every
 * three, so position 5 gives 6 % 3 = 0 and returns write.
 */
fun getTrainTagByPosition(position: Int): String {
  if (((position + 1) % 3) == 0) {
    return "write"
  }

  // Kotlin's % keeps the sign of the dividend, so position -1 gives 0 and still returns write,
  // while -2 and -3 give -1 and -2, match no branch and reach the final return.
  if (((position + 1) % 3) == 1) {
    return "listen"
  }

  if (((position + 1) % 3) == 2) {
    return "read"
  }

  // Negative positions fall back to listening
  return "listen"
}

/**
 * Matching is exact and case-sensitive, so "k" and "d" must be lower case. Several codes share a
 * label or an icon, for example "CE4", "E64" and "E63" all use the short-essay listening icon.
 */
fun getSubSystemStrAndImgRes(subSystemType: String): Pair<String, Int> {

  // Any unmatched code, including an empty string, returns the same pair as "E2", so callers
  // cannot tell an unknown code from "E2".
  return when (subSystemType) {
///////////////  听力  //////////////////
    "CE4" -> "听短文" to (R.drawable.pet_ic_logo_listen_short_essay)

    "E2" -> "听短对话" to (R.drawable.pet_ic_logo_listen_short_conversation)

    "CS" -> "听力填空" to (R.drawable.pet_ic_logo_listen_and_fill)

    "W19" -> "短文听写" to (R.drawable.pet_ic_logo_listen_write)

    "E3" -> "听长对话" to (R.drawable.pet_ic_logo_listen_long_conversation)

    "E64" -> "听会话" to (R.drawable.pet_ic_logo_listen_short_essay)

    "VD" -> "词汇听写" to (R.drawable.pet_ic_logo_listen_vocabulary_listen_write)

    "E37" -> "听句子选答语" to (R.drawable.pet_ic_logo_listen_sentence_pick)

    "E63" -> "听新闻" to (R.drawable.pet_ic_logo_listen_short_essay)

    "E31" -> "听录音选图片" to (R.drawable.pet_ic_logo_listen_audio_and_img)

///////////////  阅读  //////////////////
    "Q" -> "阅读填空" to (R.drawable.pet_ic_logo_read_fill)

    "X" -> "阅读简答" to (R.drawable.pet_ic_logo_read_brief_answer)

    "k" -> "阅读综合" to (R.drawable.pet_ic_logo_read_composite)

    "m15" -> "词汇匹配" to (R.drawable.pet_ic_logo_read_word_match)

    "m17" -> "短文匹配" to (R.drawable.pet_ic_logo_read_short_essay_match)

    "D28" -> "阅读选择" to (R.drawable.pet_ic_logo_read_choice)

    "C62" -> "完形填空" to (R.drawable.pet_ic_logo_read_cloze_choice)


///////////////  写作  //////////////////
    "U" -> "短文改错" to (R.drawable.pet_ic_logo_write_correct_wrong)

    "U48" -> "短文改错" to (R.drawable.pet_ic_logo_write_correct_wrong)

    "V" -> "连词成句" to (R.drawable.pet_ic_logo_write_line_to_sentence)

    "d" -> "看图写句子" to (R.drawable.pet_ic_logo_write_look_img_sentence)

    "N20" -> "选词填空" to (R.drawable.pet_ic_logo_write_word_fill)

    "N23" -> "短文填空" to (R.drawable.pet_ic_logo_write_essay_fill)

    "N21" -> "句子填空" to (R.drawable.pet_ic_logo_write_sentence_fill)

    "N22" -> "翻译填空" to (R.drawable.pet_ic_logo_write_translation_fill)

    "N24" -> "书面表达" to (R.drawable.pet_ic_logo_write_rewrite_sentence)

    "f36" -> "书面表达" to (R.drawable.pet_ic_logo_write_book_express)

    "f54" -> "书面表达" to (R.drawable.pet_ic_logo_write_practical_writing)

    "f35" -> "段落总结" to (R.drawable.pet_ic_logo_write_passage_summary)

    "g38" -> "句子英译中" to (R.drawable.pet_ic_logo_write_sentence_chinese_to_eng)

    "g39" -> "篇章英译中" to (R.drawable.pet_ic_logo_write_essay_eng_to_chinese)

    "g40" -> "句子中译英" to (R.drawable.pet_ic_logo_write_sentence_chinese_to_eng)

    "g41" -> "篇章中译英" to (R.drawable.pet_ic_logo_write_essay_chinese_to_eng)

    "g50" -> "书面表达" to (R.drawable.pet_ic_logo_write_sentence_oriented_english_translation)

///////////////  复合  //////////////////

    "A13" -> "书面表达" to (R.drawable.pet_ic_sub_system_train_single_select)

    "P42" -> "书面表达" to (R.drawable.pet_ic_logo_reading_matching)

    "A33" -> "书面表达" to (R.drawable.pet_ic_sub_system_train_word_discrimination)

    "H85" -> "书面表达" to (R.drawable.pet_ic_logo_compound_reading)

    "U47" -> "书面表达" to (R.drawable.pet_ic_logo_sentence_directional_correction)

    else -> "听短对话" to (R.drawable.pet_ic_logo_listen_short_conversation)
  }
}


fun String.getTrainStageStrByTag(): String {
  // Only these three lowercase tags match; anything else, including "Junior", returns an empty
  // string.
  return when (this) {
    "junior" -> "初级"
    "intermediate" -> "中级"
    "advanced" -> "高级"
    else -> ""
  }
}
