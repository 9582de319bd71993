/*
 * Maps absolute document positions (Integer keys) to Colors and turns them into colour runs.
 * fitTogether walks positions offset to offset + length - 1, treating any unset position as black,
 * and merges neighbours with the same Color object into Item ranges.
 */
package ui.JavaSourceEditorKit;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ColorTable extends Hashtable
{
	/**
	 * Example with nothing stored at 0: string "ab;" at offset 10, positions 10 and 11 unset, 12
	 * red, gives [10,12) black and [12,13) red.
	 */
	public Item[] fitTogether(String string, int offset)
	{
		if (string.length() == 0)
		{
			return null;
		}
		
		Vector items = new Vector(0);
		
		Color currentColor = getColor(0);
		if (currentColor == null)
		{
			currentColor = Color.black;
		}		
		Item currentItem = new Item(offset);
		currentItem.setEnd(offset);
		currentItem.setColor(currentColor);
		
		for (int index = offset; index < string.length() + offset; index++)
		{
			Color color = getColor(index);
			if (color == null)
			{
				color = Color.black;
			}
			// Compares by reference, so a run continues only while the very same Color object
			// repeats.
			if (currentColor == color)
			{
				color = getColor(index);
				if (color == null)
				{
					color = Color.black;
				}
				currentItem.setColor(color);
				currentItem.setEnd(index + 1);
			}
			else
			{
				// Drops the initial empty item whose begin equals its end.
				if (currentItem.getBegin() != currentItem.getEnd())
				{
					items.addElement(currentItem);
				}
				currentItem = new Item(index);
				color = getColor(index);
				if (color == null)
				{
					color = Color.black;
				}
				currentItem.setColor(color);
				currentItem.setEnd(index + 1);
				currentColor = color;
			}
		}
		if (currentItem.getBegin() != currentItem.getEnd())
		{
			items.addElement(currentItem);
		}

		// Also null for an empty string, which returns at the start.
		if (items.size() == 0)
		{
			return null;
		}
		
		Item[] itemArray = new Item[items.size()];
		int index = 0;
		Enumeration enumeration = items.elements();
		while(enumeration.hasMoreElements())
		{
			itemArray[index] = ((Item)enumeration.nextElement());
			index++;
		}
		
		return itemArray;
	}
	public Color getColor(int position)
	{
		// Integer keys compare by value, so a new box finds the entry stored by putColor.
		return (Color)get(new Integer(position));
	}
	public void putColor(int position, Color color)
	{
		put(new Integer(position), color);
	}
}
