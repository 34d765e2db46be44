/*
 * Describes one tab: the fragment it creates, its title, position, selection state, type and tag.
 */
package com.obraren.business.adapter;

import androidx.fragment.app.Fragment;

public interface TabItem {

    Fragment createFragment();

    String title();

    int index();

    boolean isSelected();

    void updateState(boolean isSelected, String source);

    int getTabType();

    String getTag();
}
