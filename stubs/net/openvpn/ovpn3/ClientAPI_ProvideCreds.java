/* Stand-in for the OpenVPN 3 core's credentials (see ClientAPI_OpenVPNClient). */
package net.openvpn.ovpn3;

public class ClientAPI_ProvideCreds {
    String username = "";
    String password = "";

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
