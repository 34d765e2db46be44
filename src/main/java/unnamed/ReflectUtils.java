/*
 * Uses reflection to read a static String field and call a static no-argument int method on
 * classes looked up by name. setAccessible lets private members be read as well. Any failure, such
 * as a missing class or member or a wrong type, is printed and replaced by a fallback: a fixed
 * string, or -1 for the int.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static String readStaticString() {

        String unknow = StringDecryptor.decrypt("");

        try {
            Class aClass = Class.forName(StringDecryptor.decrypt(""));
            Field string = aClass.getDeclaredField(StringDecryptor.decrypt(""));
            string.setAccessible(true);
            // A null receiver works only for a static field; an instance field would throw, and
            // the catch would return the fallback.
            String result = (String) string.get(null);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return unknow;
    }

    public static int readStaticInt() {

        int unknow = -1;
        try {
            Class aClass = Class.forName(StringDecryptor.decrypt(""));
            Method string = aClass.getDeclaredMethod(StringDecryptor.decrypt(""));
            string.setAccessible(true);
            // The cast unboxes an Integer; a null or non-Integer result throws, and the catch
            // turns that into -1.
            int result = (int) string.invoke(null);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return unknow;
    }
}
