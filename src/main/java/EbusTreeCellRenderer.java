/*
 * Renders each EbusTreeview row with the default label's text, colours and icon, then replaces the
 * icon with the node's image when that image loads.
 */
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Zeigt jeden Knoten des EbusTreeview mit seinem Bild (EbusTreeNode.bild) und Text an.
 */
public class EbusTreeCellRenderer extends DefaultTreeCellRenderer
{
    private EbusTreeview treeview;

    public EbusTreeCellRenderer(EbusTreeview treeview)
    {
        this.treeview = treeview;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                  boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // Runs first so it sets the text, colours and default icon for this row; only the icon is
        // overridden afterwards.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) value;
        // Casts assume every row value is a DefaultMutableTreeNode carrying an EbusTreeNode as its
        // user object.
        EbusTreeNode etn = (EbusTreeNode) tn.getUserObject();
        // Ohne ladbares Bild bleibt das Standardsymbol
        Icon icon = EbusImage.getImageIcon(treeview.ebus, etn.bild, false, true, false);
        if (icon != null)
            setIcon(icon);
        return this;
    }
}
