/*
 * Builds a preview panel for a list box control from a ListboxdefNode. The constructor resolves
 * the listbox template by name through the template manager, then uses it to load the background,
 * scrollbar, font, text offsets, optional header pieces and row strips. It also parses the adapter
 * property into one MultiColumnString per table row. paint reads those fields and draws in this
 * order: background, header background, alternate and selected row strips, header tabs, scrollbar,
 * then item text. paint also fills in missing header and selected-row images with fallbacks, and
 * those fallbacks remain for later paints.
 */
package daoc.editor.ui.controls;

import daoc.editor.Messages;
import daoc.editor.image.Font;
import daoc.editor.image.MultiColumnString;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.ListboxdefNode;
import daoc.editor.model.nodes.ListboxheadertemplateNode;
import daoc.editor.model.nodes.ListboxtemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.types.TableString;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * controls list boxes
 *
 */
public class ControlListboxdef extends ControlPanel {

    /**
     * Definition node cast from the ControlNode passed in; it supplies size, column count,
     * template name and adapter name.
     */
    private ListboxdefNode node;

    /**
     * Listbox template looked up by name. When it is null, every template-derived field keeps its
     * default, so paint draws nothing but the scrollbar (when present).
     */
    private ListboxtemplateNode template;

    /**
     * Nine-slice background description; paint reads its coordinates for every slice.
     */
    private FullresizeimagetemplateNode background;

    /**
     * Background texture image; when null, paint skips the background, header, row strips and
     * header tabs.
     */
    private BufferedImage image;

    /**
     * Column count from the node, raised to 1 when it is zero or negative.
     */
    private int columns;

    /**
     * Width from the node; paint draws with this value, not with the bounds width that the
     * constructor narrows by sbrightoffset.
     */
    private int width;

    /**
     * Height from the node, used for bounds and for the text clip area.
     */
    private int height;

    /**
     * Font from the template; when null, no items are built and no text is drawn.
     */
    private Font font;

    /**
     * Text color taken from the template's normal color.
     */
    private Color color;

    /**
     * One entry per adapter table row; null when the adapter text or the font is missing.
     */
    private MultiColumnString[] items;



    /**
     * Horizontal inset for cell text and row strips; also used as the icon x offset when iconsize
     * is above 0.
     */
    private int cellpadding;

    /**
     * Vertical gap before the first row and between rows.
     */
    private int linepadding;

    /**
     * Height reserved for an icon, taken from the template only for the icon-list adapter; 0
     * otherwise.
     */
    private int iconsize;



    /**
     * Heights of the background's top, middle and bottom slices.
     */
    private int topHeight, midHeight, botHeight;

    /**
     * Widths of the background's left, middle and right slices.
     */
    private int leftWidth, midWidth, rightWidth;



    /**
     * Gap between the panel top and the scrollbar; it also shortens the scrollbar height.
     */
    private int sbtopoffset;

    /**
     * Right-side inset: it narrows the bounds and shifts the scrollbar and the text area left.
     */
    private int sbrightoffset;

    /**
     * Gap below the scrollbar, subtracted from the scrollbar height.
     */
    private int sbbottomoffset;

    /**
     * Scrollbar width; it stays 0 without a scrollbar template, so the text area then reserves no
     * room for one.
     */
    private int sbwidth;

    /**
     * Template flag; the scrollbar is painted only when this is true and vertScroll exists.
     */
    private boolean drawScrollbar;

    /**
     * Scrollbar template looked up by name; may be null.
     */
    private VerticalscrollbartemplateNode scrollbar;

    /**
     * Scrollbar built after bounds are set, with a height of panel height minus the top and bottom
     * offsets.
     */
    private VerticalScrollbar vertScroll;



    /**
     * Left edge of the text clip area.
     */
    private int txtLeftOffset;

    /**
     * Right inset subtracted from the text clip width.
     */
    private int txtRightOffset;

