/*
 * Holds two strings, set either directly or by copying the first and second fields of a PairSource
 * at construction.
 */
package app.model;

import app.dispatch.PairSource;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The fields are read once, so later reassignments on source do not reach this pair.
     */
    public StringPair(PairSource source) {
        this.first = source.first;
        this.second = source.second;
    }
}
