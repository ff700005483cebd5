// Stand-in for EmojiCompat: the callback of a metadata load (q: loaded, p: failed).
package com.google.android.gms.internal.measurement;

public abstract class g2_2 {
    public abstract void p(Throwable t);

    public abstract void q(Object repo);
}
