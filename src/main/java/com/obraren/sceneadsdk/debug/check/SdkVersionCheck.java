/*
 * Checks through reflection that an SDK class is present, and records the string returned by one
 * of its methods as an error entry under this check's key. A missing class is reported with the
 * suffix and ends the check. Other reflection failures are ignored, and a note is then added as a
 * warning.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;

import com.obraren.app.StringDecryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SDK接入检查
 */
final class SdkVersionCheck extends BaseCheck {

    SdkVersionCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    String getKey() {
        return StringDecryptor.decrypt("");
    }

    @Override
    String getSuffix() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void run(Context context) {
        try {
            Class sdkClass = Class.forName(StringDecryptor.decrypt(""));
            Method method = sdkClass.getDeclaredMethod(StringDecryptor.decrypt(""));
            // The Class object is passed as the receiver; for a static method, invoke ignores the
            // receiver.
            String prdid = (String) method.invoke(sdkClass);
            addError(getKey(), prdid);
        } catch (ClassNotFoundException e) {
            reportMissing(getKey());
            return;
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        reportNote(getReportKey());
    }

    String getReportKey() {
        return StringDecryptor.decrypt("");
    }
}
