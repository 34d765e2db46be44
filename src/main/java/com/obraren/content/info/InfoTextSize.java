package com.obraren.content.info;

/**
 * Text size of the news list, in sp.
 */
public enum InfoTextSize {
    NORMAL(16);

    private final int sp;

    InfoTextSize(int sp) {
        this.sp = sp;
    }

    public int getSp() {
        return sp;
    }
}
