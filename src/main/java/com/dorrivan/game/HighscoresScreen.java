/*
 * Shows the best score and coin count over an animated background with four spinner buttons, and
 * leaves for the menu through a scaled back arrow or the BACK key. The constructor sizes the back
 * button, formats the five high-score lines and builds a background stage and a button stage on
 * the game's shared batch. render hit-tests the back button first, then calls draw, then handles
 * BACK with the btnBackPressed debounce shared with other screens.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class HighscoresScreen extends ScreenAdapter {
	final BucketBall game;
    /**
     * Scale for the back arrow, used for both its hit rectangle and its drawn size so the two
     * always match.
     */
    float btnZoomFactor = 0.5f;

	GlyphLayout glyphLayout = new GlyphLayout();
	OrthographicCamera camera;
	SpriteBatch batch;
	Vector3 touchPoint;
	Rectangle backBounds;
	String highScores[];
	float xOffset = 0;

    private Stage stage;
    private Stage bgStage;


    private BackTextureSpinActor bkTextureSpinActor;

    Texture t ;


    public HighscoresScreen(BucketBall g) {
		game = g;
		batch = g.batch;
		camera = new OrthographicCamera(Assets.scrW, Assets.scrH);
		camera.position.set(Assets.scrW / 2.0f, Assets.scrH / 2.0f, 0.0f);
        t =  Assets.btnLeftTexture;
		// The back button sits 10 pixels from the bottom-left corner at half the texture size: a
		// 96x64 texture gives a 48x32 hit rectangle.
		backBounds = new Rectangle(10, 10, t.getWidth()*btnZoomFactor, t.getHeight()*btnZoomFactor);
		touchPoint = new Vector3();

		highScores = new String[5];
		// Formats ranks 1 to 5 as "n. score" and keeps the width of the widest line.
		for (int i = 0; i < 5; i++) {
			highScores[i] = (i + 1) + ". " + Assets.highscores[i];
			glyphLayout.setText(Assets.font, highScores[i]);
			xOffset = Math.max(glyphLayout.width, xOffset);
		}
		// Centres the widest line on x = 230 and nudges it right by half a space: a widest line of
		// 120 with a space advance of 10 gives 230 - 60 + 5 = 175.
		xOffset = 230 - xOffset / 2 + Assets.font.getSpaceXadvance() / 2;


        bgStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
        stage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);

        bkTextureSpinActor = new BackTextureSpinActor(new TextureRegion(Assets.themInfo[5].bgTexture));
        bgStage.addActor(bkTextureSpinActor);

        // The four decorative spinners are 200-pixel buttons with no icon, placed at x 20 or 260
        // and y 30 or 580.
        stage.addActor(new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[20].bgTexture),
                                                   null,
                                            260.0f,
                                            30.0f,
                                            200.0f,
                                            Assets.SPINNER_TYPE_1));

        stage.addActor(new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[21].bgTexture),
                                                   null,
                                            20.0f,
                                            30.0f,
                                            200.0f,
                                            Assets.SPINNER_TYPE_1));

        stage.addActor(new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[22].bgTexture),
                                                   null,
                                            260.0f,
                                            580.0f,
                                            200.0f,
                                            Assets.SPINNER_TYPE_1));

        stage.addActor(new SpinnerButtonActor(new TextureRegion(Assets.spinnerInfo[23].bgTexture),
                                                   null,
                                            20.0f,
                                            580.0f,
                                            200.0f,
                                            Assets.SPINNER_TYPE_1));

	}

	@Override
	public void show() {
		super.show();

		GameInfo.gameScreen = 6;
	}

	public void draw(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		game.batch.setProjectionMatrix(camera.combined);

		// Blending stays off while the stages and the bgScores image are drawn, so those draws
		// ignore alpha.
		game.batch.disableBlending();
        bgStage.act(delta);
        // Stage.draw sets the batch's projection to its own viewport camera, so the batch draws
        // below use that camera rather than the one set above.
        bgStage.draw();

        stage.act(delta);
        stage.draw();

		game.batch.begin();
		game.batch.draw(Assets.bgScores, 0, 0);
		game.batch.end();

		game.batch.enableBlending();
		// Blending is turned back on for the text and back arrow so their transparent pixels let
		// the background show through.
		game.batch.begin();

		// The top entry of Assets.highscores is drawn as the best score, starting at the
		// horizontal centre.
		String coinsStr = ": " + Assets.highscores[0];
		Assets.fontScorePassed.draw(game.batch, coinsStr, Assets.scrW / 2.0f, 450);


		coinsStr = ": " + Assets.coins;
		Assets.fontScorePassed.draw(game.batch, coinsStr, Assets.scrW / 2.0f, 275);
		game.batch.draw(t, 10, 10, t.getWidth()*btnZoomFactor, t.getHeight()*btnZoomFactor);
		game.batch.end();

	}

	@Override
	public void render(float delta) {
		// A tap on the back button leaves before anything is drawn, so this frame skips drawing.
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (backBounds.contains(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				BucketBall.getInstance().showMenu();
				return;
			}
		}

		draw(delta);
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
			// Further BACK presses are ignored until the timer clears btnBackPressed after
			// BTN_BACK_PRESSED_TMOUT seconds.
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
	}
}
