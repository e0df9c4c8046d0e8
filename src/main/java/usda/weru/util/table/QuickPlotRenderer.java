/*
 * Renders a table cell as a centered check box that fills a panel, ticked when the cell value is
 * Boolean true. getRendererComponent sets the panel and the box to the cell's normal or selected
 * background and returns the same panel instance for every cell. Each call sets all the state that
 * is drawn.
 */
package usda.weru.util.table;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class QuickPlotRenderer extends JPanel implements JCComponentCellRenderer
{
    private JCheckBox checkbox;


    public QuickPlotRenderer()
    {
        initComponents();
    }

    private void initComponents()
    {
        this.checkbox = new javax.swing.JCheckBox();
        this.checkbox.setHorizontalAlignment(SwingConstants.CENTER);
        // The box is opaque so that the background copied from the panel is painted.
        this.checkbox.setOpaque(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // This is here specifically to add alignment.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.checkbox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.checkbox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public Component getRendererComponent(JCCellInfo cellInfo, Object o, boolean selected)
    {
        this.setBackground(selected ? cellInfo.getSelectedBackground() : cellInfo.getBackground());
        this.checkbox.setBackground(this.getBackground());

        // Any non-Boolean value, including null, shows an unticked box.
        boolean value = false;
        if (o instanceof Boolean) {
            value = (Boolean) o;
        }
        this.checkbox.setSelected(value);

        return this;
    }
}
