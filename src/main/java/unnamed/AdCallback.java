package unnamed;

/**
 * 广告模块初始化的回调
 */
public interface AdCallback {
}
