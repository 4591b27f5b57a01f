// Stand-in for Vungle's holder of the application context, filled by ContextMembersInjector.
package com.vungle.publisher;

import android.content.Context;

public class ContextHolder {
    public Context context;
}
