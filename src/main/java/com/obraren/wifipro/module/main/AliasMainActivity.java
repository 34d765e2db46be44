package com.obraren.wifipro.module.main;

import com.obraren.main.MainActivity;

/** The main screen under the app's own package: the tool layer's entry class. */
public class AliasMainActivity extends MainActivity {
}
