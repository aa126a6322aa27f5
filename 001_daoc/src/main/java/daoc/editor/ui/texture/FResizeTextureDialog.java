/*
 * Modal dialog that edits a texture laid out as three columns and three rows of cells: the texture
 * page, the three column widths, the three row heights and an X/Y origin for each cell. It copies
 * the properties into the m-prefixed fields, builds its texture, size and coordinate panels from
 * them and listens to all three, so each change refreshes the preview for the selected cell. The
 * preview is given the dialog as its ITextureUpdater, whose updateSelected writes a cell's origin
 * and size into the panels. OK runs apply, which validates and bounds-checks before copying the
 * panel values into the m-prefixed fields and hiding; Cancel only hides, and the properties change
 * only when commit is called.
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

public class FResizeTextureDialog extends TextureDialog implements ITextureUpdater,
		IPropertyChangeListener, ActionListener {

	private StringProperty page;
	private IntegerProperty leftWidth, repeatWidth, rightWidth, topHeight, repeatHeight, bottomHeight;
	private String[] coordNames;
	private PointProperty[] coordProps;

	private TexturePanel panTex;
	private FSizePanel panSize;
	private CoordPanel panCoord;
	private TexturePreviewPanel panPreview;
	
	private JButton btnOk, btnCancel;
	
	/**
	 * Working snapshot: loaded from the properties in the constructor, replaced only by a
	 * successful apply and written back by commit.
	 */
	private String mPage;
	private int mLeftWidth, mRepeatWidth, mRightWidth, mTopHeight, mRepeatHeight, mBottomHeight;
	private int[] mCoordX;
	private int[] mCoordY;
	
	public FResizeTextureDialog(StringProperty page, IntegerProperty leftWidth, 
			IntegerProperty repeatWidth, IntegerProperty rightWidth, 
			IntegerProperty topHeight, IntegerProperty repeatHeight, 
			IntegerProperty bottomHeight, String[] coordNames, PointProperty[] coordProps) {
		super(Main.getMainFrame(), true);
		setResizable(true);
		setTitle(Messages.getString("FResizeTextureDialog.TextureEditor")); //$NON-NLS-1$
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

		this.page = page;
		this.leftWidth = leftWidth;
		this.repeatWidth = repeatWidth;
		this.rightWidth = rightWidth;
		this.topHeight = topHeight;
		this.repeatHeight = repeatHeight;
		this.bottomHeight = bottomHeight;
		
		this.coordNames = coordNames;
		this.coordProps = coordProps;

		//save state
		mPage = page.toString();
		mLeftWidth = leftWidth.intValue();
		mRepeatWidth = repeatWidth.intValue();
		mRightWidth = rightWidth.intValue();
		mTopHeight = topHeight.intValue();
		mRepeatHeight = repeatHeight.intValue();
		mBottomHeight = bottomHeight.intValue();
		// panCoord edits copies of these two arrays; like the other saved fields, they change only
		// in an accepted apply().
		mCoordX = new int[coordProps.length];
		mCoordY = new int[coordProps.length];
		for (int i = 0; i < coordProps.length; i++){
			mCoordX[i] = coordProps[i].getX();
			mCoordY[i] = coordProps[i].getY();
		}
		// build reads the snapshot fields, so it has to run after they are filled.
		build();
	}

	protected void build() {
		getContentPane().setLayout(new BorderLayout());
		JPanel panTop = new JPanel();
		getContentPane().add(panTop, BorderLayout.NORTH);
		JPanel panCenter = new JPanel();
		panCenter.setBorder(new TitledBorder(Messages.getString("FResizeTextureDialog.CoordinateEditor"))); //$NON-NLS-1$
		panCenter.setLayout(new BorderLayout());
		getContentPane().add(panCenter, BorderLayout.CENTER);
		JPanel panBottom = new JPanel();
		getContentPane().add(panBottom, BorderLayout.SOUTH);

		panTex = new TexturePanel(mPage);
		panTex.setBorder(new TitledBorder(Messages.getString("FResizeTextureDialog.Texture"))); //$NON-NLS-1$
		panTex.addPropertyChangeListener(this);
		panTop.add(panTex);
		
		panSize = new FSizePanel(mLeftWidth, mRepeatWidth, mRightWidth, 
				mTopHeight, mRepeatHeight, mBottomHeight);
		panSize.setBorder(new TitledBorder(Messages.getString("FResizeTextureDialog.Size"))); //$NON-NLS-1$
		panSize.addPropertyChangeListener(this);
		panTop.add(panSize);
		
		panCoord = new CoordPanel(coordNames, mCoordX, mCoordY);
		panCoord.addPropertyChangeListener(this);
		panCenter.add(panCoord, BorderLayout.NORTH);

		// createRects reads panSize and mCoordX, so panSize must already exist; propertyChanged
		// below needs panPreview, so it comes after this line.
		panPreview = new TexturePreviewPanel(this, createRects());
		// Brings the preview in line with the panels for the initially selected cell 0 before the
		// dialog is shown.
		propertyChanged();
		JScrollPane scroll = new JScrollPane(panPreview);
		panCenter.add(scroll, BorderLayout.CENTER);

		btnOk = new JButton(Messages.getString("FResizeTextureDialog.OK")); //$NON-NLS-1$
		btnOk.addActionListener(this);
		panBottom.add(btnOk);

		btnCancel = new JButton(Messages.getString("FResizeTextureDialog.Cancel")); //$NON-NLS-1$
		btnCancel.addActionListener(this);
		panBottom.add(btnCancel);

		scroll.setPreferredSize(new Dimension(400, 300));
		pack();
		getRootPane().setDefaultButton(btnOk);
		setLocationRelativeTo(getParent());
	}

	/**
	 * Fills cells row by row, so idx = row * 3 + column; e.g. idx 5 is column 2 (right width) in
	 * row 1 (repeat height). The loops fill exactly nine entries, so coordProps must hold nine
	 * points. A width or height field that does not parse gives -1.
	 */
	protected TextureRect[] createRects() {
		TextureRect[] rects = new TextureRect[coordProps.length];
		int idx = 0;
		for (int j = 0; j < 3; j++){
			for (int i = 0; i < 3; i++){
				rects[idx] = new TextureRect(idx, 
						mCoordX[idx], 
						mCoordY[idx], 
						panSize.getTexWidth(i), 
						panSize.getTexHeight(j),
						i, j);
				idx++;
			}
		}
		return rects;
	}
	
	/**
	 * Both panel setters clear fireEvents while they write, so pushing a cell's origin and size
	 * here does not call propertyChanged back into the preview.
	 */
	public void updateSelected(int idx, int x, int y, int w, int h, int wg, int hg) {
		panCoord.setSelection(idx, x, y);
		panSize.setTexSize(w, wg, h, hg);		
	}

	public void propertyChanged() {
		panPreview.setZoom(panTex.getZoom());
		panPreview.setTexture(panTex.getTexture());
		
		int sel = panCoord.getSelectedIndex();
		// Cell index to column and row: e.g. cell 7 gives width group 1 and height group 2, the
		// repeat width and bottom height.
		int wg = getWidthGroup(sel);
		int hg = getHeightGroup(sel);
		// Only the width and height fields of the selected cell's column and row stay enabled.
		panSize.setWidthState(wg);
		panSize.setHeightState(hg);
		panPreview.updateSelected(sel, panCoord.getTexX(), panCoord.getTexY(), 
				panSize.getTexWidth(wg), panSize.getTexHeight(hg), wg, hg);
	}
	
	public int getWidthGroup(int sel){
		return sel % 3;
	}
	
	public int getHeightGroup(int sel){
		return sel / 3;
	}

	/**
	 * Stops with the dialog still open and the saved fields unchanged if any field is invalid or a
	 * cell leaves the image.
	 */
	public void apply() {
		if (!panSize.validateFields() || !panCoord.validateFields()){
			return;
		}
		// Stores the validated field values for the selected cell into panCoord's arrays without
		// notifying listeners, so the bounds check and the copy loop below read what the fields
		// show.
		panCoord.setSelection(panCoord.getSelectedIndex(), panCoord.getTexX(), panCoord.getTexY());
		// check bounds
		if (!checkBounds()){
			return;
		}

		mPage = panTex.getPage();
		mLeftWidth = panSize.getTexWidth(0);
		mRepeatWidth = panSize.getTexWidth(1);
		mRightWidth = panSize.getTexWidth(2);
		mTopHeight = panSize.getTexHeight(0);
		mRepeatHeight = panSize.getTexHeight(1);
		mBottomHeight = panSize.getTexHeight(2);
		for (int i = 0; i < mCoordX.length; i++){
			mCoordX[i] = panCoord.getTexX(i);
			mCoordY[i] = panCoord.getTexY(i);
		}
		
		// Hiding the modal dialog lets the setVisible(true) call that opened it return.
		setVisible(false);
	}

	/*
	 * writes the values accepted by apply() back to the properties
	 */
	public void commit(){
		page.setValue(mPage);
		leftWidth.setValue(mLeftWidth);
		repeatWidth.setValue(mRepeatWidth);
		rightWidth.setValue(mRightWidth);
		topHeight.setValue(mTopHeight);
		repeatHeight.setValue(mRepeatHeight);
		bottomHeight.setValue(mBottomHeight);
		for (int i = 0; i < coordProps.length; i++){
			coordProps[i].setX(mCoordX[i]);
			coordProps[i].setY(mCoordY[i]);
		}
	}
	
	/**
	 * Each cell must fit in the image: its X plus its column's width may not exceed the image
	 * width, and its Y plus its row's height may not exceed the image height. E.g. with a
	 * 64-pixel-wide image, cell 2 at X 40 with right width 30 reaches 70 and is rejected. Only the
	 * first failing cell is reported, by its name.
	 */
	private boolean checkBounds() {
		Texture t = panTex.getTexture();
		if (t != null && t.getImage() != null){
			Image img = t.getImage();
			int maxw = img.getWidth(this);
			int maxh = img.getHeight(this);
			for (int i = 0; i < mCoordX.length; i++){
				if (panCoord.getTexX(i) + panSize.getTexWidth(getWidthGroup(i)) > maxw || panCoord.getTexY(i) + panSize.getTexHeight(getHeightGroup(i)) > maxh){
					JOptionPane.showMessageDialog(this, Messages.getString("FResizeTextureDialog.OutOfBounds1") + coordNames[i] + Messages.getString("FResizeTextureDialog.OutOfBounds2"), Messages.getString("FResizeTextureDialog.Wanring"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					return false;
				}
			}
			return true;
		}else{
			//nothing to check against without a loaded image
			return true;
		}
	}

	/**
	 * The snapshot fields stay as they are, so commit after a cancel writes the last accepted
	 * values, or the originals if none were accepted.
	 */
	public void cancel() {
		setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			apply();
		} else if (e.getSource() == btnCancel) {
			cancel();
		}
	}

}
