/*
 * Draws the volume button, using the "on" image when Assets.soundEnabled is 0 and the "off" image
 * otherwise, at the actor's bounds.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

// actor for sound control - button
public class SoundButtonActor extends Actor{
	
	@Override
	public void draw(Batch batch

		, float parentAlpha) {
		batch.draw((Assets.soundEnabled == 0) ? Assets.btnVolumeOn : Assets.btnVolumeOff, this.getX(), this.getY(), this.getWidth(), this.getHeight());
	}

}
