package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 自定义广告加载工厂
 */
public interface AdLoaderFactory5 {

    /**
     * 创建广告对象
     *
     * @param context         上下文
     * @param adRequestConfig 请求参数
     * @return 返回广告实体对象
     */
    @NonNull
    Switchable createAdLoader(@NonNull Context context, @NonNull AdRequestConfig adRequestConfig);
}
