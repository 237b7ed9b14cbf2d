package com.talletia.zgtclive.config;

import com.talvalio.ApiRequests;

/**
 * The live module's name for the app's API url builder.
 */
public class ApiUrls {

    public static String buildUrl(String act) {
        return ApiRequests.buildApiUrl(act);
    }
}
