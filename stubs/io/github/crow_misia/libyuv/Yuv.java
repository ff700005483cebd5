// Stand-in for libyuv: converts I420 planes to ARGB (B,G,R,A bytes in memory) with BT.601 limited-range coefficients.
package io.github.crow_misia.libyuv;

import java.nio.ByteBuffer;

public final class Yuv {
    private Yuv() {
    }

    /**
     * Works in floats, where libyuv uses fixed-point integer math, so some channel values can
     * differ slightly from libyuv's.
     */
    public static void convertI420ToARGB(ByteBuffer srcY, int srcStrideY, int srcOffsetY,
            ByteBuffer srcU, int srcStrideU, int srcOffsetU,
            ByteBuffer srcV, int srcStrideV, int srcOffsetV,
            ByteBuffer dstARGB, int dstStrideARGB, int dstOffsetARGB, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                float c = 1.164f * ((srcY.get(srcOffsetY + row * srcStrideY + col) & 0xFF) - 16);
                int u = (srcU.get(srcOffsetU + (row / 2) * srcStrideU + col / 2) & 0xFF) - 128;
                int v = (srcV.get(srcOffsetV + (row / 2) * srcStrideV + col / 2) & 0xFF) - 128;
                int out = dstOffsetARGB + row * dstStrideARGB + 4 * col;
                dstARGB.put(out, clamp(c + 2.018f * u));
                dstARGB.put(out + 1, clamp(c - 0.391f * u - 0.813f * v));
                dstARGB.put(out + 2, clamp(c + 1.596f * v));
                dstARGB.put(out + 3, (byte) 255);
            }
        }
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
