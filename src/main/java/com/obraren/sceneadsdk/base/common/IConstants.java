/*
 * Storage paths fixed when first read: the SDK folder at the external storage root and its
 * download subfolder.
 */
package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

public interface IConstants {
    interface Path {
        /** SDK 在外部存储的目录 */
        String APP_PATH = Environment.getExternalStorageDirectory().getPath() + "/sceneadsdk";
        /** 下载的安装包目录 */
        String DOWNLOAD_APP_PATH = APP_PATH + "/download";
    }
}
