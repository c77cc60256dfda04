/*
 * Restarts the app from a static call. Both VPN services are stopped first, then every activity in
 * the task is finished and the package's launcher activity is started again.
 */
package dev.plus.rutunnelvip.view.styles;

import android.app.Activity;
import android.content.Intent;

import dev.plus.rutunnelvip.JxApplication;
import dev.plus.rutunnelvip.core.JxTunnelService;
import dev.plus.rutunnelvip.core.JxVPNService;

public class MaterialStyles {

    public static class a {
        // Restarts the app as HomeFragment.mRestart does, but without ending the process.
        public static void restart() {
            // The services go first, so the relaunched app starts with neither the VPN nor the
            // tunnel service running.
            Activity activity = (Activity) JxApplication.getContext();
            activity.stopService(new Intent(activity, JxVPNService.class));
            activity.stopService(new Intent(activity, JxTunnelService.class));
            // The launch intent is read before finishAffinity, while the activity is still open.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            activity.finishAffinity();
            activity.startActivity(intent);
        }
    }
}
