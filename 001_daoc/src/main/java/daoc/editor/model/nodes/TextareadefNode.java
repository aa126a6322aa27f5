/*
 * Models a text area control definition kept in a TextAreaDef element: template, adapter, hotspot
 * settings, character limit and size. Properties loaded in loadChildren are shared with the
 * editors from getEditors and written back by writeXML. TextareatemplateNode fills new instances
 * directly when it creates default controls.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class TextareadefNode extends ControlNode {
	StringProperty templateName, adapterName, hotSpot;
	BooleanProperty hasHotSpots;
	IntegerProperty maxCharacters, width, height;
        
        /**
         * Cached Class of the template type offered by the template editor, resolved by name on
         * the first getEditors call and reused afterwards.
         */
        static Class textareaTemplateClass;

	public TextareadefNode() {
		super("TextAreaDef");
	}
	public TextareadefNode(Element e) {
		super(e);	
	}

	public String getName() {
		// The label uses the adapter name, not the template name.
		return super.controlId + " " + adapterName + " (Textarea)";
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		
		templateName = new StringProperty(e, "TemplateName");	
		adapterName = new StringProperty(e, "AdapterName");	
		hasHotSpots = new BooleanProperty(e, "HasHotSpots");
		maxCharacters = new IntegerProperty(e, "MaxCharacters", 9999);
		width = new IntegerProperty(e, "Width", 200);	
		height = new IntegerProperty(e, "Height", 200);
		hotSpot = new StringProperty(e, "HotspotDelineator");
		
	}

	public String getTemplate() {
		return templateName.toString();
	}
	public String getAdapter() {
		return adapterName.toString();
	}

	public int getWidth() {
		return width.intValue();
	}
	public int getHeight() {
		return height.intValue();
	}
	public int getMaxChars() {
		return maxCharacters.intValue();
	}

	public boolean hasHotSpots() {
		return hasHotSpots.booleanValue();
	}
	
	public Editor[] getEditors() {
		// Eleven slots: initEditors is handed the array first, and slots 4 to 10 are then set
		// here.
		Editor[] editors = new Editor[11];
                
		initEditors(editors);
                Class clazz=textareaTemplateClass;
                if (clazz==null) {
                    try {
                        clazz=Class.forName("daoc.editor.model.nodes.TextareatemplateNode");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    textareaTemplateClass=clazz;
                }
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"),templateName,clazz);
		editors[5] = new AdapterEditor(Messages.getString("AdapterName"),adapterName);
		editors[6] = new BooleanEditor(Messages.getString("HasHotSpots"), hasHotSpots); 
		// Unlike the other editors, this label is a fixed string rather than a Messages lookup.
		editors[7] = new StringEditor("Hotspot Delineator",hotSpot);
		editors[8] = new IntegerEditor(Messages.getString("MaxCharacters"), maxCharacters); 
		editors[9] = new IntegerEditor( Messages.getString("Width"), width);
		editors[10] = new IntegerEditor(Messages.getString("Height"),height);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<TextAreaDef>");
		
		// Base fields come right after the opening tag, then the template, the adapter and the
		// hotspot flag.
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent+Main.getIndent());
		adapterName.writeXML(fout, indent+Main.getIndent());
		hasHotSpots.writeXML(fout, indent+Main.getIndent());
		
		// HotspotDelineator is written only when hotspots are on and its text is non-empty. With
		// HasHotSpots false, the delineator is left out of the output even if it holds text.
		if(hasHotSpots.booleanValue() == true && !"".equals(hotSpot.toString()))
			hotSpot.writeXML(fout, indent+Main.getIndent());
		maxCharacters.writeXML(fout, indent+Main.getIndent());
		width.writeXML(fout, indent+Main.getIndent());
		height.writeXML(fout, indent+Main.getIndent());
		writeXMLLine(fout, indent, "</TextAreaDef>");
	}
}
