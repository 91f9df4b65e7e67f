package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Background that turns slowly about the screen centre; its side is the screen's diagonal, so it
 * covers the screen at any angle.
 */
public class BackTextureSpinActor extends Actor {
	static final float SPEED = 0.1f;	// degrees per drawn frame

	private TextureRegion regionToDraw;
	private float rotation;

	public BackTextureSpinActor(TextureRegion region) {
		regionToDraw = region;
		// The side is the diagonal: a 480x800 screen gives about 933. Centred on the screen, the
		// rotated square still covers every corner.
		float side = (float) Math.sqrt(Assets.scrW * Assets.scrW + Assets.scrH * Assets.scrH);
		setBounds(Assets.scrW / 2 - side / 2, Assets.scrH / 2 - side / 2, side, side);
		setOrigin(side / 2, side / 2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The angle advances per drawn frame, not per second, so the turn speed follows the frame
		// rate. The modulo keeps it in [0, 360).
		rotation = (rotation + SPEED) % 360;
		batch.draw(regionToDraw, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1, rotation);
	}
}
