/*
 * Runs the in-game screen: a spinner the player flicks left or right, score and total-score
 * displays, a pause button and a pause overlay with resume, sound and quit buttons. The
 * constructor builds four stages on one shared SpriteBatch, and render(float) draws them in layers
 * and then calls updateRunning or updatePaused depending on the state field. The screen installs
 * itself as the input processor and polls Gdx.input every frame to hit-test rectangles such as
 * pauseBounds and spinnerCenter. The spinner reports back through notifySpinnerStateChanged, which
 * banks the round's score into totals, coins and storage.
 */
package com.dorrivan.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Iterator;

public class GameScreen implements Screen, ApplicationListener, InputProcessor {
    final BucketBall game;
    /**
     * The state field only ever holds GAME_RUNNING or GAME_PAUSED; render chooses which draw and
     * update path runs from it.
     */
    static final int GAME_RUNNING = 1;
    static final int GAME_PAUSED = 2;
    int state;

    OrthographicCamera ortCamera;

    private GameController gameController;
    SpriteBatch mSpriteBatch;

    Vector3 touchPos;
    private Stage stage;
    private Stage bgStage;
    private Stage frontStage;
    private Stage pauseStage;

    Rectangle pauseBounds;
    private PauseActor btnPauseActor;

    public ScoreBallActor scoreBallActor;
    private TotalScoreActor totalScoreActor;


    private BackTextureSpinActor bkTextureSpinActor;

    SpinnerActor spinner;
    Rectangle spinnerCenter;

    /**
     * Falling 64x64 rectangles: spawned at the top once per deltaTimeSnowFlakes nanoseconds, moved
     * down in updateSnowFlakes, and dropped once below the bottom.
     */
    Array<RectBall> snowFlakes;

    Rectangle resumeBounds;

    Rectangle soundBounds;

    Rectangle quitBounds;

    private BackTextureActor bkTrans;

    public final static float[] startTimer = {3.0f, 2.0f, 3.0f};
    public final static float ITEM_SPEED_INIT_FACTOR = 100.0f;

    /**
     * Pixels a snowflake falls per updateRunning call, so fall speed depends on frame rate rather
     * than on delta.
     */
    public final static float SNOW_FLAKE_SPEED = 0.7f;
    public float deltaTimeSnowFlakes;
    long  lastSnowFlakeTime;

    String scoreString;
    String strScoreFinal;

    /**
     * While true, updateRunning ignores touches and resumeSound leaves the sound setting alone;
     * pause and hide set it, while show and resume clear it.
     */
    private boolean isHidden = true;

