package android.support.v4.c;

public final class a
{
  /**
   * Returns the color with its alpha channel replaced by the given alpha.
   */
  public static int b(int color, int alpha)
  {
    return (color & 0xFFFFFF) | (alpha << 24);
  }
}
