// Stand-in for Google Mobile Ads: the type of an event's source; nothing is read from it here.
package com.google.android.gms.internal.ads;

public final class Le {
}
