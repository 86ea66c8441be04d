/*
 * Stores one score per line, indexed by ResultLineType ordinal, with -1 marking a line not yet
 * played. The sums skip -1 values, and indices 0-5 form the upper section. The JSON methods write
 * and read the array in that same order.
 */
package miridex.kockapoker.game_items;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class ResultTable {
	public int[] results;

	public static final int BONUS_AMOUNT = 35;

	public ResultTable() {
		results = new int[ResultBox.ResultLineType.values().length];
		Arrays.fill(results, -1);
	}

	public int getResult(ResultBox.ResultLineType line) {
		return results[line.ordinal()];
	}

	public void setResult(ResultBox.ResultLineType line, int points) {
		results[line.ordinal()] = points;
	}

	private int[] getResults() {
		return results;
	}

	/**
	 * Each -1 is one line still to play, so this is the number of turns left.
	 */
	public int getRemainingTurnsCount() {
		int count = 0;
		for (int result : results) {
			if (result == -1) {
				count++;
			}
		}

		return count;
	}

	public int getSchoolSum() {
		int sum = 0;

		for (int i=0; i<6; i++) {
			int val = results[i];
			sum += (val== -1) ? 0 : val;
		}

		return sum;
	}

	public int getOthersSum() {
		int sum = 0;

		for (int i=6; i<results.length; i++) {
			int val = results[i];
			sum += (val== -1) ? 0 : val;
		}

		return sum;
	}

	public int getFullSum() {
		return getSchoolSum() + getBonus() + getOthersSum();
	}

	/**
	 * 63 is three of every face (3·21); reaching it adds 35.
	 */
	public int getBonus() {
		return getSchoolSum() >= 63 ? BONUS_AMOUNT : 0;
	}

	/**
	 * A shorter array leaves the remaining lines at -1.
	 */
	public static ResultTable createFromJsonArray(JSONArray jsonArray) throws JSONException {
		ResultTable resultTable = new ResultTable();
		int length = jsonArray.length();
		int[] resultTableValues = resultTable.getResults();
		for (int i=0; i<length; i++) {
			resultTableValues[i] = jsonArray.getInt(i);
		}

		return resultTable;
	}

	public JSONArray createJsonArray() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		int[] resultTableValues = this.getResults();
		for (int resultTableValue : resultTableValues) {
			jsonArray.put(resultTableValue);
		}

		return jsonArray;
	}
}
