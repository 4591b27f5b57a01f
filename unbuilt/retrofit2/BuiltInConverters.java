/*
 * Supplies Retrofit's fallback converters for bodies that need no serialization library: raw
 * ResponseBody results, Void results, RequestBody parameters, and a toString converter. The two
 * factory methods match on the requested type and hand back a shared singleton, or return null so
 * Retrofit can ask other factories. Each singleton is created in its nested class's static
 * initializer only when DexBridge reports "retrofit2" enabled, with the creation timed through
 * StartTimeStats. Otherwise INSTANCE stays null, and the factory then returns null even for a
 * matching type.
 */
package retrofit2;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Streaming;

final class BuiltInConverters extends Converter.Factory {
  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations,
      Retrofit retrofit) {
    // This is an exact identity match, so a subclass of ResponseBody does not take this branch.
    // With @Streaming the body is passed through unread; otherwise it is read fully and the
    // original is closed.
    if (type == ResponseBody.class) {
      return Utils.isAnnotationPresent(annotations, Streaming.class)
          ? StreamingResponseBodyConverter.INSTANCE
          : BufferingResponseBodyConverter.INSTANCE;
    }
    // Only the boxed Void.class matches here.
    if (type == Void.class) {
      return VoidResponseBodyConverter.INSTANCE;
    }
    return null;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Unlike the response side, this accepts subclasses. getRawType strips generics, so any type
    // whose raw class extends RequestBody gets the pass-through converter.
    if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
      return RequestBodyConverter.INSTANCE;
    }
    return null;
  }

  /**
   * Used when a call's result is discarded: convert closes the body without reading it and always
   * yields null.
   */
  static final class VoidResponseBodyConverter implements Converter<ResponseBody, Void> {
    // Stays null when the retrofit2 SDK is disabled.
    static VoidResponseBodyConverter INSTANCE = null;

    static {
      // The log line runs on every class load, before the enabled check.
      Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/BuiltInConverters$VoidResponseBodyConverter;-><clinit>()V");
      if (DexBridge.isSDKEnabled("retrofit2")) {
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("retrofit2", "Lretrofit2/BuiltInConverters$VoidResponseBodyConverter;-><clinit>()V");
        INSTANCE = new VoidResponseBodyConverter();
        startTimeStats.stopMeasure("Lretrofit2/BuiltInConverters$VoidResponseBodyConverter;-><clinit>()V");
      }
    }

    @Override public Void convert(ResponseBody value) throws IOException {
      // The close is skipped entirely when okhttp3 is disabled, so in that case the body stays
      // open.
      safedk_ResponseBody_close_15d767a19590c892b8a189e27819bc4a(value);
      return null;
    }

    /**
     * Timing wraps only the close call; if close throws, stopMeasure is never reached.
     */
    public static void safedk_ResponseBody_close_15d767a19590c892b8a189e27819bc4a(ResponseBody responseBody) {
      Logger.d("OkHttp|SafeDK: Call> Lokhttp3/ResponseBody;->close()V");
      if (!DexBridge.isSDKEnabled("okhttp3"))
        return;
      StartTimeStats startTimeStats = StartTimeStats.getInstance();
      startTimeStats.startMeasure("okhttp3", "Lokhttp3/ResponseBody;->close()V");
      responseBody.close();
      startTimeStats.stopMeasure("Lokhttp3/ResponseBody;->close()V");
    }
  }

  static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
    static RequestBodyConverter INSTANCE = null;

    static {
      Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/BuiltInConverters$RequestBodyConverter;-><clinit>()V");
      if (DexBridge.isSDKEnabled("retrofit2")) {
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("retrofit2", "Lretrofit2/BuiltInConverters$RequestBodyConverter;-><clinit>()V");
        INSTANCE = new RequestBodyConverter();
        startTimeStats.stopMeasure("Lretrofit2/BuiltInConverters$RequestBodyConverter;-><clinit>()V");
      }
    }

    @Override
    public RequestBody convert(RequestBody value) throws IOException {
      // Identity conversion: the caller-supplied body is sent exactly as given.
      return value;
    }
  }

  static final class StreamingResponseBodyConverter
      implements Converter<ResponseBody, ResponseBody> {
    static StreamingResponseBodyConverter INSTANCE = null;

    static {
      Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/BuiltInConverters$StreamingResponseBodyConverter;-><clinit>()V");
      if (DexBridge.isSDKEnabled("retrofit2")) {
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("retrofit2",
            "Lretrofit2/BuiltInConverters$StreamingResponseBodyConverter;-><clinit>()V");
        INSTANCE = new StreamingResponseBodyConverter();
        startTimeStats.stopMeasure("Lretrofit2/BuiltInConverters$StreamingResponseBodyConverter;-><clinit>()V");
      }
    }

    @Override public ResponseBody convert(ResponseBody value) throws IOException {
      // The body is returned unread and still open, so the caller owns it and must close it.
      return value;
    }
  }

  static final class BufferingResponseBodyConverter
      implements Converter<ResponseBody, ResponseBody> {
    static BufferingResponseBodyConverter INSTANCE = null;

    static {
      Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/BuiltInConverters$BufferingResponseBodyConverter;-><clinit>()V");
      if (DexBridge.isSDKEnabled("retrofit2")) {
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("retrofit2",
            "Lretrofit2/BuiltInConverters$BufferingResponseBodyConverter;-><clinit>()V");
        INSTANCE = new BufferingResponseBodyConverter();
        startTimeStats.stopMeasure("Lretrofit2/BuiltInConverters$BufferingResponseBodyConverter;-><clinit>()V");
      }
    }

    @Override public ResponseBody convert(ResponseBody value) throws IOException {
      // The finally block closes the original whether or not buffering succeeds. The caller
      // therefore only ever receives what Utils.buffer produced, never the live body.
      try {
        // Buffer the entire body.
        return Utils.buffer(value);
      } finally {
        safedk_ResponseBody_close_15d767a19590c892b8a189e27819bc4a(value);
      }
    }
    public static void safedk_ResponseBody_close_15d767a19590c892b8a189e27819bc4a(ResponseBody responseBody){
    	Logger.d("OkHttp|SafeDK: Call> Lokhttp3/ResponseBody;->close()V");
        // This uses the same okhttp3 gate as the helper in VoidResponseBodyConverter, so a
        // disabled SDK leaves the original body unclosed after buffering.
        if(!DexBridge.isSDKEnabled("okhttp3"))
            return;
        StartTimeStats.getInstance().startMeasure("okhttp3","Lokhttp3/ResponseBody;->close()V");
        responseBody.close();
        StartTimeStats.getInstance().stopMeasure("Lokhttp3/ResponseBody;->close()V");
        }
  }

  /**
   * Converts any object through its toString. Neither factory method in this class returns it.
   */
  static final class ToStringConverter implements Converter<Object, String> {
    static ToStringConverter INSTANCE = null;

    static {
      Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/BuiltInConverters$ToStringConverter;-><clinit>()V");
      if (DexBridge.isSDKEnabled("retrofit2")) {
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("retrofit2", "Lretrofit2/BuiltInConverters$ToStringConverter;-><clinit>()V");
        INSTANCE = new ToStringConverter();
        startTimeStats.stopMeasure("Lretrofit2/BuiltInConverters$ToStringConverter;-><clinit>()V");
      }
    }

    @Override
    public String convert(Object value) {
      // A null value throws NullPointerException here.
      return value.toString();
    }
  }
}
