/*
 * Holds a position set from the constructor's x and y, and a velocity that starts at zero.
 */
package com.dorrivan.game;

import com.badlogic.gdx.math.Vector2;

public class DynamicGameObject {
	public final Vector2 position;
	public final Vector2 velocity;

	public DynamicGameObject(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		velocity = new Vector2();
	}
}
