// Stand-in for ExoPlayer: a media format, plain data.
package i0;

public final class MediaFormat {
    public MediaFormat(String sampleMimeType) {
    }
}
