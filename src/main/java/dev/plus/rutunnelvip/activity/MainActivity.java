package dev.plus.rutunnelvip.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import dev.plus.rutunnelvip.JxApplication;
import dev.plus.rutunnelvip.fragment.HomeFragment;

public class MainActivity extends Activity {
    public static SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JxApplication reads sp when its class is first touched
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        new JxApplication().initialize(this);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
