package com.talvalio.services.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义继承JCommonService
 */
public class JPushCommonService extends JCommonService {
}
