// Stand-in for Google Mobile Ads: a cache entry's contents as a stream that can push back what it read.
package com.google.android.gms.internal.ads

import android.os.ParcelFileDescriptor
import java.io.PushbackInputStream

class h6_2(request: Jq, contents: ParcelFileDescriptor?) : PushbackInputStream(ParcelFileDescriptor.AutoCloseInputStream(contents))
