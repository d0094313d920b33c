package com.zenreren.znbkxx.outschool.vm

import androidx.databinding.ObservableField

import com.zenreren.cpbase.authentication.base.CurrentUser

// Builds the label that marks a test as belonging to the current user
internal object ItemOfflineTestLabelName: () -> ObservableField<String>{

    /**
     * Reads UserName on every call, so each new field shows the current user.
     */
    override fun invoke(): ObservableField<String> {
        return  ObservableField("${CurrentUser.UserName}专属")
    }
}
