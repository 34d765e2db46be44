/*
 * Receives the end of the new-user flow and the wallpaper-setting result.
 */
package com.obraren.business.service.newuser;

public interface NewUserListener {

    /**
     * @param isNewUser 是否是新用户
     */
    void onFinish(boolean isNewUser);

    void onFinishSetWallPaper(boolean isSuccess);
}
