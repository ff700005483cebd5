// Stand-in for the Flutter engine: holds the engine's native bridge.
package engine

import io.flutter.embedding.engine.FlutterJNI

class EngineHolder(val flutterJni: FlutterJNI)
