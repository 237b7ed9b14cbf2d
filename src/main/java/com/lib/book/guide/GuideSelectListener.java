/*
 * Declares two callbacks: one receiving a chosen DataBean, one with no argument.
 */
package com.lib.book.guide;

import com.melvolor.models.LibTeachTextBookSubList;

public interface GuideSelectListener {

    void onItemSelected(LibTeachTextBookSubList.DataBean bean);

    void onCleared();
}
