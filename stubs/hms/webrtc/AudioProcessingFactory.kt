// Stand-in for WebRTC: the audio processing module handed to the audio device.
package hms.webrtc

interface AudioProcessingFactory
