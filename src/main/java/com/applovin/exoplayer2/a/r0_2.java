/*
 * Wraps one object for tab views, ad controller listening, SyncGuard sections and p_2 callbacks,
 * casting it per method. execute loads every stored event context from the rescheduler's store and
 * schedules each again, passing 1 each time, then returns null. b returns BaseIndicatorTabLayout.f
 * for the tab layout.
 */
package com.applovin.exoplayer2.a;

import ads.AdController;

import com.applovin.exoplayer2.l.p_2;
import com.yandex.div.view.tabs.BaseIndicatorTabLayout;
import com.yandex.div.view.tabs.TabView;

import events.EventContext;

import scheduling.StartupRescheduler;

import sync.SyncGuard;

public final class r0_2 implements p_2.a_2, SyncGuard.Section, TabView.a_2, AdController.Listener {
    public final Object c;

    public r0_2(Object target) {
        this.c = target;
    }

    @Override
    public final int b() {
        return BaseIndicatorTabLayout.f((BaseIndicatorTabLayout) this.c);
    }

    @Override
    public final void invoke(Object obj) {
        a_2.m((b_2.a_2) this.c, (b_2) obj);
    }

    @Override
    public final Object execute() {
        StartupRescheduler rescheduler = (StartupRescheduler) this.c;
        for (EventContext context : rescheduler.store.loadContexts()) {
            rescheduler.scheduler.schedule(context, 1);
        }
        return null;
    }
}
