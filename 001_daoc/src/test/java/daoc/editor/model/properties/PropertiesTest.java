/*
 * Parses window and list box template XML wrapped as an include file and checks the values their
 * properties read. Each node is then written back and reparsed, and the second write must equal
 * the first. A second test builds nodes in code and round-trips them, then feeds malformed values
 * to check that defaults take over without logged errors. load and write are the shared round-trip
 * helpers, and clearLog resets the error count before each test.
 */
package daoc.editor.model.properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.LabeldefNode;
import daoc.editor.model.nodes.ListboxtemplateNode;
import daoc.editor.model.nodes.TabsdefNode;
import daoc.editor.model.nodes.WindowtemplateNode;

import java.awt.Color;
import java.io.StringWriter;

import org.junit.Before;
import org.junit.Test;

/**
 * Node properties read from a window include, written back by the nodes and read again.
 */
public class PropertiesTest {

	/**
	 * Covers a padded number, a colour by name, a negative x with a space after the comma, two
	 * alignment flags, escaped entities in Data, a lowercase onclickevent tag and tab controls
	 * nested in TabsDef; Height is absent, so the window falls back to its default.
	 */
	private static final String WINDOW = "<WindowTemplate><Name>test_window</Name><WindowId>42</WindowId>"
		+ "<CloseButton>TRUE</CloseButton><Width> 300 </Width><TabName>One</TabName><TabName>Two</TabName>"
		+ "<ButtonDef><ControlId>1</ControlId><Position>10,20</Position><TemplateName>button</TemplateName>"
		+ "<Label>OK</Label><onclickevent>close</onclickevent></ButtonDef>"
		+ "<LabelDef><ControlId>2</ControlId><Position>-5, 7</Position><Alignment>OffsetRight CenterVertically</Alignment>"
		+ "<Color>Blue</Color><Data>a &lt;b&gt; &amp; \"c\"</Data></LabelDef>"
		+ "<TabsDef><ControlId>3</ControlId><TemplateName>tabs</TemplateName>"
		+ "<Tab><Id>1</Id><Name>General</Name></Tab><Tab><Id>2</Id><Name>More</Name></Tab>"
		+ "<TabControl><TabId>2</TabId><ControlId>1</ControlId></TabControl></TabsDef></WindowTemplate>";

	/**
	 * ColorNormal inside TextFont has four components, read as red, green, blue and alpha 10, 20,
	 * 30, 40.
	 */
	private static final String LISTBOX = "<ListBoxTemplate><Name>list</Name><HeaderHorizResizeTemplate>hdr</HeaderHorizResizeTemplate>"
		+ "<HeaderControl><Column>0</Column><TemplateName>h0</TemplateName></HeaderControl>"
		+ "<HeaderControl><Column>1</Column><TemplateName>h1</TemplateName></HeaderControl>"
		+ "<TextFont><ColorNormal>10,20,30,40</ColorNormal></TextFont></ListBoxTemplate>";

	/**
	 * Parses one top-level element of an include file and hangs its node under an include, as
	 * IncludeNode.loadChildren does; a window then loads its controls.
	 */
	private static ElementNode load(String xml) throws Exception {
		// The element is wrapped in the encoding line, root line and footer that IncludeNode
		// supplies, so it parses as one top-level element of an include.
		ElementNode node = UIParser.loadNode(UIParser.loadElement(IncludeNode.getEncodingLine()
			+ IncludeNode.getRootLine() + xml + IncludeNode.getRootFooter()));
		new IncludeNode("test_window.xml").add(node);
		// init is called only after the node is attached, keeping the same order as a load from a
		// file.
		node.init();
		// Only a window needs parse before getChildCount and find see its controls.
		if (node instanceof WindowtemplateNode) ((WindowtemplateNode) node).parse();
		return node;
	}

	private static String write(ElementNode node) throws Exception {
		StringWriter w = new StringWriter();
		node.writeXML(w, 0);
		return w.toString();
	}

	/**
	 * Starts the model first, so the log counts only what the nodes report.
	 */
	@Before
	public void clearLog() {
		UIModel.getInstance();
		Log.clear();
	}

