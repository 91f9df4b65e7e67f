/*
 * Holds a theme's background and front textures and its cost, with an active flag that starts
 * false.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

public class ThemInfo {
    public Texture bgTexture;
    public Texture frontTexture;
    public boolean active = false;
    public int cost;


    public ThemInfo(int costX, Texture bgX, Texture fgX) {
        cost = costX;
        bgTexture = bgX;
        frontTexture = fgX;
    }
}
