/*
 * Draws a fixed-size panel near the top of the screen with the coin count on it, over the level
 * info texture. The text and its x position are computed from Assets.coins only in the constructor
 * and updateScore, so updateScore must be called after coins change for the panel to show the new
 * value.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TotalScoreActor extends Actor {
    private Texture bgTexture = Assets.levelInfoGameScreen;
    private int tWidth = 180, tHeight = 66;
    /**
     * Panel sits 387 units left of the right edge and 3 below the top; text placement uses these
     * fields rather than getX and getY, so moving the actor does not move the text.
     */
    private float X = Assets.scrW - 380 - 7, Y = Assets.scrH - tHeight - 3;
    private String textStr;
    private float textX, textY;

    public TotalScoreActor() {
        setPosition(X, Y);
        setSize(tWidth, tHeight);

        textStr = String.format("%d", Assets.coins);
        // shift the text left as the number of digits grows
        if (Assets.coins < 10) {
            // Each extra digit moves the start 15 units further left; with tWidth / 2 = 90, 250
            // coins gives textX = X + 40.
            textX = X + tWidth / 2 - 20;
        } else if (Assets.coins < 100) {
            textX = X + tWidth / 2 - 35;
        } else if (Assets.coins < 1000) {
            textX = X + tWidth / 2 - 50;
        } else if (Assets.coins < 10000) {
            textX = X + tWidth / 2 - 65;
        } else {
            textX = X + tWidth / 2 - 80;
        }

        // Text baseline is 58 units above the panel bottom; updateScore leaves it unchanged.
        textY = Y + tHeight / 2 + 25;
    }

    /**
     * Refreshes the text and its x position with the same digit rule as the constructor; textY
     * stays as set there.
     */
    public void updateScore() {
        textStr = String.format("%d", Assets.coins);
        if (Assets.coins < 10) {
            textX = X + tWidth / 2 - 20;
        } else if (Assets.coins < 100) {
            textX = X + tWidth / 2 - 35;
        } else if (Assets.coins < 1000) {
            textX = X + tWidth / 2 - 50;
        } else if (Assets.coins < 10000) {
            textX = X + tWidth / 2 - 65;
        } else {
            textX = X + tWidth / 2 - 80;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(bgTexture, getX(), getY(), getWidth(), getHeight());

        Assets.fontLevelBallActor.draw(batch, textStr, textX, textY);
    }
}
