package com.obraren.content.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface InfoListener {

    /** The news place loaded: its channels, each shown by {@link InfoLoader#loadFragment(String)}. */
    void onLoaded(@NonNull InfoLoader loader, @Nullable List<String> channels);

    void onLoadedError(String msg);
}
