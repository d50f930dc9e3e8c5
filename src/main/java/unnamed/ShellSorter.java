/*
 * Sorts arrays in place with a Shell sort, and offers a comparator that orders objects by their
 * toString text.
 */
package unnamed;

public final class ShellSorter implements Comparator
{
	private static final Comparator INSTANCE = new ShellSorter();

	private ShellSorter()
	{
	}

	public int compare(Object left, Object right)
	{
		return left.toString().compareTo(right.toString());
	}

	public static void shellSort(Object[] items, Comparator comparator)
	{
		// The gaps are 3 and then 1 (3 >> 1); the gap-1 pass is a plain insertion sort, and it
		// alone ensures the result is ordered.
		for( int span = 3; ; span >>= 1 )
		{
			for( int i = 0; i < items.length; i++ )
			{
				int j = i;
				Object temp = items[i];

				while( j >= span && comparator.compare(items[j - span], temp) > 0 )
				{
					items[j] = items[j - span];
					j -= span;
				}

				items[j] = temp;
			}

			if( span == 1 )
			{
				return;
			}
		}
	}

	public static void sort(Object[] items, Comparator comparator)
	{
		shellSort(items, comparator);
	}
}
