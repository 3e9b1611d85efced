// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves.
package com.my.target;

public class q9_2 {
    public interface d_2 {
        void a(boolean flag);
    }
}
