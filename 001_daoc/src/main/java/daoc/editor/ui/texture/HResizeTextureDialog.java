/*
 * Dialog that edits a horizontally resizable texture: a page, one shared height, left, repeat and
 * right widths, and a list of named coordinates. The constructor copies the given properties into
 * working fields, and build lays out the texture, size, coordinate and preview panels. Every panel
 * change comes back through propertyChanged, which refreshes the preview. The preview, given this
 * dialog as its ITextureUpdater, pushes its selection back into the coordinate and size panels
 * through updateSelected. OK runs apply, which validates and bounds-checks the panels before
 * copying their values into the working fields and hiding; only commit writes those fields back to
 * the properties.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Horizontal resize texture dialog
 * 
 */
public class HResizeTextureDialog extends TextureDialog implements
    ITextureUpdater, IPropertyChangeListener, ActionListener {

    private StringProperty page;
    private IntegerProperty height;
    private IntegerProperty leftWidth;
    private IntegerProperty repeatWidth;
    private IntegerProperty rightWidth;
    private String[] coordNames;
    private PointProperty[] coordProps;

    private TexturePanel panTex;
    private HSizePanel panSize;
    private CoordPanel panCoord;
    private TexturePreviewPanel panPreview;
    private JButton btnOk;
    private JButton btnCancel;

    /**
     * Working copies: filled from the properties in the constructor, overwritten only by a
     * successful apply, and read by commit; after cancel they still hold the values they had
     * before.
     */
    private String mPage;
    private int mLeftWidth, mRepeatWidth, mRightWidth, mHeight;
    private int[] mCoordX, mCoordY;

    public HResizeTextureDialog(StringProperty page, IntegerProperty height,
        IntegerProperty leftWidth, IntegerProperty repeatWidth,
        IntegerProperty rightWidth, String[] coordNames,
        PointProperty[] coordProps) {

        super(Main.getMainFrame(), true);
        setResizable(true);
        setTitle(Messages.getString("HResizeTextureDialog.TextureEditor")); //$NON-NLS-1$
        // Closing the window only hides it, like cancel, so the working fields keep their last
        // applied values.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        this.page = page;
        this.leftWidth = leftWidth;
        this.repeatWidth = repeatWidth;
        this.rightWidth = rightWidth;
        this.height = height;
        this.coordNames = coordNames;
        this.coordProps = coordProps;
        mPage = page.toString();
        mLeftWidth = leftWidth.intValue();
        mRepeatWidth = repeatWidth.intValue();
        mRightWidth = rightWidth.intValue();
        mHeight = height.intValue();

        // One X and one Y slot for each coordinate property. checkBounds reads coordNames[i] for
        // the same indexes, so coordNames needs at least as many entries as coordProps.
        mCoordX = new int[coordProps.length];
        mCoordY = new int[coordProps.length];

        for (int i = 0; i < coordProps.length; i++) {
            mCoordX[i] = coordProps[i].getX();
            mCoordY[i] = coordProps[i].getY();
        }
        build();
    }

    protected void build() {
        getContentPane().setLayout(new BorderLayout());

        JPanel panTop = new JPanel();
        getContentPane().add(panTop, BorderLayout.NORTH);

        JPanel panCenter = new JPanel();
        panCenter.setBorder(new TitledBorder(Messages
            .getString("HResizeTextureDialog.CoordinateEditor"))); //$NON-NLS-1$
        panCenter.setLayout(new BorderLayout());
        getContentPane().add(panCenter, BorderLayout.CENTER);

        JPanel panBottom = new JPanel();
        getContentPane().add(panBottom, BorderLayout.SOUTH);

        panTex = new TexturePanel(mPage);
        panTex.setBorder(new TitledBorder(Messages
            .getString("HResizeTextureDialog.Texture"))); //$NON-NLS-1$
        panTex.addPropertyChangeListener(this);
        panTop.add(panTex);

        panSize = new HSizePanel(mHeight, mLeftWidth, mRepeatWidth, mRightWidth);
        panSize.setBorder(new TitledBorder(Messages
            .getString("HResizeTextureDialog.Size"))); //$NON-NLS-1$
        panSize.addPropertyChangeListener(this);
        panTop.add(panSize);

        panCoord = new CoordPanel(coordNames, mCoordX, mCoordY);
        panCoord.addPropertyChangeListener(this);
        panCenter.add(panCoord, BorderLayout.NORTH);

        // createRects reads widths from panSize, so panSize must be built before this line.
        // propertyChanged dereferences panPreview, so it can only run after it; the call pushes
        // zoom, texture and the current selection into the new preview.
        panPreview = new TexturePreviewPanel(this, createRects());
        propertyChanged();
        JScrollPane scroll = new JScrollPane(panPreview);
        panCenter.add(scroll, BorderLayout.CENTER);

        btnOk = new JButton(Messages
            .getString("HResizeTextureDialog.OK")); //$NON-NLS-1$
        btnOk.addActionListener(this);
        panBottom.add(btnOk);

        btnCancel = new JButton(Messages
            .getString("HResizeTextureDialog.Cancel")); //$NON-NLS-1$
        btnCancel.addActionListener(this);
        panBottom.add(btnCancel);

        // Set before pack, so the packed dialog sizes the preview area at 400 by 300.
        scroll.setPreferredSize(new Dimension(400, 300));

        pack();
        getRootPane().setDefaultButton(btnOk);
        setLocationRelativeTo(getParent());
    }

    /**
     * Rectangle i takes the width of group i: 0 is left, 1 is repeat, and any higher index is
     * right. All rectangles share the one height. The width group is passed as i and the
     * height group as 1.
     */
    protected TextureRect[] createRects() {
        TextureRect[] rects = new TextureRect[coordProps.length];

        for (int i = 0; i < coordProps.length; i++) {
            rects[i] = new TextureRect(i, mCoordX[i], mCoordY[i],
                panSize.getTexWidth(i), mHeight, i, 1);
        }

        return rects;
    }

    /**
     * Receives the preview's selected rectangle; hg is unused because every rectangle shares the
     * single height. The width lands in the field for group wg, so wg 1 writes the repeat width.
     */
    public void updateSelected(int idx, int x, int y, int w, int h, int wg,
        int hg) {

        panCoord.setSelection(idx, x, y);
        panSize.setTexSize(w, wg, h);
    }

    public void propertyChanged() {
        panPreview.setZoom(panTex.getZoom());
        panPreview.setTexture(panTex.getTexture());

        // Only the width field of the selected index is enabled: index 0 left, 1 repeat, 2 right.
        // Any other index leaves all three disabled.
        int sel = panCoord.getSelectedIndex();
        panSize.setState(sel);

        panPreview.updateSelected(sel, panCoord.getTexX(), panCoord.getTexY(),
            panSize.getTexWidth(sel), panSize.getTexHeight(), sel, 1);
    }

    public void apply() {
        // HSizePanel.validateFields shows a message for the first bad field. On a false result the
        // dialog stays open and no working field changes.
        if (!panSize.validateFields() || !panCoord.validateFields())
            return;

        // The selected coordinate is read from the panel's current fields, so it overrides the
        // value the panel holds for that index.
        panCoord.setSelection(panCoord.getSelectedIndex(), panCoord.getTexX(), panCoord.getTexY());
        // checkBounds reads every index from panCoord, so the store above must come first for the
        // selected coordinate's edited fields to be tested.
        if (!checkBounds()) {
            return;
        }

        mPage = panTex.getPage();
        mLeftWidth = panSize.getTexWidth(0);
        mRepeatWidth = panSize.getTexWidth(1);
        // Index 2 maps to the right width; getTexWidth treats every index from 2 up the same way.
        mRightWidth = panSize.getTexWidth(2);
        mHeight = panSize.getTexHeight();

        for (int i = 0; i < mCoordX.length; i++) {
            mCoordX[i] = panCoord.getTexX(i);
            mCoordY[i] = panCoord.getTexY(i);
        }

        setVisible(false);
    }

    /**
     * Writes the working fields into the properties. apply never does this itself, so the model
     * stays unchanged until commit runs. Called after cancel, it writes the last applied values,
     * or the opening ones if no apply succeeded.
     */
    public void commit() {
        page.setValue(mPage);
        leftWidth.setValue(mLeftWidth);
        repeatWidth.setValue(mRepeatWidth);
        rightWidth.setValue(mRightWidth);
        height.setValue(mHeight);

        for (int i = 0; i < coordProps.length; i++) {
            coordProps[i].setX(mCoordX[i]);
            coordProps[i].setY(mCoordY[i]);
        }
    }

    /**
     * Returns true without checking when there is no texture or image. Otherwise each coordinate
     * plus its group width and the shared height must fit the image. With a 256-pixel-wide image,
     * x 192 and width 64 pass (256), but x 200 gives 264 > 256: a warning naming that coordinate
     * is shown and apply stops at the first failure.
     */
    private boolean checkBounds() {
        Texture t = panTex.getTexture();

        if (t == null || t.getImage() == null) {
            return true;
        }

        Image img = t.getImage();
        int maxw = img.getWidth(this);
        int maxh = img.getHeight(this);

        for (int i = 0; i < mCoordX.length; i++) {
            if ((panCoord.getTexX(i) + panSize.getTexWidth(i)) > maxw
                || (panCoord.getTexY(i) + panSize.getTexHeight()) > maxh) {

                JOptionPane
                    .showMessageDialog(
                        this,
                        Messages
                            .getString("HResizeTextureDialog.OutOfBounds1") + coordNames[i] + Messages.getString("HResizeTextureDialog.OutOfBounds2"), Messages.getString("HResizeTextureDialog.Warning"), //$NON-NLS-1$ //$NON-NLS-2$
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }

        return true;
    }

    /**
     * Only hides; the working fields and the properties are left as they were.
     */
    public void cancel() {
        setVisible(false);
    }

    /**
     * Sources are compared by identity, so only these two buttons trigger anything.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnOk) {
            apply();
        } else if (e.getSource() == btnCancel) {
            cancel();
        }
    }
}