    /**
     * Top edge of the text clip area, added to lineOffset.
     */
    private int txtTopOffset;

    /**
     * Bottom inset subtracted from the text clip height.
     */
    private int txtBottomOffset;

    /**
     * Extra downward shift of the text area.
     */
    private int lineOffset;



    /**
     * Header background template; paint replaces it with the main background when no header
     * texture loaded.
     */
    private FullresizeimagetemplateNode headbackground;

    /**
     * Header texture image; paint falls back to the main image when it is null.
     */
    private BufferedImage headBackImage;

    /**
     * Strip template for the alternate (unselected) rows.
     */
    private HorizontalresizeimagetemplateNode listnormal;

    /**
     * Strip template for the selected row; paint falls back to listnormal when its image is
     * missing.
     */
    private HorizontalresizeimagetemplateNode listselect;

    /**
     * Texture for the alternate row strips.
     */
    private BufferedImage listNormalImage;

    /**
     * Texture for the selected row strip.
     */
    private BufferedImage listSelectImage;

    /**
     * One header tab per header control entry in the template; created only when there is at least
     * one entry.
     */
    private Listboxheader listboxheader[];

    /**
     * Class objects cached on first use by Class.forName and shared by all instances; a missing
     * class is rethrown as NoClassDefFoundError.
     */
    static Class listboxTemplateClass;
    static Class fullResizeImageTemplateClass;
    static Class verticalScrollbarTemplateClass;
    static Class horizontalResizeImageTemplateClass;
    static Class listboxHeaderTemplateClass;

