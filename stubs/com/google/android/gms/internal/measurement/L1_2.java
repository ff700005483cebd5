// Stand-in for EmojiCompat: the default configuration, built when a font provider is installed.
package com.google.android.gms.internal.measurement;

import Z.EmojiConfig;
import Z.FontMetadataLoader;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public final class L1_2 {
    private L1_2() {
    }

    /** A configuration that loads from the first font provider answering the emoji font action, else null. */
    public static EmojiConfig e(Context context) {
        Intent query = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(query, 0)) {
            if (info.providerInfo != null) {
                return new EmojiConfig(new FontMetadataLoader(context, info.providerInfo.authority));
            }
        }
        return null;
    }
}
