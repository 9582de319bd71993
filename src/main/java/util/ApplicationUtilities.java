package util;

import javax.swing.JInternalFrame;

/**
 * Often used application algorithms.
 * 
 */
public final class ApplicationUtilities
{
   
   
   /**
    * Removed the java comments from a java class.
    * 
    * @param code The code to remove the java comments from.
    * 
    * @return The code without java comments.
    */
   public static String getCodeWithoutJavaComments(String code)
   {
      // Line comments are stripped first, each one together with the line break that ends it, and
      // block comments are stripped after that from the result.
      return replaceInString("/*",
                             "*/",
                             replaceInString("//",
                                             "\n",
                                             code));
   }

   
   /**
    * Returns a new array in reverse order and leaves the given one as it is, e.g. [a, b, c] gives
    * [c, b, a].
    */
   public static JInternalFrame[] invertJInternalFrameArray(JInternalFrame[] frames)
   {
      JInternalFrame[] reversed = new JInternalFrame[frames.length];
      
      for(int i = 0;i < frames.length;i++)
         reversed[i] = frames[frames.length - i - 1];

      return reversed;
   }

   
   /**
    * Removes every part of the text from a start marker up to
    * and including the following end marker.
    */
   private static String replaceInString(String startMarker,String endMarker,String text)
   {
      int pos = 0;
      String result = "";
      String remaining = text;
            
      // A final newline is added so that a "//" comment on the last line still has an end marker.
      if(remaining.endsWith("\n") == false)
         remaining = remaining.concat("\n");
      
      while(pos < remaining.length())
      {
         int startIndex = remaining.indexOf(startMarker);
         // A start marker inside a block comment still open belongs to it, e.g. the "//" in
         // "/* see http://x */".
         while(startIndex != -1 && remaining.lastIndexOf("/*", startIndex - 1) > remaining.lastIndexOf("*/", startIndex - 1))
            startIndex = remaining.indexOf(startMarker, startIndex + 1);
         
         if(startIndex == -1)
         {
            result = result.concat(remaining);
            
            break;
         }
         
         String before = remaining.substring(0,startIndex);
         int endIndex = remaining.indexOf(endMarker,startIndex);
         // A comment left open runs to the end.
         if(endIndex == -1)
            endIndex = remaining.length() - endMarker.length();
         String after = remaining.substring(endIndex + endMarker.length());
         remaining = after;
         result = result.concat(before);
      }
      
      return result;
   }

   /**
    * Scans from offset one character at a time and returns the text up to the first point where
    * the open and close counts are equal and at least one open has been seen. For "f(a(b))c" with
    * "(" and ")" this gives "f(a(b))". The result is an empty string if that never happens. Open
    * and close only match as one-character strings.
    */
   public static String returnCompleteBracketSequence(int offset,
                                                      String text,
                                                      String open,
                                                      String close)
   {
      String result = "";
      String tail = text.substring(offset);
      int openCount = 0;
      int closeCount = 0;
      
      for(int i = 0;i < tail.length();i++)
      {
         String test = tail.substring(i,i+1);
         
         if(test.equals(open))
            openCount++;
         if(test.equals(close))
            closeCount++;
         if((closeCount == openCount) && (openCount != 0) && (openCount != -1))
         {
            // grab string here
            result = tail.substring(0,i+1);
            
            break;
         }
      }
      
      return result;
   }
   
}
