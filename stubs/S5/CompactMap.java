// Stand-in for androidx.collection: ArrayMap, a map that keeps insertion order.
package S5;

import java.util.LinkedHashMap;

public class CompactMap<K, V> extends LinkedHashMap<K, V> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
