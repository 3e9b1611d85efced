// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves.
package com.yandex.div.view.tabs;

public class TabView {
    public interface a_2 {
        int b();
    }

    public interface b_2 {
        void a();
    }
}
