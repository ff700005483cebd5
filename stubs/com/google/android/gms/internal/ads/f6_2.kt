// Stand-in for Google Mobile Ads: the future a cache read completes.
package com.google.android.gms.internal.ads

class f6_2 : xd()
