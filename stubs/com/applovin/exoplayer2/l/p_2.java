// Stand-in for an obfuscated ExoPlayer-internal class of the AppLovin SDK, which no registry serves.
package com.applovin.exoplayer2.l;

public class p_2 {
    public interface a_2 {
        void invoke(Object obj);
    }

    public interface b_2 {
        void invoke(Object obj, m_2 flags);
    }
}
