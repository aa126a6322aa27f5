/*
 * Models a status icon control that points at a status icon template and an adapter. Both fields
 * are package-private because StatusicontemplateNode.createDefaultControl sets the template name
 * directly. They are read in loadChildren, edited after the base editors, and written back inside
 * StatusIconDef tags.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TemplateEditor;

public class StatusicondefNode extends ControlNode {

  //<TemplateName>slot_backgrounds_hresize</TemplateName>
  StringProperty templateName;
  //<AdapterName>self_effect_icons</AdapterName>
  StringProperty adapterName;
  
  public StatusicondefNode() {
	  super ("StatusIconDef");
  }
  
  public StatusicondefNode(org.w3c.dom.Element e) {
    super(e);
  }

  public String getName() {
	  return controlId + " " + adapterName + " (Status Icon)";
  }

  protected void loadChildren(org.w3c.dom.Element e) {
    super.loadChildren(e);
    templateName = new StringProperty(e,"TemplateName");
    adapterName = new StringProperty(e,"AdapterName");
  }
  
  public String getTemplateName() {
      return templateName.toString();
  }

  public String getAdapter() {
    return adapterName.toString();
  }

  public Editor[] getEditors() {
    // Six slots: initEditors fills 0 to 3, and the template and adapter editors take 4 and 5.
    Editor[] editors = new Editor[6];
    initEditors(editors);
    // Template choice is restricted to StatusicontemplateNode.
    editors[4] = new TemplateEditor(Messages.getString("TemplateName"),templateName,StatusicontemplateNode.class);
    editors[5] = new AdapterEditor(Messages.getString("AdapterName"),adapterName);    
    return editors;
  }
		
  public void writeXML(java.io.Writer fout,int indent) throws java.io.IOException {
    writeXMLLine(fout,indent,"<StatusIconDef>");
    // Writes the base content, then the template and adapter one indent step deeper.
    super.writeXML(fout,indent);
    templateName.writeXML(fout,indent+Main.getIndent());
    adapterName.writeXML(fout,indent+Main.getIndent());
    writeXMLLine(fout,indent,"</StatusIconDef>");
  }
}
