// Stand-in for ExoPlayer: a period holder reused while looking up periods, plain data.
package i0;

public final class PeriodInfo {
}
