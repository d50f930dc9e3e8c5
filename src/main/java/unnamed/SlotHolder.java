package unnamed;

/**
 * Holds one entity and one entity array, both null until set.
 */
class SlotHolder implements Marker
{
	private Entity[] items = null;
	
	private Entity item = null;

	protected Entity[] getItems()
	{
		return items;
	}

	protected void setItems(Entity[] items)
	{
		this.items = items;
	}

	protected Entity getItem()
	{
		return item;
	}

	protected void setItem(Entity item)
	{
		this.item = item;
	}
}
