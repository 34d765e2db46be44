/*
 * Application entry point. onCreate runs a reflective setup step on API 28 and later, registers
 * services, then initialises one SDK type and two ad types in that order. Every Resources lookup
 * also passes through a display helper.
 */
package com.obraren.wifipro.application;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;

import com.obraren.app.StringDecryptor;
import com.obraren.wifipro.sdk.SdkManager;
import com.obraren.wifipro.sdk.type.ALType;
import com.obraren.wifipro.sdk.type.SdkType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.DisplayInfoHelper;
import unnamed.ServiceRegistry;

public class BaseApplication extends Application {

    // API 28 及以上通过反射调整系统设置
    private void configureReflection() {
        // Below API 28 both reflective blocks are skipped.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        // Each reflective block has its own try, so a failure in the first does not stop the
        // second.
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
            // This only looks up a String constructor and makes it accessible; no instance is
            // created.
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
            Method method = clazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            method.setAccessible(true);
            // A static no-argument method is invoked to get an instance, and a declared boolean
            // field on that instance is then set to true.
            Object instance = method.invoke(null);
            Field field = clazz.getDeclaredField(StringDecryptor.decrypt(""));
            field.setAccessible(true);
            field.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Resources getResources() {
        DisplayInfoHelper displayInfoHelper = DisplayInfoHelper.getInstance();
        Resources resources = super.getResources();
        // adjustResources is applied on every call, so each caller receives the Resources object
        // after the helper has acted on it.
        displayInfoHelper.adjustResources(resources);
        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The reflective step runs before any services or SDKs are initialised.
        configureReflection();
        ServiceRegistry.initServices(this);
        SdkManager sdkManager = SdkManager.Companion.getInstance();
        sdkManager.initSdkType(SdkType.NOAH_PARAMS, this);
        sdkManager.initAdType(ALType.SCENE, this);
        sdkManager.initAdType(ALType.KEEP, this);
    }
}
