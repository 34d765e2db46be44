/*
 * Builds two URL query fragments from a stored key, the product id and the app's channel. The
 * static block fills both keys once, when the class loads. Each builder method then prepends a
 * leading piece to a URL-encoded key, product and channel string.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.app.StringDecryptor;

import java.net.URLEncoder;

public class ChannelParamBuilder {

    /**
     * Final and static, so it is set exactly once, in the static block; any read from another
     * class makes that block run first.
     */
    public static final String keyPrimary;
    public static final String keySecondary;

    static {
        // Entries of the encrypted string table whose results are not kept
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        keyPrimary = StringDecryptor.decrypt("");
        keySecondary = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Only the part after the leading piece is URL-encoded, so a channel of a b&c comes out as
     * a+b%26c, while the leading piece is added unchanged.
     */
    public static String buildSecondaryParams() {
        return StringDecryptor.decrypt("")
                + URLEncoder.encode(keySecondary + AppConfig.productId + StringDecryptor.decrypt("")
                + ChannelReader2.getChannel(AppInfoUtils.getApplication()));
    }

    /**
     * Same layout as buildSecondaryParams, but it uses keyPrimary and reads the channel through
     * Utils.getApp() instead of AppInfoUtils.getApplication().
     */
    public static String buildPrimaryParams() {
        return StringDecryptor.decrypt("")
                + URLEncoder.encode(keyPrimary + AppConfig.productId + StringDecryptor.decrypt("")
                + ChannelReader2.getChannel(Utils.getApp()));
    }
}
