// Stand-in for SmartRefreshLayout 1.x (not served; 2.x moved the package): how a header moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
