/*
 * Hosts the libGDX game in a fragment and acts as the game's bridge to Android services: Google
 * Play Games sign-in, leaderboards and achievements through GameHelper, AdMob banner, interstitial
 * and rewarded video ads, AppBrain interstitials, and music volume. onCreate wires this together
 * by registering the activity with the BucketBall singleton as both ads and game controller,
 * placing GameFragment in the layout and starting the first ad loads. The static
 * GameInfo.GOOGLE_PLAY flag is shared state: it is set to 0 on airplane mode, repeated sign-in
 * failure or a missing or unsigned client, and the Play Games paths check it before doing any
 * work. Ad listeners reload an ad after each close, and rewards go to BucketBall according to the
 * rewardedVideoAdType stored when the video was requested.
 */
package com.dorrivan.android;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dorrivan.game.AdsController;
import com.dorrivan.game.Assets;
import com.dorrivan.game.BucketBall;
import com.dorrivan.game.GameController;
import com.dorrivan.game.GameInfo;
import com.dorrivan.handspinner.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.firebase.FirebaseApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AndroidLauncher extends FragmentActivity
        implements AdsController,
        RewardedVideoAdListener,
        AndroidInterfaces,
        AndroidFragmentApplication.Callbacks,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GameHelper.GameHelperListener,
        ActionResolver,
        GameController
{
    private static final String DIALOG_ERROR = "dialog_error";
    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
    private ProgressDialog mProgressDialog;
    private GameHelper gameHelper;
    /**
     * Request code for the phone-state permission request; onRequestPermissionsResult switches on
     * it.
     */
    private static final int REQUEST_READ_PHONE_STATE=1083;
    /**
     * Request code handed to startResolutionForResult in onConnectionFailed.
     */
    private static final int REQUEST_RESOLVE_ERROR=1001;
    private GoogleApiClient mGoogleApiClient;
    private boolean mResolvingError=false;
    private boolean mIsResolving=false;
    private boolean mSignInClicked=false;
    private boolean mAutoStartSignIn=true;
    /**
     * Counts onSignInFailed callbacks; onActivityResult retries sign-in only while this is still
     * 0, and turns Google Play off once it is 1 or more.
     */
    private int cntSignInFailed=0;

    /**
     * Alias of this activity, used as the Context in setBunnerAd2 and for Firebase initialization.
     */
    final AndroidLauncher context = this ;
    private RewardedVideoAd rewardVideoAd;
    /**
     * Kind of reward for the current rewarded video; showRewardedVideoAd sets it, and onRewarded
     * and onRewardedVideoAdClosed read it. It starts as coins.
     */
    int rewardedVideoAdType = Assets.VIDEO_AD_COINS ;
    /**
     * Request for the interstitial; the failure listener replaces it with a fresh one before each
     * reload.
     */
    AdRequest intAdmobAd ;
    InterstitialAd interstitialAd ;
    /**
     * Becomes true when an ad has loaded and false when it opens, so it tells whether one is ready.
     */
    boolean rewardedVideoAdLoaded = false ;
    private static final String TAG = "AndroidLauncher";
    private static final String TAG_VOLUME = "Volume";
    AudioManager audioManager= null;
    /**
     * Music volume saved by setVolumeState when muting and restored when unmuting; 50 is what gets
     * restored if unmute comes before any mute.
     */
    int audioVolumeValPrev=50 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the game runs, so the screen does not time out during play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Play Games is set up only when GOOGLE_PLAY is 1; otherwise gameHelper stays null here,
        // and onStart creates it if the flag is 1 by then.
        if(GameInfo.GOOGLE_PLAY == 1) {
            gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
            gameHelper.setup(this);
            gameHelper.setConnectOnStart(true);
            gameHelper.enableDebugLog(true);
            gameHelper.beginUserInitiatedSignIn();
        }
        // Called only for its side effects; the returned instance is discarded.
        GameInfo.getInstance() ;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Hardware volume keys now adjust the music stream, the same stream setVolumeState mutes
        // and restores.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // The user's answer arrives in onRequestPermissionsResult with
            // REQUEST_READ_PHONE_STATE.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);}

        AppBrain.init(this);
        System.out.println("Start OnCreate ... ");
        // Debug KeysHash
        try {
            // Prints a Base64 SHA-1 digest of each signing certificate of the package; if the
            // package or the algorithm is not found, the error is only printed and startup
            // continues.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.dorrivan.handspinner",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                System.out.println("GameHelper: KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("DEV_DBG NameNotFoundException " + e.toString());
        } catch (NoSuchAlgorithmException e) {
            System.out.println("DEV_DBG NoSuchAlgorithmException " + e.toString());
        }

        System.out.println("Start OnCreate gameHelper create ... ");
        // A missing setting defaults to 0 and counts as off. The check runs after the GameHelper
        // setup above, so airplane mode only affects later reads of GOOGLE_PLAY, such as in
        // onStart, showGlobalScores and setGlobalScore.
        GameInfo.isAirplaneModeEnabled = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        if(GameInfo.isAirplaneModeEnabled)
            GameInfo.GOOGLE_PLAY = 0 ;

        // Registered before the game fragment is created, so the game's ad, score and exit calls
        // land in this activity.
        BucketBall.getInstance().setAdsController(this);
        BucketBall.getInstance().setGameController(this);
        // The layout must be set first, because setBunnerAd2 looks up the banner_ad container in
        // it; the game fragment replaces whatever is in GameView.
        setContentView(R.layout.main_layout);
        GameFragment fr = new GameFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.GameView, fr);
        fragmentTransaction.commit();
        setBunnerAd2();
        FirebaseApp.initializeApp(context);
        // Starting the interstitial and rewarded loads at launch lets showInterstitialAd and
        // showRewardedVideoAd find an ad ready.
        addMobInterstitialAdInit();
        rewardedVideoAdInit();
        // savedInstanceState is null only on a fresh start, so the AppBrain launch interstitial is
        // not shown again when the activity is recreated from saved state; if create returns null,
        // nothing is shown.
        if (savedInstanceState == null) {
            InterstitialBuilder interstitialBuilder = InterstitialBuilder.create();
            if (interstitialBuilder != null)
                interstitialBuilder.show(this);
        }
    }

    @Override
    public void checkPhoneState() {
        // Refreshes only the airplane flag; unlike onCreate, this does not change GOOGLE_PLAY.
        GameInfo.isAirplaneModeEnabled =
                Settings.System.getInt(getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

    }

    /**
     * val 1 mutes, and any other value restores. For example, with music at 7, setVolumeState(1)
     * saves 7 and sets 0, and setVolumeState(0) sets 7 again.
     */
    public void setVolumeState(int val) {
        if( val == 1) {
            audioVolumeValPrev = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.w(TAG_VOLUME,"audioVolumeValPrev:"+audioVolumeValPrev);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        else {audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioVolumeValPrev, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        try {
            // Goes first so the helper sees sign-in and resolution results. When gameHelper is
            // null, this throws the NullPointerException caught below.
            gameHelper.onActivityResult(requestCode, responseCode, intent);
            String s = String.format("---------- AndroidLauncher: reqCode:%d, resCode:%d", requestCode, responseCode);
            System.out.println(s);
            // 10 is the leaderboard request from showGlobalScores, and a response code of 0 equals
            // Activity.RESULT_CANCELED, so backing out of the leaderboard returns to the game
            // menu.
            if (requestCode == 10 && responseCode == 0) {
                System.out.println(" *** Scores canceled, back to Menu *** ");
                BucketBall.getInstance().showMenu();
            }
            // Runs for every request code. A new sign-in starts while no failure has been counted;
            // after the first onSignInFailed, Google Play is switched off for the rest of the
            // session instead.
            if (cntSignInFailed < 1) {
                gameHelper.beginUserInitiatedSignIn();
            }
            else {
                System.out.println(" *** AndroidLauncher - Can not connect to Google services, work without !!! ***");
                GameInfo.GOOGLE_PLAY = 0 ;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            GameInfo.GOOGLE_PLAY = 0 ;
        }
    }// onActivityResult()

    @Override
    public void exit() {
        System.out.println("AndroidLauncher - exit");
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {
        System.out.println("AndroidLauncher - onDestroy");
        Assets.dispose();
        System.exit(0);
        super.onDestroy();
        Gdx.app.exit();
    }

    @Override
    public void exitGame() {
        // Ends the app only when airplane mode is on or there is no network; otherwise the call
        // does nothing. onDestroy is called directly rather than through finish.
        boolean isAirplaneModeEnabled = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        System.out.println("showAppBrainOnExitAdd isAirplaneModeEnabled:" + isAirplaneModeEnabled +
                " isNetworkAvailable:" + isNetworkAvailable());

        if (isAirplaneModeEnabled || !isNetworkAvailable()) {
            System.out.println("AndroidLauncher-exitGame");
            this.onDestroy();
        }
    }

    @Override
    public void showAppBrainOnExitAdd() {
        boolean isAirplaneModeEnabled = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        System.out.println("showAppBrainOnExitAdd isAirplaneModeEnabled:" + isAirplaneModeEnabled +
                " isNetworkAvailable:" + isNetworkAvailable());

        // Offline, no exit ad can be loaded, so the app shuts down; online, an AppBrain
        // interstitial with the EXIT ad id is shown with this activity as the one to finish.
        if (isAirplaneModeEnabled || !isNetworkAvailable()) {
            onDestroy();
            Gdx.app.exit();
        } else {
            InterstitialBuilder b = InterstitialBuilder.create().setAdId(AdId.EXIT).setFinishOnExit(this);
            // If create returns null, no ad is shown and the app keeps running.
            if (b != null)
                b.show(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity; it only prints the
        // current screen.
        System.out.println("onBackPressed! GameInfo.gameScreen: " + GameInfo.gameScreen);
    }

    @Override
    public void showGlobalScores(BucketBall.GameMode mode) {
        System.out.println("showGlobalScores...GooglePlay: " + GameInfo.GOOGLE_PLAY);

        // Each failed check below sets GOOGLE_PLAY to 0, so later calls return at once. An
        // IllegalStateException is only printed and leaves the flag unchanged.
        if (GameInfo.GOOGLE_PLAY == 1) {
            try {
                if (gameHelper != null && gameHelper.getApiClient() != null) {
                    if (getSignedInGPGS()) {
                        if (getAlikSignedIn()) {
                            try {
                                // Request code 10 makes a cancel come back to the menu branch in
                                // onActivityResult. The mode is turned into an int, which
                                // gameHelper maps to a leaderboard id.
                                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                        gameHelper.getApiClient(),
                                        gameHelper.GoogleApiLeaderBoardIdByGameMode(BucketBall.GameMode.toInt(mode))), 10);
                            } catch (ActivityNotFoundException e) {
                                System.out.println("Dev: ActivityNotFoundException !!! << >>");
                                GameInfo.GOOGLE_PLAY = 0;
                            }
                        } else {
                            System.out.println("Dev: Google Client does not signed in  !!!! << >>");
                            GameInfo.GOOGLE_PLAY = 0;
                        }
                    } else {
                        System.out.println("Google Client does not signed in  !!!! << >>");
                        GameInfo.GOOGLE_PLAY = 0;
                    }
                } else {
                    System.out.println("Google Client does not connected!");
                    GameInfo.GOOGLE_PLAY = 0;
                }
            } catch (IllegalStateException e) {
                System.out.println("showGlobalScores not connected: " + e.toString());
            }
        }
    }

    @Override
    public void rateApp() {
        System.out.println("RateApp...");
        // The store URI comes from the RATE_APP string resource.
        Gdx.net.openURI(this.getResources().getString(R.string.RATE_APP));
    }

    @Override
    public void showMoreGames() {
        // Picks the store developer page while Google Play is enabled and the web page once it has
        // been turned off.
        if (GameInfo.GOOGLE_PLAY == 1) {
            Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Example%20Developer");
        } else {
            Gdx.net.openURI("http://games-site.example/games");
        }
    }

    @Override
    public void getLeaderboardGPGS() {
        // Request code 100 has no handling of its own in onActivityResult; it only reaches the
        // sign-in retry logic there.
        this.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 100);
    }

    @Override
    public void unlockAchievements(int achievementId) {

        try {
            // If the client is not connected, unlock throws IllegalStateException, which is
            // printed, and no achievement is unlocked.
            Games.Achievements.unlock(gameHelper.getApiClient(), getResources().getString(R.string.level_10));
        } catch (IllegalStateException e) {
            System.out.println("DEV: GoogleApiClient must be connected.");
        }
    }

    @Override
    public void setGlobalScore(BucketBall.GameMode mode, int scores) {
        System.out.println("setGlobalScore: mode " + mode + " score: " + scores);
        // Returns at once when Google Play is off, so scores are not submitted then.
        if (GameInfo.GOOGLE_PLAY != 1) {return;}

        // A helper without a client throws to the caller; a null helper falls to the final branch,
        // which only prints.
        if (gameHelper != null && gameHelper.getApiClient() == null) {
            throw new IllegalStateException("ZHOPA  No GoogleApiClient. Did you call setup()?");
        } else if (gameHelper != null && gameHelper.getApiClient() != null) {
            boolean connected = gameHelper.getApiClient().isConnected();
            // When the client is not connected, the score is dropped without retry or queueing.
            if (connected){
                try {
                    Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                            gameHelper.GoogleApiLeaderBoardIdByGameMode(BucketBall.GameMode.toInt(mode)), scores);
                } catch (IllegalStateException e) {
                    System.out.println("DEV: GoogleApiClient must be connected.");
                }
            }
        } else {System.out.println("DEV: No GoogleApiClient. Did you call setup()? ");}
    } //setGlobalScore

    /**
     * Converts widthDp to pixels with the display density and compares it to the screen width in
     * pixels. For example, at density 2.0, 728dp is 1456px, so a 1440px-wide screen does not fit.
     */
    public static boolean canFit(int widthDp, Resources resources) {
        int widthPixels = resources.getDisplayMetrics().widthPixels;
        int marginPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, resources.getDisplayMetrics());
        return widthPixels >= marginPixels;
    }

    /**
     * Container from main_layout that holds the banner; its layout height is set to
     * adparams_height.
     */
    public LinearLayout bannerWrapper ;
    AdView adView ;
    ViewGroup.LayoutParams adparams ;
    int adparams_height;

    /**
     * Picks the banner by screen width: at least 728dp gets LEADERBOARD with a 90dp container, at
     * least 480dp gets BANNER with 60dp, and anything else gets BANNER with 50dp. For example, a
     * 1080px screen at density 3 is 360dp wide, giving a 150px container.
     */
    private void setBunnerAd2() {
        // создаем вьюшку Баннера одинаковую для любого формата :)
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        adView = new AdView(context);

        // обратите внимание. выходная ширина и высота заданы в DP!!!, и далее в коде разборка на PX
        if (canFit(728, context.getResources())) {
            adparams_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics());
            adView.setAdSize(AdSize.LEADERBOARD);
        } else if (canFit(480, context.getResources())) {
            adparams_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
            adView.setAdSize(AdSize.BANNER);
        } else {
            adparams_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
            adView.setAdSize(AdSize.BANNER);
        }

        adView.setAdUnitId(getResources().getString(R.string.BANNER_AD_ID));

        // Needs setContentView(R.layout.main_layout) to have run, or findViewById cannot find the
        // container.
        bannerWrapper = this.findViewById(R.id.banner_ad);
        bannerWrapper.addView(adView);

        // The pixel height is written into the container's own layout params, so the container
        // takes the height picked above.
        adparams = bannerWrapper.getLayoutParams();
        adparams.height = adparams_height;

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void showRewardedVideoAd(int videoAdType) {
        // Stored before the ad is shown, so onRewarded and onRewardedVideoAdClosed know which
        // reward this showing is for.
        rewardedVideoAdType = videoAdType ;
        // The ad object is used on the UI thread, while the game calls in from its own thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd.isLoaded()) {
                    rewardVideoAd.show();
                } else {
                    // When no ad is ready, a load starts instead, and the game gets no reward or
                    // close callback for this request, so it has to ask again later.
                    System.out.println("Reward: showVideoAd -> not loaded yet ");
                    loadRewardedVideoAd();
                }
            }
        });
    }

    private void loadRewardedVideoAd() {
        boolean release = true;
        boolean isHeyzap = false;
        System.out.println("Reward: loadRewardedVideoAd release:" +
                (release ? "1" : "0") + " isHeyzap: " + (isHeyzap ? "1" : "0"));
        System.out.println("Reward: loadRewardedVideoAd isLoaded: " +
                rewardVideoAd.isLoaded());

        // Loads only when no ad is already loaded, so repeated calls do not start a new load while
        // one is ready.
        if (!rewardVideoAd.isLoaded()) {
            System.out.println("Reward: load video coins");
            rewardVideoAd.loadAd(getResources().getString(R.string.REWARD_AD_ID), new AdRequest.Builder().build());
        }
    }

    private void rewardedVideoAdInit() {
        System.out.println("Reward: rewardedVideoAdInit...");

        rewardVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        if (rewardVideoAd != null) {
            // The listener is attached before the first load, so onRewardedVideoAdLoaded can set
            // rewardedVideoAdLoaded for that load.
            rewardVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }
    }

    private void addMobInterstitialAdInit() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL_AD_ID));
        intAdmobAd = new AdRequest.Builder().build();
        interstitialAd.loadAd(intAdmobAd);
        // The listener is set right after the first loadAd call. Each failure starts a new request
        // at once, and each close loads the next ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                System.out.println("showInterstitialAd onAdFailedToLoad: " + error);
                super.onAdFailedToLoad(error);
                intAdmobAd = new AdRequest.Builder().build();
                interstitialAd.loadAd(intAdmobAd);
            }

            @Override
            public void onAdLoaded() {
                System.out.println("showInterstitialAd onAdLoaded");
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                System.out.println("CCCC interstitialAd closed prepare next Ad!");
                AdRequest adRequest = new AdRequest.Builder().build();
                // Prepares the next ad as soon as one is closed, so a later showInterstitialAd can
                // find it loaded.
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(GameInfo.GOOGLE_PLAY == 1) {
            // Creates the helper here when onCreate did not, without enabling debug logging.
            if (gameHelper == null) {
                gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
                gameHelper.setup(this);
                gameHelper.setConnectOnStart(true);
                gameHelper.beginUserInitiatedSignIn();
            }
            // Called each time the activity becomes visible; it pairs with gameHelper.onStop in
            // onStop.
            gameHelper.onStart(this);
        }
    }// onStart()

    @Override
    protected void onStop() {
        System.out.println("Dev:AndroidLauncher: onStop");
        super.onStop();
        // mGoogleApiClient is never assigned in this class, so this block does not run; the
        // helper's client is disconnected below and reconnected by onStart.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            System.out.println("GPGS onStop :");
        }
        if (gameHelper != null) {gameHelper.onStop();}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // An empty grantResults array counts as not granted; a denial only skips the
                // print.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("onRequestPermissionsResult: +++++++++++++++ PERMISSION_GRANTED ++++++++++++++++++++ ");
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        System.out.println("GPGS onConnected: +++++++++++++++ URA ++++++++++++++++++++ ");
    }

    @Override
    public void onConnectionSuspended(int i) {
        System.out.println("GPGS onConnectionSuspended : " + i);
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        System.out.println("GPGS onConnectionFailed : errCode:" + result.getErrorCode() + result.toString());

        // Once mResolvingError is true, later failures only print and return. Both the resolution
        // path and the dialog path set it.
        if (mResolvingError) {
            System.out.println("GPGS Already attempting to resolve an error");
            return;
        } else if (result.hasResolution()) {
            try {
                mResolvingError = true;
                System.out.println("GPGS There was an error with the resolution intent. Try again");
                // The resolution outcome comes back to onActivityResult with request code 1001.
                result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                System.out.println("GPGS There was an error with the resolution intent. Try again");
                mGoogleApiClient.connect();
            }
        } else {
            showErrorDialog(result.getErrorCode());
            mResolvingError = true;
        }
    }// onConnectionFailed

    private void showErrorDialog(int errorCode) {
    }

    // Called from BucketBall to display interstitial
    @Override
    public void showInterstitialAd() {
        System.out.println("AndroidLauncher-showInterstitialAd ");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad is loaded, nothing is shown; the listener's reload on failure or close
                // is what makes one available later.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    System.out.println("Not loaded yet !!!");
                }
            }
        });
    }

    // GameHelper: callbacks from base gameHelper
    @Override
    public void onSignInFailed() {
        System.out.println("GameHelper: sign in failed!");
        // onActivityResult reads this count to decide between another sign-in attempt and turning
        // Google Play off.
        cntSignInFailed = cntSignInFailed + 1;
    }

    @Override
    public void onSignInSucceeded() {
        System.out.println("GameHelper: sign in succeeded!");
    }

    @Override
    public boolean getSignedInGPGS() {
        // Delegates to the helper; gameHelper must not be null here.
        return gameHelper.isSignedIn();
    }
    public boolean getAlikSignedIn() {
        return gameHelper.isAlikSignedIn();
    }

    @Override
    public void loginGPGS() {
        try {
            // Sign-in starts on the UI thread. The try only covers posting the task; an exception
            // inside run is thrown later on the UI thread, outside this try.
            runOnUiThread(new Runnable(){public void run() {
                gameHelper.beginUserInitiatedSignIn();
            }});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void unlockAchievementGPGS(String achievementId) {
        Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);
    }

    @Override
    public void getAchievementsGPGS() {
        // Request code 101 has no handling of its own in onActivityResult; it only reaches the
        // sign-in retry logic there.
        this.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 101);
    }// getAchievementsGPGS()


    @Override
    public boolean isRewardedVideoAdLoaded() {
        // Returns the flag kept by the listener callbacks rather than asking the ad SDK.
        return rewardedVideoAdLoaded;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        System.out.println("Reward: Video Loaded");
        rewardedVideoAdLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        System.out.println("Reward: Video ad Opened");
        // Cleared on open, so the game does not treat an ad that is already showing as ready.
        rewardedVideoAdLoaded = false;

    }

    @Override
    public void onRewardedVideoStarted() {
        System.out.println("Reward: Video ad Started" );

    }

    @Override
    public void onRewardedVideoAdClosed() {
        System.out.println("Reward: Video ad Closed");
        // Starts loading the next video before telling the game which kind of rewarded video just
        // closed.
        loadRewardedVideoAd();
        BucketBall.getInstance().closeRewardedVideoAd(rewardedVideoAdType);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        System.out.println("Reward: Rewarded, you got: " +  reward.getAmount() + " " + reward.getType());
        // VIDEO_AD_COINS gives coins, and any other type gives a life; the amount from the SDK is
        // only printed.
        if(rewardedVideoAdType == Assets.VIDEO_AD_COINS){BucketBall.getInstance().addCoins();}
        else{BucketBall.getInstance().addLive();}
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        System.out.println("Reward: VideoAdLeftApplication()");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // No retry here; the next load starts when showRewardedVideoAd finds no ad or when an ad
        // is rewarded or closed.
        System.out.println("Reward: onRewardedVideoAdFailedToLoad " + errorCode);

    }

    @Override
    public void onRewardedVideoCompleted() {
        System.out.println("Reward: onRewardedVideoCompleted..");
    }
} // AndroidLauncher
