package dev.plus.rutunnelvip.utils;

import android.content.SharedPreferences;

// Holds the preferences where saved passwords go; the account's username and password are kept by AccountDialog.
public class PasswordUtil {
    private final SharedPreferences sp;

    public PasswordUtil(SharedPreferences sp) {
        this.sp = sp;
    }
}
