package com.obraren.tool.image.api

import android.widget.ImageView

import com.obraren.tool.image.transformation.TransformationHelper

/**
 * 图片加载器，主要是对各种不同图片加载框架的封装，当前封装的是glide
 */
interface ImageLoader {
    /**
     * 设置 加载的图片
     *
     * @param model 可以是 url对象 、路径字符串、Uri、byte[]等等
     */
    fun load(model: Any?): ImageLoader

    /**
     * 设置 加载中默认占位图，可以设置占位图，本地静态图，网络图片，以及 颜色值
     *
     * @param model 必须是对象：例如：drawable、url、colorInt等
     */
    fun placeholder(model: Any?): ImageLoader

    /**
     * 设置 加载中默认占位图
     *
     * @param resId 必须是 资源ID
     */
    fun placeholderRes(resId: Int): ImageLoader

    /**
     * 设置 加载错误占位图，可以设置占位图，本地静态图，网络图片，以及 颜色值
     *
     * @param model 必须是对象：例如：drawable、url、colorInt等
     */
    fun error(model: Any?): ImageLoader
    
    /**
     * 特殊图片处理
     */
    fun transform(transform: TransformationHelper): ImageLoader

    /**
     * 设置 图片尺寸，影响到内存大小，以及缓存中存储 图片尺寸的缓存（不同尺寸就是不同的缓存）
     */
    fun size(width: Int, height: Int): ImageLoader

    /**
     * 执行图ImageView 绑定
     */
    fun into(view: ImageView)
}
