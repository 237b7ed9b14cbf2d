/*
 * Single-method callback that hands one String result to its caller.
 */
package com.talvalio.homepage.view;

public interface StringCallback {
    public void onResult(String result);
}
