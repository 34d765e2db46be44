package unnamed;

import android.os.Environment;

import com.obraren.app.StringDecryptor;

import java.io.File;

/**
 * 存储路径
 **/
public interface StoragePaths2 {

    //根目录
    String EXTERNAL_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
    //内部SD卡上APP的存储目录
    String APP_DIR_PATH = EXTERNAL_ROOT_PATH + File.separator + StringDecryptor.decrypt("");
}
