/*
 * Runs a two-tone beat generator screen with ads and analytics gated by consent. onCreate restores
 * the saved consent choice, starts ad setup, builds the frequency labels, buttons, seek bar and
 * banner container, and starts the consent flow only when no choice was saved. The low and high
 * frequencies are shared fields, changed by the log-scale seek bar and by vertical drags on either
 * half of the screen. consentMode (0 unset, 1 given, 2 declined, 3 under age) decides how ad
 * requests are tagged, whether analytics starts and which links the info dialog offers. It is
 * saved to preferences on back, on destroy and on each choice.
 */
package com.privanex.soundbeat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
	AudioTrack audioTrack;
	boolean playing = false;
	/**
	 * Together with lowFrequency this gives a starting pair of 440 and 443 Hz, a 3 Hz gap that the
	 * seek bar keeps.
	 */
	float lowFrequency = 440;
	float highFrequency = 443;

    FirebaseAnalytics analytics;
    FirebaseRemoteConfig remoteConfig;

	private boolean frequencyChanged = false;
	TextView fadingTextView;
	boolean fadeStarted = false;
	AlphaAnimation fadeAnimation;
	AdView adView;
	private AdRequest adRequest;
	private String interstitialAdUnit = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	private boolean paused = false;
	private String bannerAdUnit = "YOUR_ADMOB_BANNER_UNIT_ID";
	TextView lowFreqText;
	private RelativeLayout mainLayout;
	private LinearLayout buttonLayout;
	private Button playButton;
	private Button stopButton;
	private Button infoButton;
	private SeekBar frequencySeekBar;
	private TextView highFreqText;
	private Context appContext;
	/**
	 * True only between touch start and touch stop on the seek bar.
	 */
	private boolean seeking = false;
	private String appKey = "sound_beats";
	// Ads initialized - 0 - not yet (get consent and init all), 1 - consent
	// given, 2 - consent denied, 3 - is under the age of consent
	int consentMode = 0;
	private String mainSceneName = "mainScene";
	/**
	 * Switched to the dialog scene while an info or consent dialog is open on API 17 and later.
	 */
	String currentScene = "mainScene";
	private String alertDialogSceneName = "alertDialogScene";
	private String unityGameId = "YOUR_UNITY_GAME_ID";
	boolean bannerReady = false;
	boolean pendingBanner = false;
	private boolean unityInitStarted = false;
	String maxAdContentRating = "G"; // max ad content rating for ad requests
	private boolean consentShown = false;
	boolean firstRun = true;
	boolean adsEnabled = false;
	private int screenHeight;
	private int screenWidth;
	private int lastX;
	private int lastY;
	View rootView;
	ShowAdPlacementContent adPlacementContent;
	protected ArrayList sceneStack = new ArrayList();
	FrameLayout adContainer;
	boolean adRequested = false;
	Activity activity;

	private Handler uiHandler = new MainHandler(this);

	private SharedPreferences pref;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        activity = this;
        appContext = getApplicationContext();

		// preliminary
		pref = getPreferences(MODE_PRIVATE);
		// A missing key reads as 0, so a first launch starts with no consent choice.
		consentMode = pref.getInt("consentMode", 0);
		// Firebase Analytics is created only for modes 1 and 2, never for 0 (no choice yet) or 3
		// (under age).
		if ((consentMode > 0) && (consentMode < 3)) {
            analytics = FirebaseAnalytics.getInstance(this);
		}

		new AdsInitThread(this).start();

		// Google Analytics
		MyApplication application = (MyApplication) getApplication();
		application.getTracker(TrackerType.APP_TRACKER);

		// keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Point size = new Point();

		// getting screen size
		Display display = getWindowManager().getDefaultDisplay();
		// Display.getSize needs API 13; older releases fall back to the deprecated width and
		// height getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		} else {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}

		Typeface font = Typeface.createFromAsset(getAssets(), "IMPACT.TTF");

		// initialize fade animation
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		// Fades to fully transparent over 250 ms and stays transparent afterwards; the play button
		// starts it once.
		fadeAnimation.setDuration(250);
		fadeAnimation.setFillAfter(true);

		mainLayout = findViewById(R.id.main);
		buttonLayout = findViewById(R.id.linearLayout1);

		sceneStack.add(mainSceneName);

		// banner container
		adContainer = new FrameLayout(this);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.WRAP_CONTENT);
		adContainer.setLayoutParams(params);
		mainLayout.addView(adContainer);

		// banner ad
		adView = new AdView(this);
		adView.setAdUnitId(bannerAdUnit);
		// Kept invisible at first so the banner slot shows nothing before an ad arrives.
		adView.setVisibility(View.INVISIBLE);
		adView.setAdSize(AdSize.BANNER); // initialize with banner ad size
		// banner ad load request
		if (consentMode > 0) loadAdRequest();
		adView.setAdListener(new AdLoadListener(this));

		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		adContainer.addView(adView, params2);

		int lowFreq = (int) lowFrequency;
		int highFreq = (int) highFrequency;

		lowFreqText = findViewById(R.id.textView2);
		lowFreqText.setText(Integer.toString(lowFreq) + "\nHz");
		lowFreqText.setTypeface(font);
		lowFreqText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
		lowFreqText.setGravity(Gravity.CENTER);

		highFreqText = findViewById(R.id.textView3);
		highFreqText.setText(Integer.toString(highFreq) + "\nHz");
		highFreqText.setTypeface(font);
		highFreqText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
		highFreqText.setGravity(Gravity.CENTER);

		fadingTextView = findViewById(R.id.textView1);

		// buttons
		playButton = new Button(this);
		playButton.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
		playButton.setText("Play");
		playButton.setOnClickListener(new PlayButtonListener(this));
		buttonLayout.addView(playButton);
		stopButton = new Button(this);
		stopButton.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
		stopButton.setText("Stop");
		stopButton.setOnClickListener(new StopClickListener(this));
		buttonLayout.addView(stopButton);

		infoButton = new Button(this);
		infoButton.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
		infoButton.setText("Info");
		infoButton.setOnClickListener(new InfoClickListener(this));
		buttonLayout.addView(infoButton);

		// seek bar
		frequencySeekBar = findViewById(R.id.seekBar1);
		// Progress equals log10(frequency) × 100000, so the maximum 430103 maps to 10^4.30103 ≈
		// 20000 Hz.
		frequencySeekBar.setMax(430103);
		frequencySeekBar.setOnSeekBarChangeListener(this);
		// 440 Hz gives log10(440) ≈ 2.64345, so the thumb starts near 264345.
		frequencySeekBar.setProgress((int) (Math.log10(lowFrequency) * 100000));
		// The consent flow is started only when no choice has been stored.
		if (consentMode == 0) new ConsentInitThread(this).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// report activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		// Marks playback off when the screen leaves view; PlayButtonListener starts a new sound
		// task only while this flag is false.
		playing = false;
	}

	public void onPause() {
		super.onPause();
		paused = true;
		playing = false;
		// Wrapped in a catch-all so that pausing with no track created yet, or with a track that
		// rejects stop, does not end the activity.
		try {
			audioTrack.stop();
			audioTrack.flush();
		}
		catch (Exception ex) {
		}
	}

	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onDestroy() {
		// Saves the choice before teardown so the next launch restores it.
		saveConsentMode();
		super.onDestroy();
		// clearing cache
		try {
			File appCache = getCacheDir();

			if ((appCache != null) && appCache.isDirectory()) {
				deleteDirectory(appCache);
			}
		} catch (Exception ex) {
		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only touch drags update the frequencies, so the setProgress call in onCreate, which runs
		// while seeking is false, leaves the starting 440 and 443 Hz untouched.
		if (seeking) {
			// Reverses the log mapping: progress 264345 gives 10^2.64345 ≈ 440 Hz, and the high
			// tone is set 3 Hz above it, capped at 20000.
			lowFrequency = (float) Math.pow(10, (float) progress / 100000);
			highFrequency = (float) Math.pow(10, (float) progress / 100000) + 3;
			if (highFrequency > 20000)
				highFrequency = 20000;
			int lowFreq = (int) lowFrequency;
			int highFreq = (int) highFrequency;

			lowFreqText.setText(Integer.toString(lowFreq) + "\nHz");
			highFreqText.setText(Integer.toString(highFreq) + "\nHz");
			frequencyChanged = true;
			logDebug("SEEKBAR " + Integer.toString(progress));
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		seeking = true;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		seeking = false;
	}

	public boolean onTouchEvent(MotionEvent actionEvent) {
		int x;
		int y;
		// Each move event shifts one frequency by 1 Hz: the left half of the screen moves the low
		// tone and the right half the high tone. Upward movement raises it and any other movement
		// lowers it, within 0 to 20000.
		if (actionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
			x = (int) actionEvent.getX();
			y = (int) actionEvent.getY();
			frequencyChanged = true;
			if (x < screenWidth / 2) {
				if (y < lastY) {
					if (lowFrequency < 20000)
						lowFrequency++;
				} else if (lowFrequency > 0)
					lowFrequency--;
			} else {
				if (y < lastY) {
					if (highFrequency < 20000)
						highFrequency++;
				} else if (highFrequency > 0)
					highFrequency--;
			}
			int lowFreq = (int) lowFrequency;
			int highFreq = (int) highFrequency;

			lowFreqText.setText(Integer.toString(lowFreq) + "\nHz");
			highFreqText.setText(Integer.toString(highFreq) + "\nHz");
			// Stored so the next move event can compare its y with this one.
			lastX = (int) actionEvent.getX();
			lastY = (int) actionEvent.getY();
		}
		// Returning false leaves the event unconsumed.
		return false;
	}

	/**
	 * Deletes depth first, each child before its parent; the first failure stops the walk and
	 * returns false, and a plain file skips the loop and is deleted directly.
	 */
	private static boolean deleteDirectory(File directory) {
		if ((directory != null) && directory.isDirectory()) {
			String[] children = directory.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirectory(new File(directory,
						children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return directory.delete();
	}

	// hide ads
	public final void hideAds() {
		try {

			// Runs the change on the UI thread so this can be called from any thread; errors from
			// posting are ignored.
			runOnUiThread(new HideAdsRunnable(this));
		} catch (Exception ex) {
		}
	}

	// show ads
	public final void showAds() {
		try {
			runOnUiThread(new ShowAdsRunnable(this));
		} catch (Exception ex) {
		}
	}

	// AdMob request
	public final void loadAdRequest() {
		// Every request carries the content rating; mode 2 adds npa=1 for non-personalized ads,
		// and mode 3 also tags the user as under the age of consent.
		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", maxAdContentRating);
		if (consentMode == 1) {
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(
					AdMobAdapter.class, extras).build();
		} else if (consentMode == 2) {
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(
					AdMobAdapter.class, extras).build();
		} else if (consentMode == 3) {
			extras.putString("npa", "1");
			extras.putBoolean("tag_for_under_age_of_consent", true);
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(
					AdMobAdapter.class, extras).build();
		}

		// In mode 0 no request is built, so nothing loads unless a request was built earlier.
		if ((adView != null) && (adRequest != null))
			adView.loadAd(adRequest);
	}

	// initialize UnityAds
	public final void initUnityAds() {
		// Three cases. A first call marks a banner as wanted and starts the Unity SDK once a
		// consent choice exists. Calls while initialization runs only mark the banner as wanted.
		// Once bannerReady is true, the banner is shown.
		if (!bannerReady && !unityInitStarted) {
			pendingBanner = true;
			try {
				if (consentMode > 0) {
					// Set before initialize so that a call made during initialization takes the
					// middle branch instead of starting again; in mode 0 the flag stays false and
					// a later call can retry.
					unityInitStarted = true;
					UnityMonetization.initialize(this, unityGameId,
							new UnityInitListener(this), false);
				}
			} catch (Exception ex) {
			}
		} else if (!bannerReady && unityInitStarted) {
			pendingBanner = true;
		} else if (bannerReady) {
			try {
				// Show banner
				pendingBanner = false;
				UnityBanners.setBannerListener(new BannerListener(this));
				UnityBanners.setBannerPosition(BannerPosition.TOP_CENTER);
				// Under-age users (mode 3) get the listener and position set but no banner load.
				if ((consentMode > 0) && (consentMode < 3))
					UnityBanners.loadBanner(this, "banner");
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		saveConsentMode();
		super.onBackPressed();
	}

	// store consent mode for next sessions
	final void saveConsentMode() {
		pref = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("consentMode", consentMode);
		// commit writes synchronously, so the value is stored before back navigation or teardown
		// continues.
		editor.commit();
	}

	// info dialog
	public final void showInfoDialog() {
		final InfoDialogHolder infoDialogParams = new InfoDialogHolder(this);
		
		AlertDialog.Builder infoBuilder = new AlertDialog.Builder(infoDialogParams.activity.activity);
		infoBuilder.setTitle(R.string.information);
		// info description
		ScrollView sv = new ScrollView(infoDialogParams.activity.getApplicationContext());
		LinearLayout lv = new LinearLayout(infoDialogParams.activity.getApplicationContext());
		lv.setOrientation(LinearLayout.VERTICAL);
		sv.addView(lv);

		TextView dialogTextView = new TextView(infoDialogParams.activity.activity);
		dialogTextView.setText(R.string.description);
		lv.addView(dialogTextView);
		
		dialogTextView = new TextView(infoDialogParams.activity.activity);
		// status of ads
		if (infoDialogParams.activity.consentMode == 1)
			dialogTextView.setText("\n" + infoDialogParams.activity.getResources().getString(R.string.ads_status)
						+ ": " + infoDialogParams.activity.getResources().getString(R.string.personalized));
			else // consent either is not required or was declined
				dialogTextView.setText("\n" + infoDialogParams.activity.getResources().getString(R.string.ads_status)
						+ ": " + infoDialogParams.activity.getResources().getString(R.string.non_personalized));
		lv.addView(dialogTextView);
		
		dialogTextView = new TextView(infoDialogParams.activity.activity);
		SpannableString content1 = new SpannableString("\nWithdraw Consent");
		content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
		dialogTextView.setText(content1);
		dialogTextView.setOnClickListener(new WithdrawConsentListener(infoDialogParams));
		// Withdraw appears only when consent was given and Give only when it was declined; modes 0
		// and 3 show neither link.
		if (infoDialogParams.activity.consentMode == 1) lv.addView(dialogTextView);
		
		dialogTextView = new TextView(infoDialogParams.activity.activity);
		SpannableString content2 = new SpannableString("\nGive Consent");
		content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
		dialogTextView.setText(content2);
		dialogTextView.setOnClickListener(new GiveConsentListener(infoDialogParams));
		if (infoDialogParams.activity.consentMode == 2) lv.addView(dialogTextView);
		
		dialogTextView = new TextView(infoDialogParams.activity.activity);
		SpannableString content3 = new SpannableString("\nPrivacy Policy");
		content3.setSpan(new UnderlineSpan(), 0, content3.length(), 0);
		dialogTextView.setText(content3);
		dialogTextView.setOnClickListener(new InfoPrivacyListener(infoDialogParams));
		lv.addView(dialogTextView);
		
		dialogTextView = new TextView(infoDialogParams.activity.activity);
		SpannableString content4 = new SpannableString("EULA");
		content4.setSpan(new UnderlineSpan(), 0, content4.length(), 0);
		dialogTextView.setText(content4);
		dialogTextView.setOnClickListener(new InfoEulaListener(infoDialogParams));
		lv.addView(dialogTextView);
		
		infoBuilder.setView(sv);
		// info dialog result processing
		infoBuilder.setPositiveButton("OK", new InfoOkListener(infoDialogParams));
		// hide ads and set current scene so when dialog closes, ads won't be displayed
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// AlertDialog.Builder.setOnDismissListener needs API 17, so on older releases ads are
			// neither hidden nor the scene switched.
			infoBuilder.setOnDismissListener(new InfoDismissListener(infoDialogParams));
			infoDialogParams.activity.hideAds();
			infoDialogParams.activity.currentScene = "alertDialogScene";
		}
		// create and show dialog
		infoDialogParams.dialog = infoBuilder.create();
		infoDialogParams.dialog.show();

	}

	// call thread to restart ads in case of consent redefinition
	public final void restartAds() {
		new AdsRestartThread(this).start();
	}

	/**
	 * Stores under consentResult the full consent text, the options offered, the chosen option and
	 * the local time of the choice.
	 */
	public final void saveConsentResult(String chosenOption) {
		try {
			pref = getPreferences(MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			Calendar cal = Calendar.getInstance();

			int year = cal.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so one is added; the fields are not zero-padded, so
			// minute 7 is written as 7.
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);

			String consentResultString = "Consent_text: "
					+ getResources().getString(R.string.consent_text) + " "
					+ getResources().getString(R.string.if_you_are_under) + " "
					+ getResources().getString(R.string.if_you_dont_want) + " "
					+ getResources().getString(R.string.you_will_still)
					+ " Ad_providers: Google, Unity, AppBrain "
					+ "Consent_options: I accept / "
					+ getResources().getString(R.string.if_you_are_under) + " "
					+ "/ "
					+ getResources().getString(R.string.if_you_dont_want)
					+ " Chosen_option: " + chosenOption
					+ " Date_of_choice_dd.mm.yyyy: " + Integer.toString(day) + "."
					+ Integer.toString(month) + "." + Integer.toString(year)
					+ " Time_of_choice: " + Integer.toString(hour) + ":"
					+ Integer.toString(minute) + ":"
					+ Integer.toString(second);
			editor.putString("consentResult", consentResultString);
			// Any failure while building or storing the record is ignored.
			editor.commit();
		} catch (Exception ex) {
		}
	}
	
	// log debug information
	public static void logDebug(String message) {
		Log.d("MYLOG", message);
	}

}
