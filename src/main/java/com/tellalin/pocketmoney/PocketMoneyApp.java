/*
 * Runs as the application object: onCreate restores the saved or first configured language,
 * applies it to the app's resources, works out the display locale name and country code, prepares
 * the repeating notification alarm, publishes itself through getInstance and creates the analytics
 * entry point. Screens then call getTracker, trackEvent and trackScreenEvent, which share one
 * lazily built tracker per TrackerType. Language changes go through setLanguage, which applies,
 * names and persists the new code in that order. startAlarm and cancelAlarm rely on setupAlarm
 * having run first in onCreate.
 */
package com.tellalin.pocketmoney;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.beltenor.app42.paas.sdk.android.app.App42Application;
import com.ncashapp.indo1.R;
import com.tellalin.pocketmoney.service.InstallCallback;
import com.tellalin.pocketmoney.util.AppConfig;
import com.tellalin.pocketmoney.util.AppPreferences;
import com.tellalin.pocketmoney.util.TellalinLogger;
import com.tellalin.receivers.NotificationAlarmReceiver;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(mailTo = "crash-reports@mail.example")
public class PocketMoneyApp extends App42Application {

	Locale locale;
	String configValue = "";
	String localeName = "";
	private boolean enabled = false;
	private String languageCode = "";

	private String launchSource = "Normal App Launch";

	/**
	 * Kept after setupAlarm so that cancelAlarm passes the same PendingIntent that startAlarm
	 * scheduled; the alarm manager matches on it.
	 */
	private PendingIntent alarmIntent;
	AlarmManager alarmManager = null;

	/**
	 * Static and built on the first getPushManager call, so every caller shares one manager bound
	 * to the application context.
	 */
	private static PushNotificationManager pushManager = null;
	public static boolean debugEnabled = false;
	public static final String TAG = PocketMoneyApp.class.getSimpleName();
	private static com.google.android.gms.analytics.GoogleAnalytics globalTracker = null;
	/**
	 * Guards only the creation of globalTracker; reads of the field take no lock.
	 */
	private static ReentrantLock trackerLock = new ReentrantLock();

	 private static Context appContext; 
	/**
	 * Method to return the global tracker. If not already created, it will
	 * create one and return the same.
	 * 
	 * @param context
	 *            - The current context.
	 * @return the global tracker.
	 */
	public static com.google.android.gms.analytics.GoogleAnalytics getGlobalTracker(Context context) {
		// Create the global tracker object only if it is not already created
		// and no other thread is creating it at the same time.
		if (null == globalTracker && trackerLock.tryLock()) {
			try {
				// Check whether the tracker is still null. Because multiple
				// threads might have requested for the tracker at the same time
				// and this code will run for only one of the threads.
				if (null == globalTracker) {
					globalTracker = com.google.android.gms.analytics.GoogleAnalytics
							.getInstance(context);
				}
			} finally {
				// Release the lock.
				trackerLock.unlock();
			}
		}

		return globalTracker;
	}

	/**
	 * One tracker per TrackerType, filled lazily; it is only touched inside the synchronized
	 * getTracker, so two threads can't both create a tracker for the same type.
	 */
	HashMap<TrackerType, com.google.android.gms.analytics.Tracker> trackers = new HashMap<TrackerType, com.google.android.gms.analytics.Tracker>();
	/**
	 * Assigned at the end of onCreate, so getInstance returns null to any code that runs before
	 * then.
	 */
	private static PocketMoneyApp instance;

	public static PocketMoneyApp getInstance() {
		return instance;
	}
	
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Returns the cached tracker for the type, or builds it from the matching XML configuration
	 * through the global analytics instance and caches it, so later calls reuse the same object.
	 */
	public synchronized com.google.android.gms.analytics.Tracker getTracker(TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {
			// Getting the global tracker object, so that it can be used to get
			// any of the three tracker objects.
			com.google.android.gms.analytics.GoogleAnalytics globalTrackerInstance = getGlobalTracker(this);
			com.google.android.gms.analytics.Tracker t = null;

			// Depending on the requested tracker id, creating the tracker using
			// the corresponding xml file.
			if (trackerId == TrackerType.APP_TRACKER) {
				t = globalTrackerInstance.newTracker(R.xml.app_tracker);
			} else if (trackerId == TrackerType.GLOBAL_TRACKER) {
				t = globalTrackerInstance.newTracker(R.xml.global_tracker);
			} else {
				// Any type other than APP_TRACKER and GLOBAL_TRACKER gets the ecommerce
				// configuration.
				t = globalTrackerInstance.newTracker(R.xml.ecommerce_tracker);
			}

			// Associating the tracker with the requested tracker id.
			trackers.put(trackerId, t);
		}
		return trackers.get(trackerId);
	}

	public PushNotificationManager getPushManager() {
		if (pushManager == null) {
			pushManager = new PushNotificationManager(
					getApplicationContext());
		}
		return pushManager;
	}

