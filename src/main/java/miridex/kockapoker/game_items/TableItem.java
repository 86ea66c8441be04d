/*
 * Holds a click-enabled flag that stays false until enableClick is called.
 */
package miridex.kockapoker.game_items;

public abstract class TableItem {
	protected boolean enabled;

	public void enableClick() {
		enabled = true;
	}
	
	public void disableClick() {
		enabled = false;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
}
