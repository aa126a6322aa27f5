/*
 * Models a static file image control that adds a single CanvasName property to the ControlNode
 * base. The property is read in loadChildren, offered in the editor panel as a choice from the
 * canvas manager's list, and written back inside StaticFileImageDef tags after the base content.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;

public class StaticfileimagedefNode extends ControlNode{
  private StringProperty canvasName;

  public StaticfileimagedefNode() {
    super("StaticFileImageDef");
  }

  public StaticfileimagedefNode(org.w3c.dom.Element e) {
    super(e);
  }

  public String getName() {
    return controlId + " " + canvasName + " (Static File Image)";
  }

  protected void loadChildren(org.w3c.dom.Element e) {
    super.loadChildren(e);
    canvasName = new StringProperty(e,"CanvasName");
  }
  
  public String getCanvasName() {
    return canvasName.toString();
  }

  public Editor[] getEditors() {
    // Uses five slots: initEditors fills 0 to 3, and the canvas list editor takes the last slot,
    // 4.
    Editor[] editors = new Editor[5];
    initEditors(editors);
    editors[4] = new ListEditor(Messages.getString("CanvasName"),canvasName,UIModel.getCanvasManager().getList());
    return editors;
  }
		
  public void writeXML(java.io.Writer fout,int indent) throws java.io.IOException {
    writeXMLLine(fout,indent,"<StaticFileImageDef>");
    super.writeXML(fout,indent);
    canvasName.writeXML(fout,indent+Main.getIndent());
    writeXMLLine(fout,indent,"</StaticFileImageDef>");
  }
}
