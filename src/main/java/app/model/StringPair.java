package app.model;

import app.dispatch.PairSource;

/**
 * Immutable holder of two strings; either may be null, since no constructor checks them.
 */
public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    public StringPair(PairSource source) {
        this.first = source.first;
        this.second = source.second;
    }
}
