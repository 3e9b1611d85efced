// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves.
package com.my.target.common;

import android.app.Activity;

public class MyTargetActivity extends Activity {
}
