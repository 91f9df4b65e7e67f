/*
 * Loads every texture, font, sound and music track the game uses into public static fields, builds
 * the theme and spinner catalogs, and keeps player progress in a libGDX Preferences store. load()
 * has to run first: it fills themInfo and spinnerInfo, then calls loadDB(), which sets each
 * entry's active flag and reads sound, scores, coins and selected indices from preferences.
 * saveDB() writes those in-memory values back, and resetLevelInfoDB() clears the stored purchase
 * flags. Each preference write goes through updateDB or a put followed by flush, so every key
 * reaches storage as soon as it is set. For soundEnabled, 0 means sound is on.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class Assets 
{
	public static final int BANNER_AD_HEIGHT = 50;
	public static final int BANNER_AD_WIDTH = 320;
	public static final int IAB_LEADERBOARD_HEIGHT = 90;
	public static final int IAB_LEADERBOARD_WIDTH = 728;
	public static final int MED_BANNER_HEIGHT = 60;
	public static final int MED_BANNER_WIDTH = 480;

	public static Label.LabelStyle style;
	

	public static BitmapFont font;
	public static BitmapFont fontLevelInfo;
	public static BitmapFont fontLevelBallActor;

	public static BitmapFont fontScorePassed;

	public static Texture bgTexture, bgTrans, bgScores, levelInfoGameScreen;
	public static Texture levelTexturePass, levelTexturePass2, bgRateTexture;
	public static Texture scoreTexture;
	public static Texture snowFlakeTexture;

	public static Texture starTexture;
	public static Animation<TextureRegion> animStar;

	public static BallExtraInfo [] spinnerInfo;	
	public static ThemInfo [] themInfo;
	
	// Main Screen buttons textures
	public static Texture btnMenuPlay, btnMenuHelp, btnMenuScore, btnMenuThemes;
	public static Texture btnMenuSpinners, btnMoreGames;

	public static Sound clickSound;
	public static Texture btnLeftTexture, btnRightTexture;
	public static TextureRegion pause;
	public static TextureRegion offerMoreCoinsRegion;
	public static TextureRegion offerMoreCoinsRegion2;

	public static TextureRegion helpRegion;

	
	public static Texture btnVolumeOn, btnVolumeOff;
	public static Texture btnResumePlay, btnExitToMenu;
	public static Music bgMusic;
	
	/**
	 * Sets both the themInfo length and the loop bounds in loadDB, saveDB and resetLevelInfoDB, so
	 * it must equal the number of slots load fills; an unfilled slot would throw inside loadDB's
	 * loop and stop the rest of that load at its catch.
	 */
	public static int MAX_THEM_SUPPORTED = 33;
	/**
	 * Same rule as MAX_THEM_SUPPORTED, applied to spinnerInfo and the per-spinner loops.
	 */
	public static int MAX_SPINNERS_SUPPORTED = 71;
	/**
	 * Index into themInfo, persisted under STR_ACTIVE_THEM_INDEX by loadDB and saveDB.
	 */
	public static int activeThemIdx = 0;
	public static int activeBallsIdx = 0;
	/**
	 * saveDB sets this to the highest spinner index whose active flag is true, or 0 when none is.
	 */
	public static int lastPurchasedExtrBallIdx = 0;

	public static int VIDEO_AD_COINS = 1;
	public static int VIDEO_AD_LIVES = 2;

	
	public static float btnH;
	public static float btnW;

	public static Preferences prefs;
	
	public static float scrW = 480.0f;
	public static float scrH = 800.0f;

	/**
	 * Checked with == 0 by load, playSound and playMusic, so any other value counts as off; loadDB
	 * replaces it with the stored "sound_state" value.
	 */
	public static Integer soundEnabled = 0; // sound settings: ON by default
	/**
	 * loadDB sets this again from the loaded soundEnabled.
	 */
	public static Integer soundStateBeforeCall = soundEnabled;
	public static int currentScore = 0;
	public static int prevCurrentScore = 0;
	public static int totalScore = 0;
	public static int coins = 0;

	/**
	 * Raised in memory only, by updateMaxLevelpassed, to one past the highest level index passed.
	 */
	public static int maxLevelPassed = 0;
	
	/**
	 * Kept in descending order by addScore; loadDB replaces these values with the stored
	 * score0..score4 entries, which default to 0.
	 */
	public static int [] highscores = {100, 80, 50, 30, 10};

	public static int SPINNER_TYPE_2 = 2;
	public static int SPINNER_TYPE_1 = 1;

	/**
	 * Both set by loadDB's spinner scan: the flag turns true if any spinner is active, and
	 * extraBallMax becomes the highest active index.
	 */
	public static boolean extraBallPurchased = false;
	public static int extraBallMax = 0;
	public static boolean btnBackPressed = false; // used to handle pressing 'back' button


	
	
	// preference keys
	public static String STR_ACTIVE_THEM_INDEX = "themIndex";
	public static String STR_ACTIVE_BALLS_INDEX = "ballsIndex";
	/**
	 * Per-spinner keys are this prefix plus the index, for example "extraBallActive12".
	 */
	public static String STR_EXTRA_BALL_ACTIVE = "extraBallActive";
	public static String STR_EXTRA_BALL_INDEX = "extraBallIndex";
	/**
	 * Per-theme keys are this prefix plus the index, for example "themActive5".
	 */
	public static String STR_THEM_ACTIVE = "themActive";
	public static final float BTN_BACK_PRESSED_TMOUT = 0.5f; // timeout for back button, seconds
	
	/**
	 * Reads the file from the internal asset area, the same location the Texture(String)
	 * constructor used elsewhere in load resolves to.
	 */
	public static Texture loadTexture(String file) 
	{
		return new Texture(Gdx.files.internal(file));
	}

	public static void load()
	{

		levelInfoGameScreen = new Texture("bucket/gameScreenLevelInfo2.png");
		scoreTexture = new Texture("bucket/ballScore.png");
		levelTexturePass = new Texture("bucket/pass.png");
		levelTexturePass2 = new Texture("bucket/pass2.png");

		snowFlakeTexture = new Texture("bucket/snowFlake66.gif");

		// for main screen: themes
		themInfo = new ThemInfo[MAX_THEM_SUPPORTED];
		for(ThemInfo i:themInfo)
			i = null;
		// Slot 0 is the one theme that loadDB marks active without reading preferences.
		themInfo[0] = new ThemInfo(0, new Texture("bg/bg01.jpg"), null);
		themInfo[1] = new ThemInfo(200, new Texture("bg/bg02.jpg"), null);
		themInfo[2] = new ThemInfo(200, new Texture("bg/bg03.jpg"), null);
		themInfo[3] = new ThemInfo(200, new Texture("bg/bg04.jpg"), null);
		themInfo[4] = new ThemInfo(200, new Texture("bg/bg05.jpg"), null);

		themInfo[5] = new ThemInfo(300, new Texture("bg/bg06.jpg"), null);
		themInfo[6] = new ThemInfo(300, new Texture("bg/bg07.jpg"), null);
		themInfo[7] = new ThemInfo(300, new Texture("bg/bg08.jpg"), null);
		themInfo[8] = new ThemInfo(300, new Texture("bg/bg09.jpg"), null);

		themInfo[9] = new ThemInfo(350, new Texture("bg/bg10.jpg"), null);
		themInfo[10] = new ThemInfo(350, new Texture("bg/bg11.jpg"), null);
		themInfo[11] = new ThemInfo(350, new Texture("bg/bg12.jpg"), null);
		themInfo[12] = new ThemInfo(350, new Texture("bg/bg13.jpg"), null);

		themInfo[13] = new ThemInfo(400, new Texture("bg/bg14.jpg"), null);
		themInfo[14] = new ThemInfo(400, new Texture("bg/bg15.jpg"), null);
		themInfo[15] = new ThemInfo(400, new Texture("bg/bg16.jpg"), null);
		themInfo[16] = new ThemInfo(400, new Texture("bg/bg17.jpg"), null);
		themInfo[17] = new ThemInfo(400, new Texture("bg/bg18.jpg"), null);

		themInfo[18] = new ThemInfo(500, new Texture("bg/bg19.jpg"), null);
		themInfo[19] = new ThemInfo(500, new Texture("bg/bg20.jpg"), null);
		themInfo[20] = new ThemInfo(700, new Texture("bg/bg21.png"), null);
		themInfo[21] = new ThemInfo(700, new Texture("bg/bg22.png"), null);

		themInfo[22] = new ThemInfo(700, new Texture("bg/bg23.png"), null);
		themInfo[23] = new ThemInfo(700, new Texture("bg/bg24.png"), null);
		themInfo[24] = new ThemInfo(800, new Texture("bg/bg25.png"), null);
		themInfo[25] = new ThemInfo(800, new Texture("bg/bg26.png"), null);

		themInfo[26] = new ThemInfo(800, new Texture("bg/bg27.png"), null);
		themInfo[27] = new ThemInfo(800, new Texture("bg/bg28.png"), null);
		themInfo[28] = new ThemInfo(1000, new Texture("bg/bg29.png"), null);
		themInfo[29] = new ThemInfo(1000, new Texture("bg/bg30.png"), null);

		themInfo[30] = new ThemInfo(1200, new Texture("bg/bg31.png"), null);
		themInfo[31] = new ThemInfo(1200, new Texture("bg/bg32.png"), null);
		themInfo[32] = new ThemInfo(1500, new Texture("bg/bg33.png"), null);

		// load ball extra info
		spinnerInfo = new BallExtraInfo[MAX_SPINNERS_SUPPORTED];
		for(BallExtraInfo j:spinnerInfo)
			j = null;
	
		// A NullPointerException from any entry stops filling at that slot, prints the trace and
		// lets load continue. Later slots then stay null, and loadDB's spinner loop would stop in
		// its own catch when it reaches the first one.
		try {
		spinnerInfo[0] = new BallExtraInfo(500, 11, new Texture("sp/sp01.png"));
		spinnerInfo[1] = new BallExtraInfo(100, 12, new Texture("sp/sp02.png"));
		spinnerInfo[2] = new BallExtraInfo(120, 13, new Texture("sp/sp03.png"));
		spinnerInfo[3] = new BallExtraInfo(130, 14, new Texture("sp/sp04.png"));

		spinnerInfo[4] = new BallExtraInfo(140, 15, new Texture("sp/sp05.png"));
		spinnerInfo[5] = new BallExtraInfo(150, 14, new Texture("sp/sp06.png"));
		spinnerInfo[6] = new BallExtraInfo(170, 15, new Texture("sp/sp07.png"));
		spinnerInfo[7] = new BallExtraInfo(180, 14, new Texture("sp/sp08.png"));

		spinnerInfo[8] = new BallExtraInfo(500, 15, new Texture("sp/sp09.png"));
		spinnerInfo[9] = new BallExtraInfo(600, 14, new Texture("sp/sp10.png"));
		spinnerInfo[10] = new BallExtraInfo(600, 15, new Texture("sp/sp11.png"));
		spinnerInfo[11] = new BallExtraInfo(600, 14, new Texture("sp/sp12.png"));

		spinnerInfo[12] = new BallExtraInfo(650, 15, new Texture("sp/sp13.png"));
		spinnerInfo[13] = new BallExtraInfo(650, 14, new Texture("sp/sp14.png"));
		spinnerInfo[14] = new BallExtraInfo(700, 15, new Texture("sp/sp15.png"));
		spinnerInfo[15] = new BallExtraInfo(700, 14, new Texture("sp/sp16.png"));

		spinnerInfo[16] = new BallExtraInfo(700, 15, new Texture("sp/sp17.png"));
		spinnerInfo[17] = new BallExtraInfo(700, 14, new Texture("sp/sp18.png"));
		spinnerInfo[18] = new BallExtraInfo(700, 15, new Texture("sp/sp19.png"));
		spinnerInfo[19] = new BallExtraInfo(800, 14, new Texture("sp/sp20.png"));

		spinnerInfo[20] = new BallExtraInfo(800, 15, new Texture("sp/sp21.png"));
		spinnerInfo[21] = new BallExtraInfo(800, 14, new Texture("sp/sp22.png"));
		spinnerInfo[22] = new BallExtraInfo(800, 15, new Texture("sp/sp23.png"));
		spinnerInfo[23] = new BallExtraInfo(800, 14, new Texture("sp/sp24.png"));

		spinnerInfo[24] = new BallExtraInfo(900, 15, new Texture("sp/sp25.png"));
		spinnerInfo[25] = new BallExtraInfo(900, 14, new Texture("sp/sp26.png"));
		spinnerInfo[26] = new BallExtraInfo(900, 15, new Texture("sp/sp27.png"));
		spinnerInfo[27] = new BallExtraInfo(900, 14, new Texture("sp/sp28.png"));
		spinnerInfo[28] = new BallExtraInfo(900, 15, new Texture("sp/sp29.png"));

		spinnerInfo[29] = new BallExtraInfo(1000, 15, new Texture("sp/sp30.png"));
		spinnerInfo[30] = new BallExtraInfo(1000, 15, new Texture("sp/sp31.png"));
		spinnerInfo[31] = new BallExtraInfo(1000, 14, new Texture("sp/sp32.png"));
		spinnerInfo[32] = new BallExtraInfo(1000, 15, new Texture("sp/sp33.png"));
		spinnerInfo[33] = new BallExtraInfo(1000, 15, new Texture("sp/sp34.png"));

		// From index 34 the four-argument constructor passes SPINNER_TYPE_2, and from index 55 it
		// passes SPINNER_TYPE_1. Earlier entries use the three-argument form.
		spinnerInfo[34] = new BallExtraInfo(1100, 15, new Texture("sp/sp35.png"), SPINNER_TYPE_2);
		spinnerInfo[35] = new BallExtraInfo(1100, 15, new Texture("sp/sp36.png"), SPINNER_TYPE_2);
		spinnerInfo[36] = new BallExtraInfo(1100, 15, new Texture("sp/sp37.png"), SPINNER_TYPE_2);
		spinnerInfo[37] = new BallExtraInfo(1100, 15, new Texture("sp/sp38.png"), SPINNER_TYPE_2);
		spinnerInfo[38] = new BallExtraInfo(1100, 15, new Texture("sp/sp39.png"), SPINNER_TYPE_2);

		spinnerInfo[39] = new BallExtraInfo(1200, 15, new Texture("sp/sp40.png"), SPINNER_TYPE_2);
		spinnerInfo[40] = new BallExtraInfo(1200, 15, new Texture("sp/sp41.png"), SPINNER_TYPE_2);
		spinnerInfo[41] = new BallExtraInfo(1200, 15, new Texture("sp/sp42.png"), SPINNER_TYPE_2);
		spinnerInfo[42] = new BallExtraInfo(1200, 15, new Texture("sp/sp43.png"), SPINNER_TYPE_2);
		spinnerInfo[43] = new BallExtraInfo(1200, 15, new Texture("sp/sp44.png"), SPINNER_TYPE_2);

		spinnerInfo[44] = new BallExtraInfo(1300, 15, new Texture("sp/sp45.png"), SPINNER_TYPE_2);
		spinnerInfo[45] = new BallExtraInfo(1300, 15, new Texture("sp/sp46.png"), SPINNER_TYPE_2);
		spinnerInfo[46] = new BallExtraInfo(1300, 15, new Texture("sp/sp47.png"), SPINNER_TYPE_2);
		spinnerInfo[47] = new BallExtraInfo(1300, 15, new Texture("sp/sp48.png"), SPINNER_TYPE_2);
		spinnerInfo[48] = new BallExtraInfo(1300, 15, new Texture("sp/sp49.png"), SPINNER_TYPE_2);

		spinnerInfo[49] = new BallExtraInfo(1500, 15, new Texture("sp/sp50.png"), SPINNER_TYPE_2);
		spinnerInfo[50] = new BallExtraInfo(1500, 15, new Texture("sp/sp51.png"), SPINNER_TYPE_2);
		spinnerInfo[51] = new BallExtraInfo(1510, 15, new Texture("sp/sp52.png"), SPINNER_TYPE_2);
		spinnerInfo[52] = new BallExtraInfo(1520, 15, new Texture("sp/sp53.png"), SPINNER_TYPE_2);
		spinnerInfo[53] = new BallExtraInfo(1530, 15, new Texture("sp/sp54.png"), SPINNER_TYPE_2);


		spinnerInfo[54] = new BallExtraInfo(1540, 15, new Texture("sp/sp55.png"), SPINNER_TYPE_2);
		spinnerInfo[55] = new BallExtraInfo(1550, 15, new Texture("sp/sp56.png"), SPINNER_TYPE_1);
		spinnerInfo[56] = new BallExtraInfo(1560, 15, new Texture("sp/sp57.png"), SPINNER_TYPE_1);
		spinnerInfo[57] = new BallExtraInfo(1570, 15, new Texture("sp/sp58.png"), SPINNER_TYPE_1);
		spinnerInfo[58] = new BallExtraInfo(1580, 15, new Texture("sp/sp59.png"), SPINNER_TYPE_1);

		spinnerInfo[59] = new BallExtraInfo(1590, 15, new Texture("sp/sp60.png"), SPINNER_TYPE_1);
		spinnerInfo[60] = new BallExtraInfo(1600, 15, new Texture("sp/sp61.png"), SPINNER_TYPE_1);
		spinnerInfo[61] = new BallExtraInfo(1620, 15, new Texture("sp/sp62.png"), SPINNER_TYPE_1);
		spinnerInfo[62] = new BallExtraInfo(1640, 15, new Texture("sp/sp63.png"), SPINNER_TYPE_1);
		spinnerInfo[63] = new BallExtraInfo(1660, 15, new Texture("sp/sp64.png"), SPINNER_TYPE_1);

		spinnerInfo[64] = new BallExtraInfo(1680, 15, new Texture("sp/sp65.png"), SPINNER_TYPE_1);
		spinnerInfo[65] = new BallExtraInfo(1700, 15, new Texture("sp/sp66.png"), SPINNER_TYPE_1);
		spinnerInfo[66] = new BallExtraInfo(1720, 15, new Texture("sp/sp67.png"), SPINNER_TYPE_1);
		spinnerInfo[67] = new BallExtraInfo(1740, 15, new Texture("sp/sp68.png"), SPINNER_TYPE_1);
		spinnerInfo[68] = new BallExtraInfo(1760, 15, new Texture("sp/sp69.png"), SPINNER_TYPE_1);

		spinnerInfo[69] = new BallExtraInfo(1780, 15, new Texture("sp/sp70.png"), SPINNER_TYPE_1);
		spinnerInfo[70] = new BallExtraInfo(1800, 15, new Texture("sp/sp71.png"), SPINNER_TYPE_1);

		} catch (NullPointerException npe)
		{
			npe.printStackTrace();
		}


		// Runs after both catalogs exist, because loadDB writes their active flags, and before the
		// music block, so the stored sound setting decides whether playback starts.
		loadDB();
		try {
			// If the track cannot be opened, the GdxRuntimeException is swallowed and bgMusic
			// stays null, which the null checks in playMusic, stopMusic and dispose allow for.
			bgMusic = Gdx.audio.newMusic(Gdx.files.internal("AccelBall.mp3"));
			bgMusic.setLooping(true);
			if(soundEnabled == 0)
				bgMusic.play();
		}
		catch(GdxRuntimeException e)
		{
		}
		
		bgRateTexture = new Texture("bucket/rateScreen.jpg");
		
		btnVolumeOn = new Texture("bucket/btnVolOn.gif");
		btnVolumeOff = new Texture("bucket/btnVolOff.gif");

		btnResumePlay = new Texture("bucket/btnResumePlay.png");
		btnExitToMenu = new Texture("bucket/btnExitMenu.gif");

		btnMenuPlay = new Texture("bucket/btnPlay.gif");		
		btnMenuHelp = new Texture("bucket/btnHelp.gif");		
		btnMenuScore = new Texture("bucket/btnScores.gif");		
		btnMenuThemes = new Texture("bucket/btnThemes.gif");		
		btnMenuSpinners = new Texture("bucket/btnSpinners.gif");
		btnMoreGames = new Texture("bucket/btnMoreGames.gif");

		// Takes the 64x66 area at the image's top-left corner as the pause button.
		pause = new TextureRegion(loadTexture("bucket/btnPause.png"),0,0,64, 66);
		
		starTexture = loadTexture("bucket/zvezda64.png");
		// Nine frames read row by row from a 3x3 grid of 64x64 cells, with x and y stepping 0, 64,
		// 128. At 0.3 seconds per frame, one pass takes 2.7 seconds.
		animStar = new Animation(0.3f, // creating animation from 3*3 sprites of 64*64
						  new TextureRegion(starTexture, 0,0,64,64),
						  new TextureRegion(starTexture, 64,0,64,64),
						  new TextureRegion(starTexture, 128,0,64,64),

						  new TextureRegion(starTexture, 0,64,64,64),
						  new TextureRegion(starTexture, 64,64,64,64),
						  new TextureRegion(starTexture, 128,64,64,64),

						  new TextureRegion(starTexture, 0,128,64,64),
						  new TextureRegion(starTexture, 64,128,64,64),
						  new TextureRegion(starTexture, 128,128,64,64)						
						 );

		// adCnt is declared near updateDB, and each call to load resets it here.
		adCnt = 0;
		btnH = 37;
		btnW = 192;
		
		// background image for main menu screen
		bgTexture = new Texture("bucket/bgMenu-orig.jpg");
		
		// TRansparent background image for main menu screen
		bgTrans = new Texture("bucket/bgMenuTrans.png");
		
		// background Texture for highscore screen
		bgScores = new Texture("bucket/bgHighScores.gif");
		
		font = new BitmapFont(Gdx.files.internal("font/test05.fnt"));

		// BitmapFontData.scale adds to the current scale, so a default 1.0 becomes 1.1. The
		// setScale calls below set an absolute 0.9 instead.
		font.getData().scale(0.1f);

		fontLevelInfo = new BitmapFont(Gdx.files.internal("font/aaaa.fnt"));
		fontLevelInfo.getData().scale(0.1f);		

		fontLevelBallActor = new BitmapFont(Gdx.files.internal("font/levelDigitsGreen.fnt"));
		fontLevelBallActor.getData().setScale(0.9f);

		// Loads the same .fnt file as fontLevelInfo into a separate BitmapFont, so the two can
		// carry different scales (1.1 and 0.9) without affecting each other.
		fontScorePassed = new BitmapFont(Gdx.files.internal("font/aaaa.fnt"));
		fontScorePassed.getData().setScale(0.9f);

		clickSound = Gdx.audio.newSound(Gdx.files.internal("bucket/click.wav"));

		btnLeftTexture = new Texture("bucket/btnLeft.gif");
		btnRightTexture = new Texture("bucket/btnRight.gif");
		
		// dialog window with offer buy more coins
		offerMoreCoinsRegion = new TextureRegion(loadTexture("bucket/NotEnoughCoinsDlg.png"),0,0, 380, 376);

		// Both coin dialogs use the 380x376 area at their image's top-left corner.
		offerMoreCoinsRegion2 = new TextureRegion(loadTexture("bucket/MoreCoinsDlg.png"),0,0, 380, 376);
		 
		// help screen playing field
		helpRegion = new TextureRegion(loadTexture("bucket/helpSpinner.jpg"),0,0, 480, 800);
	}
	
	/**
	 * Requires themInfo and spinnerInfo to be fully built, since it dereferences every slot. Any
	 * exception is caught at the end, so fields after the failing step keep their earlier values.
	 */
	public static void loadDB()
	{

		prefs = Gdx.app.getPreferences("DorriVanHandSpinner");

		try {
			String str = "sound_state";

			// A missing key yields 0, so sound is on when nothing has been stored yet.
			soundEnabled = prefs.getInteger(str, 0); // sound on by default

			System.out.println("Settings:load: soundEnabled: "+soundEnabled);
			soundStateBeforeCall = soundEnabled;
			
			// Keys are score0 through score4; on a first run each reads 0, so the initial
			// 100/80/50/30/10 table is overwritten with zeros.
			for (int i = 0; i < 5; i++)
			{
				StringBuilder strScore = new StringBuilder(String.format("score%d", i));
				highscores[i] = prefs.getInteger(strScore.toString(), 0);
				System.out.println("Settings:load: highscore:: "+ highscores[i]);
			}
			
			// Theme 0 is forced active regardless of preferences; the loop below starts at 1.
			themInfo[0].active = true;
			System.out.println("Settings:load: themInfo[0] "+themInfo[0].active);
			for (int i = 1; i < MAX_THEM_SUPPORTED; i++)
			{
			StringBuilder strActive = new StringBuilder(String.format(STR_THEM_ACTIVE+"%d", i));
			themInfo[i].active = prefs.getBoolean(strActive.toString(), false);			
			System.out.println("Settings:load: themInfo["+i+"] "+themInfo[i].active);
			}

			// load ball extra info			
			for (int i = 0; i < MAX_SPINNERS_SUPPORTED; i++) // we index from 0
			{
				StringBuilder strActive = new StringBuilder(String.format(STR_EXTRA_BALL_ACTIVE+"%d", i));
				spinnerInfo[i].active = prefs.getBoolean(strActive.toString(), false);
				System.out.println("Settings:load: ballExtraInfo["+i+"] "+spinnerInfo[i].active);

				// The scan runs in ascending order, so extraBallMax ends at the highest active
				// index. For example, with spinners 3 and 10 active it ends at 10. With none
				// active, both fields keep their prior values.
				if (spinnerInfo[i].active == true)  // one of extra balls purchased, look for MAX					
				{
					// we have at least one extra ball purchased
					extraBallPurchased = true;
					extraBallMax = i;
				}
				
			}

			System.out.println("Settings:load: extraBallPurchased:"+extraBallPurchased+" extraBallMax:"+extraBallMax);
			
			totalScore = prefs.getInteger("totalScore", 0);
			System.out.println("Settings:load: totalScore: "+totalScore);

			coins = prefs.getInteger("coins", 0);
			System.out.println("Settings:load: coins: "+coins);

			// The session score always starts at zero; only totalScore is restored.
			currentScore = 0;

// Save active theme index			
			activeThemIdx = prefs.getInteger(STR_ACTIVE_THEM_INDEX, 0);    // default active theme, main							 
			// Writing the value straight back stores the key even when it was missing and its
			// default of 0 was used. The two indices below are handled the same way.
			updateDB(STR_ACTIVE_THEM_INDEX, activeThemIdx);
			System.out.println("Settings:load: "+STR_ACTIVE_THEM_INDEX+":"+activeThemIdx);

			activeBallsIdx = prefs.getInteger(STR_ACTIVE_BALLS_INDEX, 0);
			updateDB(STR_ACTIVE_BALLS_INDEX, activeBallsIdx);
			System.out.println("Settings:load: "+STR_ACTIVE_BALLS_INDEX+":"+activeBallsIdx);

			lastPurchasedExtrBallIdx = prefs.getInteger(STR_EXTRA_BALL_INDEX, 0);
			updateDB(STR_EXTRA_BALL_INDEX, lastPurchasedExtrBallIdx);
			System.out.println("Settings:load: "+STR_EXTRA_BALL_INDEX+":"+lastPurchasedExtrBallIdx);

		} catch (Throwable t) {
			System.out.println("Settings:load: Failed !!!: "+t.toString());
		}
	}
	
	/**
	 * Each updateDB call flushes on its own, so a failure partway leaves the keys written before
	 * it already stored. The catch only prints the failure.
	 */
	public static void saveDB()
	{
		try 
		{
				System.out.println("Settings:save: filehandle ok");

				updateDB("sound_state", soundEnabled);
				System.out.println("Settings:save: soundEnabled: "+soundEnabled);

				for (int i = 0; i < 5; i++)
				{
					StringBuilder s = new StringBuilder(String.format("score%d", i));
					updateDB(s.toString(), highscores[i]);
				}
				
				updateDB("totalScore", totalScore);
				System.out.println("Settings:save: totalScore: "+totalScore);

				updateDB("coins", coins);
				System.out.println("Settings:save: coins: "+coins);
				
				// Only true flags are written; a stored true is cleared only by resetLevelInfoDB.
				for(int i = 0; i < MAX_THEM_SUPPORTED; i++)
				{	
					if(themInfo[i].active)
						updateThemInfoActive(i);
				}

				// save active theme
				updateDB(STR_ACTIVE_THEM_INDEX, activeThemIdx);
				System.out.println("Settings:save: "+STR_ACTIVE_THEM_INDEX+":"+activeThemIdx);

				// save activeBall extra index
				int cnt = 0;
				
				updateDB(STR_ACTIVE_BALLS_INDEX, activeBallsIdx);
				System.out.println("Settings:save: "+STR_ACTIVE_BALLS_INDEX+":"+activeBallsIdx);
				
				// save all ball extra info: active or not
				for(int i = 0; i < MAX_SPINNERS_SUPPORTED; i++) 
				{	
					// cnt ends at the highest active index. For example, active spinners 2 and 7
					// give 7. With none active it stays 0, the same value stored when only index 0
					// is active.
					if(spinnerInfo[i].active)
					{
						updateExtraBallActive(i); // save new active ball
						cnt = i;
					}
				}

				// save STR_EXTRA_BALL_INDEX
				updateDB (STR_EXTRA_BALL_INDEX, cnt);
				lastPurchasedExtrBallIdx = cnt;

				System.out.println("Settings:save: LastPurchased:"+cnt);
		} catch (Throwable t) {
			System.out.println("Settings:save: fail:! "+t.toString());
		}
	}

	// reset all themes and extra ball
	public static void resetLevelInfoDB()
	{
		// Writes false for every theme and spinner flag, including theme 0, which loadDB
		// re-activates anyway. It also stores 0 for STR_EXTRA_BALL_INDEX and "already_rated".
		// In-memory active flags are left as they are, so a later saveDB writes true again for any
		// entry still active in memory. Coins and scores are not touched.
		System.out.println("<<<< ====  RESET LEVEL INFO DB ===== >>>>>");

		// reset ALL THEMS: set 'false' for every theme
		System.out.println("<<<< ====  RESET BUYED THEMS DB ===== >>>>>");

		for(int i = 0; i < MAX_THEM_SUPPORTED; i++)
		{ 
			StringBuilder s = new StringBuilder(String.format (STR_THEM_ACTIVE+"%d", i));
			prefs.putBoolean(s.toString(), false);
		}
		prefs.flush();
		
		// reset ALL EXTRA_BALLs; set 'false' for every extra ball
		System.out.println("<<<< ====  RESET BUYED EXTRA BALL DB ===== >>>>>");

		for(int i = 0; i < MAX_SPINNERS_SUPPORTED; i++)
		{
			StringBuilder s = new StringBuilder(String.format (STR_EXTRA_BALL_ACTIVE+"%d", i));
			prefs.putBoolean(s.toString(), false);
		}
		prefs.flush();

		updateDB (STR_EXTRA_BALL_INDEX, 0);
		
		prefs.putInteger ("already_rated", 0); // 0: NO; 1: ALREADY RATED 
		prefs.flush();
	}

	public static void updatePassedLevelInfo(LevelInfo info)
	{
		//save info about new passed level
		StringBuilder s = new StringBuilder(String.format ("levelPassed%d",info.idx));

		// The key is "levelPassed" plus the index; level 4 gives "levelPassed4". maxLevelPassed is
		// raised after this write.
		prefs.putBoolean(s.toString(), true);
		prefs.flush();

		updateMaxLevelpassed(info);
	}

	public static void updateThemInfoActive(int idx)
	{
		// Used by saveDB for each active theme; it only ever stores true.
		StringBuilder s = new StringBuilder(String.format (STR_THEM_ACTIVE+"%d", idx));
		
		System.out.println("Settings:save: ThemInfo: "+idx+" active");
		prefs.putBoolean(s.toString(), true);
		prefs.flush();
	}

	// save player_status for extra ball
	public static void updateExtraBallActive(int idx)
	{
		// Used by saveDB for each active spinner; like the theme version, it only stores true.
		StringBuilder s = new StringBuilder(String.format (STR_EXTRA_BALL_ACTIVE+"%d", idx));
		
		System.out.println("Settings:save: ExtraBall: "+idx+" active");
		prefs.putBoolean(s.toString(), true); // save
		prefs.flush();
	}
	
	public static void updateMaxLevelpassed(LevelInfo info)
	{
		// The value becomes info.idx+1 when that is more than the stored maximum. For example, with
		// maxLevelPassed 3, passing level 3 sets it to 4, while passing level 2 leaves it at 3.
		if (info.idx+1 > maxLevelPassed)
		{
			maxLevelPassed = info.idx+1; // we can allow to choose to play next
								      // not completed level
		}
	}

	/**
	 * The parameter hides the totalScore field, so only the table changes. The score goes in
	 * before the first entry it strictly beats, and the lower entries shift down one slot. For
	 * example, adding 60 to {100,80,50,30,10} stops at i=2, moves 30 to slot 4 and 50 to slot 3,
	 * and gives {100,80,60,50,30}, dropping 10. A score equal to an entry goes after it, and a
	 * score beating none leaves the table unchanged.
	 */
	public static void addScore(int totalScore) 
	{
		//add total score to highscore, if its higher than one of the highscores
		for (int i = 0; i < 5; i++)
			if (highscores[i] < totalScore)
			{
				for (int j = 4; j > i; j--)
					highscores[j] = highscores[j-1];
				highscores[i] = totalScore;
				break;
			}
	}

	// play Sound in current thread
	public static void playSound(Sound s)
	{
		// Plays at full volume only when sound is on. The phone-state check after it runs on every
		// call, whatever the setting, and needs the BucketBall singleton and its gameController to
		// exist.
		if(soundEnabled == 0) // if sound ON
			if(s != null)
				s.play(1.0f);

		// try to stop sound if phone was activate, use singleton 
		BucketBall.getInstance().gameController.checkPhoneState();
	}

	// play Background Music if sound is on
	public static void playMusic(Music m)
	{
		// Resumes or starts the track only when sound is on. Since playMusic does not restart it,
		// looping set in load keeps it going.
		if(soundEnabled == 0) // if sound ON
			if(m != null)
				m.play();
	}

	/**
	 * Sound.stop() with no id stops every playing instance of that sound.
	 */
	public static void stopSound(Sound s)
	{
		if(s != null)
			s.stop();
	}

	/**
	 * Stops regardless of the sound setting, so music can be halted even after sound has been
	 * turned off.
	 */
	public static void stopMusic(Music m)
	{
		if(m != null)
			m.stop();
	}
	
    /**
     * Chosen for Integer arguments such as soundEnabled. The value is unboxed by putInteger and
     * flushed immediately, like the int overload below.
     */
    public static void updateDB(String key, Integer data)
	{
		prefs.putInteger(key, data);
		prefs.flush();
	}

	/**
	 * Reset to 0 by load; no other use of it appears in this class.
	 */
	public static int adCnt = 0;
	
    /**
     * Chosen for int arguments. It flushes on every call, so a batch of updates writes the store
     * once per key.
     */
    public static void updateDB(String key, int data)
	{
		prefs.putInteger(key, data);
		prefs.flush();
	}
    
   /**
    * Releases only the background music. The null check covers a failed load, where bgMusic was
    * never assigned.
    */
   public static void dispose()
	{
	   try 
	   {
		   if (Assets.bgMusic!= null)
		   {
			   Assets.bgMusic.dispose();
		   }
		   
	   } catch(NullPointerException nex) {
			nex.printStackTrace(); 
	   }
	}
}
