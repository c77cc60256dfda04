package android.support.design.internal;

public class TextScales {
    // The payload of the "SNI/WSS + INJECT" networks; JX stands for the selected server's host.
    public static String ewek = "GET / HTTP/1.1[crlf]Host: JX[crlf]Upgrade: websocket[crlf]Connection: Upgrade[crlf][crlf]";
}
