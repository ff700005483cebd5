/*
 * Callback interface that receives one DataItem per delivery through onData.
 */
package app.events;

import app.data.DataItem;

public interface DataListener {
    void onData(DataItem data);
}
