// Stand-in for a measurement protobuf builder: builds an upload batch (l1_2).
package com.google.android.gms.internal.measurement

class k1_2(batch: l1_2) : ProtoBuilder(batch)
