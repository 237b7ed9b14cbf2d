/*
 * Deprecated callback that receives the position of the page that has just been selected.
 */
package com.dorlelor.views.banner.listener;

@Deprecated
public interface OldPageListener {

    void onPageSelected(int position);

}
