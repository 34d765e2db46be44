/*
 * Adapts a fixed fragment, title, index and tab id to the business TabItem interface, and keeps a
 * selection flag and tag that callers replace together through updateState.
 */
package com.obraren.main.tab

import androidx.fragment.app.Fragment

class TabItem(
    private val fragment: Fragment?,
    private val title: String,
    private val index: Int,
    private val tabId: Int
) : com.obraren.business.adapter.TabItem {

    /**
     * Volatile, so a selection written on one thread is seen by isSelected on another.
     */
    @Volatile
    private var selected: Boolean = false

    override fun isSelected(): Boolean {
        return selected
    }

    override fun index(): Int {
        return index
    }

    override fun getTabType(): Int {
        return tabId
    }

    override fun getTag(): String? {
        return tab
    }

    /**
     * Starts as an empty string, so getTag returns that until the first updateState, which may
     * also set it to null.
     */
    private var tab: String? = ""

    override fun updateState(selected: Boolean, tab: String?) {
        this.selected = selected
        this.tab = tab
    }

    override fun createFragment(): Fragment? {
        return fragment
    }

    override fun title(): String {
        return title
    }
}
