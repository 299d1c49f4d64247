/*
 * Parses a color state list from XML. createFromXml moves the pull parser to the first start tag
 * and requires it to be a selector; inflate then reads each item child into a state spec and a
 * color. Item attributes are resolved through the theme when one is given, and from plain
 * resources otherwise. The item's alpha factor is folded into its color, and every other attribute
 * becomes a state that must be on or off. The pairs are gathered in two arrays filled in step,
 * then copied to exact-length arrays before the ColorStateList is built.
 */
package android.support.v7.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import com.privanex.soundbeat.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class AppCompatColorStateListInflater
{
  public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme)
    throws IOException, XmlPullParserException
  {
    AttributeSet attributeSet = Xml.asAttributeSet(parser);
    // Skips text, comments and other events until the first element; reaching END_DOCUMENT first
    // means the XML holds no element at all.
    int type;
    do
    {
      type = parser.next();
    } while ((type != XmlPullParser.START_TAG) && (type != XmlPullParser.END_DOCUMENT));
    if (type != XmlPullParser.START_TAG) {
      throw new XmlPullParserException("No start tag found");
    }
    String name = parser.getName();
    if (name.equals("selector")) {
      return inflate(resources, parser, attributeSet, theme);
    }
    throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
  }
  
  private static ColorStateList inflate(Resources resources, XmlPullParser parser, AttributeSet attributeSet, Resources.Theme theme)
    throws IOException, XmlPullParserException
  {
    // Items sit one level below the selector, so a selector at depth 1 has its items at depth 2,
    // and deeper elements fail the depth test below.
    int innerDepth = 1 + parser.getDepth();
    // Both arrays start with room for 20 pairs; count is the number of slots in use, and slot i of
    // each array belongs to the i-th item read.
    int[][] stateSpecs = new int[20][];
    int[] colors = new int[stateSpecs.length];
    int count = 0;
    for (;;)
    {
      int type = parser.next();
      if (type == XmlPullParser.END_DOCUMENT) {
        break;
      }
      int depth = parser.getDepth();
      // An end tag above the items' depth means all of the selector's items have been read.
      if ((depth < innerDepth) && (type == XmlPullParser.END_TAG)) {
        break;
      }
      if ((type == XmlPullParser.START_TAG) && (depth <= innerDepth) && (parser.getName().equals("item")))
      {
        int[] attrs = R.styleable.ColorStateListItem;
        TypedArray typedArray;
        // Without a theme, attributes are read from resources only, so theme references are not
        // resolved.
        if (theme == null) {
          typedArray = resources.obtainAttributes(attributeSet, attrs);
        } else {
          typedArray = theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
        }
        // An item with no color falls back to opaque magenta.
        int color = typedArray.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA);
        // android:alpha takes precedence over the app alpha attribute; with neither, the factor
        // stays 1 and the color's own alpha is kept.
        float alphaMod = 1.0F;
        if (typedArray.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
          alphaMod = typedArray.getFloat(R.styleable.ColorStateListItem_android_alpha, 1.0F);
        } else if (typedArray.hasValue(R.styleable.ColorStateListItem_alpha)) {
          alphaMod = typedArray.getFloat(R.styleable.ColorStateListItem_alpha, 1.0F);
        }
        typedArray.recycle();
        int attributeCount = attributeSet.getAttributeCount();
        int[] stateSpec = new int[attributeCount];
        int stateCount = 0;
        for (int index = 0; index < attributeCount; index++)
        {
          int stateResId = attributeSet.getAttributeNameResource(index);
          // skip android:color, android:alpha and app alpha; the rest are states
          if ((stateResId != android.R.attr.color) && (stateResId != android.R.attr.alpha) && (stateResId != R.attr.alpha))
          {
            // A state set to false is stored as its negated id, so state_pressed="false" becomes
            // -state_pressed and matches only when not pressed.
            if (!attributeSet.getAttributeBooleanValue(index, false)) {
              stateResId = -stateResId;
            }
            stateSpec[stateCount] = stateResId;
            stateCount++;
          }
        }
        // Cuts the spec down to the stateCount entries actually filled, because skipped color and
        // alpha attributes leave unused slots at the end.
        int[] trimmedSpec = StateSet.trimStateSet(stateSpec, stateCount);
        // Scales the color's existing alpha: alpha 255 with factor 0.5 gives Math.round(127.5) =
        // 128.
        int alpha = Math.round(Color.alpha(color) * alphaMod);
        colors = GrowingArrayUtils.append(colors, count, ColorUtils.setAlphaComponent(color, alpha));
        stateSpecs = GrowingArrayUtils.append(stateSpecs, count, trimmedSpec);
        count++;
      }
    }
    // Copies only the count filled slots, so unused capacity never reaches the list; a selector
    // with no items yields an empty list.
    int[] resultColors = new int[count];
    int[][] resultSpecs = new int[count][];
    System.arraycopy(colors, 0, resultColors, 0, count);
    System.arraycopy(stateSpecs, 0, resultSpecs, 0, count);
    return new ColorStateList(resultSpecs, resultColors);
  }
}
