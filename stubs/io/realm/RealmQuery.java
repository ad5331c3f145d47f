// In-memory stand-in for Realm (io.realm), used because Realm's native library can't load on this JVM.
package io.realm;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/** Filters one class's records by Java field name. */
public class RealmQuery<E> {
    final Class<E> clazz;
    private Predicate<Object> filter = record -> true;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equalNumber(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equalNumber(field, value);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return where(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return where(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) {
        return where(field, v -> v instanceof Number && ((Number) v).longValue() >= value);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, long value) {
        return where(field, v -> v instanceof Number && ((Number) v).longValue() <= value);
    }

    public RealmQuery<E> contains(String field, String value) {
        return where(field, v -> v instanceof String && ((String) v).contains(value));
    }

    /**
     * Unlike Realm, whose results update themselves, this returns a snapshot taken now, which is
     * refreshed only after a change listener has been added.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null);
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> run() {
        return Realm.query(clazz, filter);
    }

    private RealmQuery<E> equalNumber(String field, Number value) {
        return where(field, v -> value == null ? v == null
                : v instanceof Number && ((Number) v).longValue() == value.longValue());
    }

    private RealmQuery<E> where(String field, Predicate<Object> test) {
        filter = filter.and(record -> test.test(Realm.read(record, field)));
        return this;
    }
}