	public void setLaunchSource(String source) {
		launchSource = source;
	}

	/**
	 * Sends one event hit on the app tracker, with the url argument carried as the event label.
	 */
	public void trackEvent(String category, long val, String action, String url) {
		com.google.android.gms.analytics.Tracker t = getTracker(TrackerType.APP_TRACKER);
		t.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
				.setCategory(category)
				.setValue(val).setAction(action).setLabel(url)
				.build());
	}

	public void trackScreenEvent(String screenName, String category,
			String action, String label, Long value) {
		com.google.android.gms.analytics.Tracker t = getTracker(TrackerType.APP_TRACKER);
		// The screen name is set on the shared app tracker, so it also stays on hits that later
		// calls send through that tracker.
		t.setScreenName(screenName);
		com.google.android.gms.analytics.HitBuilders.EventBuilder hb = new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(category)
				.setAction(action).setLabel(label);
		// The value is optional; with null the hit carries no value field.
		if (value != null) {
			hb.setValue(value.longValue());
		}
		t.send(hb.build());
		
	}

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public String getLocaleName() {
        return localeName;
    }


	/**
	 * Applying the locale first means resources switch at once; updateLocale then reads the new
	 * languageCode, and the code is persisted last so the next onCreate restores it through
	 * loadLanguage.
	 */
	public void setLanguage(String language) {
		languageCode = language;
		applyLocale(languageCode);

		updateLocale();

		AppPreferences pref = AppPreferences.getInstance(this);
		pref.setLanguage(languageCode);
	}

	public void updateLocale() {
		AppConfig config = AppConfig.getInstance();
		localeName = Locale.getDefault().toString();
		// languageCodes and localeNames are parallel lists: with codes ["en", "id"] and the code
		// "id", index 1 is found and the name at localeNames index 1 replaces the default.
		if (config.hasCountryLists && !languageCode.equals("")) {
			int index = config.languageCodes.indexOf(languageCode);
			localeName = config.localeNames.get(index);
		}
	}

	public void applyLocale(String language) {
		// Only the resources configuration changes; Locale.getDefault is left alone, so the
		// fallback in updateLocale still reads the device default.
		locale = new Locale(language);

			Resources resources = getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			Configuration configuration = resources.getConfiguration();
			configuration.locale = locale;
			resources.updateConfiguration(configuration, displayMetrics);
	}

	/**
	 * A saved preference wins; without one, the first configured language code is used. The result
	 * is also stored in languageCode.
	 */
	public String loadLanguage() {
		// Load persisted config here.
		AppPreferences preferences = AppPreferences.getInstance(this);

		
		AppConfig config = AppConfig.getInstance();
		// In case there is saved preference, use it
		if (preferences.getLanguage() != null) {
			languageCode = preferences.getLanguage();

		}
		// Otherwise use the first available language
		else {
			languageCode = config.languageCodes.get(0);
		}
		return languageCode;
	}

	public void loadConfig() {
		// Load persisted config here.
		AppConfig config = AppConfig.getInstance();
		configValue = config.countryCode;
	}

	public String getConfigValue() {
		return configValue;
	}

	/**
	 * Must run before startAlarm, which uses alarmManager and alarmIntent directly; onCreate calls
	 * it for that reason.
	 */
	public void setupAlarm() {
		alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, NotificationAlarmReceiver.class);	
		alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0); 
		
	}
	
	public void startAlarm() {
	 // The first alarm fires 8 * 60 * 60 * 1000 = 28,800,000 ms (eight hours) from now and then
	 // repeats every eight hours, waking the device.
	 alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
			    System.currentTimeMillis() + 8 * 60 * 60 * 1000,
			     8 * 60 * 60 * 1000, alarmIntent);
	}
	
	/**
	 * The null check lets this run safely even if setupAlarm never did.
	 */
	public void cancelAlarm() {	
		if (null != alarmManager) {
			TellalinLogger.logInfo("mAlarmManager is not null");
			alarmManager.cancel(alarmIntent);
			
			if(null != alarmIntent)
			{
				TellalinLogger.logInfo("alarmIntent is not null");
			}
		}
	}

	InstallCallback serviceListener = null;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public PocketMoneyApp() {
		serviceListener = new PackagesInfoCallback(this); 
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Application context, available through PocketMoneyApp.getAppContext()
	    appContext = this.getApplicationContext();
		
		final AppConfig config = AppConfig.getInstance();
		// The language is restored only when the config has country lists, and an empty code
		// leaves the resources untouched.
		if (config.hasCountryLists) {
			loadLanguage();
			if (!languageCode.equals("")) {
				applyLocale(languageCode);
			}
		}
		
		updateLocale();
		loadConfig();
		
		setupAlarm();
		
		// Set only after the locale, config and alarm are ready, so getInstance callers see a
		// fully set up object.
		instance = this;
		
		globalTracker = getGlobalTracker(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
