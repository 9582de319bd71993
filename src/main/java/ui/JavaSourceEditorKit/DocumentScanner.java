/*
 * Colours one range of a Swing Document, normally a line, for Java syntax display. scan reads the
 * range, marks string literals in a StringMap, then colours comments, keywords and semicolons into
 * a fresh ColorTable keyed by absolute document position, and returns its runs. The fields table
 * and stringMap are replaced on each scan call and shared by the helper methods, so those helpers
 * only work during a scan. Later passes skip any position the map already marks as string or
 * comment.
 */
package ui.JavaSourceEditorKit;

import java.util.Vector;

import javax.swing.text.Document;

public class DocumentScanner
{
	protected JavaSourceEditorKit editorKit;

	protected String keywordArray[] = { "abstract", "boolean", "break", "byte", 
									 "case", "catch", "char", "class",
									 "const", "continue", "default", "do",
									 "double", "else", "explicit", "extends",
									 "final", "finally", "float", "for", 
									 "if", "implements", "import", "instanceof",
									 "int", "interface", "long", "native", 
									 "new", "goto", "private", "public",
									 "short", "super", "switch", "synchronized",
									 "package", "protected", "transient", "return",
									 "void", "static", "strictfp", "while", "throws",
									 "throw", "try", "volatile", "this", "false", "true"
								  };

	/**
	 * Characters that may stand directly before or after a keyword for it to count as a whole
	 * word.
	 */
	private String[] chars = {"(", ")", "{", "}", "[", "]", ";", "\t", " ", ".", ","} ;

