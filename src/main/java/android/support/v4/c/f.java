package android.support.v4.c;

/**
 * Map from long keys to objects, held in parallel keys and values arrays. Only slots below size
 * are in use. Removal marks a slot with DELETED and gc() compacts later, so size counts marked
 * slots until then.
 */
public class f
  implements Cloneable
{
  /**
   * Private sentinel compared by identity. No value a caller passes in can be mistaken for a
   * removed entry.
   */
  private static final Object DELETED = new Object();
  /**
   * True while some slot below size may hold DELETED. Index-based reads and size() call gc() first
   * when it is set.
   */
  private boolean garbage = false;
  private long[] keys;
  private int size;
  private Object[] values;

  @Override
  public Object clone()
  {
    return a();
  }

  public f(int initialCapacity)
  {
    if (initialCapacity == 0)
    {
      this.keys = c.b;
      this.values = c.c;
    }
    else
    {
      int capacity = c.b(initialCapacity);
      this.keys = new long[capacity];
      this.values = new Object[capacity];
    }
    this.size = 0;
  }

  public f()
  {
    this(10);
  }

  // Compacts the arrays by dropping entries marked as DELETED.
  private void gc()
  {
    int count = this.size;
    long[] keyArray = this.keys;
    Object[] valueArray = this.values;
    int j = 0;
    for (int i = 0; i < count; i++)
    {
      Object value = valueArray[i];
      if (value != DELETED)
      {
        // Live entries slide left over marked slots. For example, values [A, DELETED, B] with size
        // 3 become [A, B, null] with size 2.
        if (i != j)
        {
          keyArray[j] = keyArray[i];
          valueArray[j] = value;
          // Clearing the vacated slot stops the array from keeping the moved value reachable.
          valueArray[i] = null;
        }
        j++;
      }
    }
    this.garbage = false;
    this.size = j;
  }

  public void clear()
  {
    int count = this.size;
    Object[] valueArray = this.values;
    // Values are nulled so they can be collected. Keys are primitives and need no clearing.
    for (int i = 0; i < count; i++)
      valueArray[i] = null;
    this.size = 0;
    this.garbage = false;
  }

  /**
   * Copy gets its own key and value arrays but shares the value objects. The catch cannot run
   * because this class implements Cloneable.
   */
  public f a()
  {
    f copy = null;
    try
    {
      copy = (f)super.clone();
      copy.keys = ((long[])this.keys.clone());
      copy.values = ((Object[])this.values.clone());
    }
    catch (CloneNotSupportedException e)
    {
    }
    return copy;
  }

  public void delete(long key)
  {
    int index = c.a(this.keys, this.size, key);
    // Only marks the slot, so deleting an absent or already deleted key changes nothing.
    if ((index >= 0) && (this.values[index] != DELETED))
    {
      this.values[index] = DELETED;
      this.garbage = true;
    }
  }

  public Object get(long key)
  {
    return get(key, null);
  }

  public Object get(long key, Object valueIfKeyNotFound)
  {
    int index = c.a(this.keys, this.size, key);
    // A marked slot still holds its key, so the search finds it and must report it as missing.
    if ((index < 0) || (this.values[index] == DELETED))
      return valueIfKeyNotFound;
    return this.values[index];
  }

  public long keyAt(int index)
  {
    // Compacting first makes index count only live entries. Valid indexes are 0 to size() - 1.
    if (this.garbage)
      gc();
    return this.keys[index];
  }

  public void put(long key, Object value)
  {
    int index = c.a(this.keys, this.size, key);
    // An existing key is overwritten in place, which also revives a slot marked DELETED.
    if (index >= 0)
    {
      this.values[index] = value;
      return;
    }
    // A negative search result is complemented here to give the position for the new key.
    index = ~index;
    // Reuses a marked slot at that position without shifting anything. garbage stays set for any
    // other marked slots.
    if ((index < this.size) && (this.values[index] == DELETED))
    {
      this.keys[index] = key;
      this.values[index] = value;
      return;
    }
    // Compacts only when the arrays are full. The position is searched again because gc() moves
    // entries.
    if ((this.garbage) && (this.size >= this.keys.length))
    {
      gc();
      index = ~c.a(this.keys, this.size, key);
    }
    if (this.size >= this.keys.length)
    {
      int capacity = c.b(this.size + 1);
      long[] newKeys = new long[capacity];
      Object[] newValues = new Object[capacity];
      System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
      System.arraycopy(this.values, 0, newValues, 0, this.values.length);
      this.keys = newKeys;
      this.values = newValues;
    }
    // Shifts the tail right by one to open the slot. With size 3 and index 1, entries 1 and 2 move
    // to 2 and 3.
    if (this.size - index != 0)
    {
      System.arraycopy(this.keys, index, this.keys, index + 1, this.size - index);
      System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
    }
    this.keys[index] = key;
    this.values[index] = value;
    this.size = (1 + this.size);
  }

  public void remove(long key)
  {
    delete(key);
  }

  public int size()
  {
    if (this.garbage)
      gc();
    return this.size;
  }

  @Override
  public String toString()
  {
    // size() runs gc(), so the loop below sees only live entries.
    if (size() <= 0)
      return "{}";
    StringBuilder builder = new StringBuilder(28 * this.size);
    builder.append('{');
    for (int i = 0; i < this.size; i++)
    {
      if (i > 0)
        builder.append(", ");
      builder.append(keyAt(i));
      builder.append('=');
      Object value = valueAt(i);
      // A map containing itself prints a placeholder instead of recursing without end.
      if (value != this)
        builder.append(value);
      else
        builder.append("(this Map)");
    }
    builder.append('}');
    return builder.toString();
  }

  public Object valueAt(int index)
  {
    if (this.garbage)
      gc();
    return this.values[index];
  }
}
