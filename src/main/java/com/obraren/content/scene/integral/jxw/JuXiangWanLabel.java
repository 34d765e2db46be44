package com.obraren.content.scene.integral.jxw;

/**
 * The game groups the JuXiangWan offer wall shows; the name is what the wall is told.
 */
public enum JuXiangWanLabel {
    all,
    isfast_ispuzzle_isfish_ismobile
}
