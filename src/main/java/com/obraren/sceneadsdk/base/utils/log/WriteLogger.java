package com.obraren.sceneadsdk.base.utils.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.FileUtil;

import java.io.File;

public class WriteLogger {

    // 默认日志文件名
    private static final String DEFAULT_LOG_FILE_NAME = StringDecryptor.decrypt("");
    // 默认日志文件大小上限
    private static final long DEFAULT_LOG_FILE_SIZE = 268435456;

    private final String mFileName;

    WriteLogger(@Nullable String name) {
        if (TextUtils.isEmpty(name)) {
            mFileName = DEFAULT_LOG_FILE_NAME;
        } else {
            mFileName = name;
        }
    }

    public void writeContent(final String content) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {

                IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
                Context context = moduleSceneAdService.getApplication();
                if (context == null) {
                    return null;
                }

                File logFile = new File(context.getExternalFilesDir(StringDecryptor.decrypt("")), mFileName);

                // 文件超过大小，则删除重新写入
                long logFileLength = FileUtil.getFileSize(logFile);
                if (logFile.exists() && logFileLength > DEFAULT_LOG_FILE_SIZE) {
                    FileUtil.deleteFile(logFile.getPath());
                }

                FileIOUtils.writeFileFromString(logFile,  content + "\n", true);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }
}
