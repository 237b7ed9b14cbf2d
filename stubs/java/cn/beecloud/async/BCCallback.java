// A stand-in for BeeCloud's result callback (cn.beecloud.async).
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
