/*
 * Returns the largest element, or 0 when the array is empty or all negative.
 */
package ui.MFlexBar;

public class MFlexBarUtil
{	
	public static int getMaxIntOfIntArray(int[] array)
	{
		int max = 0;
		for (int i = 0; i < array.length; i++)
		{
			if (array[i] > max)
				max = array[i];
		}
		return max;
	}
}
