package com.obraren.tool.image.api

import android.widget.ImageView

/**
 * 展示图片，加载图片显示的方法
 *
 * @param view 加载图片需要显示的ImageView
 * @param block 配置图片过程，调用ImageApiBuilder的各种配置方法
 */
fun display(view: ImageView, block: ImageApiBuilder.() -> Unit) {
    //默认构造一个ImageApiBuilder对象
    val builder = ImageApiBuilder()
    block.invoke(builder)
    //由builder构造一个ImageLoader的实现类
    val imageLoader = builder.build()
    //执行加载动作
    imageLoader.into(view)
}
