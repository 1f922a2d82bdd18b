// Stand-in for Fabric API's Event: the listeners of one callback.
package net.fabricmc.fabric.api.event;

import java.util.concurrent.CopyOnWriteArrayList;

public final class Event<T> extends CopyOnWriteArrayList<T> {

    public void register(T listener) {
        add(listener);
    }
}
