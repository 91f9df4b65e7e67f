package com.dorrivan.game;

import com.badlogic.gdx.math.Rectangle;

// a snowflake's rectangle
public class RectBall extends Rectangle {
}
