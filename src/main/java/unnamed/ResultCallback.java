package unnamed;

/** Result of a sign-in or other user flow: the value, or why it failed. */
public interface ResultCallback<T> {

    void onSuccess(T data);

    void onError(String msg);
}
