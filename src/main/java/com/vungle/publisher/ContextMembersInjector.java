/*
 * Fills a ContextHolder's context field from a Context provider, for a dependency injector. A
 * static initializer sets the flag that decides whether the constructor rejects a null provider.
 * create builds an injector, and injectMembers hands off to injectContext.
 */
package com.vungle.publisher;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link ContextHolder}.
 */
public final class ContextMembersInjector implements MembersInjector<ContextHolder> {
    // Stays false (null check always active) unless the SafeDK-measured initializer runs.
    private static boolean assertionsDisabled;
    private final Provider<Context> contextProvider;

    static {
        assertionsDisabled = false;
        Logger.d("Vungle|SafeDK: Execution> Lcom/vungle/publisher/mx;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.vungle")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.vungle", "Lcom/vungle/publisher/mx;-><clinit>()V");
            initAssertionStatus();
            instance.stopMeasure("Lcom/vungle/publisher/mx;-><clinit>()V");
        }
    }

    /**
     * Sets the flag to true only when assertions are off for this class, so the constructor then
     * skips its null check.
     */
    static void initAssertionStatus() {
        assertionsDisabled = !ContextMembersInjector.class.desiredAssertionStatus();
    }

    public ContextMembersInjector(Provider<Context> contextProvider) {
        // With the flag false, a null provider throws AssertionError. With it true, null is stored
        // and the failure surfaces later in injectContext.
        if (!assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
    }

    public static MembersInjector<ContextHolder> create(Provider<Context> contextProvider) {
        return new ContextMembersInjector(contextProvider);
    }

    @Override
    public void injectMembers(ContextHolder instance) {
        injectContext(instance);
    }

    public void injectContext(ContextHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get again, so whether instances share a Context depends on the
        // provider.
        instance.context = contextProvider.get();
    }
}
