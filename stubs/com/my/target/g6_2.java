// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import sdk.Calls;

public class g6_2 {
    public void b() {
        Calls.record("g6_2.b", this);
    }
}
