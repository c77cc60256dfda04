package android.support.design.internal;

public class BaseLineLayouts {
    // Stands where the decoder of the hidden config values was: it gives the text as it is and decodes nothing.
    public static String x(String text) {
        return text;
    }
}
