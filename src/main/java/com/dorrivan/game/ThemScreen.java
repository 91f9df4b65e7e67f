/*
 * Runs a theme shop screen where the player pages through the themes in Assets.themInfo, sees
 * whether each is active, owned or for sale, and selects or buys it with coins. render draws first
 * and then polls touches in update, so a tap changes what is shown from the next frame on.
 * currentThemeIdx, themInfo and themRegion track the browsed theme, while Assets.activeThemIdx
 * holds the applied one. When a rewarded video ad is loaded, a popup offering coins can be opened.
 * While drawOfferMoreCoins is set, the popup draws on top and only its yes and no buttons react to
 * taps.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class ThemScreen extends ScreenAdapter {

    /**
     * While true, the coin offer popup is drawn over the screen and update checks only yesBounds
     * and noBounds, so all other buttons are disabled.
     */
    boolean drawOfferMoreCoins = false;
    /**
     * Picks which popup image is shown: true after a failed purchase, false when the popup was
     * opened from the bonus button.
     */
    boolean notEnoughCoins = false;
    String strCoins;


    GlyphLayout glyphLayout = new GlyphLayout();

    final BucketBall game;

    SpriteBatch mSpriteBatch;

    OrthographicCamera ortCamera;
    Vector3 touchPoint;

    TextureRegion frontRegion;
    TextureRegion coinRegion;
    TextureRegion bonusRegion; // for video ads

    Rectangle prevBounds;
    Rectangle nextBounds;
    Rectangle exitBounds;
    Rectangle bonusBounds; // for video ads
    Rectangle selectBounds;
    Rectangle themBounds;
    Rectangle yesBounds; // video ads
    Rectangle noBounds;  // video ads

    /**
     * Index of the theme being browsed, kept in 0..MAX_THEM_SUPPORTED-1 by showThemPrev and
     * showThemNext; it differs from Assets.activeThemIdx until a theme is selected.
     */
    int currentThemeIdx;
    ThemInfo themInfo;
    TextureRegion themRegion;

    private Stage stage;
    BallExtraInfo ballInfo;
    TextureRegion ballRegion;
    SpinnerButtonActor spinner;

    public ThemScreen(final BucketBall tGame) {
        game = tGame;
        mSpriteBatch = game.batch;


        // Camera spans the virtual screen of scrW by scrH centred on its middle, so touch points
        // unprojected through it are in the same units as the layout rectangles below.
        ortCamera = new OrthographicCamera(Assets.scrW, Assets.scrH);
        ortCamera.position.set(Assets.scrW / 2f, Assets.scrH / 2f, 0);
        mSpriteBatch.setProjectionMatrix(ortCamera.combined);
        touchPoint = new Vector3();

        frontRegion = new TextureRegion(Assets.loadTexture("bucket/ThemScreen.png"), 0, 0, 480, 800);
        coinRegion = new TextureRegion(Assets.loadTexture("bucket/coins.gif"), 0, 0, 50, 51);
        bonusRegion = new TextureRegion(Assets.loadTexture("bucket/gifts.gif"), 0, 0, 72, 72);

        prevBounds = new Rectangle(0, 0, 120, 105);
        nextBounds = new Rectangle(360, 0, 120, 105);
        exitBounds = new Rectangle(405, 690, 72, 72);
        bonusBounds = new Rectangle(25, 690, 72, 72); // for video ads
        selectBounds = new Rectangle(120, 0, 240, 105);
        themBounds = new Rectangle(20, 160, 430, 470);
        yesBounds = new Rectangle(100, 270, 120, 50);  // video ads
        noBounds = new Rectangle(280, 270, 120, 50);   // video ads

        currentThemeIdx = Assets.activeThemIdx;
        themInfo = Assets.themInfo[Assets.activeThemIdx];
        themRegion = new TextureRegion(themInfo.bgTexture, 0, 0, 480, 800);
        // Replaces the fixed 480 by 800 region with the whole texture, the same call showThemPrev
        // and showThemNext use when the browsed theme changes.
        themRegion.setRegion(themInfo.bgTexture);


        // The stage shares the sprite batch and holds only the spinner, which is centred
        // horizontally and raised 25 units above the vertical centre.
        stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), mSpriteBatch);
        ballInfo = Assets.spinnerInfo[Assets.activeBallsIdx];
        ballRegion = new TextureRegion(ballInfo.bgTexture, 0, 0, ballInfo.bgTexture.getWidth(), ballInfo.bgTexture.getHeight());
        // static ball
        spinner = new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[Assets.activeBallsIdx].bgTexture), null,
                Assets.scrW / 2f - ballRegion.getRegionWidth() / 2, Assets.scrH / 2f - ballRegion.getRegionHeight() / 2 + 25f, ballRegion.getRegionWidth(), ballInfo.type);
        stage.addActor(spinner);

    }

    /**
     * Handles at most one tap per frame; each button is tested with its own if, so a point inside
     * two rectangles triggers both actions.
     */
    public void update() {
        if (Gdx.input.justTouched()) {
            ortCamera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            System.out.println("ThemScreen: touch point x:" + touchPoint.x + " y:" + touchPoint.y);

            if (!drawOfferMoreCoins) {
                if (prevBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: prev pressed");
                    Assets.playSound(Assets.clickSound);
                    showThemPrev();
                }

                if (nextBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: next pressed");
                    Assets.playSound(Assets.clickSound);
                    showThemNext();
                }

                if (exitBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: exitBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    BucketBall.getInstance().showMenu();
                }

                // The bonus button responds only while a rewarded ad is loaded and airplane mode
                // is off; draw likewise shows its icon only while an ad is loaded.
                if (BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
                    if (bonusBounds.contains(touchPoint.x, touchPoint.y) && !GameInfo.isAirplaneModeEnabled) {
                        System.out.println("ThemScreen: bonusBounds pressed");
                        Assets.playSound(Assets.clickSound);
                        drawOfferMoreCoins = true;
                        notEnoughCoins = false;
                    }
                }

                if (selectBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: selectBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    selectThemPressed();
                }

                if (themBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: themBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    selectThemPressed();
                }
            } else {
                // Yes asks the ads controller to play the rewarded video for VIDEO_AD_COINS; the
                // popup stays open here, and hideDrawOfferMoreCoins closes it without the no
                // button.
                if (yesBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: yesBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    if (BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
                        System.out.println("ThemScreen: showVideoAd...");
                        BucketBall.getInstance().adsController.showRewardedVideoAd(Assets.VIDEO_AD_COINS);
                    } else {
                        System.out.println("ThemScreen: still does not loaded!!!");
                    }
                }

                if (noBounds.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("ThemScreen: noBounds pressed");
                    Assets.playSound(Assets.clickSound);
                    drawOfferMoreCoins = false;
                }
            }
        }
    }

    /**
     * Clears only the popup flag; notEnoughCoins keeps its value until the popup is next opened.
     */
    public void hideDrawOfferMoreCoins() {
        drawOfferMoreCoins = false;
    }

    /**
     * Applies the browsed theme in one of four ways: start the game if it is already active,
     * switch to it and start the game if it is owned, buy it if coins suffice, or else offer a
     * rewarded ad. After a purchase the screen stays open and draw shows the theme as On.
     */
    void selectThemPressed() {
        System.out.printf("ThemScreen: selectBallPressed coins:%d, cost:%d \n", Assets.coins, themInfo.cost);
        if (currentThemeIdx == Assets.activeThemIdx) {
            System.out.println("ThemScreen: selectBallPressed already purchased");
            BucketBall.getInstance().showGame();
        } else {
            // Owned but not active: the new active index is saved with Assets.saveDB before the
            // game screen opens.
            if (Assets.themInfo[currentThemeIdx].active) {
                Assets.activeThemIdx = currentThemeIdx;
                // select theme
                Assets.saveDB();
                BucketBall.getInstance().showGame();
            } else {
                // For example, with 300 coins and a cost of 250, coins drop to 50, the theme
                // becomes owned and active, and both changes are saved together; with 200 coins
                // nothing changes and the ad offer path runs instead.
                if (Assets.coins >= themInfo.cost) {
                    Assets.coins -= themInfo.cost;
                    themInfo.active = true;
                    Assets.activeThemIdx = currentThemeIdx;
                    Assets.saveDB();
                } else {
                    System.out.println("ThemScreen: not enough money, try show ads...");

                    // The popup is shown only when an ad is loaded and airplane mode is off;
                    // otherwise the tap does nothing visible.
                    if (!GameInfo.isAirplaneModeEnabled) {
                        if (BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
                            System.out.println("ThemScreen: selectThemPressed offer view Ad");

                            drawOfferMoreCoins = true;
                            notEnoughCoins = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Steps back one theme, clamping at 0, so tapping prev on the first theme leaves it shown
     * rather than wrapping.
     */
    void showThemPrev() {
        currentThemeIdx--;
        if (currentThemeIdx < 0) {
            currentThemeIdx = 0;
        }
        themInfo = Assets.themInfo[currentThemeIdx];
        themRegion.setRegion(themInfo.bgTexture);
    }

    /**
     * Steps forward, clamping at MAX_THEM_SUPPORTED - 1, so with 5 themes index 4 stays at 4.
     */
    void showThemNext() {
        currentThemeIdx++;
        if (currentThemeIdx >= Assets.MAX_THEM_SUPPORTED) {
            currentThemeIdx = Assets.MAX_THEM_SUPPORTED - 1;
        }
        themInfo = Assets.themInfo[currentThemeIdx];
        themRegion.setRegion(themInfo.bgTexture);
    }


    @Override
    public void show() {
        super.show();
        GameInfo.gameScreen = 7;
        // Input goes to the stage, yet update polls Gdx.input directly, so button taps are seen
        // whichever processor is set.
        Gdx.input.setInputProcessor(stage);
    }

    public void draw() {
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        ortCamera.update();
        mSpriteBatch.setProjectionMatrix(ortCamera.combined);
        mSpriteBatch.begin();

        // The theme preview is drawn first, and the front image with its frame and buttons on top
        // of it.
        mSpriteBatch.draw(themRegion, 25, 160, 430, 470);
        mSpriteBatch.draw(frontRegion, 0, 0, 480, 760);

        if (BucketBall.getInstance().adsController.isRewardedVideoAdLoaded()) {
            mSpriteBatch.draw(bonusRegion, 17, 678, 68, 68); // for video ads
        }

        strCoins = "" + Assets.coins;
        glyphLayout.setText(Assets.font, strCoins);
        // The coin icon sits 25 units left of the centred text start and the number 28 units right
        // of it; e.g. text 40 wide on a 480 wide screen puts the icon at x 195 and the number at x
        // 248.
        mSpriteBatch.draw(coinRegion, (Assets.scrW / 2f) - glyphLayout.width / 2f - 25, 632, 50, 51);

        Assets.font.draw(mSpriteBatch, String.valueOf(Assets.coins), ((Assets.scrW / 2f) - glyphLayout.width / 2f) + 28, 680);

        // Label under the preview: On for the applied theme, the price with a coin for a theme not
        // owned, Off for an owned theme that is not applied.
        if (currentThemeIdx == Assets.activeThemIdx) {
            strCoins = "On";
            glyphLayout.setText(Assets.font, strCoins);
            Assets.font.draw(mSpriteBatch, "On", (Assets.scrW / 2f) - glyphLayout.width / 2f, 104);
        } else if (!Assets.themInfo[currentThemeIdx].active) {
            strCoins = "" + themInfo.cost;
            glyphLayout.setText(Assets.font, strCoins);
            mSpriteBatch.draw(coinRegion, (Assets.scrW / 2f) - glyphLayout.width / 2f - 25, 55, 50, 51);
            Assets.font.draw(mSpriteBatch, String.valueOf(themInfo.cost), ((Assets.scrW / 2f) - glyphLayout.width / 2f) + 28, 104);
        } else {
            strCoins = "Off";
            glyphLayout.setText(Assets.font, strCoins);
            Assets.font.draw(mSpriteBatch, "Off", (Assets.scrW / 2f) - glyphLayout.width / 2f, 104);
        }
        mSpriteBatch.end();

        // The spinner stage is drawn after the batch ends, since the stage begins its own pass on
        // the same batch.
        stage.draw();

        // The popup gets its own batch pass after the stage so it covers the spinner as well.
        if (drawOfferMoreCoins) {
            mSpriteBatch.begin();
            TextureRegion textureRegion;
            if (notEnoughCoins) {
                textureRegion = Assets.offerMoreCoinsRegion;
            } else {
                textureRegion = Assets.offerMoreCoinsRegion2;
            }
            // Both popup images are centred using the size of offerMoreCoinsRegion.
            mSpriteBatch.draw(textureRegion, Assets.scrW / 2f - Assets.offerMoreCoinsRegion.getRegionWidth() / 2, Assets.scrH / 2f - Assets.offerMoreCoinsRegion.getRegionHeight() / 2);
            mSpriteBatch.end();
        }
    }


    @Override
    public void render(float delta) {
        // Drawing before update means a tap's effect appears on the next frame; update may switch
        // screens after this frame is already drawn.
        draw();
        update();

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            // btnBackPressed debounces the back key: it is set here and cleared by a timer after
            // BTN_BACK_PRESSED_TMOUT, so repeated presses in that window are ignored.
            if (!Assets.btnBackPressed) {
                Assets.playSound(Assets.clickSound);
                Assets.btnBackPressed = true;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        Assets.btnBackPressed = false;
                    }
                }, Assets.BTN_BACK_PRESSED_TMOUT);
                BucketBall.getInstance().showMenu();
            }
        }
    }

    @Override
    public void hide() {

    }

    /**
     * Passes the request to the spinner actor, the only actor on the stage.
     */
    public void updateSpinnerState() {
        spinner.updateSpinnerState();
    }
}
