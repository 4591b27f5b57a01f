/*
 * Stores ad events in ZMobileAdsDatabase under one lock, and caches the last full-screen and
 * banner impression details in memory and SharedPreferences. Each event operation opens the
 * database, calls setTransactionSuccessful only when its work succeeded, and closes in finally,
 * and an SQLException is logged rather than thrown. mEventCount follows the stored row count and
 * is checked against the configured maximum. The database is created only in start, so the event
 * methods rely on start having run and on destroy not having cleared it.
 */
package com.meldelix.sdk.mobileads;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Handler;
import android.os.HandlerThread;

import com.meldelix.sdk.mobileads.config.ClientConfigOptions;
import com.meldelix.sdk.mobileads.model.AdEvent;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An implementation of AdLocalStorage that uses a database to store events.
 */
class DefaultAdLocalStorage implements AdLocalStorage {
	private ZMobileAdsDatabase mDb = null;
	private final Object mSynchLock = new Object();
	private static final String OPEN_DB_ERROR = "Could not open database";
	private AdConfiguration mConfig;
	/**
	 * In-memory count of stored events, raised by addEvent, lowered by deleteEvents and reloaded
	 * by syncEventCount. It is compared with getEventRecordMax to cap inserts.
	 */
	private long mEventCount = 0;
	private final HandlerThread mHandlerThread;
	private Handler mHandler;
	private static final String LOG_TAG;
	
	static {
	        LOG_TAG = "DefaultAdLocalStorage";
	}

	DefaultAdLocalStorage(AdConfiguration config, HandlerThread handlerThread) {
		mConfig = config;
		mHandlerThread = handlerThread;
	}
	
