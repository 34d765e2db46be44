/*
 * A BaseSource that also exposes a title.
 */
package unnamed;

public interface NamedSource extends BaseSource {
    /**
     * 获取资源标题
     */
    String getTitle();
}
