/*
 * Holds user details; every field has a default, so UserInfo() builds an empty instance.
 */
package com.zenreren.proengtrain.entity

data class UserInfo(
    val userId: String = "",
    val studyLevel: String = "",
    val userName: String = "",
    val userType: Int = 0,
    val userToken: String = "",
    val eTCode: String = "",
    val isEnglish: Int = 0
)
