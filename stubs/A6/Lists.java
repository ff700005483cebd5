// Stand-in for Guava: list factories.
package A6;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    public static List<Object> of(Object... items) {
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }
}