    public GameScreen(final BucketBall game, GameController gameController) {
        this.gameController = gameController;
        this.game = game;

        GameInfo.gameScreen = 3;
        state = GAME_RUNNING;
        mSpriteBatch = new SpriteBatch();
        ortCamera = new OrthographicCamera();
        ortCamera.setToOrtho(false, Assets.scrW, Assets.scrH);

        touchPos = new Vector3();
        isHidden = false;
        // All four stages draw through mSpriteBatch with the same StretchViewport size, so each
        // stage's draw call begins and ends that batch itself.
        stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), mSpriteBatch);
        bgStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), mSpriteBatch);
        frontStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), mSpriteBatch);
        pauseStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), mSpriteBatch);

        Texture t = Assets.pause.getTexture();
        // Pins the pause button to the top-left corner with a 3-pixel margin: a 64-pixel-high
        // texture gives a rectangle starting 67 pixels below the top edge.
        pauseBounds = new Rectangle(3.0f, Assets.scrH-t.getHeight()-3.0f, t.getWidth(), t.getHeight());
        btnPauseActor = new PauseActor();
        btnPauseActor.addListener(new PauseListener());

        scoreBallActor = new ScoreBallActor();
        stage.addActor(scoreBallActor);

        totalScoreActor = new TotalScoreActor();
        stage.addActor(totalScoreActor);

        bkTextureSpinActor = new BackTextureSpinActor(new TextureRegion(Assets.themInfo[Assets.activeThemIdx].bgTexture));
        bgStage.addActor(bkTextureSpinActor);



        spinner = new SpinnerActor(this, new TextureRegion(Assets.spinnerInfo[Assets.activeBallsIdx].bgTexture), Assets.spinnerInfo[Assets.activeBallsIdx].type);
        // Centres a rectangle the size of the spinner on the screen; checkTouchButtons uses its
        // middle half to tell a brake tap from a spin tap.
        spinnerCenter = new Rectangle(Assets.scrW/2.0f - spinner.getWidth()/2.0f, Assets.scrH/2.0f - spinner.getHeight()/2.0f, spinner.getWidth(), spinner.getHeight());
        System.out.println("spinner: center: x:"+spinnerCenter.getX()+" y:"+spinnerCenter.getY()+" width:"+spinnerCenter.getWidth()+" height:"+spinnerCenter.getHeight());

        snowFlakes = new Array<RectBall>();


        Texture tex = Assets.btnResumePlay;
        // The three pause buttons are centred at one sixth, one half and five sixths of the width;
        // with a width of 480 their centres are 80, 240 and 400.
        resumeBounds = new Rectangle(Assets.scrW/6.0f - tex.getWidth()/2, Assets.scrH/2.0f - tex.getHeight()/2, tex.getWidth(), tex.getHeight());

        Texture btnSound = Assets.btnVolumeOff;
        // A soundEnabled value of 0 means sound is on, so the volume-on texture sets the size of
        // the sound button's rectangle.
        if(Assets.soundEnabled == 0) {
            btnSound = Assets.btnVolumeOn;
        }
        soundBounds = new Rectangle(Assets.scrW/2.0f - btnSound.getWidth()/2, Assets.scrH/2.0f - btnSound.getHeight()/2, btnSound.getWidth(), btnSound.getHeight());


        tex = Assets.btnExitToMenu;
        quitBounds = new Rectangle(Assets.scrW/6.0f * 5 - tex.getWidth()/2, Assets.scrH/2.0f - tex.getHeight()/2, tex.getWidth(), tex.getHeight());

        ScoreInfoInit();

        bkTrans = new BackTextureActor(Assets.bgTrans);
        // The overlay is added after the score actors but before the spinner and pause button, so
        // until drawGamePaused moves it to the front it draws beneath those two.
        stage.addActor(bkTrans);

        tex = Assets.btnResumePlay;
        pauseStage.addActor(new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[1].bgTexture),
                                                   Assets.btnResumePlay,
                                                   Assets.scrW/6.0f - tex.getWidth()/2,
                                                   Assets.scrH/2.0f - tex.getHeight()/2,
                                                   130.0f,
                                                   Assets.SPINNER_TYPE_1));



        pauseStage.addActor(new SpinnerSoundButtonActor(Assets.scrW/6.0f * 3 - tex.getWidth()/2,
                                                          Assets.scrH/2.0f - tex.getHeight()/2,
                                                          Assets.SPINNER_TYPE_1));

        pauseStage.addActor(new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[5].bgTexture),
                                                   Assets.btnExitToMenu,
                                                   Assets.scrW/6.0f * 5 - tex.getWidth()/2,
                                                   Assets.scrH/2.0f - tex.getHeight()/2,
                                                   130.0f,
                                                   Assets.SPINNER_TYPE_1));


        // The darkening overlay stays hidden until a pause shows it.
        bkTrans.setVisible(false);

        stage.addActor(spinner);

        stage.addActor(btnPauseActor);


        // Compared against TimeUtils.nanoTime differences, so 1,000,000,000 nanoseconds means one
        // new snowflake per second.
        deltaTimeSnowFlakes = 1000000000.0f;

        // Routes keys to keyUp (the BACK key); touches are instead polled in updateRunning and
        // updatePaused, because the touch callbacks all return false.
        Gdx.input.setInputProcessor(this);
    }

    /**
     * Zeroes the round's score and pushes it to the score-ball actor and both score strings, so a
     * new screen starts from 0.
     */
    private void ScoreInfoInit()
    {
        Assets.currentScore = 0;
        scoreString = "Score:" + Assets.currentScore;
        scoreBallActor.updateScore(Assets.currentScore);
        strScoreFinal = "" + Assets.currentScore;
    }

    @Override
    public void create() {
    }

    @Override
    public void dispose() {
        mSpriteBatch.dispose();
    }


    /**
     * Saves the current sound setting, then sets it to 1, which this code treats as sound off.
     */
    public void suspendSound()
    {
        System.out.println("suspendSound");
        Assets.soundStateBeforeCall = Assets.soundEnabled;
        Assets.soundEnabled = 1;
    }


    /**
     * Restores the setting saved by suspendSound, but only while the screen is visible; a hidden
     * screen keeps sound at its current value.
     */
    public void resumeSound()
    {
        System.out.println("resumeSound");
        if(!isHidden) {
            Assets.soundEnabled = Assets.soundStateBeforeCall;
        }
    }


    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        System.out.println(">>> keyUp");
        // A BACK release plays a click and goes to the menu; btnBackPressed blocks further BACK
        // presses until the timer clears it after BTN_BACK_PRESSED_TMOUT seconds.
        if (keycode == Input.Keys.BACK)
        {
            if(!Assets.btnBackPressed) {
                Assets.playSound(Assets.clickSound);
                Assets.btnBackPressed = true;

                Timer.schedule(new Timer.Task() {
                                   @Override
                                   public void run() {
                                       Assets.btnBackPressed = false;
                                   }
                               }, Assets.BTN_BACK_PRESSED_TMOUT    // (delay .5 seconds)
                );
                BucketBall.getInstance().showMenu();
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Called by the spinner when its state changes; only SPINNER_READY, a stopped spinner, does
     * anything here.
     */
    public void notifySpinnerStateChanged(int spinnerState)
    {
        // 0: spinner has stopped
        if(spinnerState == SpinnerActor.SPINNER_READY)
        {
            // Only the gain since prevCurrentScore is banked: with currentScore 12 and
            // prevCurrentScore 5, both totalScore and coins rise by 7.
            Assets.totalScore += Assets.currentScore - Assets.prevCurrentScore;
            System.out.println("spinner Ready: before: coins:"+Assets.coins+" currentScore: "+Assets.currentScore);
            Assets.coins += Assets.currentScore - Assets.prevCurrentScore;
            totalScoreActor.updateScore();
            System.out.println("spinner Ready: coins:"+Assets.coins+" currentScore: "+Assets.currentScore);
            // The new total is recorded and saved before the optional global-score upload, so the
            // local data is stored even when that upload is off.
            Assets.addScore(Assets.totalScore);
            Assets.saveDB();
            if(1 == GameInfo.GOOGLE_PLAY) {
                this.gameController.setGlobalScore(BucketBall.GameMode.MODE_NORMAL, Assets.totalScore);
            }
            Assets.adCnt++;
            System.out.println("spinner Ready: adCnt:"+Assets.adCnt);
            // adCnt counts stopped spins, and an interstitial ad shows on every fourth one: at
            // counts 4, 8, 12 and so on.
            if(Assets.adCnt%4 == 0) {

                BucketBall.getInstance().adsController.showInterstitialAd();

            }

        }
    }

    /**
     * Spawns a flake at the top edge with x kept at least 64 pixels from either side, and restarts
     * the spawn timer.
     */
    private void GenerateNewSnowFlake()
    {
        // create the snowflake and spawn it
        RectBall snowFlake = new RectBall();
        snowFlake.x = MathUtils.random(64.0f, Assets.scrW-64.0f);
        snowFlake.y = Assets.scrH;
        snowFlake.width = 64;
        snowFlake.height = 64;
        snowFlakes.add(snowFlake);
        lastSnowFlakeTime = TimeUtils.nanoTime();
    }



    /**
     * Handles one touch point, already in camera coordinates, in priority order: the pause button
     * first, then the spinner's middle, then anywhere else.
     */
    private void checkTouchButtons()
    {
        System.out.println("spinner: touch: x:" + touchPos.x + " y: "+touchPos.y);

        if(pauseBounds.contains(touchPos.x, touchPos.y))
        {
            //pause
            Assets.playSound(Assets.clickSound);
            // Pausing here also sets the spinner to SPINNER_PAUSE and shows the overlay, so the
            // spinner stops advancing while the pause menu is up.
            state = GAME_PAUSED;
            GameInfo.gameScreen = 5;
            spinner.updateState(SpinnerActor.SPINNER_PAUSE);
            bkTrans.setVisible(true);
        }
        else if ((touchPos.x > spinnerCenter.getX() + spinnerCenter.getWidth()/4.0f && touchPos.x <  spinnerCenter.getX() + spinnerCenter.getWidth()/4.0f * 3) &&
                 (touchPos.y > spinnerCenter.getY() + spinnerCenter.getHeight()/4.0f && touchPos.y <  spinnerCenter.getY() + spinnerCenter.getHeight()/4.0f * 3))
        {
            // touch in the spinner's middle hits a spinning spinner
            if (SpinnerActor.getState() != SpinnerActor.SPINNER_READY)
            {
                // The middle region is the central half of spinnerCenter on each axis: a 200-wide
                // spinner at x 140 accepts x from 190 to 290. A tap there brakes a spinner that is
                // still moving.
                spinner.updateState(SpinnerActor.SPINNER_BREAK);
            }
        }


        else
        {
            // a stopped spinner starts turning towards the touched half
            if (SpinnerActor.getState() == SpinnerActor.SPINNER_READY) {
                // Touching left of the screen centre spins the spinner left, otherwise right.
                if (touchPos.x < Assets.scrW / 2.0f) {
                    spinner.updateState(SpinnerActor.SPINNER_ROTATE_LEFT);
                } else {
                    spinner.updateState(SpinnerActor.SPINNER_ROTATE_RIGHT);
                }
                // A stopped spinner starts at speed 15; a touch outside the middle while it is
                // moving adds 1 to its speed instead.
                spinner.updateStartSpeed(15);
            }
            else {
                spinner.updateDeltaSpeed(1);
            }
        }
    }


    @Override
    public void render() {
    }

    /**
     * Draws the background, then acts and draws the main stage, then the pause stage when paused,
     * then the front stage when running. Input is processed last, so a touch takes visible effect
     * on the next frame.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0.2f, 1);
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT | Gdx.gl.GL_DEPTH_BUFFER_BIT);

        ortCamera.update();
        bgStage.draw();

        stage.act(delta);

        stage.draw();

        if(state == GAME_PAUSED)
        {
            pauseStage.draw();
        }

        // The batch is open only around the state-specific draw helpers; the stages begin and end
        // it themselves.
        mSpriteBatch.begin();
        switch (state) {
            case GAME_RUNNING:
                drawGameRunning(delta);
                break;
            case GAME_PAUSED:
                drawGamePaused();
                break;
        }
        mSpriteBatch.end();

        // Draw front stage last while running
        if(state == GAME_RUNNING)
        {
            frontStage.draw();
        }

        switch (state) {
            case GAME_RUNNING:
                updateRunning();
                break;
            case GAME_PAUSED:
                updatePaused();
                break;
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {

        // Re-showing the screen hides the overlay and takes input back, but leaves state as it
        // was, so a paused game returns paused.
        GameInfo.gameScreen = 2;
        System.out.println("Game - GameScreen show ");
        bkTrans.setVisible(false);
        Gdx.input.setInputProcessor(this);
        isHidden = false;
    }

    @Override
    public void hide() {
        System.out.println(">>> GameScreen hide");
        // Pauses the spinner while another screen is shown, without changing state.
        spinner.updateState(SpinnerActor.SPINNER_PAUSE);
        isHidden = true;
    }

    /**
     * Called by the platform and by PauseListener. It only switches a running game to paused with
     * the overlay and a click; an already paused game stays as it is. It always sets isHidden.
     */
    @Override
    public void pause() {
        isHidden = true;

        System.out.println("gameScreen pause: state: "+state);
        if(state==GAME_RUNNING) {
            System.out.println("gameScreen set state GAME_PAUSED");
            Assets.playSound(Assets.clickSound);
            bkTrans.setVisible(true);
            state = GAME_PAUSED;
        }


    }

    @Override
    public void resume() {
        isHidden = false;
    }

    private void drawGameRunning(float delta) {
    }

    private void drawGamePaused() {
        // Moves the overlay above every actor in the main stage; because the stage has already
        // drawn this frame, the change shows from the next frame.
        bkTrans.toFront();

    }

    private void updateSnowFlakes() {
        for (Iterator<RectBall> iter = snowFlakes.iterator(); iter.hasNext();) {
            RectBall snowFlake = iter.next();
            snowFlake.y -= SNOW_FLAKE_SPEED ;
            // The condition holds once y goes below 0, that is, when a flake's bottom edge falls
            // past the screen bottom.
            if (snowFlake.y + 64 < 64){
                iter.remove();
            }
        }
    }


    /**
     * Each running frame handles touch input, spawns a snowflake when a second has passed since
     * the last one, then moves the snowflakes.
     */
    private void updateRunning() {


        if(!isHidden) {
            // isTouched stays true while a finger is held, so checkTouchButtons runs every frame
            // of a hold: a held touch outside the middle adds 1 to the speed on each frame.
            if (Gdx.input.isTouched(0)) {
                ortCamera.unproject(touchPos.set(Gdx.input.getX(0), Gdx.input.getY(0), 0));
                System.out.println("spinnerState: isTouched x:" + touchPos.x + " y:" + touchPos.y);
                checkTouchButtons();

            }
            // Clears touchPos after each frame so an old position never reaches a later hit test.
            touchPos.y = 0;
            touchPos.x = 0;
        }

        // check if we need to create a new snowflake
        if (TimeUtils.nanoTime()- lastSnowFlakeTime > deltaTimeSnowFlakes) GenerateNewSnowFlake();

        updateSnowFlakes();

    }

    /**
     * Uses justTouched, so each tap on the pause menu is handled once. A tap that hits no button
     * rectangle is ignored.
     */
    private void updatePaused() {
        if (Gdx.input.justTouched()) {
            ortCamera.unproject(touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (resumeBounds.contains(touchPos.x, touchPos.y)) {
                Assets.playSound(Assets.clickSound);
                System.out.println("resumeBounds pressed");
                spinner.updateState(SpinnerActor.SPINNER_RESUME);
                bkTrans.setVisible(false);
                // The spinner resumes and the overlay hides at once, but state returns to
                // GAME_RUNNING only after 0.5 seconds; until then the pause stage still draws and
                // taps are still read here.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        state = GAME_RUNNING;
                    }
                }, 0.5f);

                return;
            }
            else if (quitBounds.contains(touchPos.x, touchPos.y)) {
                Assets.playSound(Assets.clickSound);
                System.out.println("Before ShowMenu 1");
                BucketBall.getInstance().showMenu();
                return;
            }
            else if (soundBounds.contains(touchPos.x, touchPos.y)) {
                Assets.playSound(Assets.clickSound);
                // Flips sound between 0 (on) and 1 (off), saves it, and plays or pauses the
                // background music to match.
                Assets.soundEnabled = Assets.soundEnabled==0?1:0;
                Assets.saveDB();

                if(Assets.soundEnabled == 0)
                {
                    Assets.bgMusic.play();
                }
                else
                {
                    Assets.bgMusic.pause();
                }
            }
        }
    }

    /**
     * Pause-button listener that routes a touch to pause(); it consumes the event by returning
     * true.
     */
    class PauseListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y,
                                 int pointer, int button) {
            System.out.println("PauseListener touchdown");
            pause();
            return true;
        }
    }

    /**
     * Touch listener that plays a click and returns to the menu, with no BACK-key debounce.
     */
    class btnBackInputListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y,
                                 int pointer, int button) {
            System.out.println("btnBackInputListener touchdown");
            Assets.playSound(Assets.clickSound);
            BucketBall.getInstance().showMenu();
            return true;
        }
    }

}
