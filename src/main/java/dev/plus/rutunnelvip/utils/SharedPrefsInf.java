package dev.plus.rutunnelvip.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsInf implements KenInf {
    // The app's private preferences file, apart from the default one.
    @Override
    public SharedPreferences getSecurePreferences(Context context) {
        return context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
    }
}
