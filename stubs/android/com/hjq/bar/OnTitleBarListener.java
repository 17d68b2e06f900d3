/* Stand-in for the com.hjq.bar title bar library (no registry serves it): clicks on the bar's three parts. */
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    default void onLeftClick(View view) {}

    default void onTitleClick(View view) {}

    default void onRightClick(View view) {}
}
