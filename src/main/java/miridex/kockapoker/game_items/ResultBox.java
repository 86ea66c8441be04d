/*
 * Shows a player's scorecard in a view tree and lets the player pick one open line to score. A
 * line's index is the ordinal of ResultLineType and also its position in RESULT_RESOURCES and
 * LAYOUT_RESOURCES, so the three lists must stay in the same order. Candidate points from
 * ResultRules are shown in the open lines. A click selects one line, then applySelection reads
 * that line's shown number, stores it in the ResultTable and refreshes the four sum fields. In the
 * table, -1 marks a line that is still open.
 */
package miridex.kockapoker.game_items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import miridex.kockapoker.R;
import miridex.kockapoker.Settings;
import miridex.kockapoker.sound.SoundManager;
import miridex.kockapoker.sound.SoundPlayer;

public class ResultBox extends TableItem implements View.OnClickListener {
	public enum ResultLineType {
		ONES, 				// 0-5
		TWOS,				// 0-10
		THREES,				// 0-15
		FOURS,				// 0-20
		FIVES,				// 0-25
		SIXES,				// 0-30
		ONE_PAIR,
		TWO_PAIRS,
		THREE_OF_A_KIND,
		FOUR_OF_A_KIND,
		SMALL_STRAIGHT,
		LARGE_STRAIGHT,
		FULL_HOUSE,
		YATZEE,
		CHANCE;				// 0-30

		/**
		 * Gives the highest score a line can get under the current settings; the pair lines return
		 * 0 in normal mode because they are pre-filled there. Examples: one pair without
		 * allDicesCount is 6+6 = 12, two pairs 6+6+5+5 = 22, and full house without fixed points
		 * 6·3+5·2 = 28.
		 */
		public int getMaxValue(Settings settings) {
			switch (this) {
			case ONES:
				return 5;
			case TWOS:
				return 10;
			case THREES:
				return 15;
			case FOURS:
				return 20;
			case FIVES:
				return 25;
			case SIXES:
				return 30;
			case ONE_PAIR:
				if (settings.gameMode != Settings.GAME_MODE_NORMAL) {
					return settings.allDicesCount ? 30 : 12;
				}
				break;
			case TWO_PAIRS:
				if (settings.gameMode != Settings.GAME_MODE_NORMAL) {
					return settings.allDicesCount ? 28 : 22;
				}
				break;
			case THREE_OF_A_KIND:
				// 18 is three sixes; with allDicesCount the sum of all five dice is scored, at
				// most 5·6 = 30.
				return settings.allDicesCount ? 30 : 18;
			case FOUR_OF_A_KIND:
				return settings.allDicesCount ? 30 : 24;
			case SMALL_STRAIGHT:
				if (settings.straightsAndFullHouseFixedPoint) {
					return 30;
				} else if (settings.straightRuleType == Settings.StraightRuleType.SMALLER_OR_BIGGER_NUMBERS) {
					// 15 is 1+2+3+4+5, the only small straight under this rule.
					return 15;
				} else {
					// 24 is 3+4+5+6 and another 6.
					return 24;
				}
			case LARGE_STRAIGHT:
				if (settings.straightsAndFullHouseFixedPoint) {
					return 40;
				} else {
					// 20 is 2+3+4+5+6.
					return 20;
				}
			case FULL_HOUSE:
				if (settings.straightsAndFullHouseFixedPoint) {
					return 25;
				} else {
					return 28;
				}
			case YATZEE:
				if (settings.yatzeeFixedPoints) {
					return 50;
				} else {
					return 30;
				}
			case CHANCE:
				return 30;
			default:
				break;
			}

			return 0;
		}
	}

	Settings settings;
	View resultBoxView;

	ResultRules resultRules;
	/**
	 * Index of the highlighted line, or -1 when no line is selected.
	 */
	int selectedIndex;
	Drawable resultBgDrawable;
	Drawable resultSelectionDrawable;
	ResultBoxListener listener;
	/**
	 * Indexed by line ordinal; each id is the TextView that shows that line's points.
	 */
	public static final int RESULT_RESOURCES[] = {R.id.onesCount, R.id.twosCount, R.id.threesCount, R.id.foursCount, R.id.fivesCount, R.id.sixesCount,
		R.id.onePairCount, R.id.twoPairsCount, R.id.threeOfAKindCount, R.id.fourOfAKindCount,
		R.id.smallStraightCount, R.id.largeStraightCount, R.id.fullHouseCount, R.id.yachtzeeCount, R.id.chanceCount};
	/**
	 * Row layouts in the same order; onClick matches clicked view ids against these.
	 */
	public static final int LAYOUT_RESOURCES[] = {R.id.onesLayout, R.id.twosLayout, R.id.threesLayout, R.id.foursLayout, R.id.fivesLayout, R.id.sixesLayout,
		R.id.onePairLayout, R.id.twoPairsLayout, R.id.threeTheSameLayout, R.id.fourTheSameLayout,
		R.id.smallStraightLayout, R.id.largeStraightLayout, R.id.fullHouseLayout, R.id.yatzeeLayoutLine, R.id.chanceLayout};

	int warmYellowTextColor;

