/*
 * Exposes persisted settings as properties over one private SharedPreferences file: two lists kept
 * as JSON by delegates, plus a boolean flag. The list delegates go to the preferences on every
 * access, so the repository caches neither list.
 */
package com.zenreren.proengtrain.repository

import android.content.Context
import android.content.SharedPreferences

import com.vellavex.x.mvvm_lib.utils.prefs.boolean_
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel
import com.zenreren.proengtrain.entity.TrainInfo
import com.zenreren.proengtrain.manager.ProEngInfoManager

class ProEngRepository(prefs: SharedPreferences) {
    companion object {
        private const val WORD_BOOK_LIST_KEY = "word_book_request_model_list"
        private const val TRAIN_INFO_LIST_KEY = "system_train_info_list"
        private const val QUESTIONNAIRE_GUIDE_SHOWN_KEY = "questionnaire"

        /**
         * The default argument uses !! on ProEngInfoManager.context, so calling this before the
         * context is set throws. Each call builds a new repository over the same file.
         */
        fun getInstance(context:Context = ProEngInfoManager.context!!
        ): ProEngRepository {
            return ProEngRepository(
                context.getSharedPreferences(
                    "pro_eng_default",
                    Context.MODE_PRIVATE
                )
            )
        }
    }


    var wordBookRequestModelList by WordBookListDelegate(prefs, WORD_BOOK_LIST_KEY)

    /**
     * 系统预置的听读数据集合
     */
    var systemTrainInfoList by TrainInfoListDelegate(prefs, TRAIN_INFO_LIST_KEY)

    var isQuestionnaireGuideShow by prefs.boolean_(QUESTIONNAIRE_GUIDE_SHOWN_KEY, false)
}
