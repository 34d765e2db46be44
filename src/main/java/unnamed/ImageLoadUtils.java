/*
 * Loads a URL into an ImageView through Glide, resized to the given width and height, with the
 * request tied to the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 按指定尺寸加载网络图片（Glide）
 */
public class ImageLoadUtils {

    public static void loadImage(Context context, ImageView view, String url, int width, int height) {
        Glide.with(context).load(url).override(width, height).into(view);
    }
}
