/*
 * Builds an Id from a wrapped model combined with the entry stored by setModel, so setModel must
 * run before createView.
 */
package unnamed;

public class DetailsViewBuilder implements ViewFactory
{
	private IdEntry formState;

	public void setModel(Account2 dw) {
        formState = (IdEntry) dw;
    }

	public Id createView(Account2 dw)
	{
		Id locator =  ((EntityWrapper)dw).getPoint().multiply(formState.getId()).getX().value();
        return locator;
	}
}