	@Test
	public void windowIncludeSurvivesWriteAndReparse() throws Exception {
		WindowtemplateNode win = (WindowtemplateNode) load(WINDOW);
		ListboxtemplateNode list = (ListboxtemplateNode) load(LISTBOX);

		assertEquals(3, win.getChildCount());
		assertEquals("test_window", win.getName());
		assertTrue(win.hasCloseButton());
		assertEquals(300, win.getWidth());
		assertEquals(200, win.getHeight());
		// Position 10,20 on control 1 splits into x 10 and y 20.
		assertEquals(20, win.find("1").getY());
		LabeldefNode label = (LabeldefNode) win.find("2");
		assertEquals(Color.blue, label.getColor());
		assertTrue(label.getAlignment().isOffsetRight() && label.getAlignment().isCenterVertically());
		assertFalse(label.getAlignment().isTopLeft());
		// The space after the comma in "-5, 7" is accepted and the sign is kept.
		assertEquals(-5, label.getX());
		// The &lt;, &gt; and &amp; entities in the source come back decoded.
		assertEquals("a <b> & \"c\"", label.getData());
		TabsdefNode tabs = (TabsdefNode) win.find("3");
		assertArrayEquals(new String[] {"General", "More"}, tabs.getTabsString());
		// The TabControl maps tab 2 to control 1: getTabId holds TabId and getInt2 holds
		// ControlId.
		assertEquals(2, tabs.getTabControls()[0].getTabId());
		assertEquals(1, tabs.getTabControls()[0].getInt2());
		assertEquals("h1", list.getHeaderControl()[1].getStr1());
		assertEquals(new Color(10, 20, 30, 40), list.getNormalColor());

		String text = write(win);
		// The lowercase tag is written back with its original spelling.
		assertTrue(text.indexOf("<onclickevent>close</onclickevent>") > 0);
		// Write, reload and write again must give identical text, so any formatting the writer
		// adds must stay stable on a second pass.
		assertEquals(text, write(load(text)));
		text = write(list);
		assertEquals(text, write(load(text)));
		assertEquals(0, Log.getErrors());
	}

	@Test
	public void absentElementMissingTagsAndBadTextGiveDefaults() throws Exception {
		WindowtemplateNode win = new WindowtemplateNode("new_window", 300, 100);
		LabeldefNode label = new LabeldefNode();
		assertSame("", label.getData());
		win.add(label);
		win.add(new TabsdefNode());
		// A label with no event still writes an empty OnClickEvent element.
		assertTrue(write(win).indexOf("<OnClickEvent></OnClickEvent>") > 0);
		win = (WindowtemplateNode) load(write(win));
		label = (LabeldefNode) win.getChildAt(0);
		assertEquals("new_window", win.getName());
		// Height 100 from the constructor survives the round trip; colour and max chars were never
		// set, so white and 999 are the defaults read back.
		assertEquals(100, win.getHeight());
		assertEquals(Color.white, label.getColor());
		assertEquals(999, label.getMaxChars());

		// Parsed without an include parent; every property here is malformed or empty, and Height
		// is missing.
		label = (LabeldefNode) UIParser.loadNode(UIParser.loadElement("<r><LabelDef><Width>wide</Width>"
			+ "<Color>no colour</Color><Position>x,3</Position><Alignment/></LabelDef></r>"));
		// A non-numeric width and a missing height give 100 by 25, an unknown colour gives white,
		// and the unreadable x becomes 0 while y 3 still parses.
		assertEquals(100, label.getWidth());
		assertEquals(25, label.getHeight());
		assertEquals(Color.white, label.getColor());
		assertEquals(0, label.getX());
		assertEquals(3, label.getY());
		// None of these bad values is logged as an error.
		assertEquals(0, Log.getErrors());

		// The tab is created with id 4; non-numeric text entered for the id leaves 4 in place.
		StringintProperty tab = new StringintProperty("Tab", 4, 0, "New Tab", "Id", "Name");
		tab.setEditorText1("four");
		assertEquals(4, tab.getTabId());
		ColorProperty color = new ColorProperty(null, "Color");
		// Each component is clamped to 0..255: 300 and 256 become 255, and -1 becomes 0.
		color.setColor(300, -1, 0, 256);
		assertEquals(new Color(255, 0, 0, 255), color.getColor());
	}
}
