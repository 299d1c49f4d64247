/*
 * Checks AppCompatColorStateListInflater against the framework under Robolectric. Each selector is
 * parsed with createFromXml and compared with Resources.getColorStateList at four state sets, with
 * and without a theme. A layout resource passed as a selector must be refused with
 * XmlPullParserException.
 */
package android.support.v7.content.res;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

// Selectors read by createFromXml give the colours the framework gives for the same states.
@RunWith(RobolectricTestRunner.class)
public class ColorStateListTest {
	/**
	 * The state sets tried: none, disabled, enabled and focused, then the same plus pressed; a
	 * negative attribute means that state is off.
	 */
	private static final int[][] STATES = { {}, { -android.R.attr.state_enabled },
			{ android.R.attr.state_enabled, android.R.attr.state_window_focused },
			{ android.R.attr.state_enabled, android.R.attr.state_window_focused, android.R.attr.state_pressed } };
	private final Resources resources = RuntimeEnvironment.getApplication().getResources();
	private final Resources.Theme theme = RuntimeEnvironment.getApplication().getTheme();

	private void assertSameColors(int id, Resources.Theme theme) throws Exception {
		// getXml gives a parser at the start of the document, from which createFromXml reads the
		// selector.
		ColorStateList read = AppCompatColorStateListInflater.createFromXml(resources, resources.getXml(id), theme);
		ColorStateList expected = resources.getColorStateList(id, theme);
		// The two default colours differ, 0 and 1, so a state that one list matches and the other
		// does not fails the check.
		for (int[] state : STATES)
			assertEquals(expected.getColorForState(state, 0), read.getColorForState(state, 1));
	}

	@Test
	public void selectorsGiveTheFrameworkColors() throws Exception {
		assertSameColors(android.R.color.primary_text_dark, null);
		// its disabled item scales the colour's alpha by android:alpha
		assertSameColors(resources.getIdentifier("primary_text_material_dark", "color", "android"), theme);
	}

	@Test(expected = XmlPullParserException.class)
	public void otherRootIsRefused() throws Exception {
		// simple_list_item_1 is a layout whose root element is not a selector, so the inflater
		// must throw.
		AppCompatColorStateListInflater.createFromXml(resources,
				resources.getLayout(android.R.layout.simple_list_item_1), null);
	}
}
