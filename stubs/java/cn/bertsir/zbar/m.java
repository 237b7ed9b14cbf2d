/*
 * Stand-in for the zbar scanner library's scan callback (minified name m).
 */
package cn.bertsir.zbar;

import cn.bertsir.zbar.Qr.ScanResult;

public interface m {
    void a(ScanResult result);
}
