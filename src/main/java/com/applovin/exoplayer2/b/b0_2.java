package com.applovin.exoplayer2.b;

import calmetix.lagremove.DNS.DNSService;

public final class b0_2 implements Runnable {
    public final int c;
    public final Object d;
    public final Object e;
    public final Object f;

    public b0_2(Object service, Object primary, Object secondary, int kind) {
        this.c = kind;
        this.d = service;
        this.e = primary;
        this.f = secondary;
    }

    @Override
    public final void run() {
        switch (this.c) {
            case 2:
                // Brings the service's tunnel up with the two server addresses.
                ((DNSService) this.d).start((String) this.e, (String) this.f);
                return;
        }
    }
}
