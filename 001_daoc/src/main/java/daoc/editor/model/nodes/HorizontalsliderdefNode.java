/*
 * Models a horizontal slider placed in a layout: a slider template name, a width, a tick count and
 * a click event. loadChildren reads them with defaults of 135 for width and 100 for ticks,
 * getEditors adds them after the inherited slots, and writeXML writes them back with the template
 * name last.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class HorizontalsliderdefNode extends ControlNode {

	/**
	 * Package access lets other classes in this package read or set these fields directly.
	 */
	IntegerProperty  numticks;
	IntegerProperty  width;
	StringProperty templateName;
	StringProperty  onClickEvent;
	
	public HorizontalsliderdefNode()
	{
		super("HorizontalSliderDef");
	}
	
	public HorizontalsliderdefNode(Element e)
	{
		super(e);
	}
	
	public String getName()
	{
		// The template property is concatenated through its toString, giving "s1 knob (HSlider)"
		// for control s1 on template knob.
		return controlId + " " + templateName + " (HSlider)";
	}

    protected void loadChildren(Element e)
    {
        super.loadChildren(e);
        templateName = new StringProperty(e, "Templatename");
        width = new IntegerProperty(e, "Width", 135);
        numticks = new IntegerProperty(e, "Numticks", 100);
        onClickEvent = new StringProperty(e, "OnClickEvent");
    }

	public String getTemplate()
	{
		return templateName.toString();
	}
	
	public int getWidth()
	{
		return this.width.intValue();
	}
	
	/**
	 * Shared by every instance; stays null until the first getEditors call resolves it.
	 */
	static Class sliderTemplateClass;

	/**
	 * Slots 4 to 7 are set here; the slots below 4 are filled only by initEditors. The template
	 * editor's class is resolved from HorizontalslidertemplateNode once and cached in
	 * sliderTemplateClass.
	 */
	public Editor[] getEditors()
	{
		Editor[] result = new Editor[8];
		initEditors(result);
		Class clazz = sliderTemplateClass;
		if(clazz == null)
		{
			try {
				clazz = Class.forName("daoc.editor.model.nodes.HorizontalslidertemplateNode");
			} catch (ClassNotFoundException x) {
				throw new NoClassDefFoundError(x.getMessage());
			}
			sliderTemplateClass = clazz;
		}
		result[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, clazz);
		result[5] = new IntegerEditor(Messages.getString("Width"),width);
		result[6] = new IntegerEditor(Messages.getString("Numticks"),numticks);
		result[7] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent);
		return result;
	}
	
	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<HorizontalSliderDef>");
		
		super.writeXML(fout, indent);
		
		width.writeXML(fout, indent + Main.getIndent());
		numticks.writeXML(fout, indent + Main.getIndent());
		onClickEvent.writeXML(fout, indent + Main.getIndent());
		
		// The template name is written after the event, the reverse of the order loadChildren
		// reads them in.
		templateName.writeXML(fout, indent + Main.getIndent());
		
		writeXMLLine(fout, indent, "</HorizontalSliderDef>");
	}

    /**
     * Returns the stored property itself, so a caller changing it changes what writeXML emits.
     */
    public IntegerProperty getNumticks()
    {
        return numticks;
    }
}
