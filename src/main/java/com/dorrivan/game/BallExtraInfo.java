package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

/**
 * One spinner: cost, texture, owned flag and type (its shape: size and pivot); active starts false.
 */
public class BallExtraInfo {
	public Texture bgTexture;
	/**
	 * Owned flag: a purchase in BallExtraScreen sets it.
	 */
	public boolean active = false;
	public int cost;
	public int value;
	public int type;

	public BallExtraInfo(int costX, int valueX, Texture bgX) {
		// Without a type, the spinner gets SPINNER_TYPE_1.
		this(costX, valueX, bgX, Assets.SPINNER_TYPE_1);
	}

	public BallExtraInfo(int costX, int valueX, Texture bgX, int typeX) {
		cost = costX;
		value = valueX;
		bgTexture = bgX;
		type = typeX;
	}
}
