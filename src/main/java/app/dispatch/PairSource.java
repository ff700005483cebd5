/*
 * Holds two strings, first and second, set once in the constructor.
 */
package app.dispatch;

public final class PairSource {
    public final String first;
    public final String second;

    public PairSource(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
