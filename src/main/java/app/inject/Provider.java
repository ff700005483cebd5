package app.inject;

import app.source.ValueSource;

/**
 * Marker type for value sources that the injection layer can wrap.
 */
public interface Provider extends ValueSource {
}
