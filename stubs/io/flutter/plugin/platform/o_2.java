// Stand-in for Flutter's platform-view plumbing: records the flags it is given.
package io.flutter.plugin.platform;

import java.util.ArrayList;
import java.util.List;

public class o_2 {
    public final List<Boolean> flags = new ArrayList<>();

    public void f(boolean flag) {
        flags.add(flag);
    }
}
