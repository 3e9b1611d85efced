// Stand-in for an obfuscated class of the myTracker analytics SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.tracker.campaign;

import sdk.Calls;

public class CampaignService {
    public static void a(CampaignService target, String value, Runnable then) {
        Calls.record("CampaignService.a", target, value, then);
    }
}
