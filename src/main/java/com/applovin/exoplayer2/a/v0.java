/*
 * Runs when startup is ready and does nothing for premium users. For everyone else it sets three
 * ad unit ids and initializes app services. It then rebuilds the remote config defaults and
 * registers a completion listener that receives the manager, the app and an r0_2 ad listener
 * wrapping the app.
 */
package com.applovin.exoplayer2.a;

import adconfig.AdUnits;

import ads.ConfigCompleteListener;

import billing.PurchaseGate;

import com.applovin.exoplayer2.l.p_2;

import config.ConfigValue;
import config.RemoteConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import calmetix.lagremove.App;

import services.AppSetup;

import startup.ReadyCallback;

public final class v0 implements p_2.a_2, ReadyCallback {
    public final Object c;

    public v0(Object app) {
        this.c = app;
    }

    @Override
    public final void onReady() {
        App app = (App) this.c;
        if (!PurchaseGate.isPremium()) {
            AdUnits.primaryId = "R-M-XXXXXXX-1";
            AdUnits.secondaryId = "R-M-XXXXXXX-2";
            AdUnits.tertiaryId = "R-M-XXXXXXX-3";
            // The listener is created before the config update so that it can be handed to the
            // completion listener.
            r0_2 adListener = new r0_2(app);
            AppSetup.init(app);
            RemoteConfigManager manager = RemoteConfigManager.getInstance();
            HashMap defaults = e1_2.b("ads_network", "YANDEX");
            Map values = manager.getAll();
            HashMap hashMap = new HashMap();
            // Values whose source is not the default source are left out of the new defaults map.
            for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                // Only default-sourced config values are carried over into the new defaults.
                if (((ConfigValue) entry.getValue()).getSource() == ConfigValue.SOURCE_DEFAULT) {
                    hashMap.put((String) entry.getKey(), ((ConfigValue) entry.getValue()).getValue());
                }
            }
            // The defaults map is merged last, so any key it holds, such as ads_network, replaces
            // a value copied in by the loop.
            hashMap.putAll(defaults);
            manager.applyDefaults(hashMap).addOnCompleteListener(new ConfigCompleteListener(manager, app, adListener));
        }
    }

    @Override
    public final void invoke(Object obj) {
        a_2.P((b_2.a_2) this.c, (b_2) obj);
    }
}
