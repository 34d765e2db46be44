/*
 * Records load settings through chained setters that each return this loader. into() then turns
 * the settings into Glide RequestOptions and starts the request for the view. Nothing reaches
 * Glide before into(), so the order of the setter calls does not matter.
 */
package com.obraren.tool.image.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obraren.tool.image.api.ImageLoader
import com.obraren.tool.image.transformation.TransformationHelper

/**
 * 以 glide 实现的 ImageLoader
 */
class GlideImageLoader : ImageLoader {
    private var model: Any? = null
    private var placeholder: Any? = null
    private var placeholderRes = 0
    private var error: Any? = null
    private var transformation: TransformationHelper? = null
    private var width = 0
    private var height = 0

    override fun load(model: Any?) = apply { this.model = model }

    override fun placeholder(model: Any?) = apply { placeholder = model }

    override fun placeholderRes(resId: Int) = apply { placeholderRes = resId }

    override fun error(model: Any?) = apply { error = model }

    override fun transform(transform: TransformationHelper) = apply { transformation = transform }

    override fun size(width: Int, height: Int) = apply {
        this.width = width
        this.height = height
    }

    override fun into(view: ImageView) {
        var options = RequestOptions()
        // A resource id of 0 counts as no placeholder. A Drawable placeholder, if one was given,
        // is applied after this one.
        if (placeholderRes != 0) options = options.placeholder(placeholderRes)
        (placeholder as? Drawable)?.let { options = options.placeholder(it) }
        (error as? Drawable)?.let { options = options.error(it) }
        (error as? Int)?.let { options = options.error(it) }
        // The size is overridden only when both sides are positive. For example, size(200, 0)
        // leaves Glide to size the image from the view.
        if (width > 0 && height > 0) options = options.override(width, height)
        Glide.with(view).load(model).apply(options).into(view)
    }
}
