// Stand-in for EmojiCompat: loads the emoji metadata and reports it to a callback.
package Z;

import com.google.android.gms.internal.measurement.g2_2;

public interface MetadataLoader {
    void load(g2_2 callback);
}