	/**
	 * The database is created only once. If a handler thread was given, pending flags are cleared
	 * and the count is reloaded on that thread, so events left marked pending from an earlier
	 * session become sendable again.
	 */
	public void start(Context context, AdsDelegate adsDelegate, ClientConfigOptions clientConfigOptions) {
		if(mDb == null) {
			mDb = new ZMobileAdsDatabase(context);
		}
		
		if(mHandlerThread != null) {	
			mHandler = new Handler(mHandlerThread.getLooper());
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					resetAllEvents();
					syncEventCount();
				}
			});
		}
	}

	public void setAdsDelegate(AdsDelegate adsDelegate) {
		// no op
	}

	public void pause() {
		// no op for the default
	}

	public void resume() {
		// no op for the default
	}

    public void destroy() {
        mDb = null;
    }
    
	/**
	 * Events are dropped without notice once the cap is reached. With a maximum of 100 and a count
	 * of 100, nothing is written and the id stays null.
	 */
	public void addEvent(AdEvent pingEvent) {
		// Only unsaved events (no id) are inserted. The cap check is made again under the lock,
		// so two adds cannot both pass it.
		if(pingEvent != null && pingEvent.getId() == null && mEventCount < mConfig.getEventRecordMax()) {
			synchronized (mSynchLock) {
				if (mEventCount >= mConfig.getEventRecordMax()) {
					return;
				}
				try {
					mDb.open();
					
					long rowId = mDb.insertEvent(pingEvent);
					// A row id of -1 is treated as a failed insert, so the id is left unset, the
					// count is not raised and nothing is committed.
					if(rowId != -1L) {
						pingEvent.setId(rowId);
						mEventCount++;
						
						mDb.setTransactionSuccessful();
					}
				} catch (SQLException sqlEx) {
		            AdLog.e(LOG_TAG, OPEN_DB_ERROR, sqlEx);
		        } finally {
		            mDb.close();
		        }	
			}
		}
	}

	/**
	 * Deletion is all or nothing. If 5 events are passed and only 4 rows are deleted,
	 * setTransactionSuccessful is not called and mEventCount keeps its old value.
	 */
	public void deleteEvents(List<AdEvent> adEvents) {
		synchronized (mSynchLock) {
			try {
				mDb.open();
				
				// check to see if we delete them all
				int deleted = mDb.deletePendingEvents(adEvents);
				
				// only commit when every event was deleted
				if(deleted == adEvents.size()) {
					mEventCount -= deleted;
					mDb.setTransactionSuccessful();
				}
			} catch (SQLException sqlEx) {
	            AdLog.e(LOG_TAG, "Could not deleteEvents", sqlEx);
	        } finally {
	            mDb.close();
	        }
		}
	}

	/**
	 * Returns null, not an empty list, when the database throws.
	 */
	public List<AdEvent> getNonPendingEvents() {
		List<AdEvent> events = null;
		synchronized (mSynchLock) {
			try {
				mDb.open();
				
				events = mDb.getAllNonPendingEvents();
				
				mDb.setTransactionSuccessful();
				
			} catch (SQLException sqlEx) {
	            AdLog.e(LOG_TAG, OPEN_DB_ERROR, sqlEx);
	        } finally {
	        	mDb.close();
			}
		}
		return events;
	}

	/**
	 * Marks the given events pending, for example while they are being sent. A null list is
	 * ignored.
	 */
	public void setEventsPending(List<AdEvent> events) {
		if(events != null) {
			synchronized (mSynchLock) {
				try {
					mDb.open();
					mDb.updatePendingOnEvents(events, true);
					
					mDb.setTransactionSuccessful();
				} catch (SQLException sqlEx) {
		            AdLog.e(LOG_TAG, OPEN_DB_ERROR, sqlEx);
		        } finally {
		        	mDb.close();
				}
			}
		}
	}
	
	/**
	 * Clears the pending flag on the given events so that getNonPendingEvents returns them again.
	 * A null list is ignored.
	 */
	public void resetEvents(List<AdEvent> events) {
		if(events != null) {
			synchronized (mSynchLock) {
				try {
					mDb.open();
					mDb.updatePendingOnEvents(events, false);
					
					mDb.setTransactionSuccessful();
				} catch (SQLException sqlEx) {
		            AdLog.e(LOG_TAG, OPEN_DB_ERROR, sqlEx);
		        } finally {
		        	mDb.close();
				}
			}
		}
	}
	
	public void resetAllEvents() {
		synchronized (mSynchLock) {
			List<AdEvent> allEvents = null;
			try {
				mDb.open();
				allEvents = mDb.getAllEvents();
				mDb.updatePendingOnEvents(allEvents, false);
				 
				mDb.setTransactionSuccessful();
			} catch (SQLException sqlEx) {
	            AdLog.e(LOG_TAG, OPEN_DB_ERROR, sqlEx);
	        } finally {
	            mDb.close();
	        }	
		}
	}

	/**
	 * Events without an id are inserted through addEvent, which may drop them at the cap, and
	 * their attempt count is not changed on this call. Java locks are reentrant, so addEvent
	 * taking mSynchLock again inside this block does not block.
	 */
	public void updateEventAttemptCount(List<AdEvent> events) {
		
		//If any of the events in this list do not have an ID, we must persist them before updating the count
		List<AdEvent> eventsToUpdate = new ArrayList<AdEvent>(events.size());
		Iterator<AdEvent> i = events.iterator();
		AdEvent nextEvent;
		synchronized (mSynchLock) {
			while(i.hasNext()) {
				nextEvent = i.next();
				if (nextEvent.getId() == null) {
					addEvent(nextEvent);
				} else {
					eventsToUpdate.add(nextEvent);
				}
			}
			
			//be sure we will actually update something before opening the db
			if (!eventsToUpdate.isEmpty()) {
				try {
					mDb.open();
					int updateCount = mDb.updateEventAttemptCount(eventsToUpdate);
					// Commits only if at least one row's attempt count changed.
					if (updateCount != 0) {
						mDb.setTransactionSuccessful();
					}
				} catch (SQLException sqlEx) {
					AdLog.e(LOG_TAG, OPEN_DB_ERROR, sqlEx);
				} finally {
					mDb.close();
				}
			}
		}
	}
	
	/**
	 * Reloads the count from the stored rows so the cap also counts events kept from earlier runs.
	 * On failure the previous value is kept.
	 */
	private void syncEventCount() {
		synchronized (mSynchLock) {
			try {
				mDb.open();
				mEventCount = mDb.getEventCount();
			} catch (SQLException sqlEx) {
				AdLog.e(LOG_TAG, OPEN_DB_ERROR, sqlEx);
			} finally {
				mDb.close();
			}	
		}
	}

	private static final String LAST_FULL_SCREEN_IMPRESSION_DETAILS_KEY = "fullscreenImpressionDetails";
	private static final String LAST_BANNER_IMPRESSION_DETAILS_KEY = "bannerImpressionDetails";
	private static final String IMPRESSION_DETAILS_SHARED_PREFERENCES = "com.meldelix.sdk.mobileads.ImpressionDetails";
	
	/**
	 * Lazily loaded caches. Each kind is guarded by locking on its own key constant, so
	 * full-screen and banner access do not block each other.
	 */
	private static AdImpressionDetails sLastFullScreenImpressionDetails;
	private static AdImpressionDetails sLastBannerImpressionDetails;
	
	private static SharedPreferences sSharedPreferences;
	
	public static AdImpressionDetails getLastFullScreenAdImpressionDetails(Context context) {
		synchronized(LAST_FULL_SCREEN_IMPRESSION_DETAILS_KEY) {
			if (sLastFullScreenImpressionDetails == null) {
				String rawValue = getSharedPreferences(context).getString(LAST_FULL_SCREEN_IMPRESSION_DETAILS_KEY, null);
				// Nothing is cached when no value is stored, so later calls read the preferences
				// again until a value is set.
				if (rawValue == null)
					return null;
				
				sLastFullScreenImpressionDetails = new AdImpressionDetails(rawValue);
			}
			
			return sLastFullScreenImpressionDetails;
		}
	}
	
	/**
	 * Updates the cache and writes the toString form of the details with apply(), which saves to
	 * disk asynchronously.
	 */
	public static void setLastFullScreenAdImpressionDetails(Context context, AdImpressionDetails adImpressionDetails) {
		synchronized(LAST_FULL_SCREEN_IMPRESSION_DETAILS_KEY) {
			sLastFullScreenImpressionDetails = adImpressionDetails;
			
			persistImpressionDetail(context, LAST_FULL_SCREEN_IMPRESSION_DETAILS_KEY, adImpressionDetails);
		}
	}
	
	public static AdImpressionDetails getLastBannerAdImpressionDetails(Context context) {
		synchronized(LAST_BANNER_IMPRESSION_DETAILS_KEY) {
			if (sLastBannerImpressionDetails == null) {
				String rawValue = getSharedPreferences(context).getString(LAST_BANNER_IMPRESSION_DETAILS_KEY, null);
				if (rawValue == null)
					return null;
				
				sLastBannerImpressionDetails = new AdImpressionDetails(rawValue);
			}
			
			return sLastBannerImpressionDetails;
		}
	}
	
	public static void setLastBannerAdImpressionDetails(Context context, AdImpressionDetails adImpressionDetails) {
		synchronized(LAST_BANNER_IMPRESSION_DETAILS_KEY) {
			sLastBannerImpressionDetails = adImpressionDetails;
			
			persistImpressionDetail(context, LAST_BANNER_IMPRESSION_DETAILS_KEY, adImpressionDetails);
		}	
	}
	
	/**
	 * The preferences object is fetched once and reused, so only the first context passed here is
	 * used to look it up.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		if (sSharedPreferences == null) {
			sSharedPreferences = context.getSharedPreferences(IMPRESSION_DETAILS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		}
		
		return sSharedPreferences;
	}
	
	private static void persistImpressionDetail(Context context, String key, AdImpressionDetails adImpressionDetails) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putString(key, adImpressionDetails.toString());
		editor.apply();
	}
}
