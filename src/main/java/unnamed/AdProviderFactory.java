package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdProviderFactory {

    /**
     * 创建广告Provider
     *
     * @param context       上下文
     * @param configBean    配置
     */
    @NonNull
    AdProvider createProvider(@NonNull Context context, @NonNull AdRequestConfig configBean);
}
