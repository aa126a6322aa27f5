/*
 * Holds seven on/off alignment flags, read from a tag's text as names separated by spaces and
 * written back as the names of the set flags in the fixed order of NAMES. The getters read flags
 * by fixed index, so each index must match its position in NAMES.
 */
package daoc.editor.model.properties;

import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * Seven independent alignment flags, written as the names of the set flags separated by
 * spaces; empty for none.
 */
public class AlignmentProperty extends Property {
	private static final String[] NAMES = {
		"TopLeft", "OffsetRight", "OffsetBottom", "GrowWidth", "GrowHeight", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		"CenterHorizontally", "CenterVertically" //$NON-NLS-1$ //$NON-NLS-2$
	};
	/**
	 * All false until the constructor parses the text, so absent text leaves every flag off.
	 */
	private boolean[] flags = new boolean[NAMES.length];

	public AlignmentProperty(Element e, String tag) {
		super(e, tag);
		String s = getText();
		if (s == null) return;
		StringTokenizer tok = new StringTokenizer(s);
		while (tok.hasMoreTokens()) {
			String name = tok.nextToken();
			for (int i = 0; i < NAMES.length; i++) {
				// Matching ignores case and unknown names are skipped, so "growwidth Foo
				// GROWWIDTH" sets only index 3.
				if (NAMES[i].equalsIgnoreCase(name)) flags[i] = true;
			}
		}
	}

	public boolean isTopLeft() {
		return flags[0];
	}

	public boolean isOffsetRight() {
		return flags[1];
	}

	public boolean isOffsetBottom() {
		return flags[2];
	}

	public boolean isGrowWidth() {
		return flags[3];
	}

	public boolean isGrowHeight() {
		return flags[4];
	}

	public boolean isCenterHorizontally() {
		return flags[5];
	}

	public boolean isCenterVertically() {
		return flags[6];
	}

	public void setAlignment(boolean topLeft, boolean offsetRight, boolean offsetBottom, boolean growWidth, boolean growHeight, boolean centerHorizontally, boolean centerVertically) {
		// Argument order must match NAMES, since toString writes names by index.
		flags = new boolean[] {topLeft, offsetRight, offsetBottom, growWidth, growHeight, centerHorizontally, centerVertically};
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < NAMES.length; i++) {
			// The output follows NAMES order, not the input order or case; "growheight topleft"
			// becomes "TopLeft GrowHeight".
			if (flags[i]) buf.append(buf.length() > 0 ? " " : "").append(NAMES[i]); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return buf.toString();
	}
}
