/* Stand-in for the OpenVPN 3 core's byte counts (see ClientAPI_OpenVPNClient). */
package net.openvpn.ovpn3;

public class ClientAPI_TransportStats {
    private final long bytes_in;
    private final long bytes_out;
    private final long last_packet_received;

    ClientAPI_TransportStats(long bytes_in, long bytes_out, long last_packet_received) {
        this.bytes_in = bytes_in;
        this.bytes_out = bytes_out;
        this.last_packet_received = last_packet_received;
    }

    public long getBytesIn() {
        return bytes_in;
    }

    public long getBytesOut() {
        return bytes_out;
    }

    // Milliseconds since the last packet came in, -1 before the first.
    public long getLastPacketReceived() {
        return last_packet_received;
    }
}
