/*
 * Builds a header made of a dark blue bar with a bold white title and icon, placed above a toolbar
 * that cannot be dragged off. Callers add buttons to the toolbar through addToolbarItem.
 */
package daoc.editor.ui.panels;

import daoc.editor.ui.HoverButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

public class TitlePanel extends JPanel
{
	private Font titleFont;
	private JToolBar tb;

	/**
	 * Builds neither the title bar nor the toolbar, so tb stays null.
	 */
	public TitlePanel()
	{
	}
	
	public TitlePanel(String title, Icon icon)
	{
		this.setLayout(new BorderLayout());
		JPanel panTitle = createTitlePanel(title, icon);
		tb = new JToolBar();
		tb.setFloatable(false);
		this.add(panTitle, BorderLayout.NORTH);
		this.add(tb, BorderLayout.SOUTH);
	}
	
	protected JPanel createTitlePanel(String title, Icon icon)
	{
		JPanel panTitle = new JPanel();
		panTitle.setLayout(new BorderLayout());
		panTitle.setBorder(new EmptyBorder(3, 3, 3, 3));
		// A new font is created on every call and kept in titleFont.
		titleFont = new Font("Arial", Font.BOLD, 14);
		JLabel labTitle = new JLabel(title);
		labTitle.setIcon(icon);
		labTitle.setFont(titleFont);
		labTitle.setForeground(Color.WHITE);
		panTitle.setBackground(new Color(0x143778));
		panTitle.add(labTitle, BorderLayout.WEST);
		return panTitle;
	}
	
	public void addToolbarItem(Action action)
	{
		// Each action becomes a HoverButton appended after the earlier ones.
		tb.add(new HoverButton(action, true));
	}
}
