/*
 * Edits a numeric tooltip id through an editable combo box whose items read as an id, a spaced
 * dash and a description. The constructor turns the stored id into an item index, or shows the
 * bare number when no label matches. validateFields and apply both read the id back by parsing the
 * text before the first space, so a typed number works as well as a chosen label.
 */
package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.TooltipProperty;

import java.awt.BorderLayout;

import javax.swing.JComboBox;

public class TooltipEditor extends Editor {

    private TooltipProperty prop;
    private JComboBox combo;

    /**
     * Ids run from 0 to 32 and then 100 to 163. The list is in ascending order, but lookups go by
     * text prefix, not by position.
     */
    private static final String[] values = {
            "0 - (no tooltip)",
            "1 - Strength",
            "2 - Dexterity",
            "3 - Constitution",
            "4 - Quickness",
            "5 - Intelligence",
            "6 - Piety",
            "7 - Empathy",
            "8 - Charisma",
            "9 - Crush",
            "10 - Slash",
            "11 - Thrust",
            "12 - Heat",
            "13 - Cold",
            "14 - Matter",
            "15 - Body",
            "16 - Spirit",
            "17 - Energy",
            "18 - Player stats button",
            "19 - Inventory button",
            "20 - Ability button",
            "21 - Styles button",
            "22 - Spells button",
            "23 - Group button",
            "24 - Strength label",
            "25 - Constitution label",
            "26 - Dexterity label",
            "27 - Quickness label",
            "28 - Intelligence label",
            "29 - Empathy label",
            "30 - Piety label",
            "31 - Charisma label",
            "32 - Free level info",
            "100 - Angry emote",
            "101 - Bang emote",
            "102 - Beckon emote",
            "103 - Beg emote",
            "104 - Blush emote",
            "105 - Bow emote",
            "106 - Charge emote",
            "107 - Cheer emote",
            "108 - Clap emote",
            "109 - Confuse emote",
            "110 - Cry emote",
            "111 - Curtsey emote",
            "112 - Dance emote",
            "113 - Dismiss emote",
            "114 - Doh emote",
            "115 - Drink emote",
            "116 - Flex emote",
            "117 - Hug emote",
            "118 - Induct emote",
            "119 - Kiss emote",
            "120 - Knock emote",
            "121 - Laugh emote",
            "122 - Lookfar emote",
            "123 - mememe emote",
            "124 - Military emote",
            "125 - No emote",
            "126 - Point emote",
            "127 - Ponder emote",
            "128 - Present emote",
            "129 - Raise emote",
            "130 - Rofl emote",
            "131 - Rude emote",
            "132 - Salute emote",
            "133 - Shiver emote",
            "134 - Shrug emote",
            "135 - Slap emote",
            "136 - Slit emote",
            "137 - Smile emote",
            "138 - Stagger emote",
            "139 - Stench emote",
            "140 - Surrender emote",
            "141 - Sweat emote",
            "142 - Taunt emote",
            "143 - Victory emote",
            "144 - Wave emote",
            "145 - Worship emote",
            "146 - Yawn emote",
            "147 - Yes emote",
            "148 - Horse Courbette emote",
            "149 - Horse Graze emote",
            "150 - Horse Halt emote",
            "151 - Horse Nod emote",
            "152 - Horse Pet emote",
            "153 - Horse Rear emote",
            "154 - Horse Startle emote",
            "155 - Horse Trick emote",
            "156 - Emoticons",
            "157 - Channels",
            "158 - Officer Chat",
            "159 - Alliance Chat",
            "160 - Chatgroup",
            "161 - Battlegroup",
            "162 - /send [name of character]",
            "163 - /advice [name of advisor]"         
    };

    public TooltipEditor(TooltipProperty prop) {

        super("Tooltip ID");
        setLayout(new BorderLayout());
        this.prop = prop;

        combo = new JComboBox(values);
        combo.setEditable(true);

        // For id 21 the index is 21, and for id 150 it is 83. For id 40, which has no label, the
        // combo shows the text 40.
        int sel = prop.intValue();
        int selIndex = getSelIndex( sel );
        if (selIndex >=0) combo.setSelectedIndex( selIndex );
        else combo.setSelectedItem( String.valueOf(sel) );

        add(combo, BorderLayout.WEST);
    }

    /**
     * Finds the Index for the Tooltip
     * 
     * @param id
     * @return selection index (-1 for manual selection)
     */
    public int getSelIndex(int id) {
        // The trailing spaced dash keeps prefixes apart: id 1 gives "1 - ", which matches Strength
        // but not "10 - Slash".
        String text = String.valueOf(id) + " - ";
        for (int i=0; i<values.length; i++) {
            if( values[i].startsWith(text) ) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Extracts the Tooltip Id from the ComboBox
     * 
     * @return Tooltip Id
     */
    protected int getNumber() {
        // A space is appended so a bare typed number still has a delimiter. Typed 42 splits at
        // index 2 and gives 42, and "18 - Player stats button" gives 18. A null selection becomes
        // the text null and fails to parse.
        String sel = combo.getSelectedItem() + " ";
        if (sel != null && sel.length() > 1) {
            int idx = sel.indexOf(" ");
            // Text that starts with a space gives index 0 and is rejected. Anything before the
            // first space that is not an integer, such as abc, also gives -1.
            if (idx > 0) {
                try {
                    return Integer.parseInt(sel.substring(0, idx));
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public boolean validateFields() {

        int num = getNumber();

        // -1 doubles as the failure code, so a typed id of -1 is rejected too.
        if( num == -1 ) {
            setErrorMessage(getLabel() + Messages.getString("IntegerEditor.MustContainAnInteger")); //$NON-NLS-1$
            return false;
        }
        return true;
    }

    public void apply() {

        int num = getNumber();
        // apply does not call validateFields itself, so unparseable text is stored as 0, the
        // no-tooltip id.
        if (num == -1) num=0;
        prop.setValue(num);
    }
}
