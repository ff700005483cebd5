// Stand-in for WebRTC: the GL drawer a renderer is given; nothing is drawn here.
package hms.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
}
