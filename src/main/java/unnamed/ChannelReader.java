/*
 * Finds the ZIP end-of-central-directory record by scanning backwards from the end of the
 * installed APK. It follows that record to the APK Signing Block, which sits just before the
 * central directory, and walks the block's id-value pairs for the channel entry. getChannel turns
 * any failure, such as a missing block, bad JSON or an I/O error, into null.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * 读取写在安装包 APK Signing Block 里的渠道信息(ID 0x71777777 的 JSON，取 channel 字段)；没有时返回 null
 */
public class ChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context) {
        try {
            String json = readChannelBlock(new File(context.getApplicationInfo().sourceDir));
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(File apk) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long length = f.length();
            // The record is at least 22 bytes and may be followed by a comment of up to 0xFFFF
            // bytes, so only that window is searched. For example, a 1000-byte file with no
            // comment has the record at offset 978.
            for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xFFFF); pos--) {
                f.seek(pos);
                // RandomAccessFile reads big-endian while ZIP fields are little-endian, hence each
                // reverseBytes; this value is the record's signature. The first match from the end
                // is used, and the method returns inside the loop.
                if (Integer.reverseBytes(f.readInt()) != 0x06054b50) {
                    continue;
                }
                f.seek(pos + 16);
                // Offset 16 of the record holds the central directory's start offset as an
                // unsigned 32-bit value.
                long centralDir = Integer.toUnsignedLong(Integer.reverseBytes(f.readInt()));
                // The signing block ends with an 8-byte size and a 16-byte magic string, directly
                // before the central directory.
                f.seek(centralDir - 24);
                long blockSize = Long.reverseBytes(f.readLong());
                byte[] magic = new byte[16];
                f.readFully(magic);
                if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) {
                    return null;
                }
                long end = centralDir - 24;
                // The size field does not count the leading 8-byte size field, so centralDir -
                // blockSize lands just past that field, on the first pair.
                f.seek(centralDir - blockSize);
                while (f.getFilePointer() < end) {
                    // Each pair is an 8-byte length, then a 4-byte id and the value. The length
                    // counts the id plus the value, so the value is pairLength - 4 bytes.
                    long pairLength = Long.reverseBytes(f.readLong());
                    int id = Integer.reverseBytes(f.readInt());
                    if (id == CHANNEL_BLOCK_ID) {
                        byte[] value = new byte[(int) pairLength - 4];
                        f.readFully(value);
                        return new String(value, StandardCharsets.UTF_8);
                    }
                    f.seek(f.getFilePointer() + pairLength - 4);
                }
                return null;
            }
        }
        return null;
    }
}
