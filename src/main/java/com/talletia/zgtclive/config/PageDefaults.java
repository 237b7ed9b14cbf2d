package com.talletia.zgtclive.config;

/**
 * Seconds between two live heartbeats; the heartbeat reply sets it, 0 keeps the service's own.
 */
public class PageDefaults {
    public static int pageSize;
}
