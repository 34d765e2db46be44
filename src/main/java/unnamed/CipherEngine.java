/*
 * Returns the encrypted string unchanged; the key does not affect the result.
 */
package unnamed;

public class CipherEngine {

    public String decryptWithKey(String encrypted, String key) {
        return encrypted;
    }
}
