/*
 * Shows the rate-the-app prompt. A single background stage draws the prompt image. Each render
 * then calls update(), which hit-tests a new touch against three rectangles in the camera's
 * scrW×scrH coordinates. Rate and No thanks both store already_rated = 1, which stops
 * MenuScreen.startGame from prompting again. Remind later goes to the game without storing
 * anything, so the start counter keeps cycling.
 */
package com.dorrivan.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class RateScreen  extends ApplicationAdapter implements Screen
{
	
	final BucketBall game;

	OrthographicCamera camera;
	SpriteBatch batch;
	Vector3 touchPos;

	private GameController gameController;

	// Coordinates for buttons
	private Rectangle rateBounds;
	private Rectangle remindLaterBounds;
	private Rectangle noThanksBounds;
	
	// Play Screen
	private Stage bgStage;
	
	// Background Actor
	private BackTextureActor bkTextureActor;
	
	
	public RateScreen(final BucketBall game, GameController gameController, SpriteBatch batch) {
		this.game = game;

		camera = new OrthographicCamera();
		camera.setToOrtho(false, Assets.scrW, Assets.scrH);
		this.batch = batch;
		touchPos = new Vector3();
		
		this.gameController = gameController;

		rateBounds = new Rectangle(180, 100, 130, 160);
		remindLaterBounds = new Rectangle(35, 140, 130, 160);
		noThanksBounds = new Rectangle(325, 140, 130, 160);
		
    	// Create Screen
		bgStage = new Stage(new StretchViewport(Assets.scrW, Assets.scrH), batch);
		
		// Background Actor
		bkTextureActor = new BackTextureActor(Assets.bgRateTexture);
		bgStage.addActor(bkTextureActor);

	}
	
	@Override
	public void resize(int width, int height) {
		
	
	}

	private void update()
	{
		// Buttons
		if(Gdx.input.justTouched())
    	{
    		// unproject turns window pixels (y down) into camera coordinates (y up, scrW×scrH),
    		// the same space as the rectangles.
    		camera.unproject(touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            System.out.printf("RateScreen update x:%f, y:%f\n", touchPos.x, touchPos.y);

    	   	// The rectangles do not overlap horizontally (35–165, 180–310, 325–455), so at most
    	   	// one branch fires per touch.
    	   	if(rateBounds.contains(touchPos.x, touchPos.y))
    	   	{
    	    	Assets.playSound(Assets.clickSound);
    	    	System.out.println("RateScreen rateBounds pressed");
    	    	Assets.prefs.putInteger("already_rated", 1);	// user has rated
    	    	Assets.prefs.flush();
    	    	// Rating changes no screen here; control passes to the controller's rate flow, and
    	    	// this screen stays current.
    	    	gameController.rateApp();
    	    	return;
    	   	}
    	   
    	   	if(remindLaterBounds.contains(touchPos.x, touchPos.y))
    	   	{
    	    	Assets.playSound(Assets.clickSound);
    	    	System.out.println("RateScreen remindLaterBounds pressed");
    	    	BucketBall.getInstance().showGame();
    	   	}

    	   	if(noThanksBounds.contains(touchPos.x, touchPos.y))
    	   	{
    	    	Assets.playSound(Assets.clickSound);
    	    	System.out.println("RateScreen noThanksBounds pressed");
    	    	Assets.prefs.putInteger("already_rated", 1);	// user declined, do not ask again
    	    	Assets.prefs.flush();
    	    	BucketBall.getInstance().showGame();
    	   	}

    	}
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		// Drawing Screen
		bgStage.act(delta);		
		bgStage.draw();

		// Handle button touches
		update();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(bgStage);
		GameInfo.gameScreen = 8;	// Rate Screen
	}

	@Override
	public void hide() {
		// Hiding disposes the stage, so this instance cannot be shown again.
		dispose();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		bgStage.dispose();
	}

}
