package unnamed;

/**
 * 下拉刷新头部
 */
public interface AdProvider extends SmartRefreshHeader {
}
