// Stand-in for a measurement protobuf message: an upload batch, a list of events.
package com.google.android.gms.internal.measurement

import java.io.DataInputStream
import java.io.DataOutputStream

class l1_2 : ProtoMessage() {
    private val events = ArrayList<n1>()

    fun q() = events.size

    fun r(index: Int) = events[index]

    fun y(index: Int, event: n1) {
        events[index] = event
    }

    /**
     * Writes a count-prefixed stream, not the protobuf wire format.
     */
    override fun write(out: DataOutputStream) {
        out.writeInt(events.size)
        for (event in events) {
            event.write(out)
        }
    }

    override fun mergeFrom(input: DataInputStream) {
        repeat(input.readInt()) {
            events.add(n1().also { it.mergeFrom(input) })
        }
    }

    override fun copy() = l1_2().also { it.events.addAll(events) }

    override fun toString() = "batch { " + events.joinToString(" ") + " }"

    companion object {
        @JvmStatic
        fun w() = k1_2(l1_2())
    }
}
