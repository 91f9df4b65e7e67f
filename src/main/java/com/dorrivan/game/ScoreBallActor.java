/*
 * Shows the score as text over a fixed 180×66 texture near the top-right corner. updateScore
 * reformats the text and shifts its x left as the number gets longer.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ScoreBallActor extends Actor {
	
	private Texture bgTexture;
	private String textStr;
	private int tWidth = 180;
	private int tHeight = 66;
	private float X = Assets.scrW - tWidth - 16;
	private float Y = Assets.scrH - tHeight - 3;
	private float textX;
	private float textY; 
	
	
	public ScoreBallActor()
	{
		super();

		bgTexture = Assets.scoreTexture;
		this.setPosition(X, Y);
		this.setSize((float)tWidth, (float)tHeight);
		textStr = String.format("%d", 0);
		textX = X + (tWidth / 2) - 20;
		textY = Y + (tHeight / 2) + 25; 
	}
	
	public void updateScore(int score)
	{
		textStr = String.format("%d", score);
		// Each extra digit moves the text 15 px left: a score of 42 gives X + 90 - 35 = X + 55,
		// and 1234 gives X + 90 - 65 = X + 25.
		if(score < 10)
			textX = X + (tWidth / 2) - 20;
		else
		if(score < 100)
			textX = X + (tWidth / 2) - 20 - 15;
		else
		if(score < 1000)
			textX = X + (tWidth / 2) - 20 - 30;
		else
		if(score < 10000)
			textX = X + (tWidth / 2) - 20 - 45;
		else
			textX = X + (tWidth / 2) - 20 - 60;
		
	}
	
	@Override
	public void draw(Batch batch

		, float parentAlpha) {
		batch.draw(bgTexture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
		Assets.fontScorePassed.draw(batch, textStr, textX, textY);
	}
	
}
