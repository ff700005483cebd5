/*
 * Constructed with an integer index; instances hold no fields.
 */
package app.support;

public final class IndexedSupplier {
    public IndexedSupplier(int index) {
    }
}
