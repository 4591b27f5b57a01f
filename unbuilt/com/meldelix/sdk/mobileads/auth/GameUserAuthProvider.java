/*
 * Builds user sessions from the auth info the game publishes through a UserContext live data, and
 * asks the game's delegate for a fresh token when a caller's session is stale. authenticateUser
 * answers at once when the held session already differs from the stale one. Otherwise it queues
 * the callback, and for the first caller of a round it calls onInvalidToken and arms a
 * three-second timeout. Whichever comes first, the observer or the timeout, posts a result to
 * every queued callback, clears the queue and ends the round. The instance monitor guards the
 * queue, the round flag and the held session.
 */
package com.meldelix.sdk.mobileads.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.meldelix.sdk.mobileads.config.UserAuthInfo;
import com.meldelix.sdk.mobileads.config.UserContext;
import com.meldelix.sdk.mobileads.execution.CompletionBlock;
import com.meldelix.sdk.mobileads.execution.MainThreadExecutor;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Will perform session authentication using the game provided implementation of {@link GameUserAuthProviderDelegate}.
 */
public class GameUserAuthProvider implements UserAuthProvider {
    private static final String LOG_TAG = GameUserAuthProvider.class.getSimpleName();

    private final UserContext mUserContext;
    private final GameUserAuthProviderDelegate mDelegate;
    /**
     * Callbacks waiting on the current round; each one is answered once, and then the list is
     * cleared.
     */
    private final List<CompletionBlock<UserSessionResult>> mCompletionBlocks = new ArrayList<>();
    private final Handler mHandler;

    private Runnable mTimeoutAuthInfo;

    private boolean mRequestInProgress;
    private boolean mIsTest;

    private UserSession mUserSession;
    private String mAppId;

    private static final int USER_AUTH_INFO_TIMEOUT_MS = 3000;

    private final Observer<UserAuthInfo> userAuthInfoObserver = new Observer<UserAuthInfo>() {
        @Override
        public void onChanged(@Nullable UserAuthInfo userAuthInfo) {
            synchronized (GameUserAuthProvider.this) {
                // Cancels the pending timeout so it cannot later fail the callbacks of a newer
                // round and clear that round's flag.
                mHandler.removeCallbacks(mTimeoutAuthInfo);
                UserSessionResult result = null;
                // All three fields must be non-empty. Otherwise every waiting callback gets an
                // error, and the held session stays as it was.
                if (userAuthInfo != null &&
                        !TextUtils.isEmpty(userAuthInfo.getSnId()) &&
                        !TextUtils.isEmpty(userAuthInfo.getSnZid()) &&
                        !TextUtils.isEmpty(userAuthInfo.getSnAuthToken())) {

                    mUserSession = new UserSession(mAppId, parseSnId(userAuthInfo.getSnId()), userAuthInfo.getSnZid(), userAuthInfo.getSnAuthToken());
                    result = new UserSessionResult(mUserSession, null);
                } else {
                    result = new UserSessionResult(null, "On changed to invalid userAuthInfo");
                }

                for (int i = 0; i < mCompletionBlocks.size(); ++i) {
                    postResult(result, mCompletionBlocks.get(i));
                }
                mCompletionBlocks.clear();
                mRequestInProgress = false;
            }
        }
    };

    /**
     * @param context         to enable the SDK access to system resources.
     * @param userContext     that will be used to observer user auth info changes.
     * @param delegate        will be called by this provider when user needs to be authenticated.
     *                        Details of current session will be passed in for token invalidation.
     */
    public GameUserAuthProvider(Context context, String appId, UserContext userContext, GameUserAuthProviderDelegate delegate) {
        mAppId = appId;
        mUserContext = userContext;
        mDelegate = delegate;
        mHandler = new Handler(context.getMainLooper());
        // Unlike the observer, this path does not check for empty fields, so incomplete initial
        // auth info still yields a session. In that case snId falls back to 24 if it is not a
        // number.
        if (mUserContext != null && mUserContext.getUserAuthInfo() != null) {
            UserAuthInfo userAuthInfo = mUserContext.getUserAuthInfo();
            mUserSession = new UserSession(mAppId, parseSnId(userAuthInfo.getSnId()), userAuthInfo.getSnZid(), userAuthInfo.getSnAuthToken());
        }
        observeUserAuthInfoChange();
    }

