/*
 * Passes process lifecycle events on to a MyApplication; ON_START is the only event acted on, and
 * it calls onMoveToForeground so an app open ad can be shown when the app comes to the foreground.
 */
package com.torrero.azkardaynight.application;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  final MyApplication target;

  MyApplication_LifecycleAdapter(MyApplication target) {  this.target = target;  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Calls made for ON_ANY are ignored.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        this.target.onMoveToForeground();
      }
    }
  }
}
