/*
 * Provides the default call adapter, which lets a service method declare Call<T> as its return
 * type and get the Call back unchanged. The factory singleton is built only when the "retrofit2"
 * check passes, with its creation timed.
 */
package retrofit2;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * The default {@linkplain CallAdapter.Factory call adapter factory} which enables {@link Call}
 * returning methods.
 */
final class DefaultCallAdapterFactory extends CallAdapter.Factory {
  // Stays null when the retrofit2 SDK is disabled.
  static CallAdapter.Factory INSTANCE = null;

  static {
    Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/DefaultCallAdapterFactory;-><clinit>()V");
    if (DexBridge.isSDKEnabled("retrofit2")) {
      StartTimeStats startTimeStats = StartTimeStats.getInstance();
      startTimeStats.startMeasure("retrofit2", "Lretrofit2/DefaultCallAdapterFactory;-><clinit>()V");
      INSTANCE = new DefaultCallAdapterFactory();
      startTimeStats.stopMeasure("Lretrofit2/DefaultCallAdapterFactory;-><clinit>()V");
    }
  }

  @Override public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
      Retrofit retrofit) {
    // This is a raw-type check, so Call<User> matches. Any other return type yields null so that
    // another factory can try.
    if (getRawType(returnType) != Call.class) {
      return null;
    }
    // For Call<User> this extracts User, the type the converters must produce.
    final Type responseType = Utils.getCallResponseType(returnType);
    return new CallAdapter<Object, Call<?>>() {
      @Override public Type responseType() {
        return responseType;
      }

      @Override public Call<Object> adapt(Call<Object> call) {
        // No wrapping happens: execution and threading are left to the Call itself.
        return call;
      }
    };
  }
}
