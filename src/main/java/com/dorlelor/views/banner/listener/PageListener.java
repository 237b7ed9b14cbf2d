/*
 * Callback that receives the position of the page that has just been selected.
 */
package com.dorlelor.views.banner.listener;

public interface PageListener {

    void onPageSelected(int position);

}
