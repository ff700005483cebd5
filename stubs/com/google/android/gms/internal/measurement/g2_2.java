// Stand-in for EmojiCompat: the callback of a metadata load (q: loaded, p: failed), and the read-only mapping of a font file.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public abstract class g2_2 {
    /** Called with the loaded metadata. */
    public abstract void q(Object repo);

    /** Called with the failure. */
    public abstract void p(Throwable throwable);

    /** Maps the font file at a file {@code uri} read-only; null when it cannot be opened. */
    public static MappedByteBuffer o(Context context, Uri uri) {
        // Maps only file URIs; the library also opens content URIs.
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(new File(uri.getPath()), "r")) {
            FileChannel channel = file.getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }
}
