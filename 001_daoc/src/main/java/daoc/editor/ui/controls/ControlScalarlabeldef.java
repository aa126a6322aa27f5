package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ScalarlabeldefNode;
import daoc.editor.model.properties.AlignmentProperty;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Used to display text that is either static or from an adapter.
 *
 */
public class ControlScalarlabeldef extends ControlPanel {

	/**
	 * Data node.
	 */
	private ScalarlabeldefNode node;

	/**
	 * font used.
	 */
	private Font font;

	/**
	 * text from node.
	 */
	private String data;

	/**
	 * text from adapter.
	 */
	private String adapter;

	/**
	 * combination of data and adapter.
	 */
	private String txt;

	/**
	 * max number of chars.
	 */
	private int maxchars;

	/**
	 * width of label.
	 */
	private int labWidth;

	/**
	 * height of label.
	 */
	private int labHeight;

	/**
	 * label position X.
	 */
	private int labPosX;

	/**
	 * label position Y.
	 */
	private int labPosY;

	/**
	 * width of panel.
	 */
	private int width;

	/**
	 * height of panel.
	 */
	private int height;

	/**
	 * text color to use.
	 */
	private Color colNormal;

	/**
	 * text color to use.
	 */
	private Color colAdapter;

	/**
	 * actual text color to use.
	 */
	private Color color;

	/**
	 * Constructor.
	 * 
	 * @param node
	 *            ControlNode
	 */
	public ControlScalarlabeldef(JPanel parent, ControlNode node) {
		this.node = (ScalarlabeldefNode) node;
		data = this.node.getData();
		adapter = UIModel.getAdapterManager().getProperty(
				this.node.getAdapter());
		// Missing adapter or data text becomes empty, so the concatenation never contains "null".
		if (adapter == null) {
			adapter = "";
		}
		if (data == null) {
			data = "";
		}
		txt = data + adapter;
		// Only an adapter value that parses as the integer 0 is hidden, and the static data is
		// kept. Empty or non-numeric values are still shown.
		if (this.node.dontDrawWhenZero()) {
			try {
				int num = Integer.parseInt(adapter);
				if (num == 0) {
					txt = data;
				}
			} catch (NumberFormatException e) {

			}
		}
		font = UIModel.getFontManager().get(this.node.getFontName());
		maxchars = this.node.getMaxChars();
		String hexCol = UIModel.getAdapterManager().getProperty(
				this.node.getColorAdapter());
		// The adapter color is read as hex RGB, e.g. "FF0000" gives red. Any parse failure leaves
		// colAdapter null, so the node color is used.
		if (hexCol != null)
			try {
				colAdapter = new Color(Integer.parseInt(hexCol.trim(), 16));
			} catch (Exception e) {
			}

		colNormal = this.node.getColor();
		// adapter color takes precedence
		color = colAdapter == null ? colNormal : colAdapter; 

		width = this.node.getWidth();
		height = this.node.getHeight();
		setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));

		AlignmentProperty align = this.node.getAlignment();

		// Centering uses the aligned bounds, e.g. bounds width 100 and text width 40 give x 30.
		// Without a font or centering, the label stays at 0,0.
		if (font != null) {
			if (this.node.isTextCentered() || align.isCenterHorizontally()) {
				labWidth = font.getWidth(txt);
				labPosX = (getBounds().width / 2) - (labWidth / 2);
			}

			if (align.isCenterVertically()) {
				labHeight = font.getHeight();
				labPosY = (getBounds().height / 2) - (labHeight / 2);
			}

			if (this.node.isEndAligned()) {
			}

		}
	}

	/**
	 * Draws panel.
	 * 
	 * @param g
	 *            Graphics
	 */
	public final void paint(Graphics g) {
		if (font != null)
			font.drawString(g, labPosX, labPosY, txt, this, color, maxchars, 0,
					getWidth(), getHeight(), false);
	}
}
