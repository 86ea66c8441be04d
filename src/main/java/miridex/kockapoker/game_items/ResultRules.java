/*
 * Computes the points a set of dice would score on each scorecard line, following the options in
 * Settings. getResult picks the rule for the line type. Most rules first turn the dice into a
 * count per face or a presence flag per face, both indexed by face minus one, so each die must
 * show 1 to 6. With the fixed-point settings, straights, full house and yatzee score the constants
 * below instead of a value derived from the dice.
 */
package miridex.kockapoker.game_items;

import miridex.kockapoker.Settings;

public class ResultRules {
	/**
	 * Scores used when straightsAndFullHouseFixedPoint or yatzeeFixedPoints is set.
	 */
	public static final int SMALL_STRAIGHT_FIX = 30;
	public static final int LARGE_STRAIGHT_FIX = 40;
	public static final int FULL_HOUSE_FIX = 25;
	public static final int YATZEE_FIX = 50;

	Settings settings;

	public ResultRules(Settings settings) {
		this.settings = settings;
	}

	public int getResult(int[] diceValues, ResultBox.ResultLineType resultLineType) {
		switch (resultLineType) {
		case ONES:
		case TWOS:
		case THREES:
		case FOURS:
		case FIVES:
		case SIXES:
			// ONES has ordinal 0, so ordinal+1 is the face value: THREES gives 3.
			return getSchoolPoints(diceValues, resultLineType.ordinal()+1);
		case ONE_PAIR:
			return getOnePairResult(diceValues);
		case TWO_PAIRS:
			return getTwoPairsResult(diceValues);
		case THREE_OF_A_KIND:
			return getThreeOfAKindResult(diceValues);
		case FOUR_OF_A_KIND:
			return getFourOfAKindResult(diceValues);
		case SMALL_STRAIGHT:
			return getSmallStraightResult(diceValues);
		case LARGE_STRAIGHT:
			return getLargeStraightResult(diceValues);
		case FULL_HOUSE:
			return getFullHouseResult(diceValues);
		case YATZEE:
			return getYatzeeResult(diceValues);
		case CHANCE:
			return getSumOfAllNumbers(diceValues);
		default:
			break;
		}

		return 0;
	}

	private int getSmallStraightResult(int[] diceValues) {
		boolean successful = true;
		// tableContains[i] is true when face i+1 appears on any die.
		boolean tableContains[] = getContainTable(diceValues);

		if (settings.straightRuleType == Settings.StraightRuleType.SMALLER_OR_BIGGER_NUMBERS) {
			// only 1-2-3-4-5 counts as small straight
			for (int i = 0; i < 5; i++) {
				if (!tableContains[i]) {
					successful = false;
					break;
				}
			}
		} else {
			// Any four consecutive faces count: 1-4, 2-5 or 3-6. For example 3,4,5,6,6 matches 3-6
			// and scores 24 without fixed points.
			boolean successful1 = true;
			for (int i = 0; i < 4; i++) {
				if (!tableContains[i]) {
					successful1 = false;
					break;
				}
			}

			boolean successful2 = true;
			for (int i = 1; i < 5; i++) {
				if (!tableContains[i]) {
					successful2 = false;
					break;
				}
			}

			boolean successful3 = true;
			for (int i = 2; i < 6; i++) {
				if (!tableContains[i]) {
					successful3 = false;
					break;
				}
			}

			successful = (successful1 || successful2 || successful3);
		}

		if (!successful) {
			return 0;
		} else {
			if (settings.straightsAndFullHouseFixedPoint) {
				return SMALL_STRAIGHT_FIX;
			} else {
				return getSumOfAllNumbers(diceValues);
			}
		}
	}

	private int getLargeStraightResult(int[] diceValues) {
		boolean successful = true;
		boolean tableContains[] = getContainTable(diceValues);

		if (settings.straightRuleType == Settings.StraightRuleType.SMALLER_OR_BIGGER_NUMBERS) {
			// only 2-3-4-5-6 counts as large straight
			for (int i = 1; i < tableContains.length; i++) {
				if (!tableContains[i]) {
					successful = false;
					break;
				}
			}
		} else {
			// Either 1-2-3-4-5 or 2-3-4-5-6; index 5, the last of the six faces, is face 6.
			boolean successful1 = true;
			for (int i = 0; i < 5; i++) {
				if (!tableContains[i]) {
					successful1 = false;
					break;
				}
			}

			boolean successful2 = true;
			for (int i = 1; i < tableContains.length; i++) {
				if (!tableContains[i]) {
					successful2 = false;
					break;
				}
			}

			successful = successful1 || successful2;
		}

		if (!successful) {
			return 0;
		} else {
			if (settings.straightsAndFullHouseFixedPoint) {
				return LARGE_STRAIGHT_FIX;
			} else {
				return getSumOfAllNumbers(diceValues);
			}
		}
	}
	
