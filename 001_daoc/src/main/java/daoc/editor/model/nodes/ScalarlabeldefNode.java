/*
 * Models a scalar label control read from an XML element. loadChildren builds one property object
 * per child tag on top of the ControlNode base, and the getters hand those values to the drawing
 * side. getEditors pairs each property with an editor for the property panel. writeXML writes the
 * same property objects back between ScalarLabelDef tags, so the editors and the saved XML share
 * one set of objects. The node therefore needs loadChildren to have run before getters, editors or
 * writeXML are used.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;

import java.awt.Color;

public class ScalarlabeldefNode extends ControlNode {
  //<FontName>Arial 10 Blue</FontName>
  private StringProperty fontName;
  //<Adapter/>
  private StringProperty adapter;
  //<ColorAdapter/>
  private StringProperty colorAdapter;
  //<Width>12</Width>
  private IntegerProperty width;
  //<Height>12</Height>
  private IntegerProperty height;
  //<MaxCharacters>4</MaxCharacters>
  private IntegerProperty maxCharacters;
  //<Color>Blue</Color>
  private ColorProperty color;
  //<Data>general_health</Data>
  private StringProperty data;
  //<EndAligned>true</EndAligned>
  private BooleanProperty endAligned;
  //<TextCentered>true</TextCentered>
  private BooleanProperty textCentered;
  //<DontDrawWhenZero>true</DontDrawWhenZero>
  private BooleanProperty dontDrawWhenZero;
  
  public ScalarlabeldefNode() {
    super("ScalarLabelDef");
  }
  
  public ScalarlabeldefNode(org.w3c.dom.Element e) {
    super(e);
  }

  /**
   * Builds the tree label by string concatenation, which calls toString on controlId, Data and
   * Adapter. With data general_health, for example, the label contains "general_health" followed
   * by the adapter and then "(Scalar Label)".
   */
  public String getName() {
	  return controlId + " " + data + " " + adapter + " (Scalar Label)";
  }

  /**
   * Loads the base control fields first, then creates one property per child tag. Width, Height
   * and MaxCharacters pass 100, 25 and 999 as their default arguments.
   */
  protected void loadChildren(org.w3c.dom.Element e) {
    super.loadChildren(e);
    fontName = new StringProperty(e,"FontName");
    adapter = new StringProperty(e,"Adapter");
    colorAdapter = new StringProperty(e,"ColorAdapter");
    width = new IntegerProperty(e,"Width",100);
    height = new IntegerProperty(e,"Height",25);
    maxCharacters = new IntegerProperty(e,"MaxCharacters",999);
    color = new ColorProperty(e,"Color");
    data = new StringProperty(e,"Data");
    endAligned = new BooleanProperty(e,"EndAligned");
    textCentered = new BooleanProperty(e,"TextCentered");
    dontDrawWhenZero = new BooleanProperty(e,"DontDrawWhenZero");
  }
  
  public String getFontName() {
    return fontName.toString();
  }

  public String getData() {
    return data.toString();
  }

  public int getWidth() {
    return width.intValue();
  }

  public int getHeight() {
    return height.intValue();
  }

  public Color getColor() {
    return color.getColor();
  }

  public String getAdapter() {
    return adapter.toString();
  }

  public String getColorAdapter() {
    return colorAdapter.toString();
  }

  public boolean isEndAligned() {
    return endAligned.booleanValue();
  }

  public int getMaxChars() {
    return maxCharacters.intValue();
  }

  public boolean isTextCentered() {
    return textCentered.booleanValue();
  }

  public boolean dontDrawWhenZero() {
    return dontDrawWhenZero.booleanValue();
  }



  public Editor[] getEditors() {
    // Slots 0 to 3 are left to initEditors, and this type's own eleven editors fill slots 4 to 14.
    // The array size must stay one past the last index, so adding a property means raising 15 as
    // well.
    Editor[] editors = new Editor[15];
    initEditors(editors);
    editors[4] = new BooleanEditor(Messages.getString("TextCentered"),textCentered);
    // The font choice is limited to the list the UIModel font manager returns at the moment the
    // editors are built.
    editors[5] = new ListEditor(Messages.getString("FontName"),fontName,UIModel.getFontManager().getList());
    editors[6] = new StringEditor(Messages.getString("Data"),data);
    editors[7] = new ColorEditor(Messages.getString("Color"),color);
    // Both the value adapter and the colour adapter use the same adapter picker.
    editors[8] = new AdapterEditor(Messages.getString("Adapter"),adapter);
    editors[9] = new AdapterEditor(Messages.getString("ColorAdapter"),colorAdapter);
    editors[10] = new IntegerEditor(Messages.getString("Width"),width);
    editors[11] = new IntegerEditor(Messages.getString("Height"),height);
    editors[12] = new IntegerEditor(Messages.getString("MaxCharacters"),maxCharacters);
    editors[13] = new BooleanEditor(Messages.getString("EndAligned"),endAligned);
    editors[14] = new BooleanEditor(Messages.getString("DontDrawWhenZero"),dontDrawWhenZero);
    return editors;
  }
		
  /**
   * Writes the opening tag at the given indent, then the base ControlNode content, then each
   * property one indent step deeper, then the closing tag. The order of calls here fixes the order
   * of child tags in the saved file.
   */
  public void writeXML(java.io.Writer fout,int indent) throws java.io.IOException {
    writeXMLLine(fout,indent,"<ScalarLabelDef>");
    super.writeXML(fout,indent);
    fontName.writeXML(fout,indent+Main.getIndent());
    adapter.writeXML(fout,indent+Main.getIndent());
    colorAdapter.writeXML(fout,indent+Main.getIndent());
    width.writeXML(fout,indent+Main.getIndent());
    height.writeXML(fout,indent+Main.getIndent());
    maxCharacters.writeXML(fout,indent+Main.getIndent());
    color.writeXML(fout,indent+Main.getIndent());
    data.writeXML(fout,indent+Main.getIndent());
    endAligned.writeXML(fout,indent+Main.getIndent());
    textCentered.writeXML(fout,indent+Main.getIndent());
    dontDrawWhenZero.writeXML(fout,indent+Main.getIndent());
    writeXMLLine(fout,indent,"</ScalarLabelDef>");
  }
  }
