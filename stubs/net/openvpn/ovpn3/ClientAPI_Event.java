/* Stand-in for the OpenVPN 3 core's events: CONNECTING, CONNECTED, AUTH_FAILED, PROXY_ERROR, TRANSPORT_ERROR, DISCONNECTED. */
package net.openvpn.ovpn3;

public class ClientAPI_Event {
    private final String name;
    private final String info;

    ClientAPI_Event(String name, String info) {
        this.name = name;
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
