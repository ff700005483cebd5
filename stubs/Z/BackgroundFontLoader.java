// Stand-in for EmojiCompat: the initializer's background step that loads the emoji font.
package Z;

import android.content.Context;

public final class BackgroundFontLoader {
    public final Context context;

    public BackgroundFontLoader(Context context) {
        this.context = context;
    }
}
