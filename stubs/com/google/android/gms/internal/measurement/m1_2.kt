// Stand-in for a measurement protobuf builder: builds an event (n1).
package com.google.android.gms.internal.measurement

class m1_2(event: n1) : ProtoBuilder(event)
