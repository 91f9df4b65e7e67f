/*
 * Draws the pause icon as a scene2d actor sized to its texture.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PauseActor extends Actor {
	
	private Texture bgTexture;
	
	public PauseActor()
	{
		super();

		bgTexture = Assets.pause.getTexture();
		
		// Sits 17 px from the left and 3 px below the top; y counts up from the bottom, so the
		// texture height is subtracted.
		this.setPosition(17, Assets.scrH - bgTexture.getHeight() - 3);
		this.setSize((float)bgTexture.getWidth(), (float)bgTexture.getHeight());
	}
	
	@Override
	public void draw(Batch batch

		, float parentAlpha) {
		
		batch.draw(bgTexture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
	}
	
}
