/*
 * Empty abstract subclass of Glide's BitmapTransformation that adds no members of its own.
 */
package com.obraren.tool.image.transformation

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

abstract class BaseBitmapTransformation : BitmapTransformation() {
}
