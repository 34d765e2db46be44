package unnamed;

/** Answer of a third-party authorisation (WeChat): the user's data, a cancel, or an error. */
public interface RequestCallback<T> {

    void onSuccess2(T data);

    void onCancel();

    void onError(String msg);
}
