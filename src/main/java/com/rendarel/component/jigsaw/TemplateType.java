/*
 * One constant per slot count, two through nine, used as template map keys.
 */
package com.rendarel.component.jigsaw;

// 模板种类(两张图为一种，三张图为一种...)
public enum TemplateType {
    TWO_PHOTO,
    THREE_PHOTO,
    FOUR_PHOTO,
    FIVE_PHOTO,
    SIX_PHOTO,
    SEVEN_PHOTO,
    EIGHT_PHOTO,
    NINE_PHOTO
}
