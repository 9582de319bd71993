/*
 * Pairs a string with an int array holding one type code per character, all set to NOTHING at
 * construction; ranges are then tagged with COMMENT, KEYWORD, SEMICOLON or STRING.
 */
package ui.JavaSourceEditorKit;

public final class StringMap {
    
    protected String string;
    protected int[] intArray;
    public static final int NOTHING = 0;
    public static final int COMMENT = 1;
    public static final int KEYWORD = 2;
    public static final int SEMICOLON = 3;
    public static final int STRING = 4;
    
    StringMap(String aString) {
        super();
        this.string = aString;
        intArray = new int[aString.length()];
        init();
    }

    public String getString() {
        return this.string;
    }

    public int getTypeAtIndex(int index) {
        return this.intArray[index];
    }
    
    protected void init() {
        for(int i = 0; i < string.length(); i++) {
            intArray[i] = NOTHING;
        }
    }

    /**
     * Tags the half-open range, e.g. begin 2 and end 5 marks indexes 2, 3 and 4; indexes outside
     * the string throw.
     */
    public void markInMap(int begin, int end, int token) {
        for(int i = begin; i < end; i++) {
            setTypeAtIndex(i, token);
        }
    }

    public void setTypeAtIndex(int index, int type) {
        this.intArray[index] = type;
    }
}
