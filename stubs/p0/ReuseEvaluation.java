// Stand-in for ExoPlayer: how a decoder was reused for a new format, plain data.
package p0;

public final class ReuseEvaluation {
    /**
     * Unlike ExoPlayer, this keeps neither the decoder name nor the result.
     */
    public ReuseEvaluation(String decoderName, int result) {
    }
}
