// Stand-in for DSBridge (not served): how a native method answers a JavaScript call, at the end or on the way.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void setProgressData(T value);
}
