/*
 * Single callback reporting whether an operation succeeded, with a token string alongside.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(boolean success, String token);
}
