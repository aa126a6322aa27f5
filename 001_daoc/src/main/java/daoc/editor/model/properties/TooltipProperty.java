package daoc.editor.model.properties;

import org.w3c.dom.Element;

/**
 * The id of a control's tooltip, 0 for none.
 */
public class TooltipProperty extends IntegerProperty {

	public TooltipProperty(Element e, String tag) {
		super(e, tag, 0);
	}
}
