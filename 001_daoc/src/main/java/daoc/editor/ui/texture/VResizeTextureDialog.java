/*
 * Edits a vertically resizable texture: a page, one width, top, repeat and bottom heights, and a
 * named list of x/y positions. The constructor copies the bound properties into working fields,
 * and build lays out a texture panel, a size panel, a coordinate panel and a preview that starts
 * with one rect per position. propertyChanged pushes the panel state into the preview, and
 * updateSelected pushes a selection made in the preview back into the panels. OK runs apply, which
 * validates the fields, checks each position against the image, stores the fields into the working
 * values and hides the dialog. commit is a separate step that writes the working values to the
 * properties.
 */
package daoc.editor.ui.texture;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.image.Texture;
import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class VResizeTextureDialog
	extends TextureDialog
	implements ITextureUpdater, IPropertyChangeListener, ActionListener {

	private StringProperty page;
	private IntegerProperty width;
	private IntegerProperty topHeight;
	private IntegerProperty repeatHeight;
	private IntegerProperty bottomHeight;
	/**
	 * Parallel to coordProps. checkBounds reads coordNames[i] for every position index, so this
	 * array must be at least as long as coordProps.
	 */
	private String[] coordNames;
	private PointProperty[] coordProps;

	private TexturePanel panTex;
	private VSizePanel panSize;
	private CoordPanel panCoord;
	private TexturePreviewPanel panPreview;
	private JButton btnOk;
	private JButton btnCancel;

	// working data
	private String mPage;
	/**
	 * After the constructor, these are changed only by apply and reach the properties only through
	 * commit. Cancel or closing the window leaves them as they were.
	 */
	private int mTopHeight;
	private int mRepeatHeight;
	private int mBottomHeight;
	private int mWidth;
	/**
	 * Indexed like coordProps. apply overwrites every entry from the coordinate panel.
	 */
	private int[] mCoordX;
	private int[] mCoordY;

	/** Build a vertical resize texture dialog for the specified properties */
	public VResizeTextureDialog(
		StringProperty page,
		IntegerProperty width,
		IntegerProperty topHeight,
		IntegerProperty repeatHeight,
		IntegerProperty bottomHeight,
		String[] coordNames,
		PointProperty[] coordProps) {
		super(Main.getMainFrame(), true);
		setResizable(true);
		setTitle(Messages.getString("VResizeTextureDialog.TextureEditor")); //$NON-NLS-1$
		// Closing the window only hides it, as cancel does, so the working values stay unchanged.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

		// save properties
		this.page = page;
		this.topHeight = topHeight;
		this.repeatHeight = repeatHeight;
		this.bottomHeight = bottomHeight;
		this.width = width;
		this.coordNames = coordNames;
		this.coordProps = coordProps;

		// retrieve working values
		this.mPage = page.toString();
		this.mTopHeight = topHeight.intValue();
		this.mRepeatHeight = repeatHeight.intValue();
		this.mBottomHeight = bottomHeight.intValue();
		this.mWidth = width.intValue();
		// The length of coordProps fixes how many positions, preview rects and bounds checks the
		// dialog has for as long as it exists.
		this.mCoordX = new int[coordProps.length];
		this.mCoordY = new int[coordProps.length];
		for (int i = 0; i < coordProps.length; i++) {
			mCoordX[i] = coordProps[i].getX();
			mCoordY[i] = coordProps[i].getY();
		}
		// build reads the working values, so they must be filled in first.
		build();
	}

	/** Build the dialog from the working values */
	protected void build() {
		// build dialog
		{
			getContentPane().setLayout(new BorderLayout());

			// top panel
			{
				JPanel panTop = new JPanel();
				getContentPane().add(panTop, BorderLayout.NORTH);

				// main panel
				{
					JPanel panCenter = new JPanel();
					panCenter.setBorder(new TitledBorder(Messages.getString("VResizeTextureDialog.CoordinateEditor"))); //$NON-NLS-1$
					panCenter.setLayout(new BorderLayout());
					getContentPane().add(panCenter, BorderLayout.CENTER);

					// button panel
					{
						JPanel panBottom = new JPanel();
						getContentPane().add(panBottom, BorderLayout.SOUTH);

						// panel for texture configuration
						{
							panTex = new TexturePanel(mPage);
							panTex.setBorder(
								new TitledBorder(Messages.getString("VResizeTextureDialog.Texture"))); //$NON-NLS-1$
							panTex.addPropertyChangeListener(this);
							panTop.add(panTex);
						}

						//panel for vertical size configuration
						{
							panSize =
								new VSizePanel(
									mWidth,
									mTopHeight,
									mRepeatHeight,
									mBottomHeight);
							panSize.setBorder(
								new TitledBorder(Messages.getString("VResizeTextureDialog.Size"))); //$NON-NLS-1$
							panSize.addPropertyChangeListener(this);
							panTop.add(panSize);
						}

						// panel for positions
						{
							panCoord = new CoordPanel(coordNames, mCoordX, mCoordY);
							panCoord.addPropertyChangeListener(this);
							panCenter.add(panCoord, BorderLayout.NORTH);
						}

						// coordinate editor
						{
							// createRects reads its heights from panSize, so the size panel must
							// already exist. propertyChanged needs all four panels, which is why
							// it runs only after the preview has been created.
							panPreview = new TexturePreviewPanel(this, createRects());
							propertyChanged();
							JScrollPane scroll = new JScrollPane(panPreview);
							panCenter.add(scroll, BorderLayout.CENTER);
							// button - OK
							{
								btnOk = new JButton(Messages.getString("VResizeTextureDialog.OK")); //$NON-NLS-1$
								btnOk.addActionListener(this);
								panBottom.add(btnOk);
							}
							// button - cancel
							{
								btnCancel = new JButton(Messages.getString("VResizeTextureDialog.Cancel")); //$NON-NLS-1$
								btnCancel.addActionListener(this);
								panBottom.add(btnCancel);
							}
							// Set before pack, so the packed dialog gives the preview a 400 by 300
							// viewport.
							scroll.setPreferredSize(new Dimension(400, 300));
						}
					}
				}
			}
		}

		// tidy up
		pack();
		// Pressing Enter triggers OK, which runs apply.
		getRootPane().setDefaultButton(btnOk);
		setLocationRelativeTo(getParent());
	}

	/** Create the texture rects according to the working values */
	protected TextureRect[] createRects() {
		// Rect i uses height group i: 0 is top, 1 is repeat and any higher index is bottom.
		// Positions and width come from the working values, not the edited fields.
		TextureRect[] rects = new TextureRect[coordProps.length];
		for (int i = 0; i < coordProps.length; i++) {
			// Each rect gets its own index as both the first and the last argument, and 1 as the
			// sixth. This matches the idx and hg values that propertyChanged passes to the preview
			// for a selection.
			rects[i] = new TextureRect(
				i,
				mCoordX[i],
				mCoordY[i],
				mWidth,
				panSize.getTexHeight(i),
				1,
				i);
		}
		return rects;
	}

	/** Implementation of ITextureUpdater */
	public void updateSelected(int idx, int x, int y, int w, int h, int wg, int hg) {
		panCoord.setSelection(idx, x, y);
		// setTexSize turns off the size panel's events while it writes, and it enables only the
		// height row for group hg.
		panSize.setTexSize(w, h, hg);
	}

	/** Implementation of IPropertyChangeListener */
	public void propertyChanged() {
		// The selected index serves both as the rect index and as the height group. For example,
		// entry 1 is shown with the repeat height, and only the repeat field is enabled.
		panPreview.setZoom(panTex.getZoom());
		panPreview.setTexture(panTex.getTexture());
		int sel = panCoord.getSelectedIndex();
		panSize.setState(sel);
		panPreview.updateSelected(
			sel,
			panCoord.getTexX(),
			panCoord.getTexY(),
			panSize.getTexWidth(),
			panSize.getTexHeight(sel),
			1,
			sel);
	}

	/** Apply changes made to the property */
	public void apply() {
		// An invalid field shows its own message and leaves the dialog open with the working
		// values unchanged.
		if (!(panSize.validateFields() && panCoord.validateFields()))
			return;
		// Passes the selected entry's field values to setSelection before checkBounds and the copy
		// loop read positions by index.
		panCoord.setSelection(panCoord.getSelectedIndex(), panCoord.getTexX(), panCoord.getTexY());
		// check bounds
		if (!checkBounds())
			return;
		// save values from the fields
		mPage = panTex.getPage();
		mTopHeight = panSize.getTexHeight(0);
		mRepeatHeight = panSize.getTexHeight(1);
		// The bottom value is read from group 2. getTexHeight maps every index above 1 to this
		// same field.
		mBottomHeight = panSize.getTexHeight(2);
		mWidth = panSize.getTexWidth();
		for (int i = 0; i < mCoordX.length; i++) {
			mCoordX[i] = panCoord.getTexX(i);
			mCoordY[i] = panCoord.getTexY(i);
		}

		// close without committing
		setVisible(false);
	}

	/** Copy values back to the real property bean */
	public void commit() {
		// Writes the working values, not the panel fields. Edits therefore reach the properties
		// only after apply has stored them and this method is called.
		page.setValue(mPage);
		topHeight.setValue(mTopHeight);
		repeatHeight.setValue(mRepeatHeight);
		bottomHeight.setValue(mBottomHeight);
		width.setValue(mWidth);
		for (int i = 0; i < coordProps.length; i++) {
			coordProps[i].setX(mCoordX[i]);
			coordProps[i].setY(mCoordY[i]);
		}
	}

	/** Check if all values are inside the texture bounds */
	private boolean checkBounds() {
		Texture t = panTex.getTexture();
		// With no texture or image loaded there is nothing to measure against, so apply goes
		// ahead.
		if (t == null)
			return true;
		if (t.getImage() == null)
			return true;
		Image img = t.getImage();
		// Image.getWidth and getHeight return -1 while the size is not yet known. In that case any
		// non-negative position fails the check.
		int maxw = img.getWidth(this);
		int maxh = img.getHeight(this);
		for (int i = 0; i < mCoordX.length; i++) {
			// Example: an image 256 wide, x 200 and width 64 give 264 > 256. A warning names that
			// position and false is returned. Only the first failing position is reported.
			if (panCoord.getTexX(i) + panSize.getTexWidth() > maxw
				|| panCoord.getTexY(i) + panSize.getTexHeight(i) > maxh) {
				JOptionPane.showMessageDialog(
					this,
					Messages.getString("VResizeTextureDialog.OutOfBounds1") //$NON-NLS-1$
						+ coordNames[i]
						+ Messages.getString("VResizeTextureDialog.OutOfBounds2"), //$NON-NLS-1$
				Messages.getString("VResizeTextureDialog.Warning"), //$NON-NLS-1$
				JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/** Cancel this dialog */
	public void cancel() {
		setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		// Compares by identity to tell the two buttons apart. Events from any other source are
		// ignored.
		if (e.getSource() == this.btnOk) {
			apply();
		} else if (e.getSource() == this.btnCancel) {
			cancel();
		}
	}

}
