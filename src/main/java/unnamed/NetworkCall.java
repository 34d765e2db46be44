package unnamed;

/**
 * 一次已发出的网络请求
 */
public interface NetworkCall {
}
