/*
 * Holds one int resource id constant; the private constructor prevents instances.
 */
package com.melvolor;

public final class R$string {
    public static final int app_name = 2131755067;
    private R$string() {
    }
}
