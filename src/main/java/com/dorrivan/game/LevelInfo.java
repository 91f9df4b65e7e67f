package com.dorrivan.game;

// level information
public class LevelInfo {
	
	public int idx;			// idx number of this level
	public boolean passed;	// already changed to the next level - passed the current one

	/**
	 * Counts only positive entries, so a size table padded with zeros or negatives is treated as
	 * shorter.
	 */
	private static int countElems(final int[] array) {
		int count = 0;
		for(int i : array)
			if(i > 0) count += 1;
		return count;
	}
	
	// Normal game mode
	public LevelInfo(int i_idx, int i_max_scores, boolean i_bomb_allowed, int i_maxscore, int[] i_size_factor)
	{
		idx = i_idx;
		passed = false;					// not passed yet - current level

		this.maxItems = i_max_scores;
		this.isBombAllowed = i_bomb_allowed;
		this.maxScore = i_maxscore;
		this.arrSizes = i_size_factor;
		// UpdateLevelByScore reads only the first arrSizeCnt slots, so the positive thresholds
		// must come before any zero padding.
		this.arrSizeCnt = countElems(i_size_factor); 
		this.prevBomb = false;
		this.ballMayMove = false;
		this.moveFactor = 0;
		// In the short constructor the spawn interval is fixed at 15000 and the ball never moves.
		this.deltaItems = 15000;
		this.accelUp = false;
		// Self-assignment leaves the field at its default false.
		this.scoreMayBeDecreased = this.scoreMayBeDecreased;
	}

	public LevelInfo(int i_idx, int i_max_scores, boolean i_bomb_allowed, int i_maxscore, int[] i_size_factor, boolean i_move, int i_mfactor, float dItems, boolean i_accel_up)
	{
		idx = i_idx;
		passed = false;					// not passed yet - current level

		this.maxItems = i_max_scores;
		this.isBombAllowed = i_bomb_allowed;
		this.maxScore = i_maxscore;
		this.arrSizes = i_size_factor;
		this.arrSizeCnt = countElems(i_size_factor); 
		this.prevBomb = false;
		this.ballMayMove = i_move;
		this.moveFactor = i_mfactor;
		this.deltaItems = dItems;
		this.accelUp = i_accel_up;
	}
	public int maxItems;			// max items
	public boolean isBombAllowed;	// can bomb appear
	public int maxScore;			// maximum score at this level
	public int[] arrSizes;
	public int arrSizeCnt;
	public int sizeFactor;			// size for rect - calculated
	public boolean prevBomb;		// previous bomb
	public boolean ballMayMove;		// does ball may move in this level
	public int moveFactor;			// move factor for this level
	public float deltaItems;		// interval between two new falling rects
	public boolean accelUp;			// accelerate World by pressing Up in this level
	public boolean scoreMayBeDecreased;	// whether the score may be decreased in this level

	// sizeFactor grows by one for every size threshold the score has reached
	public void UpdateLevelByScore(int score)
	{
		// Starts from the base size 3 each call, so repeated calls never accumulate.
		sizeFactor = 3;
		System.out.println("arrSizeCnt:"+arrSizeCnt);
		int i = 0;
		// Example: thresholds {10, 20, 0} give arrSizeCnt 2, and a score of 15 yields sizeFactor
		// 4.
		for(i=0;i<arrSizeCnt;i++)
			if( score >= arrSizes[i] ) sizeFactor += 1;		
		System.out.println("["+i+"]Score:"+score+" sizeFactor:"+sizeFactor);
	}

	// resets the size factor to its default value
	public void UpdateLevelData()
	{
		sizeFactor = 3;
	}	

}
