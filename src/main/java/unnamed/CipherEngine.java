package unnamed;

/**
 * The engine behind {@link com.obraren.app.StringDecryptor}. Texts that the code hides stay hidden:
 * no working decoder is written, so a hidden text is handed back as it was given.
 */
public class CipherEngine {

    public String decryptWithKey(String encrypted, String key) {
        return encrypted;
    }
}
