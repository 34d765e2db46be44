/*
 * Route-registered UrlProvider that reads every address from ToolBootstrap's config on each call,
 * so it caches nothing and sees config changes at once. Only getLoginUrl adds logic. It looks up
 * the server URL with PairLookupKt.findPair and returns the pair's second value when the first is
 * true; otherwise it returns the server URL with a fixed suffix appended. init does nothing, so
 * the provider needs no setup.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.bucket.ToolBootstrap;
import com.obraren.tool.utils.LogUtils2;

import kotlin.Pair;

@Route(path = "/toolstatistics/statistics")
public class StatisticsServiceImpl implements UrlProvider {

    @Override
    public String getBaseUrl() {
        return ToolBootstrap.getConfig().getServerUrl();
    }

    @Override
    public String getLoginUrl() {
        // The Boolean in the pair chooses the branch. The returned String comes from a fresh
        // findPair call with the same argument rather than from value.
        Pair<Boolean, String> value = PairLookupKt.findPair(ToolBootstrap.getConfig().getServerUrl());
        // getFirst unboxes the Boolean, so a pair holding a null first value would throw
        // NullPointerException here.
        boolean hasChannel = value.getFirst();

        LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                + ToolBootstrap.getConfig().getServerUrl() + StringDecryptor.decrypt("") + hasChannel + StringDecryptor.decrypt("") + PairLookupKt.findPair(ToolBootstrap.getConfig().getServerUrl()).getSecond());
        if (hasChannel) {
            return PairLookupKt.findPair(ToolBootstrap.getConfig().getServerUrl()).getSecond();
        } else {
            LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                    + ToolBootstrap.getConfig().getServerUrl() + StringDecryptor.decrypt("") + ToolBootstrap.getConfig().getServerUrl() + StringDecryptor.decrypt(""));
            // This fallback is used when findPair reports no match: the configured server URL plus
            // a fixed suffix.
            return ToolBootstrap.getConfig().getServerUrl() + StringDecryptor.decrypt("");
        }

    }

    @Override
    public String getUploadUrl() {
        return ToolBootstrap.getConfig().getUploadUrl();
    }

    @Override
    public String getConfigUrl() {
        return ToolBootstrap.getConfig().getConfigUrl();
    }

    @Override
    public String getReportUrl() {
        return ToolBootstrap.getConfig().getReportUrl();
    }

    @Override
    public String getDownloadUrl() {
        return ToolBootstrap.getConfig().getDownloadUrl();
    }

    @Override
    public String getDataServerUrl() {
        return ToolBootstrap.getConfig().getDataServerUrl();
    }

    @Override
    public String getTestDataServerUrl() {
        return ToolBootstrap.getConfig().getTestDataServerUrl();
    }

    @Override
    public String getUserProperty() {
        return ToolBootstrap.getConfig().getUserProperty();
    }

    @Override
    public String getUmengAppKey() {
        return ToolBootstrap.getConfig().getUmengAppKey();
    }

    /**
     * Left empty because every value is read from ToolBootstrap when it is requested.
     */
    @Override
    public void init(Context context) {

    }
}
