// Stand-in for EmojiCompat: fetches the emoji font from a font provider on the executor and reports its bytes.
package Z;

import android.content.Context;
import android.net.Uri;
import com.google.android.gms.internal.measurement.g2_2;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class FontMetadataLoader implements MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    private final Context context;
    private final Uri fontUri;

    public FontMetadataLoader(Context context, String authority) {
        this.context = context;
        this.fontUri = Uri.parse("content://" + authority + "/emojicompat-emoji-font");
    }

    @Override
    public void load(g2_2 callback) {
        Executor target;
        synchronized (lock) {
            target = executor;
        }
        target.execute(() -> {
            ByteBuffer font;
            try (InputStream in = context.getContentResolver().openInputStream(fontUri)) {
                if (in == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                font = ByteBuffer.wrap(in.readAllBytes()).asReadOnlyBuffer();
            } catch (Throwable t) {
                callback.p(t);
                return;
            }
            callback.q(font);
        });
    }
}
