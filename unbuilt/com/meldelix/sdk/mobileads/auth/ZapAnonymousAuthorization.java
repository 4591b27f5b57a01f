package com.meldelix.sdk.mobileads.auth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meldelix.sdk.mobileads.execution.CompletionBlock;
import com.meldelix.sdk.mobileads.execution.MainThreadExecutor;
import com.meldelix.sdk.mobileads.execution.ServiceThreadPoolExecutor;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Will perform anonymous authentication with zap's auth server.
 * Note: This is a singleton. Use getSharedInstance().
 */
public class ZapAnonymousAuthorization implements UserAuthProvider {
    private static final String LOG_TAG = ZapAnonymousAuthorization.class.getSimpleName();

    private static ZapAnonymousAuthorization sSharedInstance;
    private static ZapAnonymousAuthorizationStorage sStorage;
    private final String mAppId;
    private final String HTTPS_STATUS_FORBIDDEN = "403";

    private final List<CompletionBlock<UserSessionResult>> mCompletionBlocks = new ArrayList<>();
    private boolean mRequestInProgress = false;
    private boolean mReAuthenticated = false;

    private ZapAnonymousAuthorization(String appId) {
         mAppId = appId;
    }

     /**
     * Retrieve shared instance of ZapAnonymousAuthentication to perform anonymous authorization.
     *
     * @param appId back end appId
     * @return The shared instance or null if there was an issue.
     */
    public static synchronized ZapAnonymousAuthorization getSharedInstance(String appId) {
        // An empty appId never creates or returns the instance.
        if (TextUtils.isEmpty(appId)) {
            Log.e(LOG_TAG, "Empty appID was passed.");
            return null;
        }

        if (sSharedInstance == null) {
            sSharedInstance = new ZapAnonymousAuthorization(appId);
        }

        // The first non-empty appId fixes the singleton. A later call with a different appId gets
        // null rather than a second instance.
        if (!appId.equals(sSharedInstance.mAppId)) {
            Log.e(LOG_TAG, "Cannot change ZapAnonymousAuthorization appId from " + sSharedInstance.mAppId + " to " + appId + ". Returning null instead.");
            return null;
        }

        return sSharedInstance;
    }

    @Override
    public synchronized void authenticateUser(Context context, CompletionBlock<UserSessionResult> completionBlock, UserSession staleUserSession) {
        // The stale session is ignored, and anonymous auth always runs the stored-id or
        // registration flow on the shared thread pool.
        authenticateAnonymousUser(ServiceThreadPoolExecutor.getSharedThreadPool(), context, completionBlock);
    }

    /**
     * Will initiate communication with zap's auth server to obtain device registration (userID) and session authorization (session token).
     * Executed callbacks happen on the main thread.
     *
     * @param executor Will ensure all asynchronous networking is run off the main thread.
     * @param context  to enable the SDK access to system resources.
     * @param completionBlock is the callback that will execute once the session authorization has completed or failed.
     */
    public synchronized void authenticateAnonymousUser(final Executor executor, final Context context, final CompletionBlock<UserSessionResult> completionBlock) {
        // All callers are queued, but only the first of a burst starts network work. onResult then
        // answers them all together.
        mCompletionBlocks.add(completionBlock);
        if (mRequestInProgress) {
            return;
        }
        mRequestInProgress = true;

        final ZapAnonymousAuthorizationStorage storage = getStorage(context);
        final String deviceId = storage.getDeviceId();
        final String prefsUserId = storage.getAnonymousUserId();
        // A stored user id skips device registration and goes straight to issuing a token.
        // Otherwise the device is registered first and the claimed id is stored.
        if (prefsUserId != null) {
            callIssueToken(executor, prefsUserId, deviceId, storage);
        } else {
            callRegisterDevice(executor, deviceId, storage);
        }
    }

    void callRegisterDevice(final Executor executor,
                            final String deviceId,
                            final ZapAnonymousAuthorizationStorage storage) {
        RegisterDeviceCall registerDeviceCall = new RegisterDeviceCall(deviceId);
        registerDeviceCall.execute(
            executor,
            new CompletionBlock<RegisterDeviceResult>() {
                @Override
                public void onComplete(RegisterDeviceResult result) {
                    String claimedUserId = result.getUserId();
                    // A registration result without a user id ends the whole request with the
                    // registration error.
                    if (claimedUserId != null) {
                        storage.setAnonymousUserId(claimedUserId);
                        callIssueToken(executor, claimedUserId, deviceId, storage);
                    } else {
                        final UserSessionResult userSessionResult = new UserSessionResult(null, result.getErrorMessage());
                        onResult(userSessionResult);
                    }
                }
            }
        );
    }

    void callIssueToken(final Executor executor,
                        final String userId,
                        final String deviceId,
                        final ZapAnonymousAuthorizationStorage storage) {
        IssueTokenCall issueTokenCall = new IssueTokenCall(mAppId, userId, deviceId);
        if (AdLog.isEnabled()) {
            AdLog.i(LOG_TAG,"ZADE: starting Issue token call");
        }
        issueTokenCall.execute(
            executor,
            new CompletionBlock<IssueTokenResult>() {
                @Override
                public void onComplete(final IssueTokenResult result) {
                    final UserSessionResult userSessionResult = new UserSessionResult(result.getSession(), result.getErrorMessage());
                    // The first error mentioning 403 in a request discards the stored ids and
                    // registers a new device instead of reporting failure. The queued blocks stay
                    // pending and the in-progress flag stays set until that retry finishes; a
                    // second 403 is reported.
                    if (userSessionResult.getErrorMessage() != null && userSessionResult.getErrorMessage().contains(HTTPS_STATUS_FORBIDDEN) && !mReAuthenticated) {
                        mReAuthenticated = true;
                        reAuthenticateUser(executor, storage);
                    }
                    else
                    {
                        onResult(userSessionResult);
                    }
                }
            }
        );
    }

    private void reAuthenticateUser(final Executor executor, final ZapAnonymousAuthorizationStorage storage) {
        clearAnonymousStorage(storage);
        // The device id is refreshed after clearing and read back afterward, so registration uses
        // the new id rather than the one from the rejected token call.
        storage.refreshDeviceId();
        callRegisterDevice(executor, storage.getDeviceId(), storage);
    }

    private void clearAnonymousStorage(ZapAnonymousAuthorizationStorage storage) {
        storage.setAnonymousUserId(null);
        storage.setDeviceId(null);
    }

    void onResult(final UserSessionResult result) {
        synchronized (this) {
            for (int i = 0; i < mCompletionBlocks.size(); ++i) {
                MainThreadExecutor.postResult(result, mCompletionBlocks.get(i));
            }
            mCompletionBlocks.clear();
            // Resetting the flags after clearing the queue lets the next authenticateAnonymousUser
            // call start a new request, with its own retry.
            mRequestInProgress = false;
            mReAuthenticated = false;
        }
    }

    /** Thread safe storage retrieval. */
    static synchronized ZapAnonymousAuthorizationStorage getStorage(final Context context) {
        // Storage is created once from the first context passed, and later contexts are ignored.
        if (sStorage == null) {
            sStorage = new ZapAnonymousAuthorizationStorage(context);
        }
        return sStorage;
    }
}
