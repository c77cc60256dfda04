/*
 * Wraps one SharedPreferences for string and boolean reads and writes. Writes use apply, so the
 * in-memory value changes at once and the disk write follows later. A missing string reads as
 * null. Per-profile keys get a prefix: profile "JxVPN" with key "server" becomes
 * "PROFILE.JxVPN.server", the key ConnectTest reads back after a server is picked.
 */
package dev.plus.rutunnelvip.utils;

import android.content.SharedPreferences;

public class PrefUtil {
    private final SharedPreferences sp;

    public PrefUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public String get_string(String key) {
        return sp.getString(key, null);
    }

    public void set_string(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean get_boolean(String key, boolean default_value) {
        return sp.getBoolean(key, default_value);
    }

    public void set_boolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String get_string_by_profile(String profile, String key) {
        return get_string(key_by_profile(profile, key));
    }

    public void set_string_by_profile(String profile, String key, String value) {
        set_string(key_by_profile(profile, key), value);
    }

    private static String key_by_profile(String profile, String key) {
        return "PROFILE." + profile + "." + key;
    }
}
