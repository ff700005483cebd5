// Stand-in for ExoPlayer: a small callback chosen by variant; variant 4 (surface ready to sync) has nothing to do.
package I2;

public final class SimpleTask implements Runnable {
    public SimpleTask(int variant) {
    }

    @Override
    public void run() {
    }
}
