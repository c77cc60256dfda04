package dev.plus.rutunnelvip.activity;

import java.util.ArrayList;
import java.util.List;

// The traffic figures that the graph reads: bytes per second, one sample a second (JxVPNService samples them).
public class StoredData {
    public static List<Long> downloadList = new ArrayList<Long>();
    public static List<Long> uploadList = new ArrayList<Long>();
    public static long downloadSpeed;
    public static long uploadSpeed;
}
