package android.support.v7.a;

import com.privanex.soundbeat.R;

/**
 * Attributes of a colour state list item, in rising id order as obtainAttributes needs them, and
 * the index of each.
 */
public final class b
{
  public static final int[] N = { 16843173, 16843551, R.attr.alpha };
  public static final int O = 0;
  public static final int P = 1;
  public static final int Q = 2;
}
