/*
 * Represents the root of the loaded project tree, and its display name is always uimain.xml.
 * Saving it saves each IncludeNode child in turn and then logs one project-saved message. Include
 * lookups search the same child list.
 */
package daoc.editor.model.nodes;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.util.List;

public class RootNode extends ElementNode {

  public RootNode(org.w3c.dom.Element e) {
    super(e);

  }

  public String getName() {
    return "uimain.xml";
  }

  public void init() {

  }

  public void save() {
    List includes = getNodeList(IncludeNode.class);
    for (int i = 0; i < includes.size(); i++) {
      IncludeNode inc = (IncludeNode) includes.get(i);
      inc.save();
    }
    Log.addInfo(Messages.getString("RootNode.ProjectSaved"));
  }
  
  public void writeXML(java.io.Writer fout,int indent) throws java.io.IOException {
  }

  /**
   * Find an include file by name or short name, returns the first one
   */
  public IncludeNode findIncludeFile(String filename) {
    List includes = getNodeList(IncludeNode.class);
    for (int i = 0; i < includes.size(); i++) {
      IncludeNode include = (IncludeNode) includes.get(i);
      // This is a substring match, so "bar" would return a node whose filename is "toolbar.xml".
      // The first match in list order wins, and null means nothing matched.
      if (include.getFilename().indexOf(filename) != -1) return include;
    }
    return null;
  }
}
