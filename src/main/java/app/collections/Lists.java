package app.collections;

import java.util.Arrays;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    /** A fixed-size list of the items in order; nulls are kept. */
    public static List<Object> listOf(Object... items) {
        return Arrays.asList(items);
    }
}
