package util;

/**
 * Special stack object used to remember
 * the LRU history of an array of objects.
 * 
 * The user can add elements and find elements.
 * Adding an element that is already present
 * moves it to the front.
 * 
 * Objects are found by comparing their toString
 * representation with the given object.
 * 
 */
public class Stack
{
   private Object[] stack;
   private int numberOfElements;
   
   
   /**
    * Create stack of given size.
    * 
    * @param elements The amount of elements to be in the stack.
    *                 If <= 0 , 10 elements stack is created.
    */
   public Stack(int elements)
   {
	  // The capacity is fixed here. numberOfElements counts the filled slots and never exceeds the
	  // array length.
	  numberOfElements = 0;
      if(elements <= 0)
         elements = 10;

      this.stack = new Object[elements];
   }
   
   
   /**
    * Add object to front of list.
    * If the stack is full, the last element will get deleted.
    *
    * @param object The object to add to the front of the history list.
    */
   public void add(Object object)
   {
      // push down up to front element
      if( contains(object))
      {
         // An entry at index 2 gives from 3, so slots 1 and 0 move up one and the old entry is
         // overwritten.
         moveObjectsDown( getIndexForObject(object) + 1 , -1 );
         stack[0] = object;

         return;
      }
      
      // array maximum is reached
      if( numberOfElements == stack.length)
      {
         // When full, slots 0 to length-2 move up one and the last element is lost.
         moveObjectsDown( stack.length , -1 );
         stack[0] = object;

         return;
      }

      // Moves the filled slots 0 to numberOfElements-1 up into the first free slot.
      moveObjectsDown( numberOfElements + 1 , -1 );
      stack[0] = object;
      numberOfElements++;
   }
   

   /**
    * @param object The object to check.
    * 
    * @return If the object is in the stack.
    */
   public boolean contains(Object object)
   {
	   for(int i=0;i<stack.length;i++)
	      if(stack[i] != null && stack[i].toString().equals(object))
	         return true;
	      
	   return false;
   }
   
   
   /**
    * @param object The object to check, compared as in contains.
    * @return The index of it, or -1 if the object is not in the array.
    */
   public int getIndexForObject(Object object)
   {
      for(int i=0;i<stack.length;i++)
         if(stack[i] != null && stack[i].toString().equals(object))
            return i;
      
      return -1;
   }
   
   
   /**
    * @return The max capacity of the array.
    */
   public int getMaxNumber()
   {
      return stack.length;
   }
   
      
   /**
    * @param index The index to use for searching object.
    * 
    * @return The object for that index, or null.
    */
   public Object getObjectForIndex(int index)
   {
      // Gives null for any index outside 0 to length-1 instead of throwing.
      for(int i=0;i<stack.length;i++)
         if(i == index)
            return stack[i];

      return null;
   }
   
   
   /**
    * Move all elements from the array index down
    * to the out of looping value.
    * 
    * @param from The first element to move down.
    * @param outOfLoop The exclive stop index of moving.
    */
   private void moveObjectsDown(int from, int outOfLoop)
   {
      // outOfLoop is exclusive, so -1 moves elements down to and including index 0.
      for(int i=from-2;i>outOfLoop;i--)
         stack[i+1] = stack[i];
   }
  
   
   /**
    * Print the stack.
    * 
    * @return Each object:toString in a line .
    */
   public String printStack()
   {
     String temp = "";
     
     // Stops at the first null, since the filled slots always start at 0 with no gaps.
     for(int i = 0;i<stack.length && stack[i] != null;i++)
        temp += "Object " + i + ": " + stack[i] + "\n";
     
     return temp;
   }
}
