package dev.plus.rutunnelvip.utils;

import android.content.Context;

public class VPNUtils {
    private static Context context;

    // Keeps the application context for the VPN parts.
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
