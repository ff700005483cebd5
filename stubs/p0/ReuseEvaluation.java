// Stand-in for ExoPlayer: how a decoder was reused for a new format, plain data.
package p0;

public final class ReuseEvaluation {
    public final String decoderName;
    public final int result;

    public ReuseEvaluation(String decoderName, int result) {
        this.decoderName = decoderName;
        this.result = result;
    }
}
