package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Shop screen for picking, buying and activating a spinner. It is ThemScreen with spinners in place
 * of themes: the same buttons, offer overlay and BACK handling; the preview shows the browsed
 * spinner over the theme in use.
 */
public class BallExtraScreen extends ThemScreen {

    int currentBallIdx;

    public BallExtraScreen(final BucketBall tGame) {
        super(tGame);
        // showBall needs the stage of the preview the ThemScreen constructor built, so super must
        // run first.
        currentBallIdx = Assets.activeBallsIdx;
        showBall();
    }

    @Override
    void showThemPrev() {
        // Browsing stops at both ends without wrapping; the index stays in
        // 0..MAX_SPINNERS_SUPPORTED - 1.
        currentBallIdx = Math.max(currentBallIdx - 1, 0);
        showBall();
    }

    @Override
    void showThemNext() {
        currentBallIdx = Math.min(currentBallIdx + 1, Assets.MAX_SPINNERS_SUPPORTED - 1);
        showBall();
    }

    /**
     * Replaces the preview with the browsed spinner, sized, placed and pivoted by its type as
     * SpinnerButtonActor.updateSpinnerState does.
     */
    void showBall() {
        ballInfo = Assets.spinnerInfo[currentBallIdx];
        // The stage is read before remove(), which leaves the actor with no stage.
        Stage stage = spinner.getStage();
        spinner.remove();
        // On an 800-high screen, type 1 sits at y = 400 - 158 + 25 = 267. Other types centre the
        // 360 square: y = 400 - 180 = 220.
        float y = ballInfo.type == Assets.SPINNER_TYPE_1 ? Assets.scrH / 2f - 158 + 25 : Assets.scrH / 2f - 360 / 2;
        spinner = new SpinnerButtonActor(new TextureRegion(ballInfo.bgTexture), null, Assets.scrW / 2f - 360 / 2, y, 360, ballInfo.type);
        stage.addActor(spinner);
    }

    /**
     * The spinner in use goes to the game; an owned one is made active, saved, and the game starts;
     * one not owned is bought with enough coins (staying on the screen), else the coin offer opens.
     */
    @Override
    void selectThemPressed() {
        System.out.printf("BallExtraScreen: selectBallPressed coins:%d, cost:%d \n", Assets.coins, ballInfo.cost);
        if (currentBallIdx == Assets.activeBallsIdx) {
            BucketBall.getInstance().showGame();
        } else if (ballInfo.active) {
            Assets.activeBallsIdx = currentBallIdx;
            Assets.saveDB();
            BucketBall.getInstance().showGame();
        } else if (Assets.coins >= ballInfo.cost) {
            // Buying takes the coins, marks the spinner owned and in use, and saves, but stays on
            // the screen, so the label turns to On.
            Assets.coins -= ballInfo.cost;
            ballInfo.active = true;
            Assets.activeBallsIdx = currentBallIdx;
            Assets.saveDB();
        } else if (!GameInfo.isAirplaneModeEnabled && BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
            System.out.println("BallExtraScreen: not enough money, offer view Ad");
            drawOfferMoreCoins = true;
            notEnoughCoins = true;
        }
    }

    @Override
    public void draw() {
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        ortCamera.update();
        mSpriteBatch.setProjectionMatrix(ortCamera.combined);
        mSpriteBatch.begin();
        // Fixed coordinates in the 480x760 layout drawn through ortCamera.
        mSpriteBatch.draw(themRegion, 25, 160, 430, 470);
        mSpriteBatch.draw(frontRegion, 0, 0, 480, 760);

        if (BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
            mSpriteBatch.draw(bonusRegion, 17, 678, 68, 68); // for video ads
        }

        glyphLayout.setText(Assets.font, "" + Assets.coins);
        // The coin icon and count are centred together from the measured width of the count text.
        mSpriteBatch.draw(coinRegion, (Assets.scrW / 2f) - glyphLayout.width / 2f - 25, 632, 50, 51);
        Assets.font.draw(mSpriteBatch, String.valueOf(Assets.coins), ((Assets.scrW / 2f) - glyphLayout.width / 2f) + 28, 680);

        // "On" for the spinner in use, its price if not owned, "Off" if owned but not in use
        if (currentBallIdx == Assets.activeBallsIdx) {
            strCoins = "On";
        } else if (!ballInfo.active) {
            strCoins = "" + ballInfo.cost;
        } else {
            strCoins = "Off";
        }
        glyphLayout.setText(Assets.font, strCoins);
        // Only a price gets the coin icon; On and Off are centred alone.
        if (currentBallIdx != Assets.activeBallsIdx && !ballInfo.active) {
            mSpriteBatch.draw(coinRegion, (Assets.scrW / 2f) - glyphLayout.width / 2f - 25, 55, 50, 51);
            Assets.font.draw(mSpriteBatch, strCoins, ((Assets.scrW / 2f) - glyphLayout.width / 2f) + 28, 104);
        } else {
            Assets.font.draw(mSpriteBatch, strCoins, (Assets.scrW / 2f) - glyphLayout.width / 2f, 104);
        }
        mSpriteBatch.end();

        // The spinner stage draws over the frame and under the offer overlay.
        spinner.getStage().draw();

        if (drawOfferMoreCoins) {
            mSpriteBatch.begin();
            // notEnoughCoins picks the image; both are centred by the size of the first.
            mSpriteBatch.draw(notEnoughCoins ? Assets.offerMoreCoinsRegion : Assets.offerMoreCoinsRegion2,
                    Assets.scrW / 2f - Assets.offerMoreCoinsRegion.getRegionWidth() / 2, Assets.scrH / 2f - Assets.offerMoreCoinsRegion.getRegionHeight() / 2);
            mSpriteBatch.end();
        }
    }
}
