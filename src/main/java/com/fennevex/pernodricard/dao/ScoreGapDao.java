/*
 * Holds a salesman's score, a score index, a top score and a score gap, all as unparsed strings
 * that are null until set.
 */
package com.fennevex.pernodricard.dao;

public class ScoreGapDao {

	private String salesmanScore;
	private String scoreIndex;
	private String topScore;
	/**
	 * The field is capitalised, unlike its siblings. setScoreGap assigns it without this because
	 * the parameter scoreGap differs from it only by case.
	 */
	private String ScoreGap;

	public String getSalesmanScore() {
		return salesmanScore;
	}

	public void setSalesmanScore(String salesmanScore) {
		this.salesmanScore = salesmanScore;
	}

	public String getScoreIndex() {
		return scoreIndex;
	}

	public void setScoreIndex(String scoreIndex) {
		this.scoreIndex = scoreIndex;
	}

	public String getTopScore() {
		return topScore;
	}

	public void setTopScore(String topScore) {
		this.topScore = topScore;
	}

	public String getScoreGap() {
		return ScoreGap;
	}

	public void setScoreGap(String scoreGap) {
		ScoreGap = scoreGap;
	}

}
