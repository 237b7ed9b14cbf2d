// A stand-in for BeeCloud's result base type (cn.beecloud.async).
package cn.beecloud.async;

public interface BCResult {
}
