/*
 * Shows a full-screen help image and returns to the menu on any tap, or on a BACK press that the
 * btnBackPressed debounce shared with other screens lets through; render draws first and then
 * polls input.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;

public class HelpScreen extends ScreenAdapter{
	final BucketBall game;
	OrthographicCamera ortCamera;
	Vector3 touchPoint;

	public HelpScreen(BucketBall g) {
		game = g;
		ortCamera = new OrthographicCamera(Assets.scrW, Assets.scrH);
		ortCamera.position.set(Assets.scrW / 2.0f, Assets.scrH / 2.0f, 0.0f);
		touchPoint = new Vector3();
	}


	public void update() {
		// Any tap leaves the screen, wherever it lands.
		if (Gdx.input.justTouched()) {
			ortCamera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			Assets.playSound(Assets.clickSound);
			BucketBall.getInstance().showMenu();
		}

		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
			// Ignores repeat BACK presses until the timer clears btnBackPressed after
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

	@Override
	public void show() {
		super.show();
		GameInfo.gameScreen = 7;
	}

	public void draw() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		ortCamera.update();
		game.batch.setProjectionMatrix(ortCamera.combined);

		// Blending is off for the opaque 480x760 help image and turned back on afterwards, so
		// later users of the shared batch blend normally.
		game.batch.disableBlending();
		game.batch.begin();
		game.batch.draw(Assets.helpRegion, 0, 0, 480, 760);
		game.batch.end();
		game.batch.enableBlending();



	}

	@Override
	public void render(float delta) {

		draw();
		update();
	}

	@Override
	public void hide() {
	}
}
