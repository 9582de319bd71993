/*
 * Checks the colour the Java editor kit's scanner gives to single characters of a four-line
 * snippet, scanning three ranges of one TextPane document and looking up each position in the
 * returned items.
 */
package ui.JavaSourceEditorKit;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

import ui.TextPane;

/**
 * The colours that the editor's kit gives each character of a line, as its view paints them.
 */
public class DocumentScannerTest {

	private static final Color KEYWORD = new Color(102, 102, 255);
	private static final Color COMMENT = new Color(102, 153, 153);

	/**
	 * Returns the colour of the first item whose half-open range begin..end covers the position,
	 * so a position equal to an item's end belongs to the next item; fails the test when no item
	 * covers it.
	 */
	private static Color colourAt(Item[] items, int position) {
		for (Item item : items)
			if (item.getBegin() <= position && position < item.getEnd())
				return item.getColor();
		throw new AssertionError("position " + position + " is not painted");
	}

	@Test
	public void keywordsCommentsAndSemicolonsAreColouredAndStringsLeftPlain() {
		String text = "int x = 1; // int\nString s = \"int;\";\n/* open\nstill int */ return;\n";
		TextPane textPane = new TextPane();
		textPane.setText(text);
		JavaSourceEditorKit kit = (JavaSourceEditorKit) textPane.getEditorKit();
		// Scans only the first line, newline included; position 4 is the 'x', 9 the statement's
		// semicolon and 14 the 'int' inside the line comment.
		Item[] first = kit.scanner.scan(textPane.getDocument(), 0, text.indexOf('\n') + 1);
		assertEquals(KEYWORD, colourAt(first, 0));
		assertEquals(Color.black, colourAt(first, 4));
		assertEquals(Color.red, colourAt(first, 9));
		assertEquals(COMMENT, colourAt(first, 14));

		int second = text.indexOf("String");
		// The range ends where the block comment starts, so it covers the String line; the word
		// and semicolon inside the string literal stay black, while the semicolon just after the
		// closing quote, at indexOf("\";") + 1, is red.
		Item[] strings = kit.scanner.scan(textPane.getDocument(), second, text.indexOf("/*"));
		assertEquals(Color.black, colourAt(strings, text.indexOf("int;")));
		assertEquals(Color.black, colourAt(strings, text.indexOf(";\"")));
		assertEquals(Color.red, colourAt(strings, text.indexOf("\";") + 1));

		int fourth = text.indexOf("still");
		Item[] closing = kit.scanner.scan(textPane.getDocument(), fourth, text.length());
		assertEquals(COMMENT, colourAt(closing, text.indexOf("int */")));
		assertEquals(KEYWORD, colourAt(closing, text.indexOf("return")));
	}
}
