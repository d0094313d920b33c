/*
 * Holds process-wide session and configuration values as mutable statics in a companion object
 * that both Kotlin and Java read and write. Several string properties fall back to a value stored
 * through MKUtils under a fixed key whenever their in-memory field is empty, so a value set in
 * memory wins. Other properties return fixed defaults when empty, and the rest are plain fields
 * with no storage behind them.
 */
package com.zenreren.znbkk.base.model

import com.zenreren.znbkk.base.utils.MKUtils

open class UserInfoBean {

    companion object {

        @JvmField
        var AUDIO_FINISH = false

        //离线包
        @JvmField
        var isOffline = false

        var isUniversity = false

        @JvmField
        var SubjectID = "C"

        /**
         * The stored "GlobalGrade" value is read only while the field is empty and is never copied
         * into the field, so every read of an unset property goes back to MKUtils, and a missing
         * value yields "". Assigning the property does not write to MKUtils.
         */
        var globalGrade = ""
            get() {
                return if (field.isEmpty()) {
                    MKUtils.decodeString("GlobalGrade") ?: ""
                } else {
                    field
                }
            }

        /**
         * Same empty-field fallback with key "CourseClassName"; the properties below use keys
         * equal to their names, except baseAdress, which reads "BaseAdress".
         */
        var CourseClassName = ""
            get() {
                return if (field.isEmpty()) {
                    MKUtils.decodeString("CourseClassName") ?: ""
                } else {
                    field
                }
            }


        var OuterSchoolID = ""
            get() {
                return if (field.isEmpty()) {
                    MKUtils.decodeString("OuterSchoolID") ?: ""
                } else {
                    field
                }
            }

        var InnerSchoolID = ""
            get() {
                return if (field.isEmpty()) {
                    MKUtils.decodeString("InnerSchoolID") ?: ""
                } else {
                    field
                }
            }

        //基础域名
        var baseAdress = ""
            get() {
                return if (field.isEmpty()) {
                    MKUtils.decodeString("BaseAdress") ?: ""
                } else {
                    field
                }
            }

        var ResourceHttpAddr = ""
            get() {
                return if (field.isEmpty()) {
                    MKUtils.decodeString("ResourceHttpAddr") ?: ""
                } else {
                    field
                }
            }

        var knowledgePointHttpAddr = ""
            get() {
                return if (field.isEmpty()) {
                    MKUtils.decodeString("knowledgePointHttpAddr") ?: ""
                } else {
                    field
                }
            }

        /**
         * Credential and bucket fields start empty and have no storage fallback; BucketName alone
         * has a non-empty default and is nullable.
         */
        @JvmField
        var AccessKeyID = ""
        @JvmField
        var OneOnOneAccessKeyID = ""

        @JvmField
        var SecretAccessKey = ""
        @JvmField
        var OneOnOneSecretAccessKey = ""

        @JvmField
        var BucketName: String? = "obs-lancooznbk-middle" //普通资源
        @JvmField
        var OneOnOneBucketName = ""
        @JvmField
        var ServerNoBucket = ""

        @JvmField
        var OneOnOneServerNoBucket = ""
        @JvmField
        var ServerWithBucket = ""
        @JvmField
        var OneOnOneServerWithBucket = ""

        @JvmField
        var SysOBSRelativePath = ""
        @JvmField
        var OneOnOneSysOBSRelativePath = ""

        /**
         * Here the choice between the field and the stored value is left to MKUtils.getFromMk,
         * which receives the field and the key "CoursewareMediaUrl".
         */
        var CoursewareMediaUrl = ""
            get() {
                return MKUtils.getFromMk(field, "CoursewareMediaUrl")
            }


        //1v1区分参数
        var AccessKeyID_1v1 = ""
        var SecretAccessKey_1v1 = ""
        var BucketName_1v1 = ""
        var ServerNoBucket_1v1 = ""
        var ServerWithBucket_1v1 = ""
        var SysOBSRelativePath_1v1 = ""
        var CoursewareMediaUrl_1v1 = ""

        var SysOBSRelativePath_CNT = ""

        @JvmField
        var OBSFlag = 1
        @JvmField
        var Region = ""

        @JvmField
        var APPID = ""

        //知识库
        var ZsdArea = "C"
        @JvmField
        var NetState = -1
        @JvmField
        var IsOBS = true
        /**
         * An empty provinceID or cityID reads as "0", not as "", and nothing is loaded from
         * storage.
         */
        var provinceID = ""
            get() {
                return if (field.isEmpty()) {
                    "0"
                } else {
                    field
                }
            }
        var cityID = ""
            get() {
                return if (field.isEmpty()) {
                    "0"
                } else {
                    field
                }
            }
        /**
         * CountyID and CollegeID return "" when empty, so their getters yield exactly what the
         * field holds.
         */
        var CountyID = ""
            get() {
                return if (field.isEmpty()) {
                    ""
                } else {
                    field
                }
            }
        var CollegeID = ""
            get() {
                return if (field.isEmpty()) {
                    ""
                } else {
                    field
                }
            }
        @JvmField
        var MNT_CURRENT = ""
        @JvmField
        var HTestID = ""
        @JvmField
        var ExamTypeID = ""
        @JvmField
        var CourseClassID = ""

        @JvmField
        var RzTargetID = ""
        @JvmField
        var RzGradeID = ""

        @JvmField
        var CNT_URL = ""
        @JvmField
        var BK_BASE_URL = ""

        @JvmField
        var StageNo = ""
        @JvmField
        var TID = ""

        /**
         * Each list starts as an empty shared instance that callers can change in place or replace
         * through the static setter.
         */
        @JvmStatic
        var sysCourseNameList = ArrayList<String>()
        @JvmStatic
        var sysCourseIdList = ArrayList<String>()
        @JvmStatic
        var sysTidList = ArrayList<String>()
        @JvmStatic
        var sysLevelIdList = ArrayList<String>()
        @JvmStatic
        var sysLevelNameList = ArrayList<String>()

        @JvmField
        var Key = ""
        @JvmStatic
        var timeSpan = ""
    }
}
