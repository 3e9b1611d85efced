/*
 * Builds a new, mutable one-entry HashMap; null keys and values are both accepted.
 */
package com.applovin.exoplayer2.a;

import java.util.HashMap;

public final class e1_2 {
    /** A map holding just the one pair. */
    public static HashMap b(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
