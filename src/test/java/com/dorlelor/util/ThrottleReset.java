package com.dorlelor.util;

import java.lang.reflect.Field;

/**
 * CommonUtils' click throttles keep the last tap's clock in statics that outlive one Robolectric
 * test, while each test's clock starts again: a test that taps clears them first.
 */
public class ThrottleReset {
    public static void clear() {
        try {
            for (Field f : CommonUtils.class.getDeclaredFields()) {
                if (f.getType() == long[].class && f.getName().startsWith("last")) {
                    f.setAccessible(true);
                    ((long[]) f.get(null))[0] = 0;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
