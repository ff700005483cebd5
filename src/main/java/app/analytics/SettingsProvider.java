/*
 * Returns an object chosen by a fixed index each time invoke is called. Indices 4 to 7 give a
 * fresh empty ArrayList, and index 9 creates and starts a HandlerThread. Indices 0, 18 and 19
 * upward build small supplier objects. Indices 1 to 3, 8 and 10 to 17 return the result of a
 * static call on an SDK class unchanged. Indices 21 and up, and negatives, fall to the default,
 * AnalyticsSupplier(2).
 */
package app.analytics;

import app.support.IndexedSupplier;

import live.hms.video.connection.stats.clientside.manager.StatsSamplingManager;
import live.hms.video.factories.HMSVideoDecoderFactory;
import live.hms.video.media.capturers.camera.CameraControl;
import live.hms.video.media.tracks.HMSRemoteVideoTrack;
import live.hms.video.sdk.NetworkObserverUseCase;
import live.hms.video.sdk.SDKDelegate;
import live.hms.video.signal.jsonrpc.JSONRpcSignal;

import kotlin.jvm.functions.Function0;

public final class SettingsProvider implements Function0<Object> {
    /**
     * Set once at construction; invoke has no other input, so one instance always takes the same
     * branch.
     */
    public final int index;

    public SettingsProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return new AnalyticsSupplier(0);
            case 1:
                return StatsSamplingManager.b();
            case 2:
                return StatsSamplingManager.a();
            case 3:
                return StatsSamplingManager.c();
            case 4:
                // Each call returns a new list, so two callers never share one.
                return new java.util.ArrayList<>();
            case 5:
                return new java.util.ArrayList<>();
            case 6:
                return new java.util.ArrayList<>();
            case 7:
                return new java.util.ArrayList<>();
            case 8:
                return HMSVideoDecoderFactory.a();
            case 9: {
                // The thread is started before it is returned, so each invoke with index 9 leaves
                // a new running thread owned by the caller.
                android.os.HandlerThread t = new android.os.HandlerThread("safe-variable-thread");
                t.start();
                return t;
            }
            case 10:
                return CameraControl.e();
            case 11:
                return HMSRemoteVideoTrack.a();
            case 12:
                return NetworkObserverUseCase.a();
            case 13:
                return SDKDelegate.w();
            case 14:
                return SDKDelegate.b();
            case 15:
                return SDKDelegate.l();
            case 16:
                return JSONRpcSignal.b();
            case 17:
                return JSONRpcSignal.a();
            case 18:
                return new IndexedSupplier(1);
            case 19:
                return new AnalyticsSupplier(1);
            case 20:
                return new AnalyticsSupplier(1);
            default:
                return new AnalyticsSupplier(2);
        }
    }
}
