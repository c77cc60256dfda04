package dev.plus.rutunnelvip.view.styles;

import dev.plus.rutunnelvip.JxApplication;

public class f {
    // The OpenVPN lines between the proxy setup and the certificate: none beyond a line break here.
    public static String c() {
        return "\n";
    }

    // The host of the selected server.
    public static String j() {
        return JxApplication.getMainServer();
    }
}
