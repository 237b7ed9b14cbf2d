package com.talvalio.mine.view;

/**
 * Edit states of the history list, from idle to actively editing.
 */
public enum MineLiveLookHistoryEditStatus {
    //正常状态
    NONE,
    //可以进入编辑状态
    SHOW_EDIT,
    //正在编辑状态
    EDITING;


}
