// Stand-in for ExoPlayer: state assertions.
package l0;

public final class Checks {
    private Checks() {
    }

    public static void verify(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
