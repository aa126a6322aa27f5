/*
 * Maps a tree node or other value to the icon shown for it by testing its runtime type in a fixed
 * order and returning the first match. Fixed icons are loaded once into static fields. Control and
 * template nodes instead get an icon chosen by their concrete class from type lists held by
 * UIModel. Include nodes choose between two file icons.
 */
package daoc.editor.ui;

import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.CanvasNode;
import daoc.editor.model.nodes.CommentNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FontNode;
import daoc.editor.model.nodes.ImageareadefNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.model.nodes.StaticfileimagedefNode;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.nodes.TextureNode;
import daoc.editor.model.nodes.TtffontNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;

import javax.swing.ImageIcon;

/**
 * A static source for Icons.
 */
public final class IconCollection {

  /**
   * The paths are relative, so ImageIcon looks them up against the process's working directory
   * when the class is first loaded.
   */
  private static final ImageIcon icoFile = new ImageIcon("icons/file.gif"); //$NON-NLS-1$
  private static final ImageIcon icoFileDisabled = new ImageIcon("icons/file_disabled.gif"); //$NON-NLS-1$
  private static final ImageIcon icoWindow = new ImageIcon("icons/window.gif"); //$NON-NLS-1$
  private static final ImageIcon icoFont = new ImageIcon("icons/font.gif"); //$NON-NLS-1$
  private static final ImageIcon icoTtffont = new ImageIcon("icons/ttffont.gif"); //$NON-NLS-1$
  private static final ImageIcon icoImage = new ImageIcon("icons/image.gif"); //$NON-NLS-1$
  private static final ImageIcon icoCanvas = new ImageIcon("icons/canvas.gif"); //$NON-NLS-1$
  private static final ImageIcon icoComment = new ImageIcon("icons/comment.gif"); //$NON-NLS-1$
  
  /** Get an icon for a certain node. */
  public static final ImageIcon getIcon(Object value) {
    // The first instanceof that matches decides the icon, so an object that is an instance of two
    // tested types gets the icon of the earlier branch.
    if (value instanceof WindowtemplateNode) {
      return icoWindow;
    }
    else if (value instanceof ControlNode) {
      // Looked up by the node's exact class, so different control kinds can show different icons.
      return UIModel.getControlTypes().getIconForClass(value.getClass());
    }
    else if (value instanceof FontNode) {
      return icoFont;
    }
    else if (value instanceof TtffontNode) {
      return icoTtffont;
    }
    else if (value instanceof CanvasNode) {
    	return icoCanvas;
    }
    else if (value instanceof TextureNode ||
    				 value instanceof StaticfileimagedefNode ||
    				 value instanceof ImageareadefNode) {
    	return icoImage;
    }
    else if (value instanceof TemplateNode) {
      return UIModel.getTemplateTypes().getIconForClass(value.getClass());
    }
    else if (value instanceof RootNode) {
      return icoFile;
    }
    else if (value instanceof IncludeNode) {
      // An include marked as default gets the disabled file icon; any other include looks like a
      // root file.
      if (((IncludeNode)value).isDefault()) {
        return icoFileDisabled;
      }
      else {
        return icoFile;
      }
    }
    else if (value instanceof NodeInfo) {
      // NodeInfo values carry their own icon, so they are not tied to one node class.
      return ((NodeInfo)value).getIcon();
    }
    else if (value instanceof CommentNode) {
      return icoComment;
    }
    else {
      // Null covers every unmatched type and also a null argument, since instanceof is false for
      // null.
      return null;
    }
  }

}
