/* Stand-in for the OpenVPN 3 core's connection settings (see ClientAPI_OpenVPNClient). */
package net.openvpn.ovpn3;

public class ClientAPI_Config {
    String content = "";
    String server_override;
    int conn_timeout = 30;

    public void setContent(String content) {
        this.content = content;
    }

    public void setServerOverride(String server) {
        this.server_override = server;
    }

    public void setConnTimeout(int seconds) {
        this.conn_timeout = seconds;
    }
}
