/*
 * One colour run over document positions begin (inclusive) to end (exclusive); end stays 0 until
 * setEnd is called.
 */
package ui.JavaSourceEditorKit;

import java.awt.Color;

public class Item
{
	protected int begin;
	protected int end;
	protected Color color;
public Item(int begin)
{
	this.begin = begin;
}
public int getBegin()
{
	return begin;
}
public Color getColor()
{
	return color;
}
public int getEnd()
{
	return end;
}
public void setColor(Color color)
{
	this.color = color;
}
public void setEnd(int end)
{
	this.end = end;
}
}