	ResultTable resultTable;

	TextView schoolSum;
	TextView othersSum;
	TextView bonus;
	TextView allSum;

	@SuppressWarnings("deprecation")
	public ResultBox(Settings settings, View resultBoxView, ResultBoxListener listener) {
		this.settings = settings;
		this.resultBoxView = resultBoxView;
		this.listener = listener;

		resultTable = new ResultTable();

		warmYellowTextColor = resultBoxView.getResources().getColor(R.color.warm_yellow);

		selectedIndex = -1;

		resultBgDrawable = resultBoxView.getResources().getDrawable(R.drawable.result_count_bg);
		resultSelectionDrawable = resultBoxView.getResources().getDrawable(R.drawable.result_selection_drawable);

		resultRules = new ResultRules(settings);

		// game mode 0 does not play the pair lines, so they are pre-filled
		if (settings.gameMode == Settings.GAME_MODE_NORMAL) {
			resultTable.setResult(ResultLineType.ONE_PAIR, 0);
			resultTable.setResult(ResultLineType.TWO_PAIRS, 0);
		}

		// A fresh table holds -1 everywhere, so every line gets the click handler except the pair
		// lines pre-filled with 0 in normal mode.
		for (ResultLineType resultLineType : ResultLineType.values()) {
			if (resultTable.getResult(resultLineType) != 0) {
				LinearLayout lineLayout = this.resultBoxView.findViewById(LAYOUT_RESOURCES[resultLineType.ordinal()]);
				lineLayout.setOnClickListener(this);
			}
		}

		loadViews();
	}

	private void loadViews() {
		schoolSum = resultBoxView.findViewById(R.id.schoolSum);
		othersSum = resultBoxView.findViewById(R.id.otherLinesSum);
		bonus = resultBoxView.findViewById(R.id.bonusPoints);
		allSum = resultBoxView.findViewById(R.id.allSum);
	}

	/**
	 * Writes the score the given dice would earn into each open line; filled lines keep their
	 * stored value on screen.
	 */
	public void showPossiblePoints(int[] dicesNumbers) {
		for (int resultNum = 0; resultNum < RESULT_RESOURCES.length; resultNum++) {
			ResultLineType resultLineType = ResultLineType.values()[resultNum];
			if (resultTable.getResult(resultLineType) == -1) {
				setCurrentlyShownNumber(resultNum, resultRules.getResult(dicesNumbers, resultLineType));
			}
		}
	}

	public int getRoundsLeft() {
		return resultTable.getRemainingTurnsCount();
	}
	
	/**
	 * Passing 0 hides the candidate number of every open line except the selected one.
	 */
	public void clear() {
		for (int resultNum = 0; resultNum < RESULT_RESOURCES.length; resultNum++) {
			if (resultTable.getResult(ResultLineType.values()[resultNum]) == -1) {
				setCurrentlyShownNumber(resultNum, 0);
			}
		}
	}


	/**
	 * True once the yatzee line has been filled, even when it was scored as 0.
	 */
	public boolean hasYatzee() {
		return (resultTable.getResult(ResultLineType.YATZEE) != -1);
	}

	public int getChosenLine() {
		return selectedIndex;
	}

	/**
	 * Commits the selected line, so selectedIndex must point at a line, and the text shown there
	 * is parsed as the points. The coin sound plays only when this move lifts the upper sum across
	 * 63, for example from 60 to 66, and not when the sum was already 63 or more.
	 */
	@SuppressWarnings("deprecation")
	public void applySelection() {
		int oldSchoolSum = resultTable.getSchoolSum();

		TextView view = this.resultBoxView.findViewById(RESULT_RESOURCES[selectedIndex]);
		validateSelection(selectedIndex, Integer.parseInt(view.getText().toString()));

		int schoolSum = resultTable.getSchoolSum();
		if (oldSchoolSum < 63 && schoolSum >= 63) {
			Context context = this.resultBoxView.getContext();
			if (context != null && context instanceof SoundPlayer) {
				SoundPlayer soundPlayer = (SoundPlayer)context;
				soundPlayer.playSound(SoundManager.SoundType.COIN);
			}
		}

		// Cleared before the refresh so the committed line is no longer treated as selected.
		selectedIndex = -1;
		reloadResults();
	}

	/**
	 * Returns the selected row's left and bottom edges, relative to its parent, or (0, 0) when
	 * nothing is selected.
	 */
	public Point getSelectionCoords() {
		if (selectedIndex == -1) {
			return new Point(0, 0);
		}

		View layout = resultBoxView.findViewById(LAYOUT_RESOURCES[selectedIndex]);
		return new Point(layout.getLeft(), layout.getBottom());
	}

	public void reloadResults() {
		schoolSum.setText(String.valueOf(resultTable.getSchoolSum()));
		othersSum.setText(String.valueOf(resultTable.getOthersSum()));
		bonus.setText(String.valueOf(resultTable.getBonus()));
		allSum.setText(String.valueOf(resultTable.getFullSum()));
	}

	public int getSum() {
		return resultTable.getFullSum();
	}

