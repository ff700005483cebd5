// Stand-in for EmojiCompat: a configuration, here only its metadata loader.
package Z;

public final class EmojiConfig {
    public final MetadataLoader metadataLoader;

    public EmojiConfig(MetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
