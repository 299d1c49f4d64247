package android.support.v7.content.res;

import java.util.Arrays;

/**
 * Puts an element at an index of an array, growing the array when it is full; a grown array keeps
 * the component type of the one it replaces.
 */
final class GrowingArrayUtils
{
  static int[] append(int[] array, int index, int element)
  {
    if (index >= array.length) {
      // Appending at index 20 to a full 20-slot array grows it to 41 slots. The new tail holds
      // zeros.
      array = Arrays.copyOf(array, index * 2 + 1);
    }
    array[index] = element;
    return array;
  }
  
  static <T> T[] append(T[] array, int index, T element)
  {
    if (index >= array.length) {
      // This grows the same way as the int version, but the new tail slots are null.
      array = Arrays.copyOf(array, index * 2 + 1);
    }
    array[index] = element;
    return array;
  }
}
