/*
 * Web activity reachable through an ARouter route that extends the SDK's common web view activity
 * and, after the base setup, asks for a runtime permission group when the launching intent names
 * one.
 */
package com.obraren.business.web.component;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.app.StringDecryptor;
import com.obraren.business.permission.PermissionHelper;
import com.obraren.business.web.data.WebPermissionType;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;

@Route(path = "/web/CommonWebViewActivity")
public class ClientCommonWebActivity extends CommonWebViewActivity {

    /**
     * Intent extra key under which a WebPermissionType is passed to this activity.
     */
    public static final String PERMISSION = StringDecryptor.decrypt("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetTitleBarCenter();
        checkPermission();
    }

    private void resetTitleBarCenter() {


    }

    private void checkPermission() {

        // A missing extra means no permission is requested.
        WebPermissionType permission = (WebPermissionType) getIntent().getSerializableExtra(PERMISSION);
        if (permission == null) {
            return;
        }

        // Only LOCATION triggers a request; every other type is ignored.
        switch (permission) {
            case LOCATION:
                PermissionHelper.requestPermission(null, PermissionHelper.PermissionGroup.LOCATION);
                break;
            default:
                break;
        }
    }
}
