package unnamed;

/**
 * 网页页面的回调，打开页面前登记，页面创建时取走
 */
public interface WebCallbackListener {
}
