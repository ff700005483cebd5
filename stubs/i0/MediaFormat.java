// Stand-in for ExoPlayer: a media format, plain data.
package i0;

public final class MediaFormat {
    public final String sampleMimeType;

    public MediaFormat(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
