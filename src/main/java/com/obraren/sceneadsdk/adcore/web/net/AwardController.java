/*
 * Asks the server for an award through the post helper of BaseNetController and hands the parsed
 * Award, wrapped in an Optional, to the caller's consumer. The endpoint URL and the function name
 * both come from StringDecryptor.
 */
package com.obraren.sceneadsdk.adcore.web.net;

import com.obraren.app.StringDecryptor;

import android.content.Context;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.obraren.sceneadsdk.base.net.BaseNetController;

public class AwardController extends BaseNetController {

    public AwardController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decrypt("");
    }

    public void requestAward(final Consumer<Optional<Award>> consumer) {
        String fullUrl = StringDecryptor.decrypt("");

        post(getTag(), fullUrl, Award.class, null, consumer);
    }
}