	protected ColorTable table;
	protected StringMap stringMap;
public DocumentScanner(JavaSourceEditorKit editorKit)
{
	this.editorKit = editorKit;
}
private boolean checkCharsForKeyword(String charKey, String charString)
{
	if (charString.equals(charKey))
	{
		return true;
	}
	return false;
}
/**
 * True when the match starts the text or follows a delimiter; e.g. "int" found at 2 in "print"
 * follows 'r', so false.
 */
private boolean checkKeyWordBegin(String keyWord, String string, int index)
{
	if ((index - 1) < 0)
	{
		return true;
	}
	else
	{
		int count = 0;
		for (int keyIndex = 0; keyIndex < chars.length; keyIndex++)
		{
			if (checkCharsForKeyword(chars[keyIndex], string.substring(index - 1, index)))
			{
				count++;
			}
		}
		if (count > 0)
		{
			return true;
		}
	}
	return false;
}
/**
 * True when the match reaches the end of the text or is followed by a delimiter; "int" in
 * "interface" is followed by 'e', so false, but in "int(" it is true.
 */
private boolean checkKeyWordEnd(String keyWord, String string, int index)
{
	if ((index + keyWord.length()) >= string.length())
	{
		return true;
	}
	else
	{
		int count = 0;
		for (int keyIndex = 0; keyIndex < chars.length; keyIndex++)
		{
			if (checkCharsForKeyword(chars[keyIndex], string.substring(index + keyWord.length(), index + keyWord.length() + 1)))
			{
				count++;
			}
		}
		if (count > 0)
		{
			return true;
		}
	}
	return false;
}
private void colorMultiLineComment(String string, int offset)
{
	for (int i = 0; i < string.length(); i++)
	{
		table.putColor(offset + i, editorKit.getColorForComments());
	}
}
private boolean containsMultiLineCommentBeginBefore(Document document, int index)
{
	String s = "";
	try
	{
		s = document.getText(0, index);
	}
	catch(Exception e)
	{
		return false;
	}
	int beforeIndex = s.lastIndexOf("/*");
	if (beforeIndex == -1)
	{
		return false;
	}
	if ((s.substring(beforeIndex).indexOf("*/")) == -1)
    {
		return true;
    }
	return false;    
}
/**
 * Returns "" when the range cannot be read, which leaves the scan with nothing to colour.
 */
private String getText(Document document, int begin, int end)
{
	String value = "";
	
	try
	{
		value = document.getText(begin, end - begin);
	}
	catch (Exception e)
	{
	}
	
	return value;
}
protected boolean isInString(int index)
{
	if (stringMap.getTypeAtIndex(index) == StringMap.STRING)
	{
		return true;
	}
	return false;
}
private boolean isMultiLineComment(Document document, String string, int offset)
{
	if (!((string.indexOf("*/")) == -1))
	{
		return false;
	}
	String s = "";
	try
	{
		s = document.getText(0, offset);
	}
	catch(Exception e)
	{
		return false;
	}
	int beforeIndex = s.lastIndexOf("/*");
	if (beforeIndex == -1)
	{
		return false;
	}
	if ((s.substring(beforeIndex).indexOf("*/")) == -1)
    {
		return true;
    }
	return false;    
}
/**
 * Returns colour runs for document positions begin..end, or null. Strings are mapped first, then
 * comments, because the later passes skip any position whose map type is not NOTHING.
 */
public Item[] scan(Document document, int begin, int end)
{
	// A new table per call keeps colours from an earlier range out of this result.
	table = new ColorTable();
	Vector items = new Vector(0);

		
	String string = getText(document, begin, end);

	// Stripping "\n" first and then "\r" also removes a "\r\n" ending.
	if (string.endsWith("\n"))
	{
		string = string.substring(0, string.length() - 1);
	}
	if (string.endsWith("\r"))
	{
		string = string.substring(0, string.length() - 1);
	}
		
	stringMap = new StringMap(string);
	scanForStrings(0, string);

	if (isMultiLineComment(document, string, begin))
	{
		colorMultiLineComment(string, begin);
	}
	else
	{
		scanForComments(document, string, begin);
		scanForKeywords(string, begin);
		scanForSemiColons(string, begin);
	}

	return table.fitTogether(string, begin);
}
private void scanForComments(Document document, String string, int offset)
{
	int beforeIndex = 0;
	int index = 0; 
	int beginIndex = -1; 
	int endIndex = -1;

	 // scan for comments before line
	index = 0;
	while (index < string.length())
	{
		endIndex = string.indexOf("*/", index);
		if (endIndex == -1)
		{
			break;
		}
		else 
		{
			if (endIndex != -1)
			{
				if (containsMultiLineCommentBeginBefore(document, offset + endIndex))
				{
					beginIndex = string.substring(0, endIndex).lastIndexOf("/*");
					containsMultiLineCommentBeginBefore(document, endIndex);
					if (beginIndex == -1)
					{
						stringMap.markInMap(0, endIndex + 2, StringMap.COMMENT);
						for (int i = 0; i < endIndex + 2; i++)
						{
							table.putColor(offset + i, editorKit.getColorForComments());
						}
					}
				}
			}
		}
		index = endIndex + 2;
	}
		
		
		
	beginIndex = 0;
	index = 0;
	endIndex = 0;
		 
		// scan for /*..*/
	while (index < string.length())
	{
		int beginMapIndex = string.indexOf("/*", index);
		if (beginMapIndex == -1)
		{
			break;
		}
		else
		{
			int typeAtIndex = stringMap.getTypeAtIndex(beginMapIndex);
			if (typeAtIndex == StringMap.NOTHING)
			{
				int endMapIndex = string.indexOf("*/", beginMapIndex + 2);
				if (endMapIndex == -1)
				{
					stringMap.markInMap(beginMapIndex, string.length(), StringMap.COMMENT);
					for (int i = beginMapIndex; i < string.length(); i++)
					{
						table.putColor(offset + i, editorKit.getColorForComments());
					}
					break;
				}
				else
				{
					stringMap.markInMap(beginMapIndex, endMapIndex + 2, StringMap.COMMENT);
					for (int i = beginMapIndex; i < endMapIndex + 2; i++)
					{
						table.putColor(offset + i, editorKit.getColorForComments());
					}
					index = endMapIndex + 2;
				}
			}
			else
			{
				index = beginMapIndex + 2;
			}
		}
	}
	   // scan for comments afterwards (//something)
	index = 0;
	while ((index < string.length()))
	{
		beforeIndex = string.indexOf("//", index);
		if (beforeIndex == -1)
		{
			break;
		}
		else
		{
			if (beforeIndex != -1)
			{
				int typeAtIndex = stringMap.getTypeAtIndex(beforeIndex);
				if (typeAtIndex == StringMap.NOTHING)
				{
					stringMap.markInMap(beforeIndex, string.length(), StringMap.COMMENT);
					for (int i = beforeIndex; i < string.length(); i++)
					{
						table.putColor(offset + i, editorKit.getColorForComments());
					}
					break;
				}
			}
		}
		index = beforeIndex + 2;
	}		
}
private void scanForKeyword(String keyWord, String string, int offset) 
{ 
	int value = 0; 
	int beforeIndex = 0; 
	int index = 0; 
	while ((index < string.length()) && (value != -1)) 
	{ 
          value = string.indexOf(keyWord, index); 
          beforeIndex = value; 
          if (value == -1) 
          {
                 break; 
          }
          else if ((checkKeyWordBegin(keyWord, string, beforeIndex)) && (checkKeyWordEnd(keyWord, string, beforeIndex)))
          {
				// Only the keyword's first position is checked against the map.
				int typeAtIndex = stringMap.getTypeAtIndex(beforeIndex);
				if (typeAtIndex == StringMap.NOTHING)
				{
					for (int i = 0; i < keyWord.length(); i++)
					{
						table.putColor(beforeIndex + i + offset, editorKit.getColorForKeywords());
					}
				}
		  } 
          // Resumes after the match, so overlapping occurrences are not searched.
          index = beforeIndex + keyWord.length(); 
	}
}
private void scanForKeywords(String string, int offset)
{
	for (int i = 0; i < keywordArray.length; i++)
	{
		scanForKeyword(keywordArray[i], string, offset);
	}
}
private void scanForSemiColons(String string, int offset)
{
	int value = 0;
	int beforeIndex = 0;
	int index = 0;
	
	// Each ';' outside strings and comments gets the semicolon colour.
	while ((index < string.length()) && (value != -1))
	{
		value = string.indexOf(";", index);
		beforeIndex = value; 
		if (value == -1) 
		{
			break; 
		}
		int typeAtIndex = stringMap.getTypeAtIndex(beforeIndex);
		if (typeAtIndex == StringMap.NOTHING)
		{
			table.putColor(beforeIndex + offset, editorKit.getColorForSemiColons());
		}		
		index = beforeIndex + 1;
	}
}
/**
 * Marks each string literal from its opening to its closing quote; e.g. "a" + "b" marks 0 to 3 and
 * 6 to 9 (end exclusive).
 */
private void scanForStrings(int offset, String string)
{
	int index = offset, beforeIndex = 0, value = 0;
	
	while (value != -1)
	{
		value = string.indexOf("\"", index);
		if (value == -1)
		{
			break;
		}
		// The closing quote is the first one that no backslash escapes, e.g. in "say \"hi\"".
		beforeIndex = value + 1;
		while (beforeIndex < string.length() && string.charAt(beforeIndex) != '"')
			beforeIndex += string.charAt(beforeIndex) == '\\' ? 2 : 1;
		if (beforeIndex >= string.length())
			beforeIndex = -1;
		int beforeComment = string.indexOf("/*", value + 1);
		int afterComment = string.indexOf("*/", value + 1);
		if ((beforeIndex == -1) || ((afterComment != -1) && (afterComment < beforeIndex)))
		{
			break;
		}
		else
		{
			stringMap.markInMap(value, beforeIndex + 1, StringMap.STRING);
		}
		// Continues after the closing quote, so it is never reused as an opening quote.
		index = beforeIndex + 1;
	}
}
}
