/*
 * Draws a spinner picture that turns nonstop in a random direction at a random speed, with an
 * optional icon drawn upright near its centre. The constructor takes the size and position from
 * its caller. updateSpinnerState instead reloads the texture and type from the Assets.spinnerInfo
 * entry at activeBallsIdx, then fixes the width at 360 and recentres the actor. Both paths re-roll
 * the direction and speed through updateSpinner and set a pivot that depends on the spinner type.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SpinnerButtonActor extends Actor {
    // spinner state
    static final int SPINNER_READY = 0;
    static final int SPINNER_ROTATE_LEFT = 1;
    static final int SPINNER_ROTATE_RIGHT = 2;

    private TextureRegion regionToDraw;
    private Texture iconToDraw;
    private float x, y;
    private float rotation, speedFactor;
    private int spinnerState;
    private int spinnerType;
    private int chkSpinnerState;
    long prevTime;

    public SpinnerButtonActor(TextureRegion tRegion_fgd, Texture tRegion, float tx, float ty, float tWidth, int spinType) {

        regionToDraw = tRegion_fgd;
        iconToDraw = tRegion;
        x = tx;
        y = ty;
        spinnerType = spinType;

        // Type 1 art is shorter than it is wide: a width of 360 gives a height of about 315.7.
        float tHeight = spinnerType == Assets.SPINNER_TYPE_1 ? (float) (tWidth * 0.8769) : tWidth;

        //Set position and size
        setPosition(x, y);
        setSize(tWidth, tHeight);

        //Initial Spinner state
        updateSpinner();
        prevTime = 0;

        //Note: For different spinner type, centre point is at different locatio in spinner
        if (spinnerType == Assets.SPINNER_TYPE_1) {
            // The pivot sits at about 40% of the height, e.g. 125.9 for a height of 315.7, rather
            // than at the centre.
            setOrigin(tWidth / 2, tHeight * 0.3987f);
        } else {
            setOrigin(tWidth / 2, tHeight / 2);
        }

    }

    public void updateSpinnerState() {
        // Needs activeBallsIdx to index a loaded spinnerInfo entry; the width becomes 360 whatever
        // the constructor was given.
        regionToDraw = new TextureRegion(Assets.spinnerInfo[Assets.activeBallsIdx].bgTexture);
        float tHeight;
        spinnerType = Assets.spinnerInfo[Assets.activeBallsIdx].type;

        if (spinnerType == Assets.SPINNER_TYPE_1) {
            tHeight = (float) (360 * 0.8769);
        } else {
            tHeight = 360;
        }

        //Spinner is placed in the center of Screen
        if (spinnerType == Assets.SPINNER_TYPE_1) {
            // Type 1 puts its bottom edge 133 pixels below the screen's vertical middle instead of
            // centring it by height.
            setPosition(Assets.scrW / 2.0f - 360 / 2, Assets.scrH / 2.0f - 158 + 25);
        } else {
            setPosition(Assets.scrW / 2.0f - 360 / 2, Assets.scrH / 2.0f - 360 / 2);
        }

        //Set size
        setSize(360, tHeight);

        //Initial Spinner state
        updateSpinner();
        prevTime = 0;

        //Note: For different spinner type, centre point is at different locatio in spinner
        if (spinnerType == Assets.SPINNER_TYPE_1) {
            setOrigin(360 / 2, tHeight * 0.3987f);
        } else {
            setOrigin(360 / 2, tHeight / 2);
        }

    }

    // randomize the rotation direction and rotation speed
    private void updateSpinner() {
        // random(0, 100) is inclusive, so 0 to 49 (50 values) turn right and 50 to 100 (51 values)
        // turn left.
        chkSpinnerState = MathUtils.random(0, 100);
        spinnerState = chkSpinnerState < 50 ? SPINNER_ROTATE_RIGHT : SPINNER_ROTATE_LEFT;
        rotation = 0.0f;
        int chkSpeedFactor = MathUtils.random(250, 500);
        // Gives roughly 0.83 to 1.67 degrees per draw.
        speedFactor = chkSpeedFactor / 300.0f;
        System.out.println("SpinnerButtonActor: speedFactor:" + speedFactor);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Turns on every draw with no stop condition, so the speed is per frame and never decays.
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
        batch.draw(regionToDraw, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                rotation);
        if (iconToDraw != null) {
            if (spinnerType == Assets.SPINNER_TYPE_1) {
                // The icon is not rotated: its corner sits 45 pixels left of and 50 below the
                // centre, or 80 below for type 1.
                batch.draw(iconToDraw, getX() + getWidth() / 2 - 50 + 5, getY() + getHeight() / 2 - 50 - 30);
            } else {
                batch.draw(iconToDraw, getX() + getWidth() / 2 - 50 + 5, getY() + getHeight() / 2 - 50);
            }
        }
    }
}
