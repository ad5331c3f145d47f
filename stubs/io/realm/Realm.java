// In-memory stand-in for Realm (io.realm), used because Realm's native library can't load on this JVM.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * One process-wide store: records by class, then by their @PrimaryKey value, kept by reference.
 * One lock guards it; a transaction holds the lock and records the classes it touched, whose
 * live results are re-run and notified once it commits.
 */
public final class Realm implements Closeable {
    private static final Object LOCK = new Object();
    private static final Map<Class<?>, LinkedHashMap<Long, RealmObject>> STORE = new HashMap<>();
    private static final ThreadLocal<Set<Class<?>>> TOUCHED = new ThreadLocal<>();
    private static final Map<String, Field> FIELDS = new ConcurrentHashMap<>();
    static final List<RealmResults<?>> LIVE = new CopyOnWriteArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Unlike Realm, an exception inside the transaction keeps every change made before it, with no
     * rollback, and a nested call on the same thread is not refused.
     */
    public void executeTransaction(Transaction transaction) {
        Set<Class<?>> touched = new HashSet<>();
        synchronized (LOCK) {
            TOUCHED.set(touched);
            try {
                transaction.execute(this);
            } finally {
                TOUCHED.remove();
            }
        }
        for (RealmResults<?> results : LIVE) {
            if (touched.contains(results.query.clazz)) {
                results.refreshLater();
            }
        }
    }

    /**
     * Unlike Realm, this also runs outside a transaction and stores the object itself rather than
     * a copy, so later changes to it show in queries; its primary key must be numeric.
     */
    public void insertOrUpdate(RealmObject object) {
        synchronized (LOCK) {
            STORE.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>()).put(id(object), object);
            touch(object.getClass());
        }
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    public void deleteAll() {
        synchronized (LOCK) {
            for (Class<?> clazz : STORE.keySet()) {
                touch(clazz);
            }
            STORE.clear();
        }
    }

    /**
     * This does nothing, unlike Realm, which releases the instance and refuses further use of it.
     */
    @Override
    public void close() {
    }

    static void delete(RealmObject object) {
        synchronized (LOCK) {
            Map<Long, RealmObject> records = STORE.get(object.getClass());
            if (records != null) {
                records.remove(id(object));
            }
            touch(object.getClass());
        }
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> query(Class<E> clazz, Predicate<Object> filter) {
        List<E> found = new ArrayList<>();
        synchronized (LOCK) {
            Map<Long, RealmObject> records = STORE.get(clazz);
            if (records != null) {
                for (RealmObject record : records.values()) {
                    if (filter.test(record)) {
                        found.add((E) record);
                    }
                }
            }
            // A record found inside a transaction may be mutated there.
            if (!found.isEmpty()) {
                touch(clazz);
            }
        }
        return found;
    }

    /** Reads a field by its Java name, looking through the superclasses; "" reads the @PrimaryKey field. */
    static Object read(Object object, String name) {
        Field field = FIELDS.computeIfAbsent(object.getClass().getName() + "#" + name, k -> {
            for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (name.equals(f.getName()) || (name.isEmpty() && f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class))) {
                        f.setAccessible(true);
                        return f;
                    }
                }
            }
            throw new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getName());
        });
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long id(RealmObject object) {
        return ((Number) read(object, "")).longValue();
    }

    private static void touch(Class<?> clazz) {
        Set<Class<?>> touched = TOUCHED.get();
        if (touched != null) {
            touched.add(clazz);
        }
    }
}
