// Stand-in for an obfuscated ExoPlayer-internal class of the AppLovin SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.v_2;
import sdk.Calls;

public class a_2 {
    public static void G(b_2.a_2 callback, e_2 item, b_2 target) {
        Calls.record("a_2.G", callback, item, target);
    }

    public static void u(b_2.a_2 callback, an.a_2 item, b_2 target) {
        Calls.record("a_2.u", callback, item, target);
    }

    public static void l(b_2.a_2 callback, v_2 item, h_2 value, b_2 target) {
        Calls.record("a_2.l", callback, item, value, target);
    }

    public static void p(b_2.a_2 callback, b_2 target) {
        Calls.record("a_2.p", callback, target);
    }

    public static void m(b_2.a_2 callback, b_2 target) {
        Calls.record("a_2.m", callback, target);
    }

    public static void h0(b_2.a_2 callback, m_2 item, b_2 target) {
        Calls.record("a_2.h0", callback, item, target);
    }

    public static void Z(b_2.a_2 callback, int position, b_2 target) {
        Calls.record("a_2.Z", callback, position, target);
    }

    public static void N(b_2.a_2 callback, ad_2 item, com.applovin.exoplayer2.j.h_2 value, b_2 target) {
        Calls.record("a_2.N", callback, item, value, target);
    }

    public static void P(b_2.a_2 callback, b_2 target) {
        Calls.record("a_2.P", callback, target);
    }

    public static void j0(b_2.a_2 callback, e_2 item, b_2 target) {
        Calls.record("a_2.j0", callback, item, target);
    }

    public static void V(b_2.a_2 callback, ac_2 item, b_2 target) {
        Calls.record("a_2.V", callback, item, target);
    }

    public static void c(b_2.a_2 callback, String value, b_2 target) {
        Calls.record("a_2.c", callback, value, target);
    }

    public static void i0(b_2 target, com.applovin.exoplayer2.l.m_2 flags) {
        Calls.record("a_2.i0", target, flags);
    }
}
