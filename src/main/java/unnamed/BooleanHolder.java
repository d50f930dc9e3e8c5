/*
 * Wraps one boolean in a mutable, package-visible field as an Account2.
 */
package unnamed;

public class BooleanHolder implements Account2
{
	boolean value;

	public BooleanHolder(boolean value)
	{
		this.value = value;
	}
}
