/*
 * Tree cell editor for nodes whose user object is an EbusTreeNode. It shows the node's own image
 * while editing and returns the edited text wrapped in a new EbusTreeNode with the same image.
 */
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

public class EbusTreeCellEditor extends DefaultTreeCellEditor
{
    private Ebus ebus;
    public String bild = "";
    public Component edit_component;

    public EbusTreeCellEditor(Ebus ebus, JTree tree)
    {
        super(tree, new DefaultTreeCellRenderer());
        this.ebus = ebus;
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isselected, 
                                                boolean expanded, boolean leaf, int row)
    {
        // The superclass call sets editingComponent, editingIcon and offset, which are adjusted
        // below.
        Component xx = super.getTreeCellEditorComponent(tree, value, isselected, expanded, leaf, row);
        edit_component = editingComponent;
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) value;      
        // Evtl. Bild setzen
        EbusTreeNode etn = (EbusTreeNode) tn.getUserObject();
        bild = etn.bild;
        Icon icon = EbusImage.getImageIcon(ebus, etn.bild, false, true, false);
        // Bild anpassen
        if (icon != null)
        {
            // Shifts the text by the width difference, e.g. a 16-pixel default icon replaced by a
            // 24-pixel image moves it 8 pixels right.
            offset += -editingIcon.getIconWidth() + icon.getIconWidth();
            editingIcon = icon;
        }
        return xx;
    }

    // Der bearbeitete Text bleibt ein EbusTreeNode mit seinem Bild
    public Object getCellEditorValue()
    {
        // Uses bild from the most recent getTreeCellEditorComponent call.
        return new EbusTreeNode((String) super.getCellEditorValue(), bild);
    }
}
