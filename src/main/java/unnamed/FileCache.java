package unnamed;

import java.io.File;

/** 按key（图片URI）取缓存文件，没有时为null */
public interface FileCache {

    File get(String key);
}
