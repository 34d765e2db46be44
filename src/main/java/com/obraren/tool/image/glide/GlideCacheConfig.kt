/*
 * Exposes one disk cache size, 200 * 1024 * 1024 = 209,715,200 bytes, through a companion getter.
 */
package com.obraren.tool.image.glide

import com.obraren.tool.image.api.ImageOptions

/**
 * 项目中glide使用的缓存配置
 */
class GlideCacheConfig : ImageOptions {

    companion object {
        // 磁盘缓存大小，200MB
        private var diskCacheSize = 200 * 1024 * 1024L

        fun getDiskCacheSize(): Long = diskCacheSize
    }
}
