// Stand-in for the Flutter engine: a reference to the engine holder.
package support

import engine.EngineHolder

class EngineRef(val holder: EngineHolder)
