// Stand-in for Google Mobile Ads: a cache read's result: the contents stream and the entry's flags and length.
package com.google.android.gms.internal.ads

import java.io.InputStream

class i6_2(stream: InputStream, shared: Boolean, readable: Boolean, length: Long, complete: Boolean)
