/*
 * Draws a combo box in the preview as two button controls built from the template: a label button
 * on the left and a drop-down button right next to it. Both are created at 0,0 and painted into
 * moved graphics, so the combo box's size is their combined width and the taller of their heights.
 */
package daoc.editor.ui.controls;

import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ComboboxdefNode;
import daoc.editor.model.nodes.ComboboxtemplateNode;
import daoc.editor.model.nodes.ControlNode;

import java.awt.Graphics;

import javax.swing.JPanel;

public class ControlComboboxdef extends ControlPanel
{
	private ComboboxdefNode node;
	private ComboboxtemplateNode template;
	private ControlButtondef downButton;
	private ControlButtondef labelButton;
	private int width;
	private int height;
	private int labelButtonWidth;
	private int labelButtonHeight;
	private int downButtonWidth;
	private int downButtonHeight;
	
	public ControlComboboxdef(JPanel parent, ControlNode controlNode)
	{
		node = (ComboboxdefNode)controlNode;
		
		TemplateManager templateManager = UIModel.getTemplateManager();
		template = (ComboboxtemplateNode) templateManager.get(ComboboxtemplateNode.class, node.getTemplateName());
		if (template != null)
		{
			labelButton = new ControlButtondef(
					(ButtontemplateNode) templateManager.get(ButtontemplateNode.class
							, template.getLabelButtonTemplate())
					, 0, 0);
			labelButtonWidth = labelButton.getWidth(); 
			labelButtonHeight = labelButton.getHeight();
			
			downButton = new ControlButtondef(
					(ButtontemplateNode) templateManager.get(ButtontemplateNode.class
							, template.getDownButtonTemplate())
					, 0, 0);
			downButtonWidth = downButton.getWidth();
			downButtonHeight = downButton.getHeight();
			
			// A label button of 80 by 20 and a down button of 16 by 24 give a 96 by 24 control.
			width = labelButtonWidth + downButtonWidth;
			height = labelButtonHeight;
			if (downButtonHeight > height)
				height = downButtonHeight;

			// Bounds are only set when the combo template is found; otherwise the control keeps
			// its default bounds.
			setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
		}
		
		
	}

	@Override
	public final void paint(Graphics g)
	{
		if (labelButton != null)
			labelButton.paint(g.create(0, 0, labelButtonWidth, labelButtonHeight));
		
		if (downButton != null)
			downButton.paint(g.create(labelButtonWidth, 0, downButtonWidth, downButtonHeight));
	}

}
