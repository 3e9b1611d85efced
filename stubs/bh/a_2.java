// Stand-in for an obfuscated ad SDK class, which no registry serves: its methods only record their calls in sdk.Calls.
package bh;

import sdk.Calls;

public class a_2 {
    public void invoke() {
        Calls.record("bh.a_2.invoke", this);
    }
}
