/*
 * Builds a screen widget from three text arguments, chosen scopes and a calendar view.
 */
package unnamed;

public interface ScreenFactory {
	public Widget createForm(ScreenArgs prefixText, ScreenArgs suffixText, 
			ScreenArgs infoText,Scope[] selectedScopes, CalendarView handler);

}
