/*
 * Builds a singly linked chain of launch handlers from service-loader entries and forwards each
 * launch request to the head of that chain. loadHandles must run before handleLaunch can succeed.
 */
package com.obraren.tool.web;

import android.content.Context;
import android.util.Log;

import com.obraren.app.StringDecryptor;

import java.util.Iterator;
import java.util.ServiceLoader;

import unnamed.AbstractLaunchHandler;

public class LaunchHandlerChain extends AbstractLaunchHandler {
    /**
     * Head of the chain, shared by every instance. It stays null until loadHandles finds at least
     * one handler.
     */
    private static LaunchHandle firstHandle;

    public static void loadHandles(Context context) {
        try {
            ServiceLoader<BaseModuleProtocolHandle> serviceLoader = ServiceLoader.load(BaseModuleProtocolHandle.class, context.getClassLoader());
            LaunchHandle currentHandle = null;
            LaunchHandle nextHandle;
            for (Iterator<BaseModuleProtocolHandle> it = serviceLoader.iterator(); it.hasNext(); ) {
                // Each entry is cast to LaunchHandle. A service class that does not implement it
                // throws ClassCastException, and the catch below ends loading with the chain built
                // so far.
                nextHandle = (LaunchHandle) it.next();
                Log.d(StringDecryptor.decrypt(""), nextHandle.getClass().getSimpleName());
                if (firstHandle == null) {
                    firstHandle = nextHandle;
                } else {
                    // currentHandle holds the previous entry, so each new entry is linked after
                    // it. For example, entries A, B and C give A then B then C.
                    if (currentHandle != null) {
                        currentHandle.setNextLaunchHandle(nextHandle);
                    }
                }
                currentHandle = nextHandle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleLaunch(Context context, String url) {
        // With no handler loaded, the launch is reported as not handled.
        return firstHandle == null ? false : firstHandle.doLaunch(context, url);
    }
}
