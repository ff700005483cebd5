/*
 * Empty marker interface; implementers need supply no methods.
 */
package app.data;

public interface DataItem {
}
