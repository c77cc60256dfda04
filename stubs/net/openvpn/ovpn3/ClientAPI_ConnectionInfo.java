/* Stand-in for the OpenVPN 3 core's connection info (see ClientAPI_OpenVPNClient); each field is "" until connected. */
package net.openvpn.ovpn3;

public class ClientAPI_ConnectionInfo {
    String vpnIp4 = "";
    String vpnIp6 = "";
    String user = "";
    String clientIp = "";
    String serverHost = "";
    String serverIp = "";
    String serverPort = "";
    String serverProto = "";

    public String getVpnIp4() {
        return vpnIp4;
    }

    public String getVpnIp6() {
        return vpnIp6;
    }

    public String getUser() {
        return user;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getServerProto() {
        return serverProto;
    }
}
