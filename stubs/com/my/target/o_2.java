// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves.
package com.my.target;

public class o_2 {
}
