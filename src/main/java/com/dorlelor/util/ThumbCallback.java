/*
 * Runnable that finishes a thumbnail share by passing the ThumbLoader's saved page data to
 * WxShareUtils.shareWebpage.
 */
package com.dorlelor.util;

class ThumbCallback implements Runnable {
    final ThumbLoader loader;

    ThumbCallback(ThumbLoader loader) {
        this.loader = loader;
    }

    public void run() {
        loader.outer.shareWebpage(loader.webpageUrl, loader.isShareFriend, loader.title, loader.description);
    }
}
