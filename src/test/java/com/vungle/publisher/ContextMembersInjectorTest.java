/*
 * Checks that ContextMembersInjector.create takes a provider and that injectMembers writes into
 * the holder's public context field the same instance the provider returns.
 */
package com.vungle.publisher;

import static org.junit.Assert.assertSame;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextMembersInjectorTest {
    @Test
    public void injectsTheProvidedContext() {
        Context context = RuntimeEnvironment.getApplication();
        ContextHolder holder = new ContextHolder();
        ContextMembersInjector.create(() -> context).injectMembers(holder);
        assertSame(context, holder.context);
    }
}
