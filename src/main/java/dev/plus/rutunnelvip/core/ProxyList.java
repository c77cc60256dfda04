package dev.plus.rutunnelvip.core;

import android.content.SharedPreferences;

// The HTTP proxies of the OpenVPN profile; the one picked in the proxy spinner is kept as enabled.
public class ProxyList {
    private final SharedPreferences prefs;
    private String enabled;

    public ProxyList(SharedPreferences prefs) {
        this.prefs = prefs;
        enabled = prefs.getString("proxy_enabled", null);
    }

    public void set_enabled(String name) {
        enabled = name;
    }

    public void save() {
        prefs.edit().putString("proxy_enabled", enabled).apply();
    }
}
