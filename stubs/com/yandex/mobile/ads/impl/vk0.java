// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.yandex.mobile.ads.impl;

import sdk.Calls;

public class vk0 {
    public static void a(vk0 target, b_2 item) {
        Calls.record("vk0.a", target, item);
    }

    public static class b_2 {
    }
}
