package network;

/** Whether the device has a usable network. */
public final class NetworkStatus {
    /**
     * Immutable; a new instance is made for each network change.
     */
    public final boolean isConnected;

    public NetworkStatus(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