    @Override
    public synchronized void authenticateUser(Context context, CompletionBlock<UserSessionResult> completionBlock, UserSession staleUserSession) {
        // If the held session already differs from the caller's, it is returned without calling
        // the delegate. For example, with held token b and stale token a, the caller gets the held
        // session.
        if (isNewUserSession(staleUserSession)) {
            postResult(new UserSessionResult(mUserSession, null), completionBlock);
            return;
        }

        if (mDelegate == null) {
            postResult(new UserSessionResult(null, "Unable to retrieve token"), completionBlock);
            return;
        }

        // Queued before the in-progress check, so callers that join a running round receive that
        // round's result.
        mCompletionBlocks.add(completionBlock);
        if (mRequestInProgress) {
            return;
        }

        mRequestInProgress = true;
        mDelegate.onInvalidToken(staleUserSession != null ? staleUserSession.getAuthToken() : null);
        timeoutAuthInfo();
    }

    public UserSession getUserSession() {
        return mUserSession;
    }

    /**
     * Returns false when no session is held, so the delegate must be asked. Returns true when the
     * caller has no stale session. Otherwise returns true only if snid, zid or token differ.
     */
    private boolean isNewUserSession(UserSession staleUserSession) {
        if (mUserSession == null) {
            return false;
        }

        if (staleUserSession == null) {
            return true;
        }

        return staleUserSession.getSnid() != mUserSession.getSnid() || !TextUtils.equals(staleUserSession.getZid(), mUserSession.getZid()) || !TextUtils.equals(staleUserSession.getAuthToken(), mUserSession.getAuthToken());
    }

    /**
     * Issue an error callback if the auth token is not available for a period
     */
    private void timeoutAuthInfo() {
        mTimeoutAuthInfo = new Runnable() {
            @Override
            public void run() {
                synchronized (GameUserAuthProvider.this) {
                    for (int i = 0; i < mCompletionBlocks.size(); ++i) {
                        // Each waiting callback gets its own error result. The observer stays
                        // registered, so auth info that arrives later still replaces the held
                        // session.
                        final UserSessionResult result = new UserSessionResult(null, "Requesting auth token timed out");
                        postResult(result, mCompletionBlocks.get(i));
                    }
                    mCompletionBlocks.clear();
                    mRequestInProgress = false;
                }
            }
        };

        mHandler.postDelayed(mTimeoutAuthInfo, USER_AUTH_INFO_TIMEOUT_MS);
    }

    private int parseSnId(String snId) {
        int id = 24;
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so all of these return 24.
            id = Integer.parseInt(snId);
        } catch (NumberFormatException e) {
            AdLog.e(LOG_TAG, "Unable to parse snId " + snId);
        }
        return id;
    }

    private void observeUserAuthInfoChange() {
        // Without live data nothing is observed, and every round that calls the delegate can end
        // only by timeout.
        if (getUserAuthInfoLiveData() == null) return;
        // Posted to the main looper because LiveData.observeForever must run on the main thread.
        // It also delivers any value the live data already holds, which runs the observer at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getUserAuthInfoLiveData().observeForever(userAuthInfoObserver);
            }
        });
    }

    private void stopObservingUserAuthInfoChange() {
        if (getUserAuthInfoLiveData() == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getUserAuthInfoLiveData().removeObserver(userAuthInfoObserver);
            }
        });
    }

    @Nullable
    private MutableLiveData<UserAuthInfo> getUserAuthInfoLiveData() {
        return mUserContext != null && mUserContext.getOnChangedUserAuthInfo() != null ? mUserContext.getOnChangedUserAuthInfo() : null;
    }

    private void postResult(final UserSessionResult result, final CompletionBlock<UserSessionResult> completionBlock) {
        // When mIsTest is true, the block runs directly on the calling thread while the caller's
        // lock is still held; otherwise MainThreadExecutor delivers it.
        if (mIsTest) {
            completionBlock.onComplete(result);
        } else {
            MainThreadExecutor.postResult(result, completionBlock);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        stopObservingUserAuthInfoChange();
        super.finalize();
    }
}
