// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves.
package com.yandex.mobile.ads.impl;

public class x2_2 {
}
