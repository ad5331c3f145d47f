// In-memory stand-in for Realm (io.realm), used because Realm's native library can't load on this JVM.
package io.realm;

/** Base class of the stored records. */
public abstract class RealmObject {
    /**
     * No check that the object is stored, unlike Realm, which throws.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
