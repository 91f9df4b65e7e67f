/*
 * Draws a 130-pixel spinning sound toggle whose direction and speed are rolled once when it is
 * built. Each draw advances the angle. When Assets.soundEnabled is 0 it draws the green spinner
 * with the volume-on icon, otherwise the red one with the volume-off icon. Type 1 is shorter, at
 * 114 pixels, with a pivot below its centre.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SpinnerSoundButtonActor extends Actor {
    // spinner state
    static final int SPINNER_READY = 0;
    static final int SPINNER_ROTATE_LEFT = 1;
    static final int SPINNER_ROTATE_RIGHT = 2;

    /**
     * These initialisers read Assets when the actor is built, so spinnerInfo needs at least four
     * loaded entries and the volume textures must already be set.
     */
    private TextureRegion regionToDrawRed = new TextureRegion(Assets.spinnerInfo[2].bgTexture);
    private TextureRegion regionToDrawGreen = new TextureRegion(Assets.spinnerInfo[3].bgTexture);
    private Texture iconVolOn = Assets.btnVolumeOn, iconVolOff = Assets.btnVolumeOff;
    private float x, y;
    private int tWidth, tHeight;
    private int spinnerState;
    private int spinnerType;
    private float rotation, speedFactor;
    long prevTime;

    public SpinnerSoundButtonActor(float tx, float ty, int spinType) {

        x = tx;
        y = ty;
        spinnerType = spinType;

        tWidth = 130;
        if (spinnerType == Assets.SPINNER_TYPE_1) {
            tHeight = 114;
        } else {
            tHeight = 130;
        }

        //Set position and size
        setPosition(x, y);
        setSize(tWidth, tHeight);

        //Initial Spinner state
        // initialize spinner, randomize the rotation direction and rotation speed
        int chkSpinnerState = MathUtils.random(0, 100);
        spinnerState = (chkSpinnerState < 50) ? SPINNER_ROTATE_RIGHT : SPINNER_ROTATE_LEFT;
        rotation = 0;

        // A wider range than the other button: 250/300 to 900/300, about 0.83 to 3.0 degrees per
        // draw.
        int chkSpeedFactor = MathUtils.random(250, 900);
        speedFactor = chkSpeedFactor / 300.0f;

        System.out.println("SpinnerButtonActor: chkSpeedFactor:" + chkSpeedFactor + " speedFactor:" + speedFactor);
        prevTime = 0;

        //Note: For different spinner type, centre point is at different locatio in spinner
        if (spinnerType == Assets.SPINNER_TYPE_1) {
            // For type 1 the pivot is 114 × 0.3987, about 45.5 pixels up.
            setOrigin(tWidth / 2, tHeight * 0.3987f);
        } else {
            setOrigin(tWidth / 2, tHeight / 2);
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {


        if (spinnerState == SPINNER_ROTATE_LEFT) {
            rotation += speedFactor;
        } else {
            rotation -= speedFactor;
        }
        if (rotation >= 360) {
            rotation -= 360;
        }
        if (rotation < 0) {
            rotation += 360;
        }
        setRotation(rotation);
        // Colour and icon follow the global flag on every frame, so a change made elsewhere shows
        // on the next draw.
        if (Assets.soundEnabled == 0) {
            batch.draw(regionToDrawGreen, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                    rotation);
            // The icon uses the constructor position, not getX/getY, so moving the actor later
            // leaves the icon where it was.
            batch.draw(iconVolOn, x, y);
        } else {
            batch.draw(regionToDrawRed, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                    rotation);
            batch.draw(iconVolOff, x, y);
        }
    }
}
