/*
 * Forwards to one of two methods chosen by kind. Kind 0 passes the payload to a_2.V as an ac_2,
 * and every other kind passes it to a_2.c as a String; a payload of the wrong type fails with
 * ClassCastException.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.l.p_2;

public final class w_2 implements p_2.a_2 {
    // Selects which callback invoke() runs.
    public final int c;
    public final b_2.a_2 d;
    public final Object e;

    public w_2(b_2.a_2 callback, Object payload, int kind) {
        this.c = kind;
        this.d = callback;
        this.e = payload;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.c) {
            case 0:
                a_2.V(this.d, (ac_2) this.e, (b_2) obj);
                return;
            default:
                a_2.c(this.d, (String) this.e, (b_2) obj);
                return;
        }
    }
}
