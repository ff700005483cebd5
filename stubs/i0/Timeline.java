// Stand-in for ExoPlayer: a timeline, the ordered uids of its periods.
package i0;

import java.util.ArrayList;
import java.util.List;

public final class Timeline {
    private final List<Object> periodUids;

    public Timeline(List<Object> periodUids) {
        this.periodUids = new ArrayList<>(periodUids);
    }

    public boolean isEmpty() {
        return periodUids.isEmpty();
    }

    public Object getUidOfPeriod(int index) {
        return periodUids.get(index);
    }

    public int getIndexOfPeriod(Object uid) {
        return periodUids.indexOf(uid);
    }
}
