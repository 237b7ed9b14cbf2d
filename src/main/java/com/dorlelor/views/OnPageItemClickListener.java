/*
 * Callback for a tapped item and for an action on an item.
 */
package com.dorlelor.views;

public interface OnPageItemClickListener {

    void onItemClick(String title, String infoSource);

    void onItemAction(String title, String actionContent, String infoSource);

}
