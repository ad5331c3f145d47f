// In-memory stand-in for Realm (io.realm), used because Realm's native library can't load on this JVM.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A snapshot of a query's records. Once a listener is added it is live: after a transaction that
 * touched its class it re-runs its query and calls its listeners on the registering thread's Looper.
 */
public class RealmResults<E> extends AbstractList<E> {
    final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile List<E> records;
    private volatile Handler handler;

    /**
     * Loaded once here and re-run only after a listener is added, whereas Realm results on a
     * looper thread update themselves.
     */
    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.records = load();
    }

    @Override
    public E get(int index) {
        return records.get(index);
    }

    @Override
    public int size() {
        return records.size();
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(query, field, order);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (handler == null) {
            Looper looper = Looper.myLooper();
            handler = new Handler(looper != null ? looper : Looper.getMainLooper());
            Realm.LIVE.add(this);
        }
        listeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        Realm.LIVE.removeIf(results -> results == this);
        handler = null;
    }

    void refreshLater() {
        Handler target = handler;
        if (target != null) {
            target.post(() -> {
                records = load();
                for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                    listener.onChange(this);
                }
            });
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<E> load() {
        List<E> found = query.run();
        if (sortField != null) {
            Comparator<E> order = (a, b) -> {
                Comparable x = (Comparable) Realm.read(a, sortField);
                Object y = Realm.read(b, sortField);
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            };
            found.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return found;
    }
}
