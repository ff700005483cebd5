// Stand-in for the androidx tracing helper: cuts a section name to the 127 characters Trace accepts.
package tracing

object TraceNames {
    fun sectionName(s: String): String = if (s.length <= 127) s else s.substring(0, 127)
}
