/*
 * Describes a status bar template made of a background and a foreground horizontal-resize
 * template, a height and a foreground offset. Its editors and XML writer work over these fields
 * plus the inherited tname. createDefaultControl turns the template into a ready StatusbardefNode
 * wrapped in a ControlStatusbardef.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlStatusbardef;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import javax.swing.JPanel;

public class StatusbartemplateNode extends TemplateNode {

  //	  <BackgroundHResizeTemplate>bar_left_dark_round</BackgroundHResizeTemplate>
  private StringProperty backgroundTemplate;
  //	 <ForegroundHResizeTemplate>hp_green</ForegroundHResizeTemplate>
  private StringProperty foregroundTemplate;
  private IntegerProperty height;
  private PointProperty foregroundOffset;

  public StatusbartemplateNode() {
    super("StatusBarTemplate");
  }

  public StatusbartemplateNode(org.w3c.dom.Element e) {
    super(e);
  }

  protected void loadChildren(org.w3c.dom.Element e) {
    super.loadChildren(e);
    backgroundTemplate = new StringProperty(e, "BackgroundHResizeTemplate");
    foregroundTemplate = new StringProperty(e, "ForegroundHResizeTemplate");
    // Height passes 20 as its default argument. The offset is kept as a PointProperty, and
    // getForegroundOffset returns that same object.
    height = new IntegerProperty(e, "Height", 20);
    foregroundOffset = new PointProperty(e, "ForegroundOffset");
  }

  public String getBackgroundTemplate() {
    return backgroundTemplate.toString();
  }

  public String getForegroundTemplate() {
    return foregroundTemplate.toString();
  }

  public int getHeight() {
    return height.intValue();
  }

  public PointProperty getForegroundOffset() {
    return foregroundOffset;
  }

  public Editor[] getEditors() {
    // There is no initEditors call here, unlike the control nodes, so all five slots are filled in
    // this method, starting with the template name at index 0.
    Editor[] editors = new Editor[5];
    editors[0] = new StringEditor(
      Messages.getString("StatusbartemplateNode.Name"),
      tname);
    // Both image pickers are restricted to HorizontalresizeimagetemplateNode.
    editors[1] = new TemplateEditor(
      Messages.getString("StatusbartemplateNode.ForegroundTemplate"),
      foregroundTemplate,
      HorizontalresizeimagetemplateNode.class);
    editors[2] =
      new TemplateEditor(
        Messages.getString("StatusbartemplateNode.BackgroundTemplate"),
        backgroundTemplate,
        HorizontalresizeimagetemplateNode.class);
    editors[3] =
      new IntegerEditor(
        Messages.getString("StatusbartemplateNode.Height"),
        height);
    editors[4] =
      new PointEditor(
        Messages.getString("StatusbartemplateNode.ForegroundOffset"),
        foregroundOffset);
    return editors;
  }

  public void writeXML(java.io.Writer fout, int indent) throws java.io.IOException {
    writeXMLLine(fout, indent, "<StatusBarTemplate>");
    // Foreground is written before background, although loadChildren reads background first. The
    // order of these calls alone decides the tag order in the saved file.
    super.writeXML(fout, indent);
    foregroundTemplate.writeXML(fout, indent + Main.getIndent());
    backgroundTemplate.writeXML(fout, indent + Main.getIndent());
    height.writeXML(fout, indent + Main.getIndent());
    foregroundOffset.writeXML(fout, indent + Main.getIndent());
    writeXMLLine(fout, indent, "</StatusBarTemplate>");
  }

  /**
   * @see daoc.editor.model.nodes.TemplateNode#createDefaultControl(JPanel)
   */
  public ControlPanel createDefaultControl(JPanel parent) {
    // Relies on the no-argument constructor having created the property objects, because setValue
    // is called on them right away.
    StatusbardefNode retval = new StatusbardefNode();
    // Links the new bar to this template by its name.
    retval.templateName.setValue(getName());
    // The default bar width is 80% of the parent panel's width, truncated by the int cast: a
    // 301-pixel parent gives 240.8, which is stored as 240.
    retval.width.setValue((int) (parent.getWidth() * 0.8));
    retval.adapterName.setValue("summary_player_hits");
    return new ControlStatusbardef(parent, retval);
  }

}
