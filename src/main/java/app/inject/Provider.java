/*
 * Subtype of javax.inject.Provider that adds no methods; InstanceFactory implements it.
 */
package app.inject;

public interface Provider extends javax.inject.Provider {
}
