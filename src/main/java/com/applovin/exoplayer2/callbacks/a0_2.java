package com.applovin.exoplayer2.callbacks;

import calmetix.lagremove.PingDialog;

/** The chooser's row click: carries the pinger fragment and its dialog. */
public final class a0_2 implements PingDialog.ListAdapter.ItemClickListener {
    public final Object d;
    public final Object e;

    public a0_2(Object fragment, Object dialog) {
        this.d = fragment;
        this.e = dialog;
    }
}
