// Stand-in for a measurement protobuf message: one event with its times and parameters.
package com.google.android.gms.internal.measurement

import java.io.DataInputStream
import java.io.DataOutputStream

class n1 : ProtoMessage() {
    var name = ""
    var timestamp = 0L
    var uploadTimestamp = 0L
    val params = LinkedHashMap<String, String>()

    fun i() = m1_2(copy())

    fun f0(millis: Long) {
        uploadTimestamp = millis
    }

    override fun write(out: DataOutputStream) {
        // writeUTF throws UTFDataFormatException for a string over 65535 encoded bytes, a limit
        // protobuf strings do not have.
        out.writeUTF(name)
        out.writeLong(timestamp)
        out.writeLong(uploadTimestamp)
        out.writeInt(params.size)
        for ((key, value) in params) {
            out.writeUTF(key)
            out.writeUTF(value)
        }
    }

    override fun mergeFrom(input: DataInputStream) {
        name = input.readUTF()
        timestamp = input.readLong()
        uploadTimestamp = input.readLong()
        repeat(input.readInt()) {
            params[input.readUTF()] = input.readUTF()
        }
    }

    override fun copy() = n1().also {
        it.name = name
        it.timestamp = timestamp
        it.uploadTimestamp = uploadTimestamp
        it.params.putAll(params)
    }

    override fun toString() = "event { name: $name timestamp: $timestamp upload_timestamp: $uploadTimestamp params: $params }"
}
