/*
 * Key list whose contains checks the keys set instead. Add, remove, poll and the maxSize limit
 * don't touch that set, so callers must keep both in step.
 */
package app.preload;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class BoundedKeyQueue<K> extends LinkedList<K> {

    /** 查询键set */
    public Set<K> keys;

    /** 队列最大值 */
    public final int maxSize;

    public BoundedKeyQueue(int maxSize) {
        keys = new HashSet<>(0);
        this.maxSize = maxSize;
    }

    @Override
    public boolean contains(Object object) {
        return keys.contains(object);
    }

}
