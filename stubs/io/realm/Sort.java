// In-memory stand-in for Realm (io.realm), used because Realm's native library can't load on this JVM.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
