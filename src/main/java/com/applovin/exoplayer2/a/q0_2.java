/*
 * Wraps one object and serves five callback interfaces, casting that object to the type each
 * method needs. Which methods may be called therefore depends on what the constructor was given.
 * execute runs a StoreTask and returns its result. getItems returns the object as a List, and the
 * remaining methods forward to o8_2.a, g6_2.b or a_2.p.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.my.target.g6_2;
import com.my.target.l_2;
import com.my.target.o8_2;
import com.my.target.o_2;
import com.my.target.r8_2;
import com.my.target.s_2;

import java.util.List;

import persistence.StoreTask;

import providers.ListProvider;

import sync.SyncGuard;

public final class q0_2 implements p_2.a_2, SyncGuard.Section, s_2.a_2, l_2.b_2, ListProvider.Source {
    public final Object c;

    public q0_2(Object target) {
        this.c = target;
    }

    @Override
    public final void a(o_2 item, String str) {
        o8_2.a((o8_2) this.c, (r8_2) item, str);
    }

    @Override
    public final List getItems() {
        return (List) this.c;
    }

    @Override
    public final void a() {
        ((g6_2) this.c).b();
    }

    @Override
    public final void invoke(Object obj) {
        a_2.p((b_2.a_2) this.c, (b_2) obj);
    }

    @Override
    public final Object execute() {
        return ((StoreTask) this.c).run();
    }
}
