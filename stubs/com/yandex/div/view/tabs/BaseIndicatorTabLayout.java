// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.yandex.div.view.tabs;

import sdk.Calls;

public class BaseIndicatorTabLayout {
    public static int f(BaseIndicatorTabLayout target) {
        Calls.record("BaseIndicatorTabLayout.f", target);
        return 0;
    }
}
