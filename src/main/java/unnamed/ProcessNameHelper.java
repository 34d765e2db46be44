/*
 * Reads the current process name from the kernel's cmdline file on first use and caches it in a
 * static field for later calls.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the current process name from /proc/self/cmdline and caches it.
 */
public class ProcessNameHelper {
    /**
     * Public and non-final, so other code can overwrite the cached name.
     */
    public static String processName = null;

    @NonNull
    public static String getProcessName() {

        if (processName != null) {
            return processName;
        }
        FileInputStream cmdlineReader = null;
        try {
            cmdlineReader = new FileInputStream("/proc/self/cmdline");
            byte[] temp = new byte[256];
            int readLen = 0;
            int readData = cmdlineReader.read();
            // Stops at the first NUL byte, at end of stream (-1) or after 256 bytes, so a longer
            // name is cut off.
            while (readData > 0 && readLen < temp.length) {
                temp[readLen++] = (byte) readData;
                readData = cmdlineReader.read();
            }
            // If nothing was read, processName stays null, so this call returns null and the next
            // call reads the file again.
            if (readLen > 0) {
                processName = new String(temp, 0, readLen, "UTF-8");
            }
        } catch (Throwable e) {
            // Any failure caches an empty string, so later calls return it without retrying.
            processName = "";
        } finally {
            if (cmdlineReader != null) {

                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }
}
