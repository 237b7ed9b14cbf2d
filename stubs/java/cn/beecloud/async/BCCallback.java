// A plain stand-in for BeeCloud's result callback (cn.beecloud.async.BCCallback).
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
