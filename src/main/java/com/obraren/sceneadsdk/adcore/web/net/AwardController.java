package com.obraren.sceneadsdk.adcore.web.net;

import android.content.Context;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.obraren.app.StringDecoder;
import com.obraren.sceneadsdk.base.net.BaseNetController;

public class AwardController extends BaseNetController {

    public AwardController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void requestAward(final Consumer<Optional<Award>> consumer) {
        String fullUrl = StringDecoder.decode("");

        post(getTag(), fullUrl, Award.class, null, consumer);
    }
}
