// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves.
package com.my.target;

public class r8_2 extends o_2 {
}