    /**
     * Constructor.
     * 
     * @param node
     *            ControlNode
     */
    public ControlListboxdef(JPanel parent, ControlNode node) {
        // Throws ClassCastException when the node is not a ListboxdefNode.
        this.node = (ListboxdefNode) node;
        width = this.node.getWidth();
        height = this.node.getHeight();
        columns = this.node.getColumns();
        // Zero or negative column counts are raised to 1.
        if (columns < 1) {
            columns = 1;
        }

        TemplateManager tm;
        Class cls;

        // grab the template.
        tm = UIModel.getTemplateManager();
        // Looks up the class only when the static cache is still empty, then stores it for later
        // constructors.
        if ((cls = listboxTemplateClass) == null) {
            try {
                cls = listboxTemplateClass = Class
                        .forName("daoc.editor.model.nodes.ListboxtemplateNode");
            } catch (ClassNotFoundException classnotfoundexception) {
                throw new NoClassDefFoundError(classnotfoundexception
                        .getMessage());
            }
        }
        // Lookup is by class and name; a null result leaves all the work below undone.
        template = (ListboxtemplateNode) tm.get(cls, this.node
                .getTemplateName());

        // grab other pieces
        if (template != null) {
            tm = UIModel.getTemplateManager();

            // get the background
            if ((cls = fullResizeImageTemplateClass) == null) {
                try {
                    cls = fullResizeImageTemplateClass = Class
                            .forName("daoc.editor.model.nodes.FullresizeimagetemplateNode");
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new NoClassDefFoundError(classnotfoundexception
                            .getMessage());
                }
            }
            // Background template named by the listbox template; may be null.
            background = (FullresizeimagetemplateNode) tm.get(cls,
                    template.getBackgroundTemplate());

            if (background != null) {
                Texture texture = UIModel.getTextureManager().get(
                        background.getTextureName());
                // A missing texture leaves image null, which makes paint skip all textured
                // drawing.
                if (texture != null)
                    image = texture.getImage();

                // get template stuff
                topHeight = background.getTopHeight();
                // Slice sizes are copied here so paint need not query the template again.
                midHeight = background.getMiddleHeight();
                botHeight = background.getBottomHeight();

                leftWidth = background.getLeftWidth();
                midWidth = background.getMiddleWidth();
                rightWidth = background.getRightWidth();
            }

            // set the offsets
            sbtopoffset = template.getScrollTopOffset();
            // Scrollbar offsets are read even when no scrollbar template resolves.
            sbrightoffset = template.getScrollRightOffset();
            sbbottomoffset = template.getScrollBottomOffset();
            drawScrollbar = template.drawScroll();

            tm = UIModel.getTemplateManager();

            if ((cls = verticalScrollbarTemplateClass) == null) {
                try {
                    cls = verticalScrollbarTemplateClass = Class
                            .forName("daoc.editor.model.nodes.VerticalscrollbartemplateNode");
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new NoClassDefFoundError(classnotfoundexception
                            .getMessage());
                }
            }
            // Scrollbar template named by the listbox template.
            scrollbar = (VerticalscrollbartemplateNode) tm.get(cls,
                    template.getScrollbar());
            // Without a scrollbar template, sbwidth stays 0.
            if (scrollbar != null)
                sbwidth = scrollbar.getWidth();

            // load font
            font = UIModel.getFontManager().get(template.getFontName());
            // Color is set even if the font lookup returned null.
            color = template.getNormalColor();

            // icon lists reserve room for the icon
            if (UIModel.getAdapterManager().find(this.node.getAdapterName())
                    .getName().equals(Messages.getString("AdapterManager.Icon_Lists"))) //$NON-NLS-1$
                iconsize = template.getIconSize().getY();
            else
                iconsize = 0;

            // keep track of text offsets
            txtLeftOffset = template.getTextLeftOffset();
            // Text insets from the template; paint uses them to clip the item area.
            txtRightOffset = template.getTextRightOffset();
            txtTopOffset = template.getTextTopOffset();
            txtBottomOffset = template.getTextBottomOffset();
            lineOffset = template.getLineOffset();
            cellpadding = template.getCellPadding();
            linepadding = template.getLinePadding();

            // parse the data for the items
            String adapter = UIModel.getAdapterManager().getProperty(
                    this.node.getAdapterName());

            // Items are parsed only when both adapter text and a font exist, because each row's y
            // position depends on the font height.
            if (adapter != null && font != null) {
                // Parses the adapter property text into rows of cells.
                TableString table = new TableString(adapter);
                List itemList = new ArrayList();
                // Label length: the width of a label column in two-column rows.
                int labelwidth = template.getLabelLength();
                // y offset of the first row, which starts one line padding down.
                int yoff = linepadding;
                // Second-column x is labelwidth minus txtLeftOffset minus cellpadding; e.g.
                // labelwidth 100, txtLeftOffset 8, cellpadding 4 gives offsets {4, 88}.
                int[] offsets = {
                    cellpadding,
                    labelwidth - txtLeftOffset - cellpadding };
                    int[] widths = { labelwidth, labelwidth };
                for (int i = 0; i < table.rows(); i++) {
                    // make a string for each row
                    String[] tableRow = table.getRow(i);
                    // Single-cell rows get one width spanning the whole control minus padding on
                    // both sides; e.g. width 200, cellpadding 4 gives 192.
                    if (tableRow.length <= 1) {
                        offsets = new int[] {
                            cellpadding,
                            labelwidth - txtLeftOffset - cellpadding };
                        widths = new int[] { width - (cellpadding * 2) };
                    } else {
                        // Multi-cell rows get two columns, each labelwidth wide.
                        offsets = new int[] {
                            cellpadding,
                            labelwidth - txtLeftOffset - cellpadding };
                        widths = new int[] { labelwidth, labelwidth };
                    }
                    // The last argument is the height left below this row; paint draws only items
                    // whose getHeight exceeds the font height.
                    itemList.add(new MultiColumnString(tableRow, offsets, yoff,
                            widths, this.node.getHeight() - yoff));
                    // Advances by font height plus line padding; with font height 12 and padding
                    // 2, rows sit at y 2, 16, 30.
                    yoff += font.getHeight() + linepadding;
                }
                // Converts to a typed array for paint.
                items = (MultiColumnString[]) itemList
                        .toArray(new MultiColumnString[0]);
            }

            // Header pieces are loaded only when the template declares a header section.
            if (template.hasHeaderSection()) {
                tm = UIModel.getTemplateManager();
                if ((cls = fullResizeImageTemplateClass) == null) {
                    try {
                        cls = fullResizeImageTemplateClass = Class
                                .forName("daoc.editor.model.nodes.FullresizeimagetemplateNode");
                    } catch (ClassNotFoundException classnotfoundexception) {
                        throw new NoClassDefFoundError(classnotfoundexception
                                .getMessage());
                    }
                }
                // Header background template; may be null, in which case paint uses the main
                // background.
                headbackground = (FullresizeimagetemplateNode) tm.get(
                        cls, template.getHeaderBackgroundTemplate());
                tm = UIModel.getTemplateManager();
                if ((cls = horizontalResizeImageTemplateClass) == null) {
                    try {
                        cls = horizontalResizeImageTemplateClass = Class
                                .forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
                    } catch (ClassNotFoundException classnotfoundexception) {
                        throw new NoClassDefFoundError(classnotfoundexception
                                .getMessage());
                    }
                }
                // The alternate row name selects the strip template for unselected rows.
                listnormal = (HorizontalresizeimagetemplateNode) tm.get(
                        cls, template.getAlternateRowName());
                tm = UIModel.getTemplateManager();
                if ((cls = horizontalResizeImageTemplateClass) == null) {
                    try {
                        cls = horizontalResizeImageTemplateClass = Class
                                .forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
                    } catch (ClassNotFoundException classnotfoundexception) {
                        throw new NoClassDefFoundError(classnotfoundexception
                                .getMessage());
                    }
                }
                // The selected row name selects the strip template for the highlighted row.
                listselect = (HorizontalresizeimagetemplateNode) tm.get(
                        cls, template.getSelectedRowName());
            }

            // Each texture is loaded only if its template resolved; a missing texture leaves its
            // image null.
            if (headbackground != null) {
                Texture texture = UIModel.getTextureManager().get(
                        headbackground.getTextureName());
                if (texture != null)
                    headBackImage = texture.getImage();
            }
            if (listnormal != null) {
                Texture texture = UIModel.getTextureManager().get(
                        listnormal.getTextureName());
                if (texture != null)
                    listNormalImage = texture.getImage();
            }
            if (listselect != null) {
                Texture texture = UIModel.getTextureManager().get(
                        listselect.getTextureName());
                if (texture != null)
                    listSelectImage = texture.getImage();
            }
            // Header tabs are built only for a non-null, non-empty header control array, the same
            // test paint uses before indexing listboxheader.
            if (template.getHeaderControl() != null
                    && template.getHeaderControl().length > 0) {
                listboxheader = new Listboxheader[template
                        .getHeaderControl().length];
                // Each tab's template is found by its tab name; position 0,0 is used because paint
                // places each tab through its own Graphics region.
                for (int i = 0; i < template.getHeaderControl().length; i++) {
                    tm = UIModel.getTemplateManager();
                    if ((cls = listboxHeaderTemplateClass) == null) {
                        try {
                            cls = listboxHeaderTemplateClass = Class
                                    .forName("daoc.editor.model.nodes.ListboxheadertemplateNode");
                        } catch (ClassNotFoundException classnotfoundexception) {
                            throw new NoClassDefFoundError(classnotfoundexception
                                    .getMessage());
                        }
                    }
                    listboxheader[i] = new Listboxheader(
                            (ListboxheadertemplateNode) tm.get(cls,
                                    template.getHeaderControl()[i].getTabName()),
                            0, 0);
                }
            }

        }

        // set bounds
        setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));

        // init scrollbar
        if (scrollbar != null) {
            // Must follow setBounds, because it uses the panel height; e.g. height 200 with
            // offsets 10 and 10 gives 180.
            vertScroll = new VerticalScrollbar(scrollbar, getHeight()
                    - sbtopoffset - sbbottomoffset);
        }

        // shrink width for scrollbar
        setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));
        // Bounds are reset, then narrowed by the right scrollbar offset; the width field keeps the
        // full width.
        Rectangle r = this.getBounds();
        r.width -= sbrightoffset;
        this.setBounds(r);

    }

    /**
     * Draws panel.
     * 
     * @param g
     *            Graphics
     */
    public final void paint(Graphics g) {
        // Every textured step below depends on the background image.
        if (image != null) {
            // With a header section, the body is drawn with its height reduced by the header
            // height, and the header and row strips are drawn separately.
            if (template.hasHeaderSection()) {
                // draw background with modded height to reflect header
                // plus a piece for headder
                TextureUtils.drawFullAtHeight(
                        g,
                        image,
                        width,
                        height - template.getHeaderHeight(),
                        leftWidth,
                        midWidth,
                        rightWidth,
                        topHeight,
                        midHeight,
                        botHeight,
                        background.getCoord(TextureUtils.TOP_LEFT),
                        background.getCoord(TextureUtils.TOP_MID),
                        background.getCoord(TextureUtils.TOP_RIGHT),
                        background.getCoord(TextureUtils.MID_LEFT),
                        background.getCoord(TextureUtils.MID_MID),
                        background.getCoord(TextureUtils.MID_RIGHT),
                        background.getCoord(TextureUtils.BOT_LEFT),
                        background.getCoord(TextureUtils.BOT_MID),
                        background.getCoord(TextureUtils.BOT_RIGHT),
                        this,
                        template.getHeaderHeight()
                );

                // With no header texture, the main background template and image are reused; the
                // change stays in the fields for later paints.
                if (headBackImage == null) {
                    headbackground = background;
                    headBackImage = image;
                }
                if (headBackImage != null) {
                    TextureUtils.drawFull(g, headBackImage, width, template
                            .getHeaderHeight(), headbackground.getLeftWidth(),
                            headbackground.getMiddleWidth(), headbackground
                            .getRightWidth(), headbackground
                            .getTopHeight(), headbackground
                            .getMiddleHeight(), headbackground
                            .getBottomHeight(), headbackground
                            .getCoord(TextureUtils.TOP_LEFT), headbackground.getCoord(TextureUtils.TOP_MID),
                            headbackground.getCoord(TextureUtils.TOP_RIGHT),
                            headbackground.getCoord(TextureUtils.MID_LEFT),
                            headbackground.getCoord(TextureUtils.MID_MID),
                            headbackground.getCoord(TextureUtils.MID_RIGHT),
                            headbackground.getCoord(TextureUtils.BOT_LEFT),
                            headbackground.getCoord(TextureUtils.BOT_MID),
                            headbackground.getCoord(TextureUtils.BOT_RIGHT), this);
                }

                // Draws strips for rows 1 to 4 at y = headerHeight + linePadding +
                // alternateRowOffset + 2*i*stripHeight; e.g. 20, 2, 0 and 16 give y 54, 86, 118,
                // 150, which is every other row.
                if (listNormalImage != null) {
                    // slight kludge, paint the non select rows
                    for (int i = 1; i < 5; i++) {
                        TextureUtils.drawHStrip(g, listNormalImage, width - 2
                                * template.getCellPadding(), listnormal
                                .getHeight(), listnormal.getLeftWidth(),
                                listnormal.getMiddleWidth(), listnormal
                                .getRightWidth(),
                                listnormal.getCoord(TextureUtils.LEFT), listnormal
                                .getCoord(TextureUtils.MID), listnormal.getCoord(TextureUtils.RIGHT),
                                this, template.getCellPadding(),
                                template.getHeaderHeight()
                                + template.getLinePadding()
                                + template.getAlternateRowOffset()
                                + listnormal.getHeight()
                                * 2 * i);
                    }

                    // With no selected-row texture, the normal strip stands in; this assignment
                    // also persists.
                    if (listSelectImage == null) {
                        listselect = listnormal;
                        listSelectImage = listNormalImage;
                    }
                }
                // The selected strip is drawn at row 0 (the *0 term); with the numbers above, that
                // is y 22, inset by the cell padding on each side.
                if (listSelectImage != null) {
                    TextureUtils.drawHStrip(g, listSelectImage, width - 2
                            * template.getCellPadding(), listselect
                            .getHeight(), listselect.getLeftWidth(),
                            listselect.getMiddleWidth(), listselect
                            .getRightWidth(),
                            listselect.getCoord(TextureUtils.LEFT), listselect
                            .getCoord(TextureUtils.MID), listselect.getCoord(TextureUtils.RIGHT),
                            this, template.getCellPadding(),
                            template.getHeaderHeight()
                            + template.getLinePadding()
                            + template.getAlternateRowOffset()
                            + listselect.getHeight()
                            * 0);
                }

            } else {
                // Without a header section, the background fills the full width and height.
                TextureUtils.drawFull(g, image, width, height, leftWidth,
                        midWidth, rightWidth, topHeight, midHeight,
                        botHeight, background.getCoord(TextureUtils.TOP_LEFT), background
                        .getCoord(TextureUtils.TOP_MID), background.getCoord(TextureUtils.TOP_RIGHT),
                        background.getCoord(TextureUtils.MID_LEFT), background.getCoord(TextureUtils.MID_MID),
                        background.getCoord(TextureUtils.MID_RIGHT), background.getCoord(TextureUtils.BOT_LEFT),
                        background.getCoord(TextureUtils.BOT_MID), background.getCoord(TextureUtils.BOT_RIGHT),
                        this);
            }

            // paint header
            if (template.getHeaderControl() != null
                    && template.getHeaderControl().length > 0) {
                // Tab i is clipped to x = 10 + 50*i and y = the header top offset; e.g. i = 2
                // gives x 110 and width width - 110.
                for (int i = 0; i < template.getHeaderControl().length; i++) {
                    Graphics g2 = g
                                    .create(
                                            10 + (50 * i),
                                            template
                                                    .getHeaderTopOffset(),
                                                    width - 10 - (50 * i), template
                                                    .getHeaderHeight()
                                                    - template
                                                    .getHeaderTopOffset());
                    // listboxheader was filled in the constructor under the same header control
                    // condition.
                    listboxheader[i].paint(g2);
                    g2.dispose();
                }
            }
        }

        // x places the scrollbar against the right edge minus the right offset; e.g. width 200,
        // bar width 16 and offset 4 give x 180.
        if (vertScroll != null && drawScrollbar) {
            Graphics g2 = g.create(width - vertScroll.getWidth()
                    - sbrightoffset, sbtopoffset, vertScroll.getWidth(),
                    vertScroll.getHeight());
            vertScroll.paint(g2);
            g2.dispose();
        }

        // Without items or a font, nothing more is drawn.
        if (items == null || font == null)
            return;
        for (int i = 0; i < items.length; i++) {
            // draw the item string
            if (items[i].getHeight() > font.getHeight()) {
                // Every item shares one clip region that excludes the text insets, the scrollbar
                // width and the right offset; each row's own y offset is stored inside the item.
                Graphics g2 = g
                        .create(
                                txtLeftOffset,
                                txtTopOffset + lineOffset,
                                width - txtLeftOffset - txtRightOffset
                                - sbwidth - sbrightoffset,
                                height - txtTopOffset - txtBottomOffset
                                - lineOffset);
                // The cell padding becomes the x offset only for icon lists, which reserve
                // iconsize for the icon.
                font.drawRow(g2, items[i],
                        iconsize > 0 ? cellpadding : 0, this,
                        color, iconsize);
                // Each created Graphics is disposed after use.
                g2.dispose();
            }
        }
    }



}
