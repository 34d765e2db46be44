package com.obraren.tool.image.api

/**
 * 设置图片的选项，不同的实现类提供具体的参数设置
 */
interface ImageOptions {

}
