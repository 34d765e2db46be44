/*
 * Delegates the ImageLoader settings to a wrapped loader, Glide-based by default. build() returns
 * that same configured loader.
 */
package com.obraren.tool.image.api

import com.obraren.tool.image.glide.GlideImageLoader

/**
 * display {} 的配置：在块内调用 ImageLoader 的各项设置，build() 交出配置好的加载器
 */
class ImageApiBuilder(private val loader: ImageLoader = GlideImageLoader()) : ImageLoader by loader {

    fun build(): ImageLoader = loader
}
