package android.support.design.internal;

public class b {
    // Stands where the decoder of the hidden strings was: it gives the text as it is and decodes nothing.
    public static String b(String text) {
        return text;
    }
}
