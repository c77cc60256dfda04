package dev.plus.rutunnelvip.utils;

import android.content.Context;
import android.util.Log;

import dev.plus.rutunnelvip.core.JxVPNService;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Utils {
    private static final String TAG = "Utils";

    // The text of a file in the app's files dir, or "" when it can't be read.
    public static String readFile(Context context, String name) {
        try (FileInputStream in = context.openFileInput(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return "";
        }
    }

    // Writes the OpenVPN profile that JxVPNService lists.
    public static void writeProfile(Context context, String profile) {
        try (FileOutputStream out = context.openFileOutput(JxVPNService.PROFILE_FILE, Context.MODE_PRIVATE)) {
            out.write(profile.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }
}
