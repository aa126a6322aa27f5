/*
 * Dialog that edits a plain texture: a page, one width and height shared by every coordinate, and
 * a list of named coordinates. It follows the same flow as the horizontal resize dialog. Working
 * fields are copied from the properties, and panel changes return through propertyChanged to
 * refresh the preview. updateSelected carries the preview's selection back into the panels. apply
 * validates and bounds-checks before storing and hiding, and commit writes the values back.
 * Because there is only one size, the width and height groups are always 1, and the size panel
 * keeps no per-selection state.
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
 * Standard texture editor dialog
 * 
 */
public class IntTextureDialog extends TextureDialog implements
    ITextureUpdater, IPropertyChangeListener, ActionListener {

    private StringProperty page;
    private IntegerProperty width;
    private IntegerProperty height;
    private String[] coordNames;
    private PointProperty[] coordProps;

    private TexturePanel panTex;
    private SizePanel panSize;
    private CoordPanel panCoord;
    private TexturePreviewPanel panPreview;
    private JButton btnOk;
    private JButton btnCancel;

    /**
     * Working copies, changed only by a successful apply and read by commit; cancel and the window
     * close leave them as they were.
     */
    private String mPage;
    private int mWidth, mHeight;
    private int[] mCoordX, mCoordY;

    public IntTextureDialog(StringProperty page, IntegerProperty width,
        IntegerProperty height, String[] coordNames, PointProperty[] coordProps) {

        super(Main.getMainFrame(), true);
        setResizable(true);
        setTitle(Messages.getString("IntTextureDialog.TextureEditor")); //$NON-NLS-1$
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        this.page = page;
        this.width = width;
        this.height = height;
        this.coordNames = coordNames;
        this.coordProps = coordProps;
        mPage = page.toString();
        mWidth = width.intValue();
        mHeight = height.intValue();

        // Sized by coordProps. checkBounds indexes coordNames with the same i, so coordNames needs
        // at least as many entries.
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
            .getString("IntTextureDialog.CoordinateEditor"))); //$NON-NLS-1$
        panCenter.setLayout(new BorderLayout());
        getContentPane().add(panCenter, BorderLayout.CENTER);

        JPanel panBottom = new JPanel();
        getContentPane().add(panBottom, BorderLayout.SOUTH);

        panTex = new TexturePanel(mPage);
        panTex.setBorder(new TitledBorder(Messages
            .getString("IntTextureDialog.Texture"))); //$NON-NLS-1$
        panTex.addPropertyChangeListener(this);
        panTop.add(panTex);

        panSize = new SizePanel(mWidth, mHeight);
        panSize.setBorder(new TitledBorder(Messages
            .getString("IntTextureDialog.Size"))); //$NON-NLS-1$
        panSize.addPropertyChangeListener(this);
        panTop.add(panSize);

        panCoord = new CoordPanel(coordNames, mCoordX, mCoordY);
        panCoord.addPropertyChangeListener(this);
        panCenter.add(panCoord, BorderLayout.NORTH);

        // createRects reads mWidth and mHeight rather than panSize, so the rectangles start at the
        // property values. propertyChanged needs panPreview, so it must follow this line.
        panPreview = new TexturePreviewPanel(this, createRects());
        propertyChanged();
        JScrollPane scroll = new JScrollPane(panPreview);
        panCenter.add(scroll, BorderLayout.CENTER);

        btnOk = new JButton(Messages
            .getString("IntTextureDialog.OK")); //$NON-NLS-1$
        btnOk.addActionListener(this);
        panBottom.add(btnOk);

        btnCancel = new JButton(Messages
            .getString("IntTextureDialog.Cancel")); //$NON-NLS-1$
        btnCancel.addActionListener(this);
        panBottom.add(btnCancel);

        scroll.setPreferredSize(new Dimension(400, 300));

        pack();
        getRootPane().setDefaultButton(btnOk);
        setLocationRelativeTo(getParent());
    }

    /**
     * Every rectangle gets the same width and height, with groups 1 and 1, so no rectangle has a
     * size of its own.
     */
    protected TextureRect[] createRects() {
        TextureRect[] rects = new TextureRect[coordProps.length];

        for (int i = 0; i < coordProps.length; i++) {
            rects[i] = new TextureRect(i, mCoordX[i],
                mCoordY[i], mWidth, mHeight, 1, 1);
        }

        return rects;
    }

    /**
     * wg and hg are ignored: the single size panel takes w and h whichever rectangle is selected.
     */
    public void updateSelected(int idx, int x, int y, int w, int h, int wg,
        int hg) {

        panCoord.setSelection(idx, x, y);
        panSize.setTexSize(w, h);
    }

    /**
     * Unlike the resize dialog there is no setState step. The selected coordinate and the single
     * size go to the preview with both groups fixed at 1.
     */
    public void propertyChanged() {
        panPreview.setZoom(panTex.getZoom());
        panPreview.setTexture(panTex.getTexture());
        panPreview.updateSelected(panCoord.getSelectedIndex(), panCoord
            .getTexX(), panCoord.getTexY(), panSize.getTexWidth(), panSize
            .getTexHeight(), 1, 1);
    }

    public void apply() {
        // If either panel rejects its fields, the dialog stays open and nothing is stored.
        if (!panSize.validateFields() || !panCoord.validateFields())
            return;

        // The selected coordinate is read from the panel's current fields, so it overrides the
        // value the panel holds for that index.
        panCoord.setSelection(panCoord.getSelectedIndex(), panCoord.getTexX(), panCoord.getTexY());
        // Runs after the selection store, so the bounds test sees the edited coordinate.
        if (!checkBounds()) {
            return;
        }

        mPage = panTex.getPage();
        mWidth = panSize.getTexWidth();
        mHeight = panSize.getTexHeight();

        for (int i = 0; i < mCoordX.length; i++) {
            mCoordX[i] = panCoord.getTexX(i);
            mCoordY[i] = panCoord.getTexY(i);
        }

        setVisible(false);
    }

    /**
     * Pushes the working values into the model only when called. After cancel it writes the last
     * applied values, or the opening ones if apply never succeeded.
     */
    public void commit() {
        page.setValue(mPage);
        width.setValue(mWidth);
        height.setValue(mHeight);

        for (int i = 0; i < coordProps.length; i++) {
            coordProps[i].setX(mCoordX[i]);
            coordProps[i].setY(mCoordY[i]);
        }
    }

    /**
     * Returns true without checking when no texture or image is loaded. With a 128 by 64 image and
     * a 32 by 32 size, a coordinate at (96, 20) passes since 96 + 32 = 128 and 20 + 32 = 52. At
     * (100, 20) it fails on 132 > 128 and stops apply with a warning for that coordinate.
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
            if ((panCoord.getTexX(i) + panSize.getTexWidth()) > maxw
                || (panCoord.getTexY(i) + panSize.getTexHeight()) > maxh) {

                JOptionPane
                    .showMessageDialog(
                        this,
                        Messages
                            .getString("IntTextureDialog.OutOfBounds1") + coordNames[i] + Messages.getString("IntTextureDialog.OutOfBounds2"), Messages.getString("IntTextureDialog.Wanring"), //$NON-NLS-1$ //$NON-NLS-2$
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }

        return true;
    }

    /**
     * Only hides; nothing is stored.
     */
    public void cancel() {
        setVisible(false);
    }

    /**
     * Compares the event source by identity against the two buttons; any other source does
     * nothing.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnOk) {
            apply();
        } else if (e.getSource() == btnCancel) {
            cancel();
        }
    }
}
