package unnamed;

/** Hears the device risk id (aid) and its result code when they change. */
public interface AidListener {
    void onResult(int resultCode, String aid);
}
