/*
 * Represents an unexpected HTTP response as a checked exception that exposes the status code,
 * reason phrase and the Response itself. Construction is chained through three constructors so
 * logging and timing can run before the super call. The public constructor fetches StartTimeStats,
 * the middle one starts the measurement through DexBridge, and the last one builds the message and
 * copies the fields only if the measurement started. Each accessor logs, returns a default when
 * "retrofit2" is disabled (0, a generated empty string, or null), and otherwise times a call to a
 * plain getter.
 */
package retrofit2;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Exception for an unexpected HTTP response, carrying its status code and message.
 */
public class HttpException extends Exception {
  /**
   * A response with code 404 and message "Not Found" yields "HTTP 404 Not Found".
   */
  private static String safedk_HttpException_getMessage_fe8904f2f7c9f246785bb101b249e72d(Response<?> response) {
    if (response == null) throw new NullPointerException("response == null");
    return "HTTP " + response.code() + " " + response.message();
  }

  private int code;
  private String message;
  /**
   * Being transient, the Response is dropped if the exception is serialized, while code and
   * message survive.
   */
  private transient Response<?> response;

  public HttpException(Response<?> response) {
    // The helper's result only selects the private overload. The stopMeasure below runs after the
    // whole chain, including super, has finished.
    this(response, logAndGetStartTimeStats());
    StartTimeStats.getInstance().stopMeasure("Lretrofit2/HttpException;-><init>(Lretrofit2/Response;)V");
  }
	private static StartTimeStats logAndGetStartTimeStats(){
        Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/HttpException;-><init>(Lretrofit2/Response;)V");
		return StartTimeStats.getInstance();
	}
	
private HttpException(Response<?> response, StartTimeStats startTimeStats) {
        // The StartTimeStats argument is not read here; this call logs again and starts the
        // measurement.
        this(response, logAndStartMeasure());
    }

	private static boolean logAndStartMeasure(){
        Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/HttpException;-><init>(Lretrofit2/Response;)V");
		return DexBridge.startMeasureIfSDKEnabled("retrofit2|Lretrofit2/HttpException;-><init>(Lretrofit2/Response;)V");
	}

// Fields keep their defaults when the retrofit2 SDK is disabled.
private HttpException(Response<?> response, boolean measured) {
        // Java requires the super call first, so the message is chosen inline. It is the formatted
        // status when measurement started, and a fixed disabled notice otherwise.
        super(measured ? getMessage(response) : "SafeDK: SDK retrofit2 has been disabled");
        if (!measured)
            return;
        // Copying code and message keeps them available even when the transient response field is
        // lost.
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

	private static String getMessage(Response<?> response) {
      // Enablement is checked a second time, separately from the constructor's measurement. When
      // disabled, this returns a generated empty string instead of the status text.
      Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/HttpException;->getMessage(Lretrofit2/Response;)Ljava/lang/String;"); if(!DexBridge.isSDKEnabled("retrofit2")) return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    StartTimeStats.getInstance().startMeasure("retrofit2","Lretrofit2/HttpException;->getMessage(Lretrofit2/Response;)Ljava/lang/String;"); String message = safedk_HttpException_getMessage_fe8904f2f7c9f246785bb101b249e72d(response); StartTimeStats.getInstance().stopMeasure("Lretrofit2/HttpException;->getMessage(Lretrofit2/Response;)Ljava/lang/String;"); return message;
    }

	/** HTTP status code. */
  public int code() {
      // When disabled, this returns 0 regardless of the stored code.
      Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/HttpException;->code()I"); if(!DexBridge.isSDKEnabled("retrofit2")) return 0;  
    StartTimeStats.getInstance().startMeasure("retrofit2","Lretrofit2/HttpException;->code()I"); int safedk_HttpException_code_7a03900ae46fc4ffa0e3b72582faaadf = safedk_HttpException_code_7a03900ae46fc4ffa0e3b72582faaadf(); StartTimeStats.getInstance().stopMeasure("Lretrofit2/HttpException;->code()I"); return safedk_HttpException_code_7a03900ae46fc4ffa0e3b72582faaadf;
    }
	public int safedk_HttpException_code_7a03900ae46fc4ffa0e3b72582faaadf(){
	 return code; }
	
  /** HTTP status message. */
  public String message() {Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/HttpException;->message()Ljava/lang/String;"); if(!DexBridge.isSDKEnabled("retrofit2")) return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    StartTimeStats.getInstance().startMeasure("retrofit2","Lretrofit2/HttpException;->message()Ljava/lang/String;"); String safedk_HttpException_message_a56c21707a78a022e17a762781b7b318 = safedk_HttpException_message_a56c21707a78a022e17a762781b7b318(); StartTimeStats.getInstance().stopMeasure("Lretrofit2/HttpException;->message()Ljava/lang/String;"); return safedk_HttpException_message_a56c21707a78a022e17a762781b7b318;
    }
	public String safedk_HttpException_message_a56c21707a78a022e17a762781b7b318(){
	 return message;
}
	public Response<?> response() {
      // Returns null when disabled, and also after deserialization, because the field is
      // transient.
      Logger.d("Retrofit|SafeDK: Execution> Lretrofit2/HttpException;->response()Lretrofit2/Response;"); if(!DexBridge.isSDKEnabled("retrofit2")) return null;
    StartTimeStats.getInstance().startMeasure("retrofit2","Lretrofit2/HttpException;->response()Lretrofit2/Response;"); Response<?> safedk_HttpException_response_2876dced2011c3c1612cef0aab3b258a = safedk_HttpException_response_2876dced2011c3c1612cef0aab3b258a(); StartTimeStats.getInstance().stopMeasure("Lretrofit2/HttpException;->response()Lretrofit2/Response;"); return safedk_HttpException_response_2876dced2011c3c1612cef0aab3b258a;
    }
	public Response<?> safedk_HttpException_response_2876dced2011c3c1612cef0aab3b258a(){
	 return response;
	 }
}
