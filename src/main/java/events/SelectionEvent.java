/*
 * Immutable event that carries one selection as a decimal string, made with String.valueOf from
 * the button index.
 */
package events;

/**
 * Posted by RadioGridGroup when one of its buttons is selected; position is the button's index
 * ("0" for the first). DonateManager picks the product with that index.
 */
public class SelectionEvent {
	public final String position;

	public SelectionEvent(String position) {
		this.position = position;
	}
}
