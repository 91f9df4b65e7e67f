/*
 * Main menu screen. It builds two scene2d stages that share the given batch: a background stage
 * holding a spinning texture from the active theme, and a foreground stage of spinner buttons plus
 * a sound toggle. Each button's handler plays the click sound and moves to another screen or
 * service. Each frame, render draws both stages, then twelve animated stars, then spawns and moves
 * snowflakes, and finally watches the Android back key. The start and exit counters live in
 * Assets.prefs, so their wrap-around spans app runs. The stages are disposed on hide and before
 * several screen switches, so an instance is not usable after leaving.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuScreen implements Screen {

	/**
	 * Pixels each snowflake falls per updateSnowFlakes call; the fall is not scaled by delta, so
	 * the speed follows the frame rate.
	 */
	public final static float SNOW_FLAKE_SPEED = 0.7f;
	
	final BucketBall game;

	OrthographicCamera camera;
	SpriteBatch batch;
	Vector3 touchPos;

	private GameController gameController;
	private boolean isExitPressed;	// handle 3d prt ad when exit game and shown

	// Coordinates for buttons
	Rectangle startGameBounds;
	Rectangle helpBounds;
	Rectangle showScoresBounds;
	Rectangle exitGameBounds;
	Rectangle moreGamesBounds;
	Rectangle getThemsBounds;
	Rectangle getBallsBounds;

	// Play Screen
	private Stage bgStage;
	private Stage stage;
	
	// top menu background
	private BackTextureSpinActor bkTextureSpinActor;
	
	// stars
	public final List<Star> stars;
	
	// snowflakes
	Array<RectBall> snowFlakes;	// snowflakes for top bg on menu screen
	long lastSnowFlakeTime;		// last time the snowflake was shown on the screen
	public float deltaTimeSnowFlakes;	// compared 1000000000 = 1 sec
	
	/**
	 * Unlike the other actions, this one disposes nothing, since no new screen is set here.
	 */
	void moreGames()
	{
		System.out.println("menuScreen: More Games - clicked"); 
    	Assets.playSound(Assets.clickSound);
		gameController.showMoreGames();
	}

	void helpGame()
	{
		System.out.println("menuScreen: helpGame clicked"); 
		dispose();
    	Assets.playSound(Assets.clickSound);
    	game.setScreen(new HelpScreen(game));
	}
	
	void themScreenGame()
	{
		System.out.println("menuScreen: themScreenGame - clicked"); 
		dispose();
    	Assets.playSound(Assets.clickSound);
    	BucketBall.getInstance().showThemScreen();
	}

	void extraBallsScreenGame()
	{
		System.out.println("menuScreen: extraBallsScreenGame - clicked"); 
		dispose();
    	Assets.playSound(Assets.clickSound);
    	BucketBall.getInstance().showBallExtraScreen();
	}
	
	/* 
	 * here the user may be asked to rate the app after 5 times game started 
	 */
	void startGame()
	{
		// Missing preferences take defaults: the start counter becomes 1 and the rated flag 0, so
		// a fresh install counts as not rated.
		Integer start_cnt = Assets.prefs.getInteger("game_start_count", 1);
		Integer flag_rated = Assets.prefs.getInteger("already_rated", 0);
		System.out.println("menuScreen: startGame cnt:"+start_cnt + " rated:"+flag_rated);
    	Assets.playSound(Assets.clickSound);

    	// if already rated no ask
    	if(flag_rated == 1)
    	{
    		// Users who have already rated go straight to the game; this path returns before the
    		// dispose() call below.
    		BucketBall.getInstance().showGame();
        	return;
    	}

    	// with the below activated then starting the game the user will be asked to rate the app
		start_cnt += 1;
		if(start_cnt == 6) start_cnt = 0;	// rate it every 5 times - if leave this then ask again after 5 times
		// Trace from a fresh install: the stored value goes 2, 3, 4, 5, then 6 wraps to 0, so the
		// fifth start shows the rate screen. After that it runs 1 through 5 and back to 0, so the
		// prompt returns every sixth start.
		Assets.prefs.putInteger("game_start_count", start_cnt);
		// flush() writes the counter at once, so the count holds across runs.
		Assets.prefs.flush();
		dispose();
		// The rate screen appears only when the counter has just wrapped. RateScreen's
		// remind-later choice leaves already_rated at 0, so the cycle keeps going.
		if(start_cnt == 0)
		{
			BucketBall.getInstance().showRateScreen();
		}
		else
		{
			BucketBall.getInstance().showGame();
		}
	}

	void exitGame()
	{
		// The exit counter defaults to 1 and alternates. A stored 1 becomes 2 and wraps to 0; a
		// stored 0 becomes 1. Successive exits therefore pass 0, 1, 0, … to ExitGame.
		Integer exit_cnt = Assets.prefs.getInteger("exit_count", 1);
		System.out.println("menuScreen: exitGame" + exit_cnt);
    	Assets.playSound(Assets.clickSound);
    	
		exit_cnt += 1;
		if(exit_cnt == 2) exit_cnt = 0;	// counter wraps around after 2
		Assets.prefs.putInteger("exit_count", exit_cnt);
		Assets.prefs.flush();
		System.out.println("menuScreen: ExitGameListener cnt:" + exit_cnt);

		ExitGame(exit_cnt);
	}
		
    /**
     * Marks the exit as pending and asks the controller for the exit ad; the app quits later, in
     * resume(), which checks this flag.
     */
    public void ExitGame(Integer exit_cnt)
    {
    	isExitPressed = true;
    	gameController.showAppBrainOnExitAdd();
    }
    
    // Volume Input listener class
    class VolumeInputListener extends InputListener
    {
		/**
		 * Touch-down handler for the sound toggle. It flips Assets.soundEnabled between 0 and 1,
		 * persists the value with Assets.saveDB(), then plays or pauses the background music to
		 * match, where 0 means sound on.
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			
			System.out.println("VolumeInputListener touchdown");
	    	Assets.playSound(Assets.clickSound);
	        Assets.soundEnabled = (Assets.soundEnabled == 0) ? 1 : 0;
	        // save it to the DB
	   		Assets.saveDB();

	   		// The music may not be loaded, hence the null check; when it is present, 0 resumes
	   		// playback and 1 pauses it.
	   		if(Assets.bgMusic != null)
    		{
		   		if(Assets.soundEnabled == 0)
					Assets.bgMusic.play();
				else
					Assets.bgMusic.pause();
    		}

			// Returning true claims the touch, so this listener also receives the matching
			// touch-up.
			return true;
		}
    }

    /**
     * Builds everything up front: a camera over the Assets.scrW×Assets.scrH virtual screen, both
     * stages stretched to that size on the shared batch, every button actor with its click
     * handler, the star list and an empty snowflake array. Assets textures, prefs and the active
     * theme index must already be loaded.
     */
    public MenuScreen(final BucketBall game, GameController gameController, SpriteBatch batch) {
		this.game = game;

		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.scrW, Assets.scrH);
		this.batch = batch;
		touchPos = new Vector3();
		
		this.gameController = gameController;
		isExitPressed = false;

		// init coordinates for buttons
    	startGameBounds = new Rectangle(20, 500, 100, 100);
    	helpBounds = new Rectangle(120, 600, 90, 120);
    	showScoresBounds = new Rectangle(240, 650, 90, 130);
    	exitGameBounds = new Rectangle(200, 70, 120, 100);
    	moreGamesBounds = new Rectangle(40, 200, 100, 100);
    	getThemsBounds = new Rectangle( 210, 440, 120, 140);
    	getBallsBounds = new Rectangle(355, 480, 100, 100);

    	// Create Screen
		bgStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
		// bgStage is drawn before stage in render, so the spinning background stays beneath the
		// buttons.
		stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
		
		// Background top - Create a background Actor
		bkTextureSpinActor = new BackTextureSpinActor(new TextureRegion(Assets.themInfo[Assets.activeThemIdx].bgTexture));
		bgStage.addActor(bkTextureSpinActor);

		// Volume Actor
		SpinnerSoundButtonActor volumeBtnActor = new SpinnerSoundButtonActor(Assets.scrW - 96 - 5, Assets.scrH - 96 - 10, Assets.SPINNER_TYPE_1);
		// The sound toggle reacts on touch-down, while the menu buttons below use click listeners.
		volumeBtnActor.addListener(new VolumeInputListener() );
		stage.addActor(volumeBtnActor);
		
		// Score Actor
		SpinnerButtonActor bktSpinBtn;
		bktSpinBtn = new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[24].bgTexture), Assets.btnMenuScore, 120, 630, 230, Assets.SPINNER_TYPE_1);

		bktSpinBtn.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
				System.out.println("menuTouch: btnScore");
	        	Assets.playSound(Assets.clickSound);

	        	// GOOGLE_PLAY chooses the scores view. A value of 1 opens the online leaderboard
	        	// for normal mode; 0 disposes the menu and shows the local high-score screen. The
	        	// two checks are separate ifs.
	        	if(GameInfo.GOOGLE_PLAY == 1)
				  	game.gameController.showGlobalScores(BucketBall.GameMode.MODE_NORMAL);

				if(GameInfo.GOOGLE_PLAY == 0)
				{
			    	dispose();
			    	game.setScreen(new HighscoresScreen(game));
				}
		    }
		});
		stage.addActor(bktSpinBtn);
		
		// Exit game action
		bktSpinBtn = new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[30].bgTexture), Assets.btnExitToMenu, 260, 30, 240, Assets.SPINNER_TYPE_1);
		// bktSpinBtn is reused for every button; the stage holds each added actor, so reassigning
		// the local variable does not drop earlier buttons.
		bktSpinBtn.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
				System.out.println("menuTouch: ExitGame");
		    	MenuScreen.this.exitGame();
		    }
		});
		stage.addActor(bktSpinBtn);

		// More games action
		bktSpinBtn = new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[31].bgTexture), Assets.btnMoreGames, -30, 30, 240, Assets.SPINNER_TYPE_1);
		bktSpinBtn.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
				System.out.println("menuTouch: btnMoreGames");
		    	MenuScreen.this.moreGames();
		    }
		});
		stage.addActor(bktSpinBtn);

		// Themes action
		bktSpinBtn = new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[27].bgTexture), Assets.btnMenuThemes, 30, 240, 240, Assets.SPINNER_TYPE_1);
		bktSpinBtn.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
				System.out.println("menuTouch: btnThemes");
		    	MenuScreen.this.themScreenGame();
		    }
		});
		stage.addActor(bktSpinBtn);

		// Balls action
		bktSpinBtn = new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[28].bgTexture), Assets.btnMenuSpinners, 210, 240, 240, Assets.SPINNER_TYPE_1);
		bktSpinBtn.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
				System.out.println("menuTouch: btnSpinners");
		    	MenuScreen.this.extraBallsScreenGame();
		    }
		});
		stage.addActor(bktSpinBtn);

		// Help action
		bktSpinBtn = new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[26].bgTexture), Assets.btnMenuHelp, 260, 460, 250, Assets.SPINNER_TYPE_1);
		bktSpinBtn.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
				System.out.println("menuTouch: btnHelp");
		    	MenuScreen.this.helpGame();
		    }
		});
		stage.addActor(bktSpinBtn);
		
		// Play Game action
		bktSpinBtn = new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[25].bgTexture), Assets.btnMenuPlay, -30, 460, 250, Assets.SPINNER_TYPE_1);
		bktSpinBtn.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
				System.out.println("menuTouch: btnPlay");
		    	MenuScreen.this.startGame();
		    }
		});
		stage.addActor(bktSpinBtn);

        // star positions
        float[][] tempMatrix = new float[][] { {30, 40}, 
      		 						{160, 80},
      		 						{270, 50},
      		 						{400, 35},
      		 						{400, 280},
      		 						{380, 580},
      		 						{420, 740},
      		 						{265, 720},
      		 						{25, 730},
      		 						{310, 395},
      		 						{40, 395},
      		 						{10, 200}
      		 };
      // This must not exceed the rows of tempMatrix (12), or the loop below throws
      // ArrayIndexOutOfBoundsException.
      final int maxStarCount = 12;
      stars = new ArrayList<Star> ();
      
      
		for(int i = 0; i < maxStarCount; i++)
			stars.add(new Star(tempMatrix[i][0], tempMatrix[i][1]));
		
		
		snowFlakes = new Array<RectBall>();
		deltaTimeSnowFlakes = 1000000000.0f;	// 1E09 = 1 sec
		
	}

	/**
	 * Advances each star's state time by delta and draws the matching non-looping animation frame
	 * at the star's position. It must run between batch.begin() and batch.end(), as render
	 * arranges.
	 */
	private void renderStars(float delta)
	{
		int len = stars.size();
        for (int i = 0; i < len; i++) {
              Star star = stars.get(i);
              star.update(delta);

              TextureRegion keyFrame = Assets.animStar.getKeyFrame(star.stateTime, false);
              this.batch.draw(keyFrame, star.position.x, star.position.y);
        }
	}
	
	 /**
	  * x is picked between 64 and scrW - 64, keeping the 64 px flake off both side edges. y starts
	  * at scrH, the top edge. The spawn time is recorded for the interval check in render.
	  */
	 private void GenerateNewSnowFlake()
	 {
		 RectBall flake = new RectBall();
		 flake.x = MathUtils.random(0 + 64, Assets.scrW - 64);
		 flake.y = Assets.scrH;
		 flake.width = 64;
		 flake.height = 64;
		 snowFlakes.add(flake);
		 lastSnowFlakeTime = TimeUtils.nanoTime();
	 }
	
	 private void updateSnowFlakes()
	 {
		 // Removal goes through the iterator, so the array can shrink while being walked.
		 Iterator<RectBall> itGood = snowFlakes.iterator();
		 while(itGood.hasNext())
		 {
			RectBall item = itGood.next();
			item.y -= SNOW_FLAKE_SPEED;
		    // item.y + 64 < 64 reduces to y < 0, so a flake is dropped once its bottom edge passes
		    // the screen bottom. For example, starting at a height of 800 and falling 0.7 px per
		    // frame, it lasts about 1143 frames.
		    if(item.y + 64 < 64)
		      itGood.remove();
		 }
	 }
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	     // An IllegalStateException thrown while drawing or updating is caught and dropped, so the
	     // input setup and back-key check below still run.
	     try
	     {
			camera.update();
			batch.setProjectionMatrix(camera.combined);
	
			// Drawing Screen
			bgStage.act(delta);
			bgStage.draw();

			stage.act(delta);
			stage.draw();
			
			// Draw stars
	        batch.begin();
			this.renderStars(delta);
	        batch.end();
			
			// Update snowflakes
			if (TimeUtils.nanoTime() - lastSnowFlakeTime > deltaTimeSnowFlakes) GenerateNewSnowFlake();
	        this.updateSnowFlakes();

	     }
	     catch (IllegalStateException e) 
	     {
	     }

	     // The stage is set as input processor every frame, so it takes input back even if
	     // something else replaced it.
	     Gdx.input.setInputProcessor(stage);
	     
 	   	 // Assets.btnBackPressed debounces the back key. It is set here and cleared by a timer
 	   	 // after Assets.BTN_BACK_PRESSED_TMOUT seconds, so repeated presses inside that window are
 	   	 // ignored.
 	   	 if(Gdx.input.isKeyJustPressed(Input.Keys.BACK) && Assets.btnBackPressed == false)
	     {
		    	Assets.playSound(Assets.clickSound);
				Assets.btnBackPressed = true;
				Timer.schedule(new Timer.Task(){
	            	@Override
	            	public void run() {
	            		Assets.btnBackPressed = false;
	            	}
	            }, Assets.BTN_BACK_PRESSED_TMOUT);
	    	   	   
	    	   	BucketBall.getInstance().menuExitGame();
	     }

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.app.log("Menu", "MenuScreen show");
		GameInfo.gameScreen = 0;	// Menu Screen
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
		// Hiding disposes both stages, so this instance cannot be rendered again; returning to the
		// menu needs a new MenuScreen.
		dispose();
		Gdx.app.log("Menu", "MenuScreen hide");
	}

	@Override
	public void pause() {
		Gdx.app.log("Menu", "MenuScreen pause");
	}

	@Override
	public void resume() {
		Gdx.app.log("Menu", "MenuScreen resume");
		// Only ExitGame sets isExitPressed, so a resume after an exit request ends the app through
		// the controller; any other resume just logs.
		if(isExitPressed){
			Gdx.app.log("Menu", "MenuScreen resume - Exit was pressed");
			gameController.exitGame();
		}
	}

	@Override
	public void dispose() {
		Gdx.app.log("Menu", "MenuScreen dispose");
		// Only the two stages are released; the batch passed to the constructor is not disposed
		// here.
		stage.dispose();
		bgStage.dispose();
	}
}
