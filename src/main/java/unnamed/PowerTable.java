/*
 * Holds an Entity array and one separate Entity behind protected accessors; both start null.
 */
package unnamed;

class PowerTable implements Marker
{
	private Entity[] items = null;
	
	private Entity item = null;

	protected Entity[] getPowers()
	{
		return items;
	}

	protected void setPowers(Entity[] items)
	{
		this.items = items;
	}

	protected Entity getTwice()
	{
		return item;
	}

	protected void setTwice(Entity item)
	{
		this.item = item;
	}
}
