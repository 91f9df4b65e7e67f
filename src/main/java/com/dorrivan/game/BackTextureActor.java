/*
 * Scene2d actor whose bounds are set once, at construction, from Assets.scrW and Assets.scrH; draw
 * stretches the texture to those bounds and ignores parentAlpha.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

// draws its texture over the whole screen
public class BackTextureActor extends Actor {

	private Texture bgTexture;

	public BackTextureActor(Texture texture) {
		bgTexture = texture;
		setBounds(0, 0, Assets.scrW, Assets.scrH);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(bgTexture, getX(), getY(), getWidth(), getHeight());
	}
}
