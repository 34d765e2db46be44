/*
 * Resolves the INewUserService to use: a registered implementation wins, otherwise one lazily
 * created NewUserProcess is returned.
 */
package com.obraren.business.service.newuser;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import unnamed.ServiceRegistry;

public class NewUserProcess extends INewUserService implements ActivityResultCallback<ActivityResult>, PlaqueAfterSplashService.AfterSplashListener {

    private static NewUserProcess mNewUserProcess;

    public static INewUserService getNewUserService() {
        INewUserService newUserService = ServiceRegistry.getService(INewUserService.class);
        if (newUserService != null) {
            return newUserService;
        }
        // The fallback is kept in a static field, so later calls without a registered service
        // share one object, with its listener and ad state.
        if (mNewUserProcess == null) {
            mNewUserProcess = new NewUserProcess();
        }
        return mNewUserProcess;
    }
}
