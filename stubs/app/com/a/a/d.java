package com.a.a;

import android.content.Context;

/**
 * Stand-in for an obfuscated outside library that MainActivity starts with d.a(context). No
 * registry serves it, so this does nothing.
 */
public class d {

    public static void a(Context context) {
    }
}
