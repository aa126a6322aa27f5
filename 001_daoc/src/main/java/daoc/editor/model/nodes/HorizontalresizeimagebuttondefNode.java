/*
 * Describes one horizontal resize image button placed in a layout, pairing an image-area template
 * with a horizontal resize button template. It adds a width, an image offset, a label with an
 * indent and an alignment, and a click event. loadChildren reads these from XML, getEditors offers
 * them after the inherited editor slots, and writeXML writes them back, leaving out the alignment
 * and the indent unless their conditions hold.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AlignEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class HorizontalresizeimagebuttondefNode extends ControlNode {

	/**
	 * These three have package access, unlike the rest, so other classes in this package can reach
	 * them directly.
	 */
	StringProperty imagetemplateName;
	StringProperty buttontemplateName;
	IntegerProperty width;
	private PointProperty imageOffset;
	private StringProperty label;
	private IntegerProperty labelIndent;
	private StringProperty onClickEvent;
	private AlignmentProperty labelAlignment;
	
	public HorizontalresizeimagebuttondefNode()
	{
		super("HorizontalResizeImageButtonDef");
	}
	
	public HorizontalresizeimagebuttondefNode(Element e)
	{
		super(e);
	}
	
	public String getName()
	{
		// The template property is concatenated through its toString, so control btn1 on template
		// frame gives "btn1 frame (Horizontal Resize Image Button)".
		return controlId + " " + imagetemplateName + " (Horizontal Resize Image Button)";
	}

    protected void loadChildren(Element e)
    {
        super.loadChildren(e);
        imagetemplateName = new StringProperty(e, "ImageAreaTemplateName");
        buttontemplateName = new StringProperty(e, "HRButtonTemplateName");
        // Width defaults to 200 and LabelIndent to 0 when their elements are missing.
        width = new IntegerProperty(e, "Width", 200);
        imageOffset = new PointProperty(e, "ImageOffset");
        label = new StringProperty(e, "Label");
        labelIndent=new IntegerProperty(e,"LabelIndent",0);
        onClickEvent = new StringProperty(e, "Onclickevent");
        labelAlignment = new AlignmentProperty(e,"Labelalignment");
    }
	
	public String getImageTemplate()
	{
		return imagetemplateName.toString();
	}
	
	public String getButtonTemplate()
	{
		return buttontemplateName.toString();
	}
	
	public int getWidth()
	{
		return this.width.intValue();
	}
	
	/**
	 * Two separate caches, one per template kind; each is filled on first use and shared by all
	 * instances.
	 */
	static Class imageAreaTemplateClass, buttonTemplateClass;

	public Editor[] getEditors()
	{
		// Slots 0 to 3 are left to initEditors; 4 and 5 pick the two templates, each editor
		// restricted to its own template class, and 6 to 11 cover the plain settings.
		Editor[] result = new Editor[12];
		initEditors(result);
		Class clazz = imageAreaTemplateClass;
		if(clazz == null)
		{
			try {
				clazz = Class.forName("daoc.editor.model.nodes.ImageareatemplateNode");
			} catch (ClassNotFoundException x) {
				throw new NoClassDefFoundError(x.getMessage());
			}
			imageAreaTemplateClass = clazz;
		}
		result[4] = new TemplateEditor(Messages.getString("ImageTemplateName"), imagetemplateName, clazz);
		clazz = buttonTemplateClass;
		if(clazz == null)
		{
			try {
				clazz = Class.forName("daoc.editor.model.nodes.HorizontalresizebuttontemplateNode");
			} catch (ClassNotFoundException x) {
				throw new NoClassDefFoundError(x.getMessage());
			}
			buttonTemplateClass = clazz;
		}
		result[5] = new TemplateEditor(Messages.getString("ButtonTemplateName"), buttontemplateName, clazz);
		result[6] = new IntegerEditor(Messages.getString("Width"),width);
		result[7] = new PointEditor(Messages.getString("ImageOffset"), imageOffset);
		result[8] = new StringEditor(Messages.getString("Label"), label);
		result[9] = new IntegerEditor(Messages.getString("LabelIndent"), labelIndent);
		result[10] = new AlignEditor(Messages.getString("TextAlignment"),labelAlignment);
		result[11] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent);
		return result;
	}
	
	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<HorizontalResizeImageButtonDef>");
		
		super.writeXML(fout, indent);
		
		imagetemplateName.writeXML(fout, indent + Main.getIndent());
		buttontemplateName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		imageOffset.writeXML(fout,indent + Main.getIndent());
		label.writeXML(fout, indent + Main.getIndent());
		// Alignment is written only when it centres vertically, so any other alignment is not
		// saved.
		if(labelAlignment.isCenterVertically())
            labelAlignment.writeXML(fout, indent + Main.getIndent());
		// Only a positive indent is written; an absent LabelIndent reads back as 0, so the default
		// survives a save and reload.
		if ((labelIndent.intValue()>0))
			labelIndent.writeXML(fout,indent + Main.getIndent());
		onClickEvent.writeXML(fout, indent + Main.getIndent());
		
		writeXMLLine(fout, indent, "</HorizontalResizeImageButtonDef>");
	}

    /**
     * Returns the stored properties themselves, so edits made through them reach writeXML.
     */
    public PointProperty getImageOffset()
    {
        return imageOffset;
    }

    public StringProperty getLabel()
    {
        return label;
    }

    public AlignmentProperty getLabelAlignment()
    {
        return labelAlignment;
    }

    public IntegerProperty getLabelIndent()
    {
        return labelIndent;
    }
}
