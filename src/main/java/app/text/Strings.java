package app.text;

public final class Strings {
    private Strings() {
    }

    /** Joins the parts' string forms; a null part reads "null". */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
