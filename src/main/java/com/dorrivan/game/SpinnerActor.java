/*
 * Draws a texture region centred on the screen and turns it under a small state machine set
 * through updateState. updateStartSpeed sets the spin speed and updateDeltaSpeed adds to it while
 * it is under MAX_SPEED_LIMIT. Each draw in a rotate state cuts the speed by DELTA_FACTOR, adds
 * one score point per elapsed second, and moves the angle by the remaining speed. When the speed
 * falls below DELTA_FACTOR, the spinner returns to READY and notifies gameScreen. A looping sound
 * is stopped, paused or resumed by state changes and by the global Assets.soundEnabled flag.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.TimeUtils;

public class SpinnerActor extends Actor {
    // spinner state
    static final int SPINNER_READY = 0;
    /**
     * Values 0 to 5 are passed to updateState; only LEFT and RIGHT make draw advance the angle,
     * while PAUSE keeps the region drawn at its last angle.
     */
    static final int SPINNER_ROTATE_LEFT = 1;
    static final int SPINNER_ROTATE_RIGHT = 2;
    static final int SPINNER_PAUSE = 3;
    static final int SPINNER_RESUME = 4;
    static final int SPINNER_BREAK = 5;
    /**
     * Degrees per draw at or above which updateDeltaSpeed adds nothing; also the top of the pitch
     * mapping.
     */
    static final float MAX_SPEED_LIMIT = 90.0f;
    /**
     * Speed lost on every rotating draw, and the threshold below which the spin ends; from a speed
     * of 10 it takes about 200 draws to stop.
     */
    static final float DELTA_FACTOR = 0.05f;

    private TextureRegion regionToDraw;
    private float X, Y;
    private int tWidth, tHeight;
    /**
     * Static, so getState can read it without an instance; building a new SpinnerActor resets it
     * to READY for every reader.
     */
    private static int spinnerState;
    private int prevState;
    private float rotation, speedFactor;
    long prevTime;
    Sound spSnd;
    long sndId;
    boolean isSndPaused;
    AudioDevice sndDevice;
    private int spinnerType;

    GameScreen gameScreen;

    public SpinnerActor(GameScreen gmScreen, TextureRegion tRegion, int spinType) {

        gameScreen = gmScreen;
        regionToDraw = tRegion;
        spinnerType = spinType;

        tWidth = regionToDraw.getRegionWidth();
        tHeight = regionToDraw.getRegionHeight();

        //Spinner is placed in the center of Screen
        X = Assets.scrW / 2.0f - tWidth / 2;
        Y = Assets.scrH / 2.0f - tHeight / 2;

        //Set position and size
        setPosition(X, Y);
        setSize(tWidth, tHeight);

        //Initial Spinner state
        spinnerState = SPINNER_READY;
        rotation = 0.0f;
        speedFactor = 0.0f;
        prevTime = 0;

        //Note: For different spinner type, centre point is at different locatio in spinner
        if (spinnerType == Assets.SPINNER_TYPE_1) {
            // For this type the pivot sits 32 pixels below the region's centre.
            setOrigin(tWidth / 2, tHeight / 2 - 32);
        } else {
            setOrigin(tWidth / 2, tHeight / 2);
        }
        System.out.println("spinner: init: width:" + tWidth + " height: " + tHeight);
        System.out.println("spinner: init: getOriginX:" + getOriginX() + " getOriginY: " + getOriginY());
        System.out.println("spinner: init: getScaleX:" + getScaleX() + " getScaleY: " + getScaleY());

        // Start Spinner sound, by looping the spinner sound
        // State of Spinner sound wll be start/stop/pause/resume depending on state of game
        spSnd = Gdx.audio.newSound(Gdx.files.internal("bucket/spinner2.mp3"));
        // The loop starts at once; moving to READY or a rotate state stops it again.
        spSnd.loop();
        isSndPaused = false;
    }

    public void updateState(int state) {
        System.out.println("spinnerState: updateState state:" + state + " spinnerState:" + spinnerState + " prevState:" + prevState);
        switch (state) {
            case SPINNER_READY:
                spSnd.stop();
                prevTime = 0;
                spinnerState = state;
                break;
            case SPINNER_ROTATE_LEFT:
            case SPINNER_ROTATE_RIGHT:
                spinnerState = state;
                Assets.prevCurrentScore = Assets.currentScore;
                spSnd.stop();
                break;
            case SPINNER_PAUSE:
                spSnd.pause();
                isSndPaused = true;
                // Remember the state in force so RESUME can return to it; resuming without an
                // earlier pause restores the default 0, which is READY.
                prevState = spinnerState;
                spinnerState = state;
                break;
            case SPINNER_RESUME:
                // A soundEnabled value of 0 means sound is on throughout these actors.
                if (Assets.soundEnabled == 0) {
                    spSnd.resume();
                }
                isSndPaused = false;
                spinnerState = prevState;
                break;
            case SPINNER_BREAK:
                System.out.println("spinner: Break:speedFactor:" + speedFactor);
                // Can push the speed under DELTA_FACTOR, in which case the next draw ends the spin
                // and notifies the game screen.
                speedFactor = speedFactor - 0.5f;
                break;
            default:
                break;
        }
    }

    public void updateStartSpeed(int speedYAxis) {
        // Replaces the speed outright; the score clock and sound start only if updateState has
        // already set a rotate state, so call that first.
        speedFactor = speedYAxis;
        if (spinnerState == SPINNER_ROTATE_LEFT || spinnerState == SPINNER_ROTATE_RIGHT) {
            if (Assets.soundEnabled == 0) {
                sndId = spSnd.loop();
            }
            prevTime = TimeUtils.millis();
        }
    }

    public void updateDeltaSpeed(int speedYAxis) {
        // The check comes before the add, so one step can overshoot: 85 plus 20 gives 105, and
        // further calls add nothing until the speed decays below 90.
        if (speedFactor < MAX_SPEED_LIMIT) {
            System.out.println("spinner:updateDeltaSpeed speedFactor: " + speedFactor + " deltaSpeed:" + speedYAxis);
            speedFactor += speedYAxis;
            System.out.println("spinner:updateDeltaSpeed speedFactor: " + speedFactor);
        }
    }

    public static int getState() {
        return spinnerState;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // With sound off, the looping sound is stopped on every frame.
        if (Assets.soundEnabled == 1) {
            spSnd.stop();
        }

        //Decrease the speedFactor, till factor gets so small, at that time STOP sound,
        // set spinner state to SPINNER_READY ( i.e Ready to get new spin from user)
        // and notify the game screen
        if (spinnerState == SPINNER_ROTATE_LEFT || spinnerState == SPINNER_ROTATE_RIGHT) {

            // one point per second of spinning
            if (TimeUtils.timeSinceMillis(prevTime) > 1000) {
                prevTime = TimeUtils.millis();
                Assets.currentScore++;
                gameScreen.scoreBallActor.updateScore(Assets.currentScore);
            }
            speedFactor = speedFactor - DELTA_FACTOR;
            convertSpeedToPitch(speedFactor);
            if (Assets.soundEnabled == 0) {
            }

            // Ending the spin here skips the rotation block below, so the last angle stays on
            // screen.
            if (speedFactor < DELTA_FACTOR) {
                spinnerState = SPINNER_READY;
                spSnd.stop();
                gameScreen.notifySpinnerStateChanged(SPINNER_READY);
            }

            if (spinnerState != SPINNER_READY) {
                // LEFT adds degrees, which libGDX draws counter-clockwise, and RIGHT subtracts
                // them; the two wraps keep the angle in [0, 360) while one step is under 360.
                float direction = (spinnerState == SPINNER_ROTATE_LEFT) ? speedFactor : -speedFactor;
                rotation += direction;
                if (rotation >= 360) {
                    rotation -= 360;
                }
                if (rotation < 0) {
                    rotation += 360;
                }
            }
            setRotation(rotation);
        }
        // Reads the rotation field directly, so the angle left from the last spin is still drawn
        // in READY or PAUSE.
        batch.draw(regionToDraw, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                rotation);

    }

    private float convertSpeedToPitch(float speedFactor) {
        // Maps speed linearly to pitch: 0 gives 0.5, 45 gives 1.25 and 90 gives 2.0.
        return .5f + (1.5f * speedFactor) / MAX_SPEED_LIMIT;
    }
}