	private int getOnePairResult(int[] diceValues) {
		int[] counts = getCountsOfNumbers(diceValues);
		// Scans from six down so the highest pair counts: 2,2,5,5,1 gives 5·2 = 10.
		for (int i = 5; i >= 0; i--) {
			if (counts[i] >= 2) {
				if (settings.allDicesCount) {
					return getSumOfAllNumbers(diceValues);
				} else {
					return (i + 1) * 2;
				}
			}
		}
		
		return 0;
	}

	private int getTwoPairsResult(int[] diceValues) {
		int[] counts = getCountsOfNumbers(diceValues);
		int firstPair = 0;
		int secondPair = 0;
		// Going from six down, the first pair found is the higher one. A face on three or four
		// dice counts as one pair, so four of a kind is not two pairs. Example: 6,6,3,3,1 gives
		// 12+6 = 18.
		for (int i = 5; i >= 0; i--) {
			if (counts[i] >= 2) {
				if (firstPair > 0) {
					secondPair = i+1;
				} else {
					firstPair = i+1;
				}
			}
		}

		if (firstPair > 0 && secondPair > 0) {
			if (settings.allDicesCount) {
				return getSumOfAllNumbers(diceValues);
			} else {
				return firstPair * 2 + secondPair * 2;
			}
		}

		return 0;
	}

	private int getThreeOfAKindResult(int[] diceValues) {
		int[] counts = getCountsOfNumbers(diceValues);
		// With five dice at most one face can reach three, so the scan order does not change the
		// result.
		for (int i = 0; i < counts.length; i++) {
			if (counts[i] >= 3) {
				if (settings.allDicesCount) {
					return getSumOfAllNumbers(diceValues);
				} else {
					return (i + 1) * 3;
				}
			}
		}
		
		return 0;
	}
	
	private int getFourOfAKindResult(int[] diceValues) {
		int[] counts = getCountsOfNumbers(diceValues);
		for (int i = 0; i < counts.length; i++) {
			if (counts[i] >= 4) {
				if (settings.allDicesCount) {
					return getSumOfAllNumbers(diceValues);
				} else {
					return (i + 1) * 4;
				}
			}
		}
		
		return 0;
	}

	private int getFullHouseResult(int[] diceValues) {
		int threeKindNum = 0;
		int twoKindNum = 0;

		int[] counts = getCountsOfNumbers(diceValues);
		for (int i = 0; i < counts.length; i++) {
			// Exact counts are required, so five equal dice are not a full house. Example:
			// 4,4,4,2,2 gives 12+4 = 16 without fixed points.
			if (counts[i] == 3) {
				threeKindNum = i+1;
			} else if (counts[i] == 2) {
				twoKindNum = i+1;
			}
		}

		if (threeKindNum > 0 && twoKindNum > 0) {
			if (settings.straightsAndFullHouseFixedPoint) {
				return FULL_HOUSE_FIX;
			} else {
				return threeKindNum * 3 + twoKindNum * 2;
			}
		}

		return 0;
	}
	
	private int getYatzeeResult(int[] diceValues) {
		int[] counts = getCountsOfNumbers(diceValues);
		for (int i = 0; i < counts.length; i++) {
			// Without fixed points, five sixes score 30.
			if (counts[i] == 5) {
				if (settings.yatzeeFixedPoints) {
					return YATZEE_FIX;
				} else {
					return (i + 1) * 5;
				}
			}
		}
		
		return 0;
	}

	/**
	 * counts[f-1] is how many dice show f; a value outside 1..6 makes the array index fail.
	 */
	private int[] getCountsOfNumbers(int[] diceValues) {
		int[] counts = new int[6];

		int count = diceValues.length;
		for (int i=0; i<count; i++) {
			counts[diceValues[i]-1]++;
		}

		return counts;
	}

	private boolean[] getContainTable(int[] diceValues) {
		boolean[] contains = new boolean[6];

		int count = diceValues.length;
		for (int i=0; i<count; i++) {
			contains[diceValues[i]-1] = true;
		}

		return contains;
	}

	/**
	 * Counts the dice equal to matchingNumber and multiplies by it: for fives, 5,5,2,5,1 gives 3·5
	 * = 15.
	 */
	private int getSchoolPoints(int[] diceValues, int matchingNumber) {
		int sum = 0;

		for (int diceNumber : diceValues) {
			if (diceNumber == matchingNumber) {
				sum++;
			}
		}

		return sum * matchingNumber;
	}
	
	private int getSumOfAllNumbers(int[] diceValues) {
		int sum = 0;
		
		for (int i=0; i<diceValues.length; i++) {
			sum += diceValues[i];
		}
		
		return sum;
	}
}
