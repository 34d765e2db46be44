/*
 * Glide bitmap transformation that keeps radius and sigma fields, both initialised to zero.
 */
package com.obraren.tool.image.transformation

import android.graphics.Bitmap

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.obraren.app.StringDecryptor

import java.security.MessageDigest

class RadiusTransformation : BaseBitmapTransformation() {
    private var radius: Int = 0
    private var sigma: Float = 0.toFloat()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        throw AbstractMethodError()
    }

    /**
     * The disk cache key digest receives only the companion's ID_BYTES, so the key does not change
     * with radius or sigma.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    companion object {
        private val ID = StringDecryptor.decrypt("")
        /**
         * Encoded with Key.CHARSET, the charset Glide uses for key bytes.
         */
        private val ID_BYTES = StringDecryptor.decrypt("").toByteArray(Key.CHARSET)
    }
}
