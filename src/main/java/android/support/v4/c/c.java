package android.support.v4.c;

/**
 * Array helpers for f: shared empty arrays, binary search over sorted keys and growth sizes.
 */
class c
{
  static final long[] b = new long[0];
  static final Object[] c = new Object[0];

  /**
   * Searches the first size keys, sorted ascending. Returns the key's index, or the complement of
   * the index where it would be inserted.
   */
  static int a(long[] keys, int size, long key)
  {
    int low = 0;
    int high = size - 1;
    while (low <= high)
    {
      int mid = (low + high) >>> 1;
      long midKey = keys[mid];
      if (midKey < key)
        low = mid + 1;
      else if (midKey > key)
        high = mid - 1;
      else
        return mid;
    }
    return ~low;
  }

  /**
   * Array length to allocate for at least need entries: grows by half again, so repeated puts
   * copy the arrays only now and then.
   */
  static int b(int need)
  {
    return Math.max(need + (need >> 1), 4);
  }
}
