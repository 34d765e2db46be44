package com.obraren.tool.image.transformation

/**
 * 处理图片特殊效果的类型
 */
abstract class TransformationHelper private constructor()
