package com.obraren.sceneadsdk.base.utils.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Method;

public final class XiaoMiCompat implements RomCompat {

    @Override
    public boolean matchRom() {
        return RomUtils.isXiaomi() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    @Override
    public void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // 通过反射调用Intent的隐藏方法
        try {
            Method method = intent.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), int.class);
            method.invoke(intent, 2);
        } catch (Exception e) {
            LogUtils.loge(StringDecryptor.decrypt(""), e.getMessage());
        }
        context.startActivity(intent);
    }


}
