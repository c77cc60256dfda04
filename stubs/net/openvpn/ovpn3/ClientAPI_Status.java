/* Stand-in for the OpenVPN 3 core's result of a call (see ClientAPI_OpenVPNClient). */
package net.openvpn.ovpn3;

public class ClientAPI_Status {
    private final boolean error;
    private final String message;

    ClientAPI_Status(boolean error, String message) {
        this.error = error;
        this.message = message;
    }

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
