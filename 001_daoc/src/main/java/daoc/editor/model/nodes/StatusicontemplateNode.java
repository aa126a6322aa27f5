/*
 * Describes a status icon template: a texture, the width and height of one icon, a MaxLevels
 * count, a Horizontal flag and the start point of the first icon in the texture. getEditors folds
 * texture, size and start point into a single TextureEditor. writeXML writes all six properties
 * inside StatusIconTemplate tags. createDefaultControl builds a StatusicondefNode bound to this
 * template by name and wraps it in a ControlStatusicondef.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlStatusicondef;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import javax.swing.JPanel;

public class StatusicontemplateNode extends TemplateNode {

	//<TextureName>game_art_2</TextureName>
  private StringProperty textureName;
  //<Width>16</Width>
  private IntegerProperty width;
  //<Height>16</Height>
  private IntegerProperty height;
  //<MaxLevels>10</MaxLevels>
  private IntegerProperty maxLevels;
  //<Horizontal>true</Horizontal>
  private BooleanProperty horizontal;
  //<TextureStart>177,627</TextureStart>
  private PointProperty textureStart;

  public StatusicontemplateNode() {
	  super ("StatusIconTemplate");
  }
  
  public StatusicontemplateNode(org.w3c.dom.Element e) {
    super(e);
  }

  protected void loadChildren(org.w3c.dom.Element e) {
    super.loadChildren(e);
    textureName = new StringProperty(e,"TextureName");
    // Width and Height pass 16 and MaxLevels passes 1 as their default arguments.
    width = new IntegerProperty(e,"Width",16);
    height = new IntegerProperty(e,"Height",16);
    maxLevels = new IntegerProperty(e,"MaxLevels",1);
    horizontal = new BooleanProperty(e,"Horizontal");
    textureStart = new PointProperty(e,"TextureStart");
  }

    public String getTextureName() {
        return textureName.toString();
    }

    public int getWidth() {
        return width.intValue();
    }

    public int getHeight() {
        return height.intValue();
    }

    public int getMaxLevels() {
        return maxLevels.intValue();
    }

    public boolean isHorizontal() {
        return horizontal.booleanValue();
    }

    public PointProperty getTextureStart() {
        return textureStart;
    }

    public Editor[] getEditors() {
        // Four slots, with no base initEditors call. Width and height have no editors of their
        // own; they are edited through the TextureEditor together with the texture name.
        Editor[] editors = new Editor[4];
	  editors[0] = new StringEditor(Messages.getString("Name"),tname);
    editors[1] = new IntegerEditor(Messages.getString("MaxLevels"),maxLevels);
    editors[2] = new BooleanEditor(Messages.getString("Horizontal"),horizontal);    
    // The label array and the point array are paired by index, so the "FirstIconOffset" label
    // names textureStart. Adding another offset means extending both arrays together.
    editors[3] = new TextureEditor(Messages.getString("Texture"),
      textureName,
      width,
      height,
      new String[] {Messages.getString("FirstIconOffset")},
      new PointProperty[] {textureStart});
    return editors;
  }
		
  public void writeXML(java.io.Writer fout,int indent) throws java.io.IOException {
    writeXMLLine(fout,indent,"<StatusIconTemplate>");
    super.writeXML(fout,indent);
    // TextureStart is written right after TextureName, although it is loaded last. The order of
    // these calls alone decides the tag order in the saved file.
    textureName.writeXML(fout,indent+Main.getIndent());
    textureStart.writeXML(fout,indent+Main.getIndent());
    width.writeXML(fout,indent+Main.getIndent());
    height.writeXML(fout,indent+Main.getIndent());
    maxLevels.writeXML(fout,indent+Main.getIndent());
    horizontal.writeXML(fout,indent+Main.getIndent());    
    writeXMLLine(fout,indent,"</StatusIconTemplate>");
  }

  /**
   * @see daoc.editor.model.nodes.TemplateNode#createDefaultControl(JPanel)
   */
  public ControlPanel createDefaultControl(JPanel parent) {
    StatusicondefNode retval = new StatusicondefNode();
    // The new control refers to this template through its name. Its adapter is left as the fresh
    // instance has it.
    retval.templateName.setValue(getName());
    return new ControlStatusicondef(parent,retval);
    
  }

}
