package com.talletia.zgtclive.models;

import com.melvolor.base.BaseNetModel;

/**
 * Reply of a link-mic request or its cancel.
 */
public class JPLiveRequestLinkModel extends BaseNetModel<String> {
}
