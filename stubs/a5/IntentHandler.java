// Stand-in for Firebase Messaging: the service part that handles an incoming intent; it keeps what it handled.
package a5;

import android.content.Intent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IntentHandler {
    public final List<Intent> handled = new CopyOnWriteArrayList<>();

    public void handleIntent(Intent intent) {
        handled.add(intent);
    }
}
