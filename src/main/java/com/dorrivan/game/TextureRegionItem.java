/*
 * Copies a texture region's area and texture, and adds a points value given at construction.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionItem extends TextureRegion {

    private int points;
    private int state;
    int type;

    public TextureRegionItem(TextureRegion tRegionLeft, int pnt) {
        super(tRegionLeft);
        points = pnt;
    }
}
