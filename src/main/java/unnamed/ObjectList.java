/*
 * Growable list of non-null objects, kept in an array whose first size slots hold the elements in
 * order. add and insert grow the array by growthPercent of its length when it is full. Removals
 * shift later elements left and null the freed slot. Lookups use the stored element's equals and
 * scan from index 0.
 */
package unnamed;

public class ObjectList {
	
	/**
	 * Backing array; its length is the capacity and may exceed size.
	 */
	private Object[] elements;
	/**
	 * Percent of the current capacity added on each automatic growth; 75 unless a constructor is
	 * given another value.
	 */
	private int growthPercent;
	private int size;

	public ObjectList() {
		this(10);
	}

	public ObjectList(int initialCapacity) {
		this(initialCapacity, 75);
	}

	public ObjectList(int initialCapacity, int growthPercent) {
		elements = new Object[initialCapacity];
		this.growthPercent = growthPercent;
	}
	
	public int size() {
		return size;
	}

	public boolean contains(Object element) {
		if (element == null) {
			throw new IllegalArgumentException("ArrayList cannot contain a null element.");
		}
		for (int i = 0; i < size; i++) {
			// The stored element's equals is called with the argument.
			if (elements[i].equals(element)) {
				return true;
			}
		}
		return false;
	}

	public int indexOf(Object element) {
		if (element == null) {
			throw new IllegalArgumentException("ArrayList cannot contain a null element.");
		}
		for (int i = 0; i < size; i++) {
			if (elements[i].equals(element)) {
				return i;
			}
		}
		return -1;
	}

	public Object get(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("the index ["+index+"] is not valid " +
					"for this list with the size ["+size+"].");
		}
		return elements[index];
	}

	/**
	 * For example, removing index 1 of [a, b, c] returns b and leaves [a, c], with the old third
	 * slot set to null.
	 */
	public Object removeAt(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException();
		}
		Object result = elements[index];
		for (int i = index + 1; i < size; i++) {
			elements[i - 1] = elements[i];
		}
		size--;
		elements[size] = null;
		return result;
	}

	/**
	 * Removes only the first equal element and returns whether one was found.
	 */
	public boolean remove(Object element) {
		if (element == null) {
			throw new IllegalArgumentException("ArrayList cannot contain null.");
		}
		int index = -1;
		for (int i = 0; i < size; i++) {
			if (elements[i].equals(element)) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return false;
		}
		for (int i = index + 1; i < size; i++) {
			elements[i - 1] = elements[i];
		}
		size--;
		elements[size] = null;
		return true;
	}

	public void clear() {
		for (int i = 0; i < size; i++) {
			elements[i] = null;
		}
		size = 0;
	}

	public void add(Object element) {
		if (element == null) {
			throw new IllegalArgumentException("ArrayList cannot contain null.");
		}
		if (size >= elements.length) {
			ensureCapacity();
		}
		elements[size] = element;
		size++;
	}

	public void insert(int index, Object element) {
		if (element == null) {
			throw new IllegalArgumentException("ArrayList cannot contain null.");
		}
		// index may equal size, which appends at the end.
		if (index < 0 || index > this.size) {
			throw new IndexOutOfBoundsException("the index ["+index+"] is not valid " +
					"for this list with the size ["+this.size+"].");
		}
		if (this.size >= elements.length) {
			ensureCapacity();
		}
		// Shifts from the end down to index, so no element is overwritten before it has moved.
		for (int i = this.size; i > index; i--) {
			elements[i] = elements[i - 1];
		}
		elements[index] = element;
		this.size++;
	}

	public Object set(int index, Object element) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("the index ["+index+"] is not valid " +
					"for this list with the size ["+size+"].");
		}
		Object oldElement = elements[index];
		elements[index] = element;
		return oldElement;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer(size * 23);
		buffer.append(super.toString()).append('{').append('\n');
		for (int i = 0; i < size; i++) {
			buffer.append(elements[i]);
			buffer.append('\n');
		}
		buffer.append('}');
		return buffer.toString();
	}

	/**
	 * Returns a new array of exactly size elements.
	 */
	public Object[] toArray() {
		return toArray(new Object[size]);
	}

	/**
	 * Copies min(size, array.length) elements. A shorter array gets only the first elements; a
	 * longer one keeps its own values past size.
	 */
	public Object[] toArray(Object[] array) {
		System.arraycopy(elements, 0, array, 0, Math.min(size, array.length));
		return array;
	}

	private void ensureCapacity() {
		int currentCapacity = elements.length;
		// With capacity 10 and 75 percent, the new capacity is 10 + 750 / 100 = 17. With capacity
		// 0, or a product below 100 such as 1 * 75, the result equals the old capacity, so it is
		// raised by one.
		int newCapacity = currentCapacity + currentCapacity * growthPercent / 100;
		if (newCapacity == currentCapacity) {
			newCapacity++;
		}
		setCapacity(newCapacity);
	}
	
	/**
	 * Never shrinks; a capacity no larger than the current length is ignored.
	 */
	public void setCapacity(int capacity){
		if (capacity <= elements.length) {
			return;
		}
		Object[] newElements = new Object[capacity];
		System.arraycopy(elements, 0, newElements, 0, size);
		elements = newElements;
	}

	/**
	 * Returns the backing array itself, including the unused slots past size.
	 */
	public Object[] getArray()	{
		return elements;
	}

	/**
	 * Reads the other list's backing array directly and copies only its first size elements.
	 */
	public void append2(ObjectList list) {
		appendRange(list.elements, 0, list.size);
	}
	
	public void appendArray(Object[] elements) {
		appendRange(elements, 0, elements.length);
	}

	public void appendRange(Object[] elements, int index, int count) {
		int newSize = size + count;
		// When the array is too small it grows to exactly the new size, not by growthPercent.
		if (newSize > this.elements.length) {
			Object[] newElements = new Object[newSize];
			System.arraycopy(this.elements, 0, newElements, 0, size);
			System.arraycopy(elements, index, newElements, size, count);
			this.elements = newElements;
		} else {
			System.arraycopy(elements, index, this.elements, size, count);
		}
		size = newSize;
	}

}
