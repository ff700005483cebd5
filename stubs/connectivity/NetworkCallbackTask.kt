// Stand-in for Flutter's connectivity plugin: a pending reply and the owner holding the connectivity service.
package connectivity

import android.net.ConnectivityManager
import channel.MethodResultCallback

class NetworkCallbackTask(val owner: ConnectivityOwner, val result: MethodResultCallback)

class ConnectivityOwner(val connectivityManager: ConnectivityManager)
