// A plain stand-in for BeeCloud's result base type (cn.beecloud.async.BCResult).
package cn.beecloud.async;

public interface BCResult {
}
