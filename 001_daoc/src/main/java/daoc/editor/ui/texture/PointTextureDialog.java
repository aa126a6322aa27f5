/*
 * Lets the user edit a texture page, one shared width and height, and a set of named coordinate
 * points in a modal dialog, then writes them back to the given properties. The constructor copies
 * the property values into working fields, and build() lays out the texture, size and coordinate
 * panels plus a preview from those fields. Panel edits arrive through propertyChanged() and
 * preview picks or drags arrive through updateSelected(), which keeps both views in step. OK runs
 * apply(), which validates the panels and copies them into the working fields; commit() then
 * writes those fields into the properties. Hiding the dialog rebuilds it from the working fields.
 */
package daoc.editor.ui.texture;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.image.Texture;
import daoc.editor.model.IPropertyChangeListener;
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
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public class PointTextureDialog
    extends TextureDialog
    implements ITextureUpdater, IPropertyChangeListener, ActionListener {

    /**
     * The bound properties. coordNames and coordProps are parallel, and coordNames needs at least
     * as many entries as coordProps because checkBounds() indexes it by coordinate.
     */
    private StringProperty page;
    private PointProperty size;
    private String coordNames[];
    private PointProperty coordProps[];

    private TexturePanel panTex;
    private SizePanel panSize;
    private CoordPanel panCoord;
    private TexturePreviewPanel panPreview;
    private JButton btnOk, btnCancel;

    /**
     * Working copy of the values: filled in the constructor, replaced only by a successful
     * apply(), and read by build() and commit(). mCoordX and mCoordY hold one entry per coordinate
     * property.
     */
    private String mPage;
    private int mWidth, mHeight;
    private int mCoordX[];
    private int mCoordY[];
    
    public PointTextureDialog(
            StringProperty page,
            PointProperty size,
            String coordNames[],
            PointProperty coordProps[]) {
        super(Main.getMainFrame(), true);
        setResizable(true);
        setTitle(Messages.getString("PointTextureDialog.TextureEditor")); //$NON-NLS-1$
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        this.page = page;
        this.size = size;
        this.coordNames = coordNames;
        this.coordProps = coordProps;

        mPage = page.toString();
        mWidth = size.getX();
        mHeight = size.getY();
        mCoordX = new int[coordProps.length];
        mCoordY = new int[coordProps.length];
        for (int i = 0; i < coordProps.length; ++i) {
            mCoordX[i] = coordProps[i].getX();
            mCoordY[i] = coordProps[i].getY();
        }
        // build() runs last because it reads the working fields filled in just above.
        build();
    }

    protected void build() {
        getContentPane().setLayout(new BorderLayout());
        JPanel panTop = new JPanel();
        getContentPane().add(panTop, BorderLayout.NORTH);
        JPanel panCenter = new JPanel();
        panCenter.setBorder(new TitledBorder(Messages.getString("PointTextureDialog.CoordinateEditor"))); //$NON-NLS-1$
        panCenter.setLayout(new BorderLayout());
        getContentPane().add(panCenter, BorderLayout.CENTER);
        JPanel panBottom = new JPanel();
        getContentPane().add(panBottom, BorderLayout.SOUTH);

        panTex = new TexturePanel(mPage);
        panTex.setBorder(new TitledBorder(Messages.getString("PointTextureDialog.Texture"))); //$NON-NLS-1$
        panTex.addPropertyChangeListener(this);
        panTop.add(panTex);

        panSize = new SizePanel(mWidth, mHeight);
        panSize.setBorder(new TitledBorder(Messages.getString("PointTextureDialog.Size"))); //$NON-NLS-1$
        panSize.addPropertyChangeListener(this);
        panTop.add(panSize);

        panCoord = new CoordPanel(coordNames, mCoordX, mCoordY);
        panCoord.addPropertyChangeListener(this);
        panCenter.add(panCoord, BorderLayout.NORTH);

        // The preview must exist before propertyChanged(), which feeds it the zoom, texture and
        // current selection; only after that is it wrapped in the scroll pane.
        panPreview = new TexturePreviewPanel(this, createRects());

        propertyChanged();
        
        final JScrollPane scroll = new JScrollPane(panPreview);
        panCenter.add(scroll, BorderLayout.CENTER);

        btnOk = new JButton(Messages.getString("PointTextureDialog.OK")); //$NON-NLS-1$
        btnOk.addActionListener(this);
        panBottom.add(btnOk);
        btnCancel = new JButton(Messages.getString("PointTextureDialog.Cancel")); //$NON-NLS-1$
        btnCancel.addActionListener(this);
        panBottom.add(btnCancel);

        scroll.setPreferredSize(new Dimension(400, 300));
        pack();
        getRootPane().setDefaultButton(btnOk);
        setLocationRelativeTo(getParent());
    }

    /**
     * Makes one rect per coordinate, each at its own point with the common size mWidth x mHeight.
     * All rects share width group 1 and height group 1, so resizing any one in the preview resizes
     * all of them. For example, points (0,0) and (32,0) with size 16x16 give two 16x16 rects.
     */
    protected TextureRect[] createRects() {
        TextureRect rects[] = new TextureRect[coordProps.length];
        for (int i = 0; i < coordProps.length; ++i)
            rects[i] = new TextureRect(
                    i,
                    mCoordX[i],
                    mCoordY[i],
                    mWidth, mHeight, 1, 1);
        return rects;
    }
    
    /**
     * Called by the preview when a rect is picked, dragged or moved by keys. The point goes to the
     * coordinate panel for that index and the size goes to the size panel. The group arguments are
     * unused here because every rect is in group 1.
     */
    public void updateSelected(int idx, int x, int y, int w, int h, int wg, int hg) {
        panCoord.setSelection(idx, x, y);
        panSize.setTexSize(w, h);
    }

    /**
     * Zoom is set before the texture because setTexture() computes the preview size as zoom times
     * image size. The selection is then reapplied with groups 1 and 1, so the size panel's width
     * and height reach every rect.
     */
    public void propertyChanged() {
        panPreview.setZoom(panTex.getZoom());
        panPreview.setTexture(panTex.getTexture());
        panPreview.updateSelected(
                panCoord.getSelectedIndex(), panCoord.getTexX(), panCoord.getTexY(),
                panSize.getTexWidth(), panSize.getTexHeight(),
                1, 1);
    }

    /**
     * Size fields are checked before coordinate fields. Any failure leaves the working fields
     * unchanged and the dialog open.
     */
    public void apply() {
        if (!panSize.validateFields() || !panCoord.validateFields())
            return;
        // The selected entry is read again from the live fields, so those values override the ones
        // the panel holds for it.
        panCoord.setSelection(panCoord.getSelectedIndex(), panCoord.getTexX(), panCoord.getTexY());
        // On a bounds failure the working fields keep their values and the dialog stays open.
        if (!checkBounds())
            return;
        // Panel values are copied into the working fields only at this point, so a failed check
        // never changes them.
        mPage = panTex.getPage();
        mWidth = panSize.getTexWidth();
        mHeight = panSize.getTexHeight();
        for (int i = 0; i < mCoordX.length; ++i) {
            mCoordX[i] = panCoord.getTexX(i);
            mCoordY[i] = panCoord.getTexY(i);
        }
        // Hiding saves the dialog size and rebuilds the contents from the working fields just set,
        // through TextureDialog.setVisible().
        setVisible(false);
    }

    /**
     * Writes the working fields into the bound properties. Until apply() has succeeded, these
     * fields still hold the values copied in the constructor.
     */
    public void commit() {
        page.setValue(mPage);
        size.setX(mWidth);
        size.setY(mHeight);
        for (int i = 0; i < coordProps.length; ++i) {
            coordProps[i].setX(mCoordX[i]);
            coordProps[i].setY(mCoordY[i]);
        }
    }

    /**
     * Every point must keep the shared size inside the image. With a 64-pixel-wide image, x 56 and
     * width 16 give 72 > 64, so a warning names that coordinate and false is returned. Points are
     * checked in order and only the first offender is reported; with no page or no image, every
     * point passes.
     */
    private boolean checkBounds() {
        Texture t = panTex.getTexture();
        if (t != null && t.getImage() != null) {
            Image img = t.getImage();
            int maxw = img.getWidth(this);
            int maxh = img.getHeight(this);
            for (int i = 0; i < mCoordX.length; ++i) {
                if (panCoord.getTexX(i) + panSize.getTexWidth() > maxw
                    || panCoord.getTexY(i) + panSize.getTexHeight() > maxh) {
                    JOptionPane.showMessageDialog(
                            this,
                            Messages.getString("PointTextureDialog.OutOfBounds1") //$NON-NLS-1$
                            + coordNames[i]
                            + Messages.getString("PointTextureDialog.OutOfBounds2"), //$NON-NLS-1$
                            Messages.getString("PointTextureDialog.Warning"), //$NON-NLS-1$
                            JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Hides without touching the working fields, so the rebuild on hide drops every unapplied
     * edit.
     */
    public void cancel() {
        setVisible(false);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnOk)
            apply();
        else if (e.getSource() == btnCancel)
            cancel();
    }

}
