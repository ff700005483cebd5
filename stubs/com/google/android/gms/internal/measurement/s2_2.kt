// Stand-in for protobuf's InvalidProtocolBufferException: bytes that are not a valid message.
package com.google.android.gms.internal.measurement

import java.io.IOException

class s2_2(message: String) : IOException(message)
