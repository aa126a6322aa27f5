/*
 * Dockable icon control that takes its size from the icon template and aligns itself in the
 * parent, but paints nothing.
 */
package daoc.editor.ui.controls;

import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.DockableicondefNode;
import daoc.editor.model.nodes.IcontemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;

import javax.swing.JPanel;

public class ControlDockableicondef extends ControlPanel
{
	private DockableicondefNode node;
	private IcontemplateNode template;

	private int width;
	private int height;

	public ControlDockableicondef(JPanel parent, ControlNode controlNode)
	{
		node = (DockableicondefNode)controlNode;

		TemplateManager templateManager = UIModel.getTemplateManager();
		template = (IcontemplateNode) templateManager.get(IcontemplateNode.class, node.getTemplateName());
		
		if (template != null)
		{
			PointProperty size = template.getSize();
			width = size.getX();
			height = size.getY();
		}
		
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
	}

	@Override
	public final void paint(Graphics g)
	{
	}

}
