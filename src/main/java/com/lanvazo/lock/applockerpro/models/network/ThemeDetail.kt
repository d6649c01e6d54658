/*
 * Holds one theme's display settings as a plain value object. Only id is required; every other
 * property defaults to null or a fixed number, so an instance can be built from partial data.
 */
package com.lanvazo.lock.applockerpro.models.network

/**
 * As a data class, it gets equals, hashCode and copy over all listed properties. mainBg is the
 * only var, so only it can change after construction; the non-null defaults are pinTextSize 0,
 * lineScale 4f, uses 0 and likes 0.
 */
data class ThemeDetail(
    val id: Long,
    var mainBg: String? = null,
    val bg: String? = null,
    val thumbnail: String? = null,
    val preview: ArrayList<String>? = null,
    val pinBorderWidth: Int? = null,
    val pinBorderColor: String? = null,
    val pinBorderColorSelected: String? = null,
    val pinFillColor: String? = null,
    val pinFillColorSelected: String? = null,
    val pinNumbersSprite: String? = null,
    val pinNumbersSpriteSelected: String? = null,
    val pinBackgroundSprite: String? = null,
    val pinBackgroundSpriteSelected: String? = null,
    val pinBackgroundIcon: String? = null,
    val pinBackgroundIconSelected: String? = null,
    val pinBackgroundType: String? = null,
    val pinFont: String? = null,
    val pinTextColor: String? = null,
    val pinTextSize: Int = 0,
    val patternIcon: String? = null,
    val patternIconSelected: String? = null,
    val patternDotColor: String? = null,
    val patternDotAroundColor: String? = null,
    val patternLineColor: String? = null,
    val wrongColor: String? = null,
    val successColor: String? = null,
    val lineScale: Float = 4f,
    val name: String? = null,
    val adPayment: String? = null,
    val createDate: String? = null,
    val uses: Long = 0,
    val likes: Long = 0
)