	/**
	 * Toggles the selection. Clicking the selected line deselects it, clicking a filled line is
	 * ignored without notifying the listener, and clicking another open line moves the highlight
	 * there.
	 */
	@Override
	public void onClick(View view) {
		if (!enabled) {
			return;
		}
		
		int viewId = view.getId();
		for (int resultNum = 0; resultNum < LAYOUT_RESOURCES.length; resultNum++) {
			if (viewId == LAYOUT_RESOURCES[resultNum]) {
				if (selectedIndex == resultNum) {
					deselect(selectedIndex);
				} else {
					if (resultTable.getResult(ResultLineType.values()[resultNum]) > -1) {
						return;
					}
					if (selectedIndex!=-1) {
						deselect(selectedIndex);
					}

					select(resultNum);
				}
			}
		}

		// Also runs when the click matched no line or deselected a line.
		listener.onResultBoxSelectionChanged();
	}

	/**
	 * Restores the unselected look and resets selectedIndex; callers pass the current selection.
	 */
	private void deselect(int resultNum) {
		TextView resultCount = resultBoxView.findViewById(RESULT_RESOURCES[resultNum]);
		resultCount.setBackgroundDrawable(resultBgDrawable);

		if (resultCount.getText().equals("0")) {
			resultCount.setText("");
		}

		ViewGroup group = (ViewGroup)resultCount.getParent();
		group.setBackgroundDrawable(null);

		selectedIndex = -1;
	}

	@SuppressWarnings("deprecation")
	private void select(int resultNum) {
		TextView resultCount = resultBoxView.findViewById(RESULT_RESOURCES[resultNum]);
		selectedIndex = resultNum;
		// An empty line gets 0, so applySelection has a number to parse when the dice score
		// nothing on this line.
		if (resultCount.getText().equals("")) {
			resultCount.setText("0");
		}

		resultCount.setBackgroundDrawable(null);

		ViewGroup group = (ViewGroup)resultCount.getParent();
		group.setBackgroundDrawable(resultSelectionDrawable);
	}

	public ResultTable getResultTable() {
		return resultTable;
	}

	/**
	 * Adopts a stored table. Filled lines are drawn as scored and written back with the same
	 * points; the views of open lines are left as they are, and selectedIndex is not reset.
	 */
	public void setResultTable(ResultTable resultTable) {
		this.resultTable = resultTable;
		
		for (int resultNum = 0; resultNum < RESULT_RESOURCES.length; resultNum++) {
			int points = resultTable.getResult(ResultLineType.values()[resultNum]);
			if (points>-1) {
				validateSelection(resultNum, points);
			}
		}

		reloadResults();
	}

	/**
	 * Shows another player's table; unlike setResultTable it also blanks open lines and writes
	 * nothing into the table.
	 */
	public void setOtherPlayerResultTable(ResultTable resultTable) {
		this.resultTable = resultTable;
		
		for (int resultNum = 0; resultNum < RESULT_RESOURCES.length; resultNum++) {
			int points = resultTable.getResult(ResultLineType.values()[resultNum]);
			Log.d("DEBUG", ResultLineType.values()[resultNum].name() + " " + points);
			if (points>-1) {
				setResult(resultNum, points);
			} else {
				setViewUnselected(resultNum);
			}
		}

		reloadResults();
	}


	/**
	 * Draws a line as scored without touching the table.
	 */
	public void setResult(int index, int points) {
		TextView view = resultBoxView.findViewById(RESULT_RESOURCES[index]);
		if (view==null) {
			return;
		}

		view.setTextColor(warmYellowTextColor);
		view.setText(String.valueOf(points));
		view.setBackgroundDrawable(null);

		ViewGroup group = (ViewGroup)view.getParent();
		group.setBackgroundDrawable(null);
	}

	public void setViewUnselected(int index) {
		TextView view = resultBoxView.findViewById(RESULT_RESOURCES[index]);
		if (view==null) {
			return;
		}

		view.setBackgroundDrawable(resultBgDrawable);
		view.setTextColor(Color.WHITE);
		view.setText("");
	}

	/**
	 * Draws a line as scored and also stores the points in the table at that line's ordinal.
	 */
	public void validateSelection(int index, int points) {
		TextView view = resultBoxView.findViewById(RESULT_RESOURCES[index]);
		if (view==null) {
			return;
		}

		view.setTextColor(warmYellowTextColor);
		view.setText(String.valueOf(points));
		view.setBackgroundDrawable(null);

		ViewGroup group = (ViewGroup)view.getParent();
		group.setBackgroundDrawable(null);

		resultTable.setResult(ResultLineType.values()[index], points);
	}

	/**
	 * Zero or negative points are hidden except on the selected line, which keeps showing 0 so it
	 * can still be committed.
	 */
	public void setCurrentlyShownNumber(int resultNum, int points) {
		TextView view = resultBoxView.findViewById(RESULT_RESOURCES[resultNum]);
		if (view==null) {
			return;
		}

		if (points <= 0 && selectedIndex != resultNum) {
			view.setTextColor(Color.WHITE);
			view.setText("");
		} else {
			view.setTextColor(warmYellowTextColor);
			view.setText(String.valueOf(points));
		}
	}
}
