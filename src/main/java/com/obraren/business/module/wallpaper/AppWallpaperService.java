package com.obraren.business.module.wallpaper;

import android.service.wallpaper.WallpaperService;

/** The app's live wallpaper (a plain one: the engine draws nothing of its own). */
public class AppWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
