/*
 * Pairs a local file with an object key for one upload.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import java.io.File

data class ObsUploadBody(
    val file: File,
    val objectKey: String
)
