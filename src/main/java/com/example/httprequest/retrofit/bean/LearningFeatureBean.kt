package com.example.httprequest.retrofit.bean

/**
 * Class study-speed and study-count curve data are kept as two separate objects.
 */
data class LearningFeatureBean(
    //班级学习速度曲线数据
    val ClassStudySpeeds: ClassStudySpeeds,
    //班级学习次数曲线数据
    val ClassStudyTimes: ClassStudyTimes
)
