/*
 * A DynamicGameObject 1 by 0.6 units that starts moving at 3 units along x; update only advances
 * its state timer, which starts at a random value below 1000.
 */
package com.dorrivan.game;

import java.util.Random;

public class Star extends DynamicGameObject {
    public static final float SQUIRREL_VELOCITY = 3f;
    public static final float SQUIRREL_WIDTH = 1f;
    public static final float SQUIRREL_HEIGHT = 0.6f;
    float stateTime = 0;
    public final Random rand;

    public Star(float x, float y) {
        super(x, y, SQUIRREL_WIDTH, SQUIRREL_HEIGHT);
        velocity.set(SQUIRREL_VELOCITY, 0);
        rand = new Random();
        stateTime = rand.nextFloat() * 1000;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;
    }
}
