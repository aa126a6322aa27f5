/*
 * Models a status bar control that names a status bar template, an adapter and a width. The fields
 * are package-private because StatusbartemplateNode.createDefaultControl sets them directly on a
 * fresh instance. loadChildren reads them from XML, getEditors places them after the base editors,
 * and writeXML writes them inside StatusBarDef tags.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

public class StatusbardefNode extends ControlNode {

  //<TemplateName>dark_status1</TemplateName>
  StringProperty templateName;
  //<AdapterName>summary_player_hits</AdapterName>
  StringProperty adapterName;
  //<Width>200</Width> 
  IntegerProperty width;
  
  public StatusbardefNode() {
	  super ("StatusBarDef");
  }
  
  public StatusbardefNode(org.w3c.dom.Element e) {
    super(e);
  }

	public String getName() {
	  return controlId + " " + adapterName + " (Statusbar)";
	}

  protected void loadChildren(org.w3c.dom.Element e) {
    super.loadChildren(e);
    templateName = new StringProperty(e,"TemplateName");
    adapterName = new StringProperty(e,"AdapterName");
    // Passes 200 as the Width default argument.
    width = new IntegerProperty(e,"Width",200);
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
  
  public Editor[] getEditors() {
    // Seven slots: the base editors take 0 to 3, and the template, adapter and width editors take
    // 4 to 6.
    Editor[] editors = new Editor[7];
    initEditors(editors);
    // Only StatusbartemplateNode templates can be chosen here.
    editors[4] = new TemplateEditor(Messages.getString("TemplateName"),templateName,StatusbartemplateNode.class);
    editors[5] = new AdapterEditor(Messages.getString("AdapterName"),adapterName);
    editors[6] = new IntegerEditor(Messages.getString("Width"),width);
    return editors;
  }

  public void writeXML(java.io.Writer fout,int indent) throws java.io.IOException {
    writeXMLLine(fout,indent,"<StatusBarDef>");
    // Writes the base content first, then the three own tags one indent step deeper.
    super.writeXML(fout,indent);
    templateName.writeXML(fout,indent+Main.getIndent());
    adapterName.writeXML(fout,indent+Main.getIndent());
    width.writeXML(fout,indent+Main.getIndent());
    writeXMLLine(fout,indent,"</StatusBarDef>");
  }

}
