// Stand-in for an obfuscated class of the myTracker analytics SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.tracker.obfuscated;

import java.util.List;
import sdk.Calls;

public class m_2 {
    public static void x(m_2 target, List items) {
        Calls.record("m_2.x", target, items);
    }

    public static void v(m_2 target) {
        Calls.record("m_2.v", target);
    }

    public static void o(m_2 target, b_2 item, List items) {
        Calls.record("m_2.o", target, item, items);
    }

    public static class b_2 {
    }
}
