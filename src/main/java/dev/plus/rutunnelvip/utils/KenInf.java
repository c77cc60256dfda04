/*
 * Declares one way to get a SharedPreferences from a Context; SharedPrefsInf implements it.
 */
package dev.plus.rutunnelvip.utils;

import android.content.Context;
import android.content.SharedPreferences;

public interface KenInf {
    SharedPreferences getSecurePreferences(Context context);
}
