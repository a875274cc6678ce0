/*
 * Keeps one static instance holding a list of entries, each with a name and a number, together
 * with a separate lock object.
 */
package faceverify;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public final class SerialTaskQueue {

    // the static instance.
    public static SerialTaskQueue instance = new SerialTaskQueue();

    /**
     * The list starts empty and is a plain ArrayList.
     */
    public ArrayList<QueueEntry> items;

    public final Object lock;

    public static final class QueueEntry {

        public String name;

        public int number;


    }

    public SerialTaskQueue() {
        // the created executor is not kept
        Executors.newSingleThreadExecutor();
        items = new ArrayList<>();
        lock = new Object();
    }
}
