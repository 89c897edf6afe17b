// Stand-in for the SDK's copy of a template-view library (com.vivo.advv): written from its callers, called members only.
package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

// hands a template's events (a tap, ...) to the processors registered for their type
public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }

    public boolean emitEvent(int type, EventData data) {
        List<IEventProcessor> list = processors.get(type);
        boolean handled = false;
        if (list != null) {
            for (IEventProcessor processor : list) {
                handled |= processor.process(data);
            }
        }
        return handled;
    }
}
