/*
 * Creates a NetworkClient2 for a URL, using POST or GET depending on which method is called.
 */
package unnamed;

/**
 * 按请求方式创建请求
 */
public interface RequestSender {

    NetworkClient2 post(String url);

    NetworkClient2 get(String url);
}
