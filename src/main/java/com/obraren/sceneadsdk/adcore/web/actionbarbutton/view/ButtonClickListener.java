/*
 * Callback reporting which button was clicked, by its int id.
 */
package com.obraren.sceneadsdk.adcore.web.actionbarbutton.view;

public interface ButtonClickListener {
    void onButtonClick(int id);
}
